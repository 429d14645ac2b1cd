/*
 * Assigns the twelve bound view fields of MonthFragment from the inflated layout, and clears them
 * again. The constructor looks up each id under source and stores the typed view in the target's
 * field. unbind nulls the same fields and drops the target, so a binding can be cleared only once.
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

import com.raldator.timereminder_android.View.ClockViewMonth;
import com.raldator.timereminder_android.View.RoundViewMonth;
import com.mkrmy.wpt.wnk3.R;

public class MonthFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. The null check there turns a second call into an exception.
   */
  public MonthFragment target;

  @UiThread
  public MonthFragment_ViewBinding(MonthFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException when the id is missing or
    // the view has the wrong class. The quoted field name is used in that message.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.cliv_year = Utils.findRequiredViewAsType(source, R.id.cliv_year, "field 'cliv_year'", ClockViewMonth.class);
    target.rv_event = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rv_event'", RoundViewMonth.class);
    target.rtl_top_percent = Utils.findRequiredViewAsType(source, R.id.rtl_top_percent, "field 'rtl_top_percent'", RelativeLayout.class);
    target.rtl_bottom = Utils.findRequiredViewAsType(source, R.id.rtl_bottom, "field 'rtl_bottom'", RelativeLayout.class);
    target.tv_percent_bottom = Utils.findRequiredViewAsType(source, R.id.tv_percent_bottom, "field 'tv_percent_bottom'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.iv_pro_month = Utils.findRequiredViewAsType(source, R.id.iv_pro_month, "field 'iv_pro_month'", ImageView.class);
    target.iv_message_month = Utils.findRequiredViewAsType(source, R.id.iv_message_month, "field 'iv_message_month'", ImageView.class);
    target.rtl_no_data_month = Utils.findRequiredViewAsType(source, R.id.rtl_no_data_month, "field 'rtl_no_data_month'", RelativeLayout.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthFragment target = this.target;
    // A second unbind fails here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views, so the fragment no longer holds them
    // after unbind.
    target.recyclerview = null;
    target.cliv_year = null;
    target.rv_event = null;
    target.rtl_top_percent = null;
    target.rtl_bottom = null;
    target.tv_percent_bottom = null;
    target.tv_percent = null;
    target.iv_pro_month = null;
    target.iv_message_month = null;
    target.rtl_no_data_month = null;
    target.iv_point = null;
    target.iv_new_update = null;
  }
}
