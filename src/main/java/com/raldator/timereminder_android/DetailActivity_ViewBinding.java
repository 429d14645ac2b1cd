/*
 * Binds fourteen views of DetailActivity's layout into its fields by id in the constructor, and
 * unbind sets them all back to null. Each lookup is required, so a missing id or a view of another
 * class throws at binding time, and the message names the field. A binding can be cleared only
 * once.
 */
package com.raldator.timereminder_android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.timereminder_android.View.LightningView;
import com.mkrmy.wpt.wnk3.R;

public class DetailActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null while the binding is live; unbind sets it to null to mark the binding as
     * cleared.
     */
    public DetailActivity target;

    @UiThread
    public DetailActivity_ViewBinding(DetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class, so the layout and these fields must change together.
        target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        target.tv_before_or_after = Utils.findRequiredViewAsType(source, R.id.tv_before_or_after, "field 'tv_before_or_after'", TextView.class);
        target.tv_leave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tv_leave'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        target.tv_add_alarm = Utils.findRequiredViewAsType(source, R.id.tv_add_alarm, "field 'tv_add_alarm'", TextView.class);
        target.rtl_background = Utils.findRequiredViewAsType(source, R.id.rtl_background, "field 'rtl_background'", RelativeLayout.class);
        target.flt_main_ad = Utils.findRequiredViewAsType(source, R.id.flt_main_ad, "field 'flt_main_ad'", FrameLayout.class);
        target.lv_light = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
        target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailActivity target = this.target;
        // A second unbind fails here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the check above catches any
        // later call.
        this.target = null;

        // Nulling the fields lets the views be released even while the activity object lives on.
        target.iv_tips = null;
        target.tv_name = null;
        target.iv_icon = null;
        target.iv_delete = null;
        target.tv_unit = null;
        target.tv_before_or_after = null;
        target.tv_leave = null;
        target.tv_date = null;
        target.ll_tips = null;
        target.tv_add_alarm = null;
        target.rtl_background = null;
        target.flt_main_ad = null;
        target.lv_light = null;
        target.cl_show_ad_over_tips = null;
    }
}
