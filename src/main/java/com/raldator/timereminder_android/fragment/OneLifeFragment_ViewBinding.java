/*
 * Binds the fragment's view fields: the constructor looks up each view id in the inflated layout
 * and assigns it to the matching public field on the fragment. unbind later sets all eleven fields
 * back to null. The fields are only usable between the constructor and unbind, and unbind may run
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

import com.raldator.timereminder_android.View.ClockView;
import com.raldator.timereminder_android.View.RoundView;
import com.mkrmy.wpt.wnk3.R;

public class OneLifeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bound and becomes null in unbind, which is how a second unbind is
   * detected.
   */
  public OneLifeFragment target;

  @UiThread
  public OneLifeFragment_ViewBinding(OneLifeFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from the layout or the
    // view has another type.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.cliv = Utils.findRequiredViewAsType(source, R.id.cliv, "field 'cliv'", ClockView.class);
    target.rv_event = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rv_event'", RoundView.class);
    target.rtl_top_percent = Utils.findRequiredViewAsType(source, R.id.rtl_top_percent, "field 'rtl_top_percent'", RelativeLayout.class);
    target.rtl_bottom = Utils.findRequiredViewAsType(source, R.id.rtl_bottom, "field 'rtl_bottom'", RelativeLayout.class);
    target.tv_percent_bottom = Utils.findRequiredViewAsType(source, R.id.tv_percent_bottom, "field 'tv_percent_bottom'", TextView.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.iv_pro_life = Utils.findRequiredViewAsType(source, R.id.iv_pro_life, "field 'iv_pro_life'", ImageView.class);
    target.iv_message_life = Utils.findRequiredViewAsType(source, R.id.iv_message_life, "field 'iv_message_life'", ImageView.class);
    target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneLifeFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so even a partly failed unbind can't be repeated.
    this.target = null;

    // Nulling the view fields stops the fragment from keeping the old views alive after unbind.
    target.recyclerview = null;
    target.cliv = null;
    target.rv_event = null;
    target.rtl_top_percent = null;
    target.rtl_bottom = null;
    target.tv_percent_bottom = null;
    target.tv_percent = null;
    target.iv_pro_life = null;
    target.iv_message_life = null;
    target.iv_point = null;
    target.iv_new_update = null;
  }
}
