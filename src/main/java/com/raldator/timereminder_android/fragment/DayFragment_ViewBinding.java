/*
 * Connects DayFragment's twelve @BindView fields to the views in an inflated layout, then clears
 * them again. The constructor looks up each view by id in source, checks its type and assigns it
 * straight to the public field on target. unbind sets the same fields back to null and can run
 * only once per binding.
 */
package com.raldator.timereminder_android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.timereminder_android.View.ClockViewDay;
import com.raldator.timereminder_android.View.RoundViewDay;
import com.mkrmy.wpt.wnk3.R;

public class DayFragment_ViewBinding implements Unbinder {
  public DayFragment target;

  @UiThread
  public DayFragment_ViewBinding(DayFragment target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws when the id is missing or the view has another
    // type; the quoted field name appears in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.cliv_year = Utils.findRequiredViewAsType(source, R.id.cliv_year, "field 'cliv_year'", ClockViewDay.class);
    target.rv_event = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rv_event'", RoundViewDay.class);
    target.rtl_top_percent = Utils.findRequiredViewAsType(source, R.id.rtl_top_percent, "field 'rtl_top_percent'", RelativeLayout.class);
    target.rtl_bottom = Utils.findRequiredViewAsType(source, R.id.rtl_bottom, "field 'rtl_bottom'", RelativeLayout.class);
    target.tv_percent_bottom = Utils.findRequiredViewAsType(source, R.id.tv_percent_bottom, "field 'tv_percent_bottom'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.iv_pro_day = Utils.findRequiredViewAsType(source, R.id.iv_pro_day, "field 'iv_pro_day'", ImageView.class);
    target.iv_message_day = Utils.findRequiredViewAsType(source, R.id.iv_message_day, "field 'iv_message_day'", ImageView.class);
    target.rtl_no_data_day = Utils.findRequiredViewAsType(source, R.id.rtl_no_data_day, "field 'rtl_no_data_day'", RelativeLayout.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayFragment target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call is caught by the check above.
    this.target = null;

    target.recyclerview = null;
    target.cliv_year = null;
    target.rv_event = null;
    target.rtl_top_percent = null;
    target.rtl_bottom = null;
    target.tv_percent_bottom = null;
    target.tv_percent = null;
    target.iv_pro_day = null;
    target.iv_message_day = null;
    target.rtl_no_data_day = null;
    target.iv_point = null;
    target.iv_new_update = null;
  }
}
