/*
 * Shows a list of MonthBean records as rounded, colored cards in a RecyclerView, with a
 * month-based countdown from TimerUtils. It uses the same item_main_event layout and card styling
 * as the day adapter. onBindViewHolder fills one card from the bean at that position and wires two
 * click listeners. Tapping the circle flips the record's remind flag inside a DataStore
 * transaction and posts event 5 to the hosting MainActivity. Tapping the card opens DetailActivity
 * for the record's create_date. setBeans swaps the shared list without notifying.
 */
package com.raldator.timereminder_android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldator.timereminder_android.DetailActivity;
import com.raldator.timereminder_android.MainActivity;
import com.raldator.timereminder_android.View.marqueeText;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.bean.MonthBean;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.timereminder_android.util.TimerUtils;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.mkrmy.wpt.wnk3.R;

import com.blankj.utilcode.util.SizeUtils;

import data.store.DataStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MainEventMonthAdapter extends RecyclerView.Adapter<MainEventMonthAdapter.ViewHolder> {
    /**
     * Store the circle tap reads the matching record from, and writes the remind and alarm flags
     * into.
     */
    public DataStore realm;
    /**
     * Supplies color resources and starts DetailActivity. The circle tap casts it to MainActivity,
     * so that tap only works when it is one.
     */
    public Activity activity;
    /**
     * Kept by reference, not copied; adapter positions index straight into this list.
     */
    public List<MonthBean> beans;

    public MainEventMonthAdapter(DataStore realm, Activity activity, List<MonthBean> beans) {
        this.realm = realm;
        this.activity = activity;
        this.beans = beans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_event, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        MonthBean monthBean = beans.get(i);
        // Items alternate between columns, so the wider padding sits on the outer edge
        if (i % 2 == 0) {
            // For example, position 2 gets 20dp on the left and 7dp on the right, and position 3
            // gets the reverse; top and bottom stay 7dp.
            viewHolder.csl_main.setPadding(SizeUtils.dp2px(20f), SizeUtils.dp2px(7f), SizeUtils.dp2px(7f), SizeUtils.dp2px(7f));
        } else {
            viewHolder.csl_main.setPadding(SizeUtils.dp2px(7f), SizeUtils.dp2px(7f), SizeUtils.dp2px(20f), SizeUtils.dp2px(7f));
        }
        // A new drawable on each bind gives every card its own 16dp rounded rectangle, filled with
        // the color resource the bean names.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadius(SizeUtils.dp2px(16f));
        gradientDrawable.setColor(activity.getResources().getColor(monthBean.getColor()));
        viewHolder.rtl_background.setBackground(gradientDrawable);
        viewHolder.iv_icon.setImageResource(monthBean.getIcon());
        viewHolder.iv_icon.setAlpha(0.5f);
        // The countdown is computed from the bean's time and its getTodayMonth() string; the same
        // call is repeated below to choose the branch.
        viewHolder.tv_leave.setText(TimerUtils.getGapCountMonth(monthBean.getTime(), monthBean.getTodayMonth()));
        viewHolder.tv_leave.setTextColor(activity.getResources().getColor(monthBean.getColor()));
        // When the countdown text contains 前, the foreground overlay is shown and the date line is
        // built as getTodayMonth(), a hyphen, and the day number taken from the time text.
        if (TimerUtils.getGapCountMonth(monthBean.getTime(), monthBean.getTodayMonth()).contains("前")) {
            viewHolder.foreground.setVisibility(View.VISIBLE);
            // 月 becomes a hyphen and 日 is dropped before splitting. For example, 下月15日 turns into
            // 下-15 and splits into 下 and 15, so split[1] is 15. This index needs a 月 or hyphen in
            // the time text.
            String[] split = monthBean.getTime().replace("月", "-").replace("日", "").split("-");
            viewHolder.tv_date.setText(monthBean.getTodayMonth() + "-" + split[1]);
        } else {
            viewHolder.foreground.setVisibility(View.GONE);
            String s = "y-M";
            SimpleDateFormat dateFormat = new SimpleDateFormat(s);
            // This uses the default locale and time zone, and the unpadded y-M form the form stores.
            String current = dateFormat.format(new Date());
            // When the time contains 下月 and the bean's month equals the current y-M string, the
            // label is rebuilt with 本月. Tracing 下月15日 gives split[1] = 15 and the label 本月15日.
            // Otherwise the time text is shown as stored.
            if (monthBean.getTime().contains("下月") && current.equals(monthBean.getTodayMonth())) {
                String[] split = monthBean.getTime().replace("月", "-").replace("日", "").split("-");
                String date = "本月" + split[1] + "日";
                viewHolder.tv_date.setText(date);
            } else {
                viewHolder.tv_date.setText(monthBean.getTime());
            }
        }
        viewHolder.tv_name.setText(monthBean.getName());
        // The check's visibility mirrors isTimeRemind, and the circle tap below reads that
        // visibility as the current remind state.
        if (monthBean.isTimeRemind()) {
            viewHolder.iv_open.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_open.setVisibility(View.GONE);
        }
        // The final text colors come from TimerUtils shades keyed on the card color:
        // getTextColor60 for the countdown and date, and getTextColor for the name.
        viewHolder.tv_leave.setTextColor(activity.getResources().getColor(TimerUtils.getTextColor60(monthBean.getColor())));
        viewHolder.tv_date.setTextColor(activity.getResources().getColor(TimerUtils.getTextColor60(monthBean.getColor())));
        viewHolder.tv_name.setTextColor(activity.getResources().getColor(TimerUtils.getTextColor(monthBean.getColor())));
        viewHolder.iv_open.setImageResource(TimerUtils.getChooseImage(monthBean.getColor()));
        // A new listener is set on every bind, replacing the previous item's, and reads the
        // holder's position at tap time. After either branch, event 5 is posted to the activity,
        // cast to MainActivity.
        viewHolder.iv_circle.setOnClickListener(view -> {
            if (BaseActivity.isFastClick()) return;
            // getAdapterPosition is negative while the holder is detached or an update is pending;
            // the range check keeps beans.get from throwing.
            if (viewHolder.getAdapterPosition() < 0 || viewHolder.getAdapterPosition() >= beans.size())
                return;
            DataDB dataDB;
            // A visible check is hidden and the record's remind flag set to false, committed
            // without a rebind. A hidden check is shown, the flag set to true, and every card is
            // rebound after the commit. Both branches set the alarm flag true.
            if (viewHolder.iv_open.getVisibility() == View.VISIBLE) {
                viewHolder.iv_open.setVisibility(View.GONE);
                // The stored record is found by the bean's create_date, and its setters run only
                // between begin and commit.
                dataDB = DataDB.getTheMomentDate(realm, beans.get(viewHolder.getLayoutPosition()).getCreate_date());
                realm.beginTransaction();
                dataDB.setTimeRemind(false);
                dataDB.setTimeAlarm(true);
                realm.commitTransaction();
            } else {
                viewHolder.iv_open.setVisibility(View.VISIBLE);
                dataDB = DataDB.getTheMomentDate(realm, beans.get(viewHolder.getLayoutPosition()).getCreate_date());
                realm.beginTransaction();
                dataDB.setTimeAlarm(true);
                dataDB.setTimeRemind(true);
                realm.commitTransaction();
                notifyDataSetChanged();
            }
            ((MainActivity) activity).postEvent(5);
        });
        viewHolder.rtl_background.setOnClickListener(view -> {
            if (BaseActivity.isFastClick()) return;
            if (viewHolder.getAdapterPosition() < 0 || viewHolder.getAdapterPosition() >= beans.size())
                return;
            Intent intent = new Intent(activity, DetailActivity.class);
            // Records where the detail screen was opened from: this adapter writes 2, and the day
            // adapter writes 4.
            PreferenceUtil.put("add_from", 2);
            // create_date is the key the detail screen receives; requireNonNull throws if the list
            // slot is null.
            intent.putExtra("create_date", Objects.requireNonNull(beans.get(viewHolder.getAdapterPosition())).getCreate_date());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Replaces the list without calling any notify method, so the caller has to trigger the
     * refresh.
     */
    public void setBeans(List<MonthBean> beans) {
        this.beans = beans;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_leave)
        public TextView tv_leave;
        @BindView(R.id.rtl_background)
        public RelativeLayout rtl_background;
        @BindView(R.id.iv_icon)
        public ImageView iv_icon;
        @BindView(R.id.tv_name)
        public marqueeText tv_name;
        @BindView(R.id.tv_date)
        public TextView tv_date;
        @BindView(R.id.iv_open)
        public ImageView iv_open;
        @BindView(R.id.iv_circle)
        public ImageView iv_circle;
        @BindView(R.id.csl_main)
        public ConstraintLayout csl_main;
        @BindView(R.id.foreground)
        public RelativeLayout foreground;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView and throws if any id is missing, so the
            // holder is complete once construction returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
