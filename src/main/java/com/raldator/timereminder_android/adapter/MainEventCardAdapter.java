/*
 * Binds the shared item_main_event card for the Life, Year and Week grids and leaves each subclass
 * to supply the cards and the two text lines. onBindViewHolder draws the card from getBean and
 * derives the past state from getGapText. It wires two taps: the circle flips the event's reminder
 * in the store and posts reloadMessage on the bus, and the card stores addFrom and opens
 * DetailActivity by create_date. Cards come either from the beans list set by setData or from an
 * overridden getBean and getItemCount.
 */
package com.raldator.timereminder_android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.DetailActivity;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.bean.MonthBean;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.timereminder_android.util.TimerUtils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import data.store.DataStore;

import java.util.List;

/**
 * The item_main_event card of the Life, Year and Week grids, bound as the Day and Month adapters
 * bind it: gap text, past overlay, reminder circle (posts the tab's reload message) and a tap that
 * opens the detail with the tab's add_from.
 */
public abstract class MainEventCardAdapter extends RecyclerView.Adapter<MainEventDayAdapter.ViewHolder> {
    public DataStore realm;
    public Activity activity;
    /** The cards the tab lists, where it lists them itself. */
    public List<MonthBean> beans;
    /**
     * Bus message posted after a reminder toggle so the owning tab can reload; Life uses 1, Year
     * 3, Week 7.
     */
    private final int reloadMessage;
    /**
     * Stored under the add_from preference just before the detail screen opens; Life uses 0, Year
     * 1, Week 3.
     */
    private final int addFrom;

    protected MainEventCardAdapter(DataStore realm, Activity activity, int reloadMessage, int addFrom) {
        this.realm = realm;
        this.activity = activity;
        this.reloadMessage = reloadMessage;
        this.addFrom = addFrom;
    }

    /** This only swaps the list; the caller notifies the adapter afterwards. */
    public void setData(List<MonthBean> beans) {
        this.beans = beans;
    }

    /**
     * Reads beans by default, which is null until a subclass or setData fills it; a subclass with
     * its own source overrides this together with getItemCount.
     */
    public MonthBean getBean(int position) {
        return beans.get(position);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /** The gap to the event, e.g. "3天后"; it contains 前 once the event has passed. */
    public abstract String getGapText(MonthBean bean);

    /**
     * Second text line; past is true exactly when getGapText contained 前.
     */
    public abstract String getDateText(MonthBean bean, boolean past);

    @NonNull
    @Override
    public MainEventDayAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Reuses MainEventDayAdapter's holder type, so this card layout is the one the Day grid
        // binds as well.
        return new MainEventDayAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_event, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainEventDayAdapter.ViewHolder viewHolder, int i) {
        MonthBean bean = getBean(i);
        // Alternates padding by position: even cards get 20dp on the left and odd cards 20dp on
        // the right, e.g. position 3 gets 7, 7, 20, 7 dp for left, top, right, bottom.
        if (i % 2 == 0) {
            viewHolder.csl_main.setPadding(SizeUtils.dp2px(20f), SizeUtils.dp2px(7f), SizeUtils.dp2px(7f), SizeUtils.dp2px(7f));
        } else {
            viewHolder.csl_main.setPadding(SizeUtils.dp2px(7f), SizeUtils.dp2px(7f), SizeUtils.dp2px(20f), SizeUtils.dp2px(7f));
        }
        // A fresh rounded drawable per bind, because bean.getColor() is a colour resource id
        // resolved through the activity's resources, not an ARGB value.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(SizeUtils.dp2px(16f));
        background.setColor(activity.getResources().getColor(bean.getColor()));
        viewHolder.rtl_background.setBackground(background);
        viewHolder.iv_icon.setImageResource(bean.getIcon());
        viewHolder.iv_icon.setAlpha(0.5f);
        String gap = getGapText(bean);
        // The only test for a past event: a gap text containing 前 turns on the foreground overlay
        // and is handed on to getDateText.
        boolean past = gap.contains("前");
        viewHolder.tv_leave.setText(gap);
        viewHolder.foreground.setVisibility(past ? View.VISIBLE : View.GONE);
        viewHolder.tv_date.setText(getDateText(bean, past));
        viewHolder.tv_name.setText(bean.getName());
        // Text colours are looked up from the card colour through TimerUtils: the 60 variant for
        // the gap and date lines, the plain one for the name.
        viewHolder.tv_leave.setTextColor(activity.getResources().getColor(TimerUtils.getTextColor60(bean.getColor())));
        viewHolder.tv_date.setTextColor(activity.getResources().getColor(TimerUtils.getTextColor60(bean.getColor())));
        viewHolder.tv_name.setTextColor(activity.getResources().getColor(TimerUtils.getTextColor(bean.getColor())));
        viewHolder.iv_open.setImageResource(TimerUtils.getChooseImage(bean.getColor()));
        // iv_open doubles as the reminder state: visible means timeRemind is on, and the circle's
        // tap reads it back.
        viewHolder.iv_open.setVisibility(bean.isTimeRemind() ? View.VISIBLE : View.GONE);
        viewHolder.iv_circle.setOnClickListener(view -> {
            if (BaseActivity.isFastClick()) return;
            // The position is read at tap time, not captured from i, since the holder may have
            // been rebound or moved; out-of-range positions, including NO_POSITION (-1), are
            // ignored.
            int position = viewHolder.getAdapterPosition();
            if (position < 0 || position >= getItemCount()) return;
            // The new state is the opposite of what is shown, and the icon flips before the store
            // write so the card responds at once.
            boolean remind = viewHolder.iv_open.getVisibility() != View.VISIBLE;
            viewHolder.iv_open.setVisibility(remind ? View.VISIBLE : View.GONE);
            // The event is looked up again by create_date because the bean is only a copy; the
            // change has to go through the stored DataDB.
            DataDB dataDB = DataDB.getTheMomentDate(realm, getBean(position).getCreate_date());
            // Both flags are written in one transaction; timeAlarm is set true on every toggle,
            // whether the reminder turns on or off.
            realm.beginTransaction();
            dataDB.setTimeRemind(remind);
            dataDB.setTimeAlarm(true);
            realm.commitTransaction();
            // Redraws every card, then posts reloadMessage; activity must be a BaseActivity or the
            // cast that follows fails.
            notifyDataSetChanged();
            ((BaseActivity) activity).postEvent(reloadMessage);
        });
        viewHolder.rtl_background.setOnClickListener(view -> {
            if (BaseActivity.isFastClick()) return;
            int position = viewHolder.getAdapterPosition();
            if (position < 0 || position >= getItemCount()) return;
            // add_from is written before startActivity, so it is already in preferences when the
            // detail screen starts.
            PreferenceUtil.put("add_from", addFrom);
            activity.startActivity(new Intent(activity, DetailActivity.class).putExtra("create_date", getBean(position).getCreate_date()));
        });
    }
}
