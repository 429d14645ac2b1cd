/*
 * Shows how far the current month has progressed and a two-column grid of reminder entries taken
 * from the realm that BaseFragment provides. onInit sets the badge and icon visibility from
 * preferences and remote flags and wires the header clicks. It then builds monthBeans with
 * loadMonthEvents, and only after that creates the adapter over that list. A message listener
 * later reloads the list, redraws the two custom views and recomputes the percentage when other
 * screens post events. loadMonthEvents and updatePercent each run their own
 * DataDB.getAllDateMonthTimeTwo query and read the clock separately.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.timereminder_android.AddEventActivity;
import com.raldator.timereminder_android.MessageActivity;
import com.raldator.timereminder_android.ProActivity;
import com.raldator.timereminder_android.SelectBirthdayActivity;
import com.raldator.timereminder_android.SettingActivity;
import com.raldator.timereminder_android.View.ClockViewMonth;
import com.raldator.timereminder_android.View.RoundViewMonth;
import com.raldator.timereminder_android.adapter.MainEventMonthAdapter;
import com.raldator.timereminder_android.app.app;
import com.raldator.timereminder_android.bean.MonthBean;
import com.raldator.timereminder_android.only_watch.OnlyWatchActivity;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.timereminder_android.util.DialogUtil;
import com.raldator.timereminder_android.util.MessageEvent;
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

public class MonthFragment extends BaseFragment {
    @BindView(R.id.tv_percent)
    public TextView tv_percent;
    @BindView(R.id.tv_percent_bottom)
    public TextView tv_percent_bottom;
    @BindView(R.id.iv_pro_month)
    public ImageView iv_pro_month;
    @BindView(R.id.iv_message_month)
    public ImageView iv_message_month;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_month;
    }

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.cliv_year)
    public ClockViewMonth cliv_year;
    @BindView(R.id.rv_event)
    public RoundViewMonth rv_event;
    /**
     * Replaced by a new list on every loadMonthEvents call. The adapter keeps whichever list it
     * was last given, so each reload must be followed by setBeans.
     */
    public List<MonthBean> monthBeans;
    public MainEventMonthAdapter eventAdapter;
    @BindView(R.id.rtl_top_percent)
    public RelativeLayout rtl_top_percent;
    @BindView(R.id.rtl_bottom)
    public RelativeLayout rtl_bottom;
    @BindView(R.id.rtl_no_data_month)
    public RelativeLayout rtl_no_data_month;

    @BindView(R.id.iv_point)
    public ImageView iv_point;

    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;

    /**
     * Result of the latest query in loadMonthEvents. When it is null or empty, none of the day
     * loops add anything and monthBeans stays empty.
     */
    public LiveResults<DataDB> dataList;

    @Override
    public void onInit(Bundle savedInstanceState) {
        // The point shows only when no new version is flagged and the stored HomeFragment_point
        // value differs from the remote PrivacyPolicy parameter, which defaults to "0" on both
        // sides.
        if (!app.hasNewVersion && !PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0")))
            iv_point.setVisibility(View.VISIBLE);
        else
            iv_point.setVisibility(View.INVISIBLE);

        if (app.hasNewVersion)
            iv_new_update.setVisibility(View.VISIBLE);
        else
            iv_new_update.setVisibility(View.INVISIBLE);

        // The order matters: initRecyclerView builds the adapter from monthBeans, which stays null
        // until loadMonthEvents has run.
        setClickListeners();
        loadMonthEvents();//Load Events
        initRecyclerView();//RecyclerView init

        // react to events posted by other screens
        setMessageListener(new MessageListener() {
            @Override
            public void onMessage(MessageEvent event) {
                // Full refresh. It rebuilds the entry list, hands the new list to the adapter,
                // redraws both custom views and recomputes the percentage.
                if (event.getMessage() == 5) {
                    loadMonthEvents();
                    // loadMonthEvents assigned a fresh ArrayList, so without this call the adapter
                    // would keep showing the old one.
                    eventAdapter.setBeans(monthBeans);
                    eventAdapter.notifyDataSetChanged();
                    cliv_year.invalidate();
                    rv_event.refresh(requireActivity(), false);
                    updatePercent();
                } else if (event.getMessage() == 6) {
                    rv_event.refresh(requireActivity(), false);
                } else if (event.getMessage() == 12) {
                    iv_pro_month.setVisibility(View.GONE);
                } else if (event.getMessage() == 13) {
                    // The round view refreshes with true only when the stored position is 2.
                    // Otherwise this message changes nothing.
                    if (PreferenceUtil.getInt("position", 0) == 2) {
                        rv_event.refresh(requireActivity(), true);
                    }
                } else if (event.getMessage() == 16) {
                    iv_point.setVisibility(View.GONE);
                }
            }
        });
        // The pro icon stays visible only when ads are shown, the review state is off and isPro is
        // false. In every other case it is hidden.
        if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
            if (PreferenceUtil.getBoolean("isPro", false)){
                iv_pro_month.setVisibility(View.GONE);
            }
        } else {
            iv_pro_month.setVisibility(View.GONE);
        }

        // The message icon uses the same ad and review test as the pro icon, but ignores isPro.
        if (!(BFYMethod.isShowAdState() && !BFYMethod.isReviewState())) {
            iv_message_month.setVisibility(View.GONE);
        }
        updatePercent();
    }

    public final void loadMonthEvents() {
        // The query result is kept in dataList and read by all three passes below.
        dataList = DataDB.getAllDateMonthTimeTwo(realm);
        monthBeans = new ArrayList<>();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        String date = simpleDateFormat.format(new Date());
        // "MM" and "dd" give zero-padded text, and parseInt turns "03" into 3. This matters
        // because the todayMonth checks below build year-dash-month with no padding.
        int year = Integer.parseInt(date);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormats = new SimpleDateFormat("MM");
        String date1 = simpleDateFormats.format(new Date());
        int month = Integer.parseInt(date1);

        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormatsd = new SimpleDateFormat("dd");
        String dds = simpleDateFormatsd.format(new Date());
        int dayNowDay = Integer.parseInt(dds);

        // First pass: days from today to the end of the current month, so upcoming entries come
        // first in the list.
        int lastDayOfMonth = SelectBirthdayActivity.getDaysOfMonth(year, month);
        for (int i = 1; i < lastDayOfMonth + 1; i++) {
            if (null != dataList && dataList.size() != 0) {
                for (DataDB dataDB : dataList) {
                    // 判断是否 包含在月之内 今天和本月之后 除去每次
                    if (dataDB.getTime().contains("月" + i + "日") && !dataDB.getTime().contains("每")) {
                        // An entry without 每 counts here only if it was recorded in the current
                        // month and its day is today or later.
                        if (dataDB.getTodayMonth().equals(year + "-" + month)) {
                            if (dayNowDay <= i) {
                                Log.e("231413", "DateInit: 11111111");
                                MonthBean monthBean = new MonthBean();
                                monthBean.setName(dataDB.getName());
                                monthBean.setTime(dataDB.getTime());
                                monthBean.setCreate_date(dataDB.getCreate_date());
                                monthBean.setColor(dataDB.getColor());
                                monthBean.setIcon(dataDB.getIcon());
                                monthBean.setTodayMonth(dataDB.getTodayMonth());
                                monthBean.setTimeRemind(dataDB.isTimeRemind());
                                monthBeans.add(monthBean);
                            }
                        }
                    } else if (dataDB.getTime().contains("月" + i + "日") && dataDB.getTime().contains("每")) {
                        //添加每
                        if (dayNowDay <= i) {
                            Log.e("231413", "DateInit: 222222222");
                            // An entry containing 每 is added for any day from today on, whatever
                            // month it was recorded in.
                            MonthBean monthBean = new MonthBean();
                            monthBean.setName(dataDB.getName());
                            monthBean.setTime(dataDB.getTime());
                            monthBean.setCreate_date(dataDB.getCreate_date());
                            monthBean.setColor(dataDB.getColor());
                            monthBean.setIcon(dataDB.getIcon());
                            monthBean.setTodayMonth(dataDB.getTodayMonth());
                            monthBean.setTimeRemind(dataDB.isTimeRemind());
                            monthBeans.add(monthBean);
                        }
                    }
                }
            }
        }
        // Moves to the next month, wrapping month 12 to 1 and raising the year, so the second pass
        // uses the next month's length and key.
        if (month == 12) {
            month = 1;
            year += 1;
        } else {
            month += 1;
        }
        Log.e("231413", "DateInit: " + monthBeans.size());
        int lastDayOfMonths = SelectBirthdayActivity.getDaysOfMonth(year, month);
        // Second pass: every day of the next month. Its entries follow those of the first pass.
        for (int i = 1; i < lastDayOfMonths + 1; i++) {
            Log.e("5426341", "DateInit: 55555555");
            if (null != dataList && dataList.size() != 0) {
                for (DataDB dataDB : dataList) {
                    // 判断是否 包含在月之内
                    if (dataDB.getTime().contains("月" + i + "日") && dataDB.getTime().contains("下")) {
                        //添加下
                        if (dataDB.getTodayMonth().equals(year + "-" + month)) {
                            Log.e("231413", "DateInit: 3333333");
                            // An entry containing 下 is added when its recorded month equals the
                            // next month. Its day is not compared with today.
                            MonthBean monthBean = new MonthBean();
                            monthBean.setName(dataDB.getName());
                            monthBean.setTime(dataDB.getTime());
                            monthBean.setCreate_date(dataDB.getCreate_date());
                            monthBean.setColor(dataDB.getColor());
                            monthBean.setIcon(dataDB.getIcon());
                            monthBean.setTodayMonth(dataDB.getTodayMonth());
                            monthBean.setTimeRemind(dataDB.isTimeRemind());
                            monthBeans.add(monthBean);
                        }
                    }
                    // An entry containing 每 whose day has already passed this month is shown under
                    // next month instead. With today the 20th, a day-5 entry lands here, while a
                    // day-25 entry was added in the first pass.
                    if (dataDB.getTime().contains("月" + i + "日") && dataDB.getTime().contains("每")) {
                        //添加每
                        if (dayNowDay > i) {
                            Log.e("231413", "DateInit: 444444");
                            MonthBean monthBean = new MonthBean();
                            monthBean.setName(dataDB.getName());
                            monthBean.setTime(dataDB.getTime());
                            monthBean.setCreate_date(dataDB.getCreate_date());
                            monthBean.setColor(dataDB.getColor());
                            monthBean.setIcon(dataDB.getIcon());
                            monthBean.setTodayMonth(dataDB.getTodayMonth());
                            monthBean.setTimeRemind(dataDB.isTimeRemind());
                            monthBeans.add(monthBean);
                        }
                    }
                }
            }
        }
        Log.e("231413", "DateInit: " + monthBeans.size());
        // year and month were advanced above, so the current year and month are parsed again from
        // the saved strings.
        int yearr = Integer.parseInt(date);
        int monthh = Integer.parseInt(date1);
        // Third pass: fixed days 1 to 31, whatever the month's length, appended after the upcoming
        // entries.
        for (int i = 1; i < 32; i++) {
            if (null != dataList && dataList.size() != 0) {
                for (DataDB dataDB : dataList) {
                    Log.e("231413", "DateInit: " + monthBeans.size());
                    // 判断是否 包含在月之内
                    if (dataDB.getTime().contains("月" + i + "日") && !dataDB.getTime().contains("每")) {
                        //两个月一样
                        if (dataDB.getTodayMonth().equals(date + "-" + monthh)) {
                            // Entries without 每 from the current month whose day has passed are
                            // appended here, after the upcoming ones.
                            if (dayNowDay > i) {
                                Log.e("231413", "DateInit: 555555");
                                Log.e("231413", "DateInit: " + monthBeans.size());
                                MonthBean monthBean = new MonthBean();
                                monthBean.setName(dataDB.getName());
                                monthBean.setTime(dataDB.getTime());
                                monthBean.setCreate_date(dataDB.getCreate_date());
                                monthBean.setColor(dataDB.getColor());
                                monthBean.setIcon(dataDB.getIcon());
                                monthBean.setTodayMonth(dataDB.getTodayMonth());
                                monthBean.setTimeRemind(dataDB.isTimeRemind());
                                monthBeans.add(monthBean);
                            }
                        }
                    }

                    // todayMonth must be numeric year and month separated by a dash. Otherwise
                    // parseInt or the index below throws.
                    String[] split1 = dataDB.getTodayMonth().split("-");
                    if (dataDB.getTime().contains("月" + i + "日") && !dataDB.getTime().contains("每")) {
                        // recorded in a month before the current one
                        if (yearr > Integer.parseInt(split1[0]) || (yearr == Integer.parseInt(split1[0]) && monthh > Integer.parseInt(split1[1]))) {
                            Log.e("231413", "DateInit: 66666666");
                            Log.e("231413", "DateInit: " + monthBeans.size());
                            MonthBean monthBean = new MonthBean();
                            monthBean.setName(dataDB.getName());
                            monthBean.setTime(dataDB.getTime());
                            monthBean.setCreate_date(dataDB.getCreate_date());
                            monthBean.setColor(dataDB.getColor());
                            monthBean.setIcon(dataDB.getIcon());
                            monthBean.setTodayMonth(dataDB.getTodayMonth());
                            monthBean.setTimeRemind(dataDB.isTimeRemind());
                            monthBeans.add(monthBean);
                        }
                    }
                }
            }
        }
        Log.e("231413", "DateInit: " + monthBeans.size());
    }

    public final void setClickListeners() {
        // One shared listener handles all five header controls, each identified by its view id.
        setClickListeners(new int[]{R.id.iv_knowledge, R.id.tv_create_month, R.id.iv_setting_month, R.id.iv_pro_month, R.id.iv_message_month}, new ClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too quickly after the previous one are dropped, so a double tap
                // cannot launch two screens.
                if (BaseFragment.isFastClick()) return;
                switch (v.getId()) {
                    case R.id.iv_pro_month:
                        reportEvent("012_.1.0.0_paid1");
                        // The preference is written before the activity starts, so it is already
                        // stored when ProActivity opens.
                        PreferenceUtil.put("is_from_setting", 0);
                        startActivity(new Intent(requireActivity(), ProActivity.class));
                        break;
                    case R.id.iv_knowledge:
                        startActivity(new Intent(requireContext(), OnlyWatchActivity.class));
                        break;
                    case R.id.tv_create_month:
                        // add_from is set to 2 and edit to false before AddEventActivity is opened
                        // from this screen.
                        PreferenceUtil.put("add_from", 2);
                        PreferenceUtil.put("edit", false);
                        startActivity(new Intent(requireActivity(), AddEventActivity.class));
                        break;
                    case R.id.iv_setting_month:
                        SettingActivity.startSettingActivity(requireActivity());
                        break;
                    case R.id.iv_message_month:
                        startActivity(new Intent(requireActivity(), MessageActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Chooses one of two percentage layouts and shows how much of the month has elapsed.
     */
    public final void updatePercent() {
        LiveResults<DataDB> allDateMonthTimeTwo = DataDB.getAllDateMonthTimeTwo(realm);
        // The empty-state layout shows whenever the query returns nothing, independent of the
        // filtering done in loadMonthEvents.
        if (null == allDateMonthTimeTwo || allDateMonthTimeTwo.size() == 0) {
            rtl_no_data_month.setVisibility(View.VISIBLE);
        } else {
            rtl_no_data_month.setVisibility(View.GONE);
        }
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        String date = simpleDateFormat.format(new Date());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormats = new SimpleDateFormat("MM");
        String date1 = simpleDateFormats.format(new Date());
        // The number of days in the current month, used both as the percentage base and for the
        // layout thresholds.
        int monthOfDay = SelectBirthdayActivity.getDaysOfMonth(Integer.parseInt(date), Integer.parseInt(date1));
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormatsd = new SimpleDateFormat("dd");
        String dds = simpleDateFormatsd.format(new Date());
        // The top layout shows between the first and last quarter of the month. In a 30-day month
        // the thresholds are 30/4=7 and 90/4=22, so day 15 is on top and day 5 is at the bottom.
        if (Integer.parseInt(dds) >= monthOfDay / 4 && Integer.parseInt(dds) <= monthOfDay * 3 / 4) {
            rtl_top_percent.setVisibility(View.VISIBLE);
            rtl_bottom.setVisibility(View.GONE);
            // Integer division truncates. Day 15 of 30 shows 50%, and day 5 shows 16%.
            tv_percent.setText(String.format("%s%%", "" + Integer.parseInt(dds) * 100 / monthOfDay));
        } else {
            rtl_top_percent.setVisibility(View.GONE);
            rtl_bottom.setVisibility(View.VISIBLE);
            tv_percent_bottom.setText(String.format("%s%%", "" + Integer.parseInt(dds) * 100 / monthOfDay));
        }
    }

    public final void initRecyclerView() {
        // Two columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
        recyclerview.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //Adapter initialization
        eventAdapter = new MainEventMonthAdapter(realm, requireActivity(), monthBeans);
        recyclerview.setAdapter(eventAdapter);
    }
}
