/*
 * ButterKnife binding for SelfIconActivity: the constructor finds ten views by id in the source
 * view and assigns them to the activity's fields, and unbind clears them all. Each lookup fails if
 * its view is missing or has the wrong type, with an error that names the field.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.timereminder_android.View.LightningView;
import com.mkrmy.wpt.wnk3.R;

public class SelfIconActivity_ViewBinding implements Unbinder {
  public SelfIconActivity target;

  /**
   * Must run on the UI thread; source is the view tree that holds every bound id.
   */
  @UiThread
  public SelfIconActivity_ViewBinding(SelfIconActivity target, View source) {
    this.target = target;

    target.icon_recyclerview = Utils.findRequiredViewAsType(source, R.id.icon_recyclerview, "field 'icon_recyclerview'", RecyclerView.class);
    target.background_recyclerview = Utils.findRequiredViewAsType(source, R.id.background_recyclerview, "field 'background_recyclerview'", RecyclerView.class);
    target.rtl_background = Utils.findRequiredViewAsType(source, R.id.rtl_background, "field 'rtl_background'", RelativeLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_save = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'iv_save'", ImageView.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.flt_main_ad = Utils.findRequiredViewAsType(source, R.id.flt_main_ad, "field 'flt_main_ad'", FrameLayout.class);
    target.lv_light = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
  }

  /**
   * unbind may run only once: the first call clears target and every view field, and a second call
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelfIconActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon_recyclerview = null;
    target.background_recyclerview = null;
    target.rtl_background = null;
    target.iv_icon = null;
    target.iv_save = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.flt_main_ad = null;
    target.lv_light = null;
  }
}
