/*
 * Connects a WeekFragment to its inflated layout through ButterKnife's Unbinder contract. The
 * constructor looks up each view by resource id under the given root, checks its type, and stores
 * it in the fragment's public field of the same name. unbind() later sets all those fields to null
 * and drops the link to the fragment. Binding must happen once before unbind, and unbind may run
 * only once.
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

import com.raldator.timereminder_android.View.ClockViewWeek;
import com.raldator.timereminder_android.View.RoundViewWeek;
import com.mkrmy.wpt.wnk3.R;

public class WeekFragment_ViewBinding implements Unbinder {
	/**
	 * Holds the bound fragment until unbind() runs. A null value marks the bindings as already
	 * released.
	 */
	public WeekFragment target;

	@UiThread
	public WeekFragment_ViewBinding(WeekFragment target, View source) {
		this.target = target;

		// Each lookup is required: findRequiredViewAsType fails with an exception naming the
		// quoted field if the id is missing from the layout or the view has another type. A layout
		// change therefore breaks binding at once instead of leaving a null field.
		target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
		target.cliv_year = Utils.findRequiredViewAsType(source, R.id.cliv_year, "field 'cliv_year'", ClockViewWeek.class);
		target.rv_event = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rv_event'", RoundViewWeek.class);
		target.rtl_top_percent = Utils.findRequiredViewAsType(source, R.id.rtl_top_percent, "field 'rtl_top_percent'", RelativeLayout.class);
		target.rtl_bottom = Utils.findRequiredViewAsType(source, R.id.rtl_bottom, "field 'rtl_bottom'", RelativeLayout.class);
		target.tv_percent_bottom = Utils.findRequiredViewAsType(source, R.id.tv_percent_bottom, "field 'tv_percent_bottom'", TextView.class);
		target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
		target.iv_pro_week = Utils.findRequiredViewAsType(source, R.id.iv_pro_week, "field 'iv_pro_week'", ImageView.class);
		target.iv_message_week = Utils.findRequiredViewAsType(source, R.id.iv_message_week, "field 'iv_message_week'", ImageView.class);
		target.rtl_no_data_week = Utils.findRequiredViewAsType(source, R.id.rtl_no_data_week, "field 'rtl_no_data_week'", RelativeLayout.class);
		target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
		target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WeekFragment target = this.target;
		// A second unbind() call reaches this check with target already null and throws, so each
		// binding can be released only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// target is cleared before the fields are nulled, so a repeated call is rejected even if
		// an exception stops the clearing part way through.
		this.target = null;

		target.recyclerview = null;
		target.cliv_year = null;
		target.rv_event = null;
		target.rtl_top_percent = null;
		target.rtl_bottom = null;
		target.tv_percent_bottom = null;
		target.tv_percent = null;
		target.iv_pro_week = null;
		target.iv_message_week = null;
		target.rtl_no_data_week = null;
		target.iv_point = null;
		target.iv_new_update = null;
	}
}
