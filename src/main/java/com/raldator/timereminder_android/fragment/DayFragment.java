/*
 * Builds the day screen: a two-column list of timed events, a clock view, a round view, the share
 * of the day already elapsed, and header buttons for knowledge, settings, pro, messages and event
 * creation. onInit sets the badge icons, wires the clicks, fills dayEvents through loadEvents and
 * only then gives that list to the adapter in initRecyclerView. Records come from
 * DataDB.getAllDateDayTime using the inherited realm. When message 9 arrives, the list, adapter,
 * views and percentage are all rebuilt. updatePercent queries the same records again, but only to
 * show or hide the empty-state panel.
 */
package com.raldator.timereminder_android.fragment;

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
import com.raldator.timereminder_android.SettingActivity;
import com.raldator.timereminder_android.View.ClockViewDay;
import com.raldator.timereminder_android.View.RoundViewDay;
import com.raldator.timereminder_android.adapter.MainEventDayAdapter;
import com.raldator.timereminder_android.app.app;
import com.raldator.timereminder_android.bean.MonthBean;
import com.raldator.timereminder_android.only_watch.OnlyWatchActivity;
import com.raldator.timereminder_android.util.CommonUtil;
import com.raldator.timereminder_android.util.DataDB;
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

public class DayFragment extends BaseFragment{

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.cliv_year)
    public ClockViewDay cliv_year;
    @BindView(R.id.rv_event)
    public RoundViewDay rv_event;
    @BindView(R.id.rtl_top_percent)
    public RelativeLayout rtl_top_percent;
    @BindView(R.id.rtl_bottom)
    public RelativeLayout rtl_bottom;
    @BindView(R.id.tv_percent_bottom)
    public TextView tv_percent_bottom;
    @BindView(R.id.tv_percent)
    public TextView tv_percent;
    @BindView(R.id.iv_pro_day)
    public ImageView iv_pro_day;
    @BindView(R.id.iv_message_day)
    public ImageView iv_message_day;
    @BindView(R.id.rtl_no_data_day)
    public RelativeLayout rtl_no_data_day;
    @BindView(R.id.iv_point)
    public ImageView iv_point;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    /**
     * Created in initRecyclerView around the current dayEvents list; message 9 hands it the
     * replacement list.
     */
    public MainEventDayAdapter eventAdapter;
    /**
     * Raw query result from the latest loadEvents call.
     */
    public LiveResults<DataDB> dayData;
    /**
     * Replaced with a new ArrayList on every loadEvents call, so the adapter must be given the new
     * reference after each reload.
     */
    public List<MonthBean> dayEvents;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_day;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // The dot shows only when there is no new version and the stored "HomeFragment_point"
        // value differs from the "PrivacyPolicy" config parameter (both default to "0"); since the
        // update icon below needs hasNewVersion, the two are never visible together here.
        if (!app.hasNewVersion && (!PreferenceUtil.getString("HomeFragment_point", "0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0")))) {
            iv_point.setVisibility(View.VISIBLE);
        } else {
            iv_point.setVisibility(View.INVISIBLE);
        }
        if (app.hasNewVersion) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
        initClickListeners();
        loadEvents();
        // Must follow loadEvents, because the adapter is built from dayEvents, which is still null
        // before the first load.
        initRecyclerView();
        setMessageListener(new MessageListener() {
            @Override
            public void onMessage(MessageEvent event) {
                // 9 triggers a full reload; 10 and 13 only redraw the round view; 12 and 16 hide
                // the pro and dot icons.
                if (event.getMessage() == 9){
                    loadEvents();
                    // setBeans is needed because loadEvents replaced dayEvents with a new list
                    // object, and the adapter still holds the old one.
                    eventAdapter.setBeans(dayEvents);
                    eventAdapter.notifyDataSetChanged();
                    cliv_year.invalidate();
                    rv_event.refresh(requireActivity(), false);
                    updatePercent();
                } else if (event.getMessage() == 10){
                    rv_event.refresh(requireActivity(), false);
                } else if (event.getMessage() == 12){
                    iv_pro_day.setVisibility(View.GONE);
                } else if (event.getMessage() == 13){
                    // The forced refresh (second argument true) happens only when the stored
                    // "position" preference equals 4.
                    if (PreferenceUtil.getInt("position", 0) == 4){
                        rv_event.refresh(requireActivity(), true);
                    }
                } else if (event.getMessage() == 16){
                    iv_point.setVisibility(View.GONE);
                }
            }
        });
        // The pro button is hidden when ads are off, during review, or once "isPro" is set; the
        // message button below ignores "isPro".
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() || PreferenceUtil.getBoolean("isPro", false)) {
            iv_pro_day.setVisibility(View.GONE);
        }
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            iv_message_day.setVisibility(View.GONE);
        }
        updatePercent();

    }

    /**
     * Fills dayEvents in display order: today's events from now onward, then tomorrow's, then
     * today's past events and earlier dates. Within each pass the hour and minute loops put
     * matches in time-of-day order, because a record is added only when its time string contains
     * "天{hour}点{minute}分" for the current loop values. Records with an empty day have no date and
     * are placed by time alone: under today if not yet passed, otherwise under tomorrow.
     */
    public final void loadEvents(){
        dayData = DataDB.getAllDateDayTime(realm);
        dayEvents = new ArrayList<>();
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd");

        //判断今天是否有事件
        String data = dataFormat.format(new Date());
        String[] s1 = data.split("-");
        // Strips leading zeros so the string matches the stored day format, e.g. month 03 and day
        // 07 become 3 and 7.
        data = Integer.parseInt(s1[0]) + "-" + Integer.parseInt(s1[1]) + "-" + Integer.parseInt(s1[2]);
        SimpleDateFormat formatHour = new SimpleDateFormat("HH");
        SimpleDateFormat formatMin = new SimpleDateFormat("mm");
        int hourNow = Integer.parseInt(formatHour.format(new Date()));
        int minNow = Integer.parseInt(formatMin.format(new Date()));
        for (int i = 0; i <24 ; i++) {
            for (int j = 0; j < 60; j++){

                // This break leaves only the minute loop, so with no data the hour loop still runs
                // all 24 times and adds nothing.
                if (dayData == null || dayData.size() == 0){
                    break;
                }
                for (DataDB dataDB : dayData){
                    Log.e("2321313", "DataInit: "+ dataDB.getTime() + "/" + dataDB.getDay() + "/" + data);
                    Log.e("2321313", "DataInit: " +  (!dataDB.getDay().equals("")) +"/"+ (i > hourNow || (i == hourNow && j >= minNow)) +"/"+ dataDB.getTime().contains("天"+i+"点"+j+"分")+"/"+ (dataDB.getDay().equals(data)));
                    //今天的
                    if (!dataDB.getDay().equals("") && (i > hourNow || (i == hourNow && j >= minNow)) && dataDB.getTime().contains("天" + i + "点" + j + "分") && dataDB.getDay().equals(data)){
                        MonthBean monthBeanItem = new MonthBean();
                        monthBeanItem.setName(dataDB.getName());
                        monthBeanItem.setTime(dataDB.getTime());
                        monthBeanItem.setCreate_date(dataDB.getCreate_date());
                        monthBeanItem.setColor(dataDB.getColor());
                        monthBeanItem.setIcon(dataDB.getIcon());
                        monthBeanItem.setDay(dataDB.getDay());
                        monthBeanItem.setTimeRemind(dataDB.isTimeRemind());
                        dayEvents.add(monthBeanItem);
                    }
                    // Undated records whose time has not yet passed today.
                    if (dataDB.getDay().equals("") && (i > hourNow || (i == hourNow && j >= minNow)) && dataDB.getTime().contains("天" + i + "点" + j + "分")){
                        MonthBean monthBeanItem = new MonthBean();
                        monthBeanItem.setName(dataDB.getName());
                        monthBeanItem.setTime(dataDB.getTime());
                        monthBeanItem.setCreate_date(dataDB.getCreate_date());
                        monthBeanItem.setColor(dataDB.getColor());
                        monthBeanItem.setIcon(dataDB.getIcon());
                        monthBeanItem.setDay(dataDB.getDay());
                        monthBeanItem.setTimeRemind(dataDB.isTimeRemind());
                        dayEvents.add(monthBeanItem);
                    }
                }
            }
        }
        //判断明天是否有事件
        data = CommonUtil.getDateAfter(data, 1);
        for (int i = 0; i <24 ; i++) {
            for (int j = 0; j < 60; j++){

                if (dayData == null || dayData.size() == 0){
                    break;
                }
                for (DataDB dataDB : dayData){
                    //明天的
                    if (!dataDB.getDay().equals("") && dataDB.getTime().contains("天" + i + "点" + j + "分") && dataDB.getDay().equals(data)){
                        MonthBean monthBeanItem = new MonthBean();
                        monthBeanItem.setName(dataDB.getName());
                        monthBeanItem.setTime(dataDB.getTime());
                        monthBeanItem.setCreate_date(dataDB.getCreate_date());
                        monthBeanItem.setColor(dataDB.getColor());
                        monthBeanItem.setIcon(dataDB.getIcon());
                        monthBeanItem.setDay(dataDB.getDay());
                        monthBeanItem.setTimeRemind(dataDB.isTimeRemind());
                        dayEvents.add(monthBeanItem);
                    }
                    // Undated records whose time has already passed today are shown as tomorrow's,
                    // which is the exact complement of the undated check in the first pass.
                    if (dataDB.getDay().equals("") &&(i < hourNow || (i == hourNow && j < minNow)) && dataDB.getTime().contains("天" + i + "点" + j + "分")){
                        MonthBean monthBeanItem = new MonthBean();
                        monthBeanItem.setName(dataDB.getName());
                        monthBeanItem.setTime(dataDB.getTime());
                        monthBeanItem.setCreate_date(dataDB.getCreate_date());
                        monthBeanItem.setColor(dataDB.getColor());
                        monthBeanItem.setIcon(dataDB.getIcon());
                        monthBeanItem.setDay(dataDB.getDay());
                        monthBeanItem.setTimeRemind(dataDB.isTimeRemind());
                        dayEvents.add(monthBeanItem);
                    }
                }
            }
        }
        //判断其他日子
        data = dataFormat.format(new Date());
        String[] s = data.split("-");
        // Rebuilds today's unpadded date, because data was moved to tomorrow by the previous pass.
        data = Integer.parseInt(s[0]) + "-" + Integer.parseInt(s[1]) + "-" + Integer.parseInt(s[2]);
        for (int i = 0; i <24 ; i++) {
            for (int j = 0; j < 60; j++){

                if (dayData == null || dayData.size() == 0){
                    break;
                }
                for (DataDB dataDB : dayData){
                    //今天已经过去的
                    if (!dataDB.getDay().equals("") && (i < hourNow || (i == hourNow && j < minNow)) && dataDB.getTime().contains("天" + i + "点" + j + "分") && dataDB.getDay().equals(data)){
                        MonthBean monthBeanItem = new MonthBean();
                        monthBeanItem.setName(dataDB.getName());
                        monthBeanItem.setTime(dataDB.getTime());
                        monthBeanItem.setCreate_date(dataDB.getCreate_date());
                        monthBeanItem.setColor(dataDB.getColor());
                        monthBeanItem.setIcon(dataDB.getIcon());
                        monthBeanItem.setDay(dataDB.getDay());
                        monthBeanItem.setTimeRemind(dataDB.isTimeRemind());
                        dayEvents.add(monthBeanItem);
                    }
                    // Earlier dates are chosen when CommonUtil.isDateOneBiggerDate returns "小于";
                    // here it compares the stored day with today's zero-padded date, not with the
                    // unpadded data string.
                    if (!dataDB.getDay().equals("") && CommonUtil.isDateOneBiggerDate(dataDB.getDay(), dataFormat.format(new Date())).equals("小于") && dataDB.getTime().contains("天" + i + "点" + j + "分")){
                        MonthBean monthBeanItem = new MonthBean();
                        monthBeanItem.setName(dataDB.getName());
                        monthBeanItem.setTime(dataDB.getTime());
                        monthBeanItem.setCreate_date(dataDB.getCreate_date());
                        monthBeanItem.setColor(dataDB.getColor());
                        monthBeanItem.setIcon(dataDB.getIcon());
                        monthBeanItem.setDay(dataDB.getDay());
                        monthBeanItem.setTimeRemind(dataDB.isTimeRemind());
                        dayEvents.add(monthBeanItem);
                    }
                }
            }
        }
    }

    public final void initClickListeners() {
        setClickListeners(new int[]{R.id.iv_knowledge, R.id.tv_create_day, R.id.iv_setting_day, R.id.iv_pro_day, R.id.iv_message_day}, new ClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps within the base class's fast-click window are dropped, so a double
                // tap opens only one activity.
                if (isFastClick()) return;
                switch (view.getId()) {
                    case R.id.iv_knowledge:
                        startActivity(new Intent(requireContext(), OnlyWatchActivity.class));
                        break;
                    case R.id.iv_message_day:
                        startActivity(new Intent(requireActivity(), MessageActivity.class));
                        break;
                    case R.id.iv_pro_day:
                        reportEvent("012_.1.0.0_paid1");
                        // Set to 0 before launching ProActivity, so the preference is already
                        // written when the activity opens from this screen.
                        PreferenceUtil.put("is_from_setting", 0);
                        startActivity(new Intent(requireActivity(), ProActivity.class));
                        break;
                    case R.id.iv_setting_day:
                        SettingActivity.startSettingActivity(requireActivity());
                        break;
                    case R.id.tv_create_day:
                        // Written before the launch so AddEventActivity starts with source 4 and
                        // edit mode off.
                        PreferenceUtil.put("add_from", 4);
                        PreferenceUtil.put("edit", false);
                        startActivity(new Intent(requireActivity(), AddEventActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Hours 6 through 18 inclusive use the top panel and all other hours use the bottom panel;
     * both show the same figure. For example, at 14:30 this gives (14 + 0.5) * 100 / 24 = 60.4,
     * which rounds to "60%".
     */
    public final void updatePercent(){
        LiveResults<DataDB> alldata = DataDB.getAllDateDayTime(realm);
        // The empty-state panel shows when the query returns null or no rows.
        if (alldata != null && alldata.size() != 0){
            rtl_no_data_day.setVisibility(View.GONE);
        } else {
            rtl_no_data_day.setVisibility(View.VISIBLE);
        }
        SimpleDateFormat dataFormat = new SimpleDateFormat("dd");
        String data = dataFormat.format(new Date());
        SimpleDateFormat formatHour = new SimpleDateFormat("HH");
        SimpleDateFormat formatMin = new SimpleDateFormat("mm");
        int hourNow = Integer.parseInt(formatHour.format(new Date()));
        int minNow = Integer.parseInt(formatMin.format(new Date()));
        if (hourNow >= 6 && hourNow <= 18){
            rtl_top_percent.setVisibility(View.VISIBLE);
            rtl_bottom.setVisibility(View.GONE);
            tv_percent.setText("" + Math.round((hourNow + (minNow / 60f)) * 100 / 24) + "%");
        } else {
            rtl_top_percent.setVisibility(View.GONE);
            rtl_bottom.setVisibility(View.VISIBLE);
            tv_percent_bottom.setText("" + Math.round((hourNow + (minNow / 60f)) * 100 / 24) + "%");
        }
    }

    public final void initRecyclerView(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter also gets the realm, besides the list built by loadEvents.
        eventAdapter = new MainEventDayAdapter(realm, requireActivity(), dayEvents);
        recyclerview.setAdapter(eventAdapter);
    }
}
