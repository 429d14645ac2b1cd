/*
 * Copies views from the inflated layout into the nine public view fields of SettingActivity,
 * failing fast when a required id is absent or has the wrong type, and sets them back to null on
 * unbind.
 */
package com.raldator.timereminder_android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.timereminder_android.View.LightningView;
import com.mkrmy.wpt.wnk3.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fields; null after unbind.
     */
    public SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.rtl_setting = Utils.findRequiredViewAsType(source, R.id.rtl_setting, "field 'rtl_setting'", RelativeLayout.class);
        target.rl_pro = Utils.findRequiredViewAsType(source, R.id.rl_pro, "field 'rl_pro'", RelativeLayout.class);
        target.iv_password_pro = Utils.findRequiredViewAsType(source, R.id.iv_password_pro, "field 'iv_password_pro'", ImageView.class);
        target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
        target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
        target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
        target.flt_main_ad = Utils.findRequiredViewAsType(source, R.id.flt_main_ad, "field 'flt_main_ad'", FrameLayout.class);
        target.lv_light = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtl_setting = null;
        target.rl_pro = null;
        target.iv_password_pro = null;
        target.cl_show_ad_over_tips = null;
        target.ll_tips = null;
        target.iv_tips = null;
        target.flt_main_ad = null;
        target.lv_light = null;
        target.iv_point = null;
    }
}
