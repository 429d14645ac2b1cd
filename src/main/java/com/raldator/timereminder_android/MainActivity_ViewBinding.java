/*
 * Binds MainActivity's eight view fields to views found by id under the given root view, and
 * clears them again on unbind. Each lookup throws if its id is missing or the view has another
 * type, so the layout must contain all eight. unbind may run only once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.raldator.timereminder_android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mkrmy.wpt.wnk3.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.flt_main = Utils.findRequiredViewAsType(source, R.id.flt_main, "field 'flt_main'", FrameLayout.class);
        target.iv_one_life = Utils.findRequiredViewAsType(source, R.id.iv_one_life, "field 'iv_one_life'", ImageView.class);
        target.iv_year = Utils.findRequiredViewAsType(source, R.id.iv_year, "field 'iv_year'", ImageView.class);
        target.iv_month = Utils.findRequiredViewAsType(source, R.id.iv_month, "field 'iv_month'", ImageView.class);
        target.iv_week = Utils.findRequiredViewAsType(source, R.id.iv_week, "field 'iv_week'", ImageView.class);
        target.iv_day = Utils.findRequiredViewAsType(source, R.id.iv_day, "field 'iv_day'", ImageView.class);
        target.flt_ad = Utils.findRequiredViewAsType(source, R.id.flt_ad, "field 'flt_ad'", FrameLayout.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeated unbind fails the null check above.
        this.target = null;

        target.flt_main = null;
        target.iv_one_life = null;
        target.iv_year = null;
        target.iv_month = null;
        target.iv_week = null;
        target.iv_day = null;
        target.flt_ad = null;
        target.iv_close = null;
    }
}
