/*
 * Connects a MainEventMonthAdapter.ViewHolder to the nine child views of one item view, and later
 * disconnects it. The constructor looks up each view by id and assigns it to the matching public
 * field of the holder. unbind sets those fields and the stored target back to null, and a second
 * unbind throws because the target is already gone.
 */
package com.raldator.timereminder_android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.timereminder_android.View.marqueeText;
import com.mkrmy.wpt.wnk3.R;

public class MainEventMonthAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields the constructor filled; unbind sets it to null and checks it to detect a
     * repeated call.
     */
    public MainEventMonthAdapter.ViewHolder target;

    @UiThread
    public MainEventMonthAdapter$ViewHolder_ViewBinding(MainEventMonthAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup throws, with the quoted field text in its message, if the id is absent from
        // the item view or the view has another class. The shared item_main_event layout must
        // therefore hold all nine ids with these types.
        viewHolder.tv_leave = Utils.findRequiredViewAsType(view, R.id.tv_leave, "field 'tv_leave'", TextView.class);
        viewHolder.rtl_background = Utils.findRequiredViewAsType(view, R.id.rtl_background, "field 'rtl_background'", RelativeLayout.class);
        viewHolder.iv_icon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        viewHolder.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", marqueeText.class);
        viewHolder.tv_date = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tv_date'", TextView.class);
        viewHolder.iv_open = Utils.findRequiredViewAsType(view, R.id.iv_open, "field 'iv_open'", ImageView.class);
        viewHolder.iv_circle = Utils.findRequiredViewAsType(view, R.id.iv_circle, "field 'iv_circle'", ImageView.class);
        viewHolder.csl_main = Utils.findRequiredViewAsType(view, R.id.csl_main, "field 'csl_main'", ConstraintLayout.class);
        viewHolder.foreground = Utils.findRequiredViewAsType(view, R.id.foreground, "field 'foreground'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainEventMonthAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // Cleared before the fields so that any later call finds null and reaches the throw
            // below.
            this.target = null;
            viewHolder.tv_leave = null;
            viewHolder.rtl_background = null;
            viewHolder.iv_icon = null;
            viewHolder.tv_name = null;
            viewHolder.tv_date = null;
            viewHolder.iv_open = null;
            viewHolder.iv_circle = null;
            viewHolder.csl_main = null;
            viewHolder.foreground = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
