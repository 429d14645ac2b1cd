/*
 * Shows a year view of the stored events and how far the year has gone. Events are read from the
 * Realm database through DataDB. They are laid out day by day into a MonthBean list, which a
 * two-column grid shows through MainEventYearAdapter. onInit sets the badge icons, binds clicks,
 * and builds the list before creating the adapter that holds it. It then registers a message
 * listener that rebuilds the list and redraws the clock and round views when events change. A
 * percent label gives an estimate of the share of the year that has passed.
 */
package com.raldator.timereminder_android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.timereminder_android.AddEventActivity;
import com.raldator.timereminder_android.MessageActivity;
import com.raldator.timereminder_android.ProActivity;
import com.raldator.timereminder_android.SelectBirthdayActivity;
import com.raldator.timereminder_android.SettingActivity;
import com.raldator.timereminder_android.View.ClockViewYear;
import com.raldator.timereminder_android.View.RoundViewYear;
import com.raldator.timereminder_android.adapter.MainEventYearAdapter;
import com.raldator.timereminder_android.bean.MonthBean;
import com.raldator.timereminder_android.only_watch.OnlyWatchActivity;
import com.raldator.timereminder_android.util.CommonUtil;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.timereminder_android.util.MessageEvent;
import com.raldator.timereminder_android.util.calendarist.Calendarist;
import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.mkrmy.wpt.wnk3.R;

import app.reminder.tasks.base.BaseFragment;

import data.store.LiveResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YearFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.cliv_year)
    public ClockViewYear cliv_year;
    @BindView(R.id.rv_event)
    public RoundViewYear rv_event;
    @BindView(R.id.rtl_top_percent)
    public RelativeLayout rtl_top_percent;
    @BindView(R.id.rtl_bottom)
    public RelativeLayout rtl_bottom;
    @BindView(R.id.tv_percent_bottom)
    public TextView tv_percent_bottom;
    @BindView(R.id.tv_percent)
    public TextView tv_percent;
    @BindView(R.id.iv_no_data)
    public TextView iv_no_data;
    @BindView(R.id.iv_pro_year)
    public ImageView iv_pro_year;
    @BindView(R.id.iv_message_year)
    public ImageView iv_message_year;
    @BindView(R.id.rtl_no_data_year)
    public RelativeLayout rtl_no_data_year;
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    /**
     * Created once in setupRecyclerView. Later reloads hand it the new list through setData.
     */
    private MainEventYearAdapter adapter;
    private LiveResults<DataDB> dataList;
    /**
     * Rebuilt as a new list on every loadEvents call, so any holder of the old list keeps stale
     * data until setData is called.
     */
    private List<MonthBean> monthBeans;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_year;

    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // The red point shows only when no new version is flagged and the stored
        // "HomeFragment_point" value differs from the remote "PrivacyPolicy" parameter. Both
        // default to "0", so with neither value set the point stays hidden.
        if (!com.raldator.timereminder_android.app.app.hasNewVersion && !PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))) {
            iv_point.setVisibility(View.VISIBLE);
        } else {
            iv_point.setVisibility(View.INVISIBLE);
        }
        if (com.raldator.timereminder_android.app.app.hasNewVersion) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
        // Order matters: loadEvents fills monthBeans before setupRecyclerView passes that list to
        // the adapter's constructor. Without it, the adapter would receive null.
        bindClickListeners();
        loadEvents();
        setupRecyclerView();
        setMessageListener(new BaseFragment.MessageListener() {
            @Override
            public void onMessage(MessageEvent messageEvent) {
                // Message codes: 3 means events changed and triggers a full reload and redraw. 4
                // refreshes only the round view. 12 hides the pro icon. 13 refreshes the round
                // view with true, but only when the stored "position" is 1. 16 hides the red
                // point. Any other code is ignored.
                if (messageEvent.getMessage() == 3) {

                    // loadEvents swaps in a new monthBeans list, so the adapter must get it
                    // through setData before notifyDataSetChanged. Otherwise it would redraw the
                    // old list.
                    loadEvents();
                    adapter.setData(monthBeans);
                    adapter.notifyDataSetChanged();

                    cliv_year.invalidate();

                    rv_event.refresh(requireActivity(), false);
                    // The event count may have changed, so the no-data placeholder and the percent
                    // label are recomputed as well.
                    updatePercent();
                } else if (messageEvent.getMessage() == 4) {
                    rv_event.refresh(requireActivity(), false);
                } else if (messageEvent.getMessage() == 12) {
                    iv_pro_year.setVisibility(View.GONE);
                } else if (messageEvent.getMessage() == 13) {
                    if (PreferenceUtil.getInt("position", 0) == 1) {
                        rv_event.refresh(requireActivity(), true);
                    }
                }else if(messageEvent.getMessage()==16){
                    iv_point.setVisibility(View.GONE);
                }
            }
        });
        // The pro entry is hidden when ads are off, when the review state is on, or when the user
        // is already marked pro in preferences.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() || PreferenceUtil.getBoolean("isPro", false))  {
            iv_pro_year.setVisibility(View.GONE);
        }
        // The message icon follows the same ad and review checks but ignores the pro flag.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() ) {
            iv_message_year.setVisibility(View.GONE);
        }
        //设置当前时刻百分比
        updatePercent();

    }

    /**
     * Builds monthBeans in three passes over the days of a calendar year. For each day, every
     * event in dataList is tested against that day, so the result is ordered by date and then by
     * dataList order within a day. Pass one covers the rest of this year from today on. Pass two
     * covers next year up to the day before today's month and day. Pass three appends one-off
     * events that are already in the past. Each pass does about 365 times the number of events
     * checks.
     */
    private void loadEvents() {
        monthBeans = new ArrayList<>();
        // The same query is run again in updatePercent, and the two results can differ if the data
        // changes between the calls.
        dataList = DataDB.getTheMomentDateToday(realm);


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        // Today's year, month and day as plain ints. For example, month 3 and day 15 give month =
        // 3 and day = 15, which the passes below compare against.
        int years = Integer.parseInt(simpleDateFormat.format(new Date()));
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("MM");
        int month = Integer.parseInt(simpleMonthFormat.format(new Date()));
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDayFormat = new SimpleDateFormat("dd");
        int day = Integer.parseInt(simpleDayFormat.format(new Date()));
        // k is the year being scanned, i the month.
        int k = years;
        // 今年剩余日期
        for (int i = 1; i < 12 + 1; i++) {
            // The number of days comes from SelectBirthdayActivity.getDaysOfMonth, so for February
            // it depends on that method's leap-year handling.
            int z = SelectBirthdayActivity.getDaysOfMonth(k, i);
            for (int l = 1; l < z + 1; l++) {

                if (dataList != null && dataList.size() != 0) {
                    for (DataDB dataDB : dataList) {
                        if (dataDB.isLunar()) {
                            // For lunar events, getLunarDate holds "month-day" separated by '-'.
                            // Index 0 is the lunar month and index 1 the lunar day. A value
                            // without a '-' causes an ArrayIndexOutOfBoundsException at index 1.
                            String[] splitDate = dataDB.getLunarDate().split("-");
                            // Entries whose time text contains "每" are projected into the year
                            // being scanned (k). All other entries convert with their own stored
                            // year, so they only match when that year is k.
                            if (dataDB.getTime().contains("每")) {
                                Calendarist solar1 = Calendarist.fromLunar(k, Integer.parseInt(splitDate[0]), Integer.parseInt(splitDate[1]));
                                // The match is textual against unpadded numbers, such as k +
                                // "-3-5". The solar date parts must produce the same unpadded text
                                // for the event to be listed.
                                if ((solar1.toSolar().getYear() + "-" + solar1.toSolar().getMonth() + "-" + solar1.toSolar().getDay()).equals(k + "-" + i + "-" + l)) {
                                    // Keeps days from today onward. With month 3 and day 15, 3-15
                                    // and 4-1 are kept, while 3-14 is dropped.
                                    if (i > month || i == month && l >= day) {
                                        MonthBean monthBean = new MonthBean();
                                        monthBean.setName(dataDB.getName());
                                        monthBean.setTime(dataDB.getTime());
                                        monthBean.setCreate_date(dataDB.getCreate_date());
                                        monthBean.setColor(dataDB.getColor());
                                        monthBean.setIcon(dataDB.getIcon());
                                        monthBean.setLunarDate(dataDB.getLunarDate());
                                        monthBean.setTodayYear(dataDB.getTodayYear());
                                        monthBean.setLunar(dataDB.isLunar());
                                        monthBean.setTimeRemind(dataDB.isTimeRemind());
                                        monthBeans.add(monthBean);
                                    }
                                }
                            } else {
                                // getTodayYear must parse as an int. Otherwise parseInt throws and
                                // loadEvents aborts.
                                Calendarist solar1 = Calendarist.fromLunar(Integer.parseInt(dataDB.getTodayYear()), Integer.parseInt(splitDate[0]), Integer.parseInt(splitDate[1]));
                                if ((solar1.toSolar().getYear() + "-" + solar1.toSolar().getMonth() + "-" + solar1.toSolar().getDay()).equals(k + "-" + i + "-" + l)) {
                                    if (i > month || i == month && l >= day) {
                                        MonthBean monthBean = new MonthBean();
                                        monthBean.setName(dataDB.getName());
                                        monthBean.setTime(dataDB.getTime());
                                        monthBean.setCreate_date(dataDB.getCreate_date());
                                        monthBean.setColor(dataDB.getColor());
                                        monthBean.setIcon(dataDB.getIcon());
                                        monthBean.setLunarDate(dataDB.getLunarDate());
                                        monthBean.setTodayYear(dataDB.getTodayYear());
                                        monthBean.setLunar(dataDB.isLunar());
                                        monthBean.setTimeRemind(dataDB.isTimeRemind());
                                        monthBeans.add(monthBean);
                                    }
                                }
                            }
                        } else {

                            // For solar events, getLunarDate holds the "month-day" text directly.
                            // It is joined with a year and compared as a string, so a zero-padded
                            // value such as "03-05" never equals "3-5" and is never listed.
                            if (dataDB.getTime().contains("每")) {

                                if ((k + "-" + dataDB.getLunarDate()).equals(k + "-" + i + "-" + l)) {

                                    if (i > month || i == month && l >= day) {
                                        MonthBean monthBean = new MonthBean();
                                        monthBean.setName(dataDB.getName());
                                        monthBean.setTime(dataDB.getTime());
                                        monthBean.setCreate_date(dataDB.getCreate_date());
                                        monthBean.setColor(dataDB.getColor());
                                        monthBean.setIcon(dataDB.getIcon());
                                        monthBean.setLunarDate(dataDB.getLunarDate());
                                        monthBean.setTodayYear(dataDB.getTodayYear());
                                        monthBean.setLunar(dataDB.isLunar());
                                        monthBean.setTimeRemind(dataDB.isTimeRemind());
                                        monthBeans.add(monthBean);
                                    }
                                }
                            } else {

                                if ((dataDB.getTodayYear() + "-" + dataDB.getLunarDate()).equals(k + "-" + i + "-" + l)) {
                                    if (i > month || i == month && l >= day) {

                                        MonthBean monthBean = new MonthBean();
                                        monthBean.setName(dataDB.getName());
                                        monthBean.setTime(dataDB.getTime());
                                        monthBean.setCreate_date(dataDB.getCreate_date());
                                        monthBean.setColor(dataDB.getColor());
                                        monthBean.setIcon(dataDB.getIcon());
                                        monthBean.setLunarDate(dataDB.getLunarDate());
                                        monthBean.setTodayYear(dataDB.getTodayYear());
                                        monthBean.setLunar(dataDB.isLunar());
                                        monthBean.setTimeRemind(dataDB.isTimeRemind());
                                        monthBeans.add(monthBean);
                                    }
                                }
                            }
                        }


                    }
                }
            }
        }

        // Pass two scans next year so the list spans one full year starting today. Entries without
        // "每" appear here only if their stored year is next year.
        k = years + 1;
        // 明年今天之前的日期
        for (int i = 1; i < 12 + 1; i++) {
            int z = SelectBirthdayActivity.getDaysOfMonth(k, i);
            for (int l = 1; l < z + 1; l++) {

                if (dataList != null && dataList.size() != 0) {
                    for (DataDB dataDB : dataList) {
                        if (dataDB.isLunar()) {
                            String[] spDate = dataDB.getLunarDate().split("-");
                            if (dataDB.getTime().contains("每")) {
                                Calendarist solar1 = Calendarist.fromLunar(k, Integer.parseInt(spDate[0]), Integer.parseInt(spDate[1]));
                                String t = solar1.toSolar().getYear() + "-" + solar1.toSolar().getMonth() + "-" + solar1.toSolar().getDay();
                                // Adding "日" to both sides does not change the result, so this is
                                // the same exact date match as in pass one.
                                if ((t + "日").equals(k + "-" + i + "-" + l + "日")) {
                                    // The inverse of pass one's filter: only days strictly before
                                    // today's month and day. With month 3 and day 15, 3-14 is kept
                                    // and 3-15 is not, so no day is covered twice.
                                    if (i < month || i == month && l < day) {
                                        MonthBean monthBean = new MonthBean();
                                        monthBean.setName(dataDB.getName());
                                        monthBean.setTime(dataDB.getTime());
                                        monthBean.setCreate_date(dataDB.getCreate_date());
                                        monthBean.setColor(dataDB.getColor());
                                        monthBean.setIcon(dataDB.getIcon());
                                        monthBean.setLunarDate(dataDB.getLunarDate());
                                        monthBean.setTodayYear(dataDB.getTodayYear());
                                        monthBean.setLunar(dataDB.isLunar());
                                        monthBean.setTimeRemind(dataDB.isTimeRemind());
                                        monthBeans.add(monthBean);
                                    }
                                }
                            } else {
                                Calendarist solar1 = Calendarist.fromLunar(Integer.parseInt(dataDB.getTodayYear()), Integer.parseInt(spDate[0]), Integer.parseInt(spDate[1]));
                                String t = solar1.toSolar().getYear() + "-" + solar1.toSolar().getMonth() + "-" + solar1.toSolar().getDay();
                                if ((t + "日").equals(k + "-" + i + "-" + l + "日")) {
                                    if (i < month || i == month && l < day) {
                                        MonthBean monthBean = new MonthBean();
                                        monthBean.setName(dataDB.getName());
                                        monthBean.setTime(dataDB.getTime());
                                        monthBean.setCreate_date(dataDB.getCreate_date());
                                        monthBean.setColor(dataDB.getColor());
                                        monthBean.setIcon(dataDB.getIcon());
                                        monthBean.setLunarDate(dataDB.getLunarDate());
                                        monthBean.setTodayYear(dataDB.getTodayYear());
                                        monthBean.setLunar(dataDB.isLunar());
                                        monthBean.setTimeRemind(dataDB.isTimeRemind());
                                        monthBeans.add(monthBean);
                                    }
                                }
                            }
                        } else {

                            if (dataDB.getTime().contains("每")) {
                                String t = k + "-" + dataDB.getLunarDate();
                                if ((t + "日").equals(k + "-" + i + "-" + l + "日")) {
                                    if (i < month || i == month && l < day) {
                                        MonthBean monthBean = new MonthBean();
                                        monthBean.setName(dataDB.getName());
                                        monthBean.setTime(dataDB.getTime());
                                        monthBean.setCreate_date(dataDB.getCreate_date());
                                        monthBean.setColor(dataDB.getColor());
                                        monthBean.setIcon(dataDB.getIcon());
                                        monthBean.setLunarDate(dataDB.getLunarDate());
                                        monthBean.setTodayYear(dataDB.getTodayYear());
                                        monthBean.setLunar(dataDB.isLunar());
                                        monthBean.setTimeRemind(dataDB.isTimeRemind());
                                        monthBeans.add(monthBean);
                                    }
                                }
                            } else {
                                String t = dataDB.getTodayYear() + "-" + dataDB.getLunarDate();
                                if ((t + "日").equals(k + "-" + i + "-" + l + "日")) {
                                    if (i < month || i == month && l < day) {
                                        Log.e("q3e1231", "DataInit: 111111111");

                                        MonthBean monthBean = new MonthBean();
                                        monthBean.setName(dataDB.getName());
                                        monthBean.setTime(dataDB.getTime());
                                        monthBean.setCreate_date(dataDB.getCreate_date());
                                        monthBean.setColor(dataDB.getColor());
                                        monthBean.setIcon(dataDB.getIcon());
                                        monthBean.setLunarDate(dataDB.getLunarDate());
                                        monthBean.setTodayYear(dataDB.getTodayYear());
                                        monthBean.setLunar(dataDB.isLunar());
                                        monthBean.setTimeRemind(dataDB.isTimeRemind());
                                        monthBeans.add(monthBean);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        // Pass three goes back to the current year's day grid. It skips every "每" entry and
        // appends past one-off events after all the upcoming ones.
        k = years;
        // 已经过去的单次事件
        for (int i = 1; i < 12 + 1; i++) {
            int z = SelectBirthdayActivity.getDaysOfMonth(k, i);
            for (int l = 1; l < z + 1; l++) {

                if (dataList != null && dataList.size() != 0) {
                    for (DataDB dataDB : dataList) {
                        if (dataDB.isLunar()) {
                            String[] split = dataDB.getLunarDate().split("-");
                            if (dataDB.getTime().contains("每")) {
                            } else {
                                Calendarist solar1 = Calendarist.fromLunar(Integer.parseInt(dataDB.getTodayYear()), Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                                String t = solar1.toSolar().getYear() + "-" + solar1.toSolar().getMonth() + "-" + solar1.toSolar().getDay();
                                // Only the "-month-day日" suffix is checked, not the year. A past
                                // one-off event from any earlier year is listed at its month and
                                // day. The trailing "日" keeps "-1-5" from matching inside "-1-15".
                                if ((t + "日").contains("-" + i + "-" + l + "日")) {
                                    // Only events whose date compares as "小于" against today,
                                    // formatted by sdf, are added. The date test itself lives in
                                    // CommonUtil.
                                    if (CommonUtil.isDateOneBiggerDate(t, sdf.format(new Date())).equals("小于")) {
                                        MonthBean monthBean = new MonthBean();
                                        monthBean.setName(dataDB.getName());
                                        monthBean.setTime(dataDB.getTime());
                                        monthBean.setCreate_date(dataDB.getCreate_date());
                                        monthBean.setColor(dataDB.getColor());
                                        monthBean.setIcon(dataDB.getIcon());
                                        monthBean.setLunarDate(dataDB.getLunarDate());
                                        monthBean.setTodayYear(dataDB.getTodayYear());
                                        monthBean.setLunar(dataDB.isLunar());
                                        monthBean.setTimeRemind(dataDB.isTimeRemind());
                                        monthBeans.add(monthBean);
                                    }
                                }
                            }
                        } else {
                            if (dataDB.getTime().contains("每")) {

                            } else {
                                String t = dataDB.getTodayYear() + "-" + dataDB.getLunarDate();
                                if ((t + "日").contains("-" + i + "-" + l + "日")) {
                                    if (CommonUtil.isDateOneBiggerDate(t, sdf.format(new Date())).equals("小于")) {
                                        MonthBean monthBean = new MonthBean();
                                        monthBean.setName(dataDB.getName());
                                        monthBean.setTime(dataDB.getTime());
                                        monthBean.setCreate_date(dataDB.getCreate_date());
                                        monthBean.setColor(dataDB.getColor());
                                        monthBean.setIcon(dataDB.getIcon());
                                        monthBean.setLunarDate(dataDB.getLunarDate());
                                        monthBean.setTodayYear(dataDB.getTodayYear());
                                        monthBean.setLunar(dataDB.isLunar());
                                        monthBean.setTimeRemind(dataDB.isTimeRemind());
                                        monthBeans.add(monthBean);
                                    }
                                }
                            }
                        }


                    }
                }
            }
        }
    }

    /**
     * Routes taps on the five listed view ids through one listener. isFastClick drops repeated
     * taps that come too quickly, so only the first of a burst opens a screen.
     */
    private void bindClickListeners() {
        setClickListeners(new int[]{
                R.id.iv_knowledge,
                R.id.tv_create_year,
                R.id.iv_setting_year,
                R.id.iv_pro_year,
                R.id.iv_message_year,
        }, new BaseFragment.ClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseFragment.isFastClick()) {
                    return;
                }
                Intent intent;
                switch (view.getId()) {
                    case R.id.iv_knowledge://知识库页面
                        startActivity(new Intent(requireContext(), OnlyWatchActivity.class));
                        break;
                    case R.id.tv_create_year:
                        // These preference values are written before AddEventActivity starts, so
                        // they are in place when that screen opens.
                        PreferenceUtil.put("add_from", 1);
                        PreferenceUtil.put("edit", false);

                        startActivity(new Intent(requireActivity(), AddEventActivity.class));
                        break;
                    case R.id.iv_message_year:
                        startActivity(new Intent(requireActivity(), MessageActivity.class));
                        break;
                    case R.id.iv_setting_year:
                        SettingActivity.startSettingActivity(requireActivity());
                        break;

                    case R.id.iv_pro_year:

                    // Before the pro screen opens, a report event is sent and is_from_setting is
                    // set to 0.
                    reportEvent("012_.1.0.0_paid1");
                    PreferenceUtil.put("is_from_setting", 0);
                    intent = new Intent(requireActivity(), ProActivity.class);
                    startActivity(intent);

                        break;
                }
            }
        });

    }

    /**
     * Shows the no-data placeholder when the current event query is empty and hides it otherwise.
     * It then writes the percent of the year that has passed into one of two labels.
     */
    private void updatePercent() {
        LiveResults<DataDB> todayEvents = DataDB.getTheMomentDateToday(realm);

        //设置是否隐藏缺省图
        if (todayEvents == null || todayEvents.size() == 0) {
            iv_no_data.setVisibility(View.VISIBLE);
            rtl_no_data_year.setVisibility(View.VISIBLE);
        } else {
            iv_no_data.setVisibility(View.GONE);
            rtl_no_data_year.setVisibility(View.GONE);
        }


        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleMonthFormat = new SimpleDateFormat("MM");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDayFormat = new SimpleDateFormat("dd");
        simpleDateFormat.format(new Date());
        String month = simpleMonthFormat.format(new Date());
        String day = simpleDayFormat.format(new Date());
        // Months 1 to 3 and 10 to 12 use the bottom label, and months 4 to 9 use the top one. The
        // two layouts are always toggled together, so only one of them is visible.
        if (Integer.parseInt(month) < 4 || Integer.parseInt(month) > 9) {
            rtl_top_percent.setVisibility(View.GONE);
            rtl_bottom.setVisibility(View.VISIBLE);
            // The estimate counts every month as 30 days and uses integer division by 365. For
            // month 3, day 15 this gives 3*30-30+15 = 75, and 75*100/365 = 20, so the label reads
            // "20%". For month 12, day 31 it gives 361, which shows "98%".
            tv_percent_bottom.setText("" + (Integer.parseInt(month) * 30 - 30 + Integer.parseInt(day)) * 100 / 365 + "%");
        } else {
            rtl_top_percent.setVisibility(View.VISIBLE);
            rtl_bottom.setVisibility(View.GONE);
            tv_percent.setText("" + (Integer.parseInt(month) * 30 - 30 + Integer.parseInt(day)) * 100 / 365 + "%");
        }
    }


    /**
     * Must run after loadEvents, because the adapter is built on the current monthBeans list.
     */
    private void setupRecyclerView() {
        // GridLayoutManager extends LinearLayoutManager, so it can be held in this variable. The
        // grid has two columns and scrolls vertically.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(requireActivity(), 2);
        recyclerview.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new MainEventYearAdapter(realm, requireActivity(), monthBeans);
        recyclerview.setAdapter(adapter);
    }
}
