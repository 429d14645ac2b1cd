/*
 * Builds and shows a week view of reminder events. It reads all dated and weekly-repeating events
 * from the database and flattens them into one display list, ordered by day and then by morning,
 * afternoon and evening slot. That list feeds a two-column grid, shown alongside a clock view, a
 * card view and a label for how far the current week has progressed. onInit sets header icon
 * visibility, wires clicks, fills the list, creates the adapter, registers a message listener and
 * sets the percentage, in that order. The fields weekEvents and monthBeans are shared state that
 * loadData replaces on every call, so any refresh must pass the new monthBeans to the adapter
 * afterwards.
 */
package com.raldator.timereminder_android.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.raldator.timereminder_android.View.ClockViewWeek;
import com.raldator.timereminder_android.View.RoundViewWeek;
import com.raldator.timereminder_android.adapter.MainEventWeekAdapter;
import com.raldator.timereminder_android.app.app;
import com.raldator.timereminder_android.bean.MonthBean;
import com.raldator.timereminder_android.only_watch.OnlyWatchActivity;
import com.raldator.timereminder_android.util.CommonUtil;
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

public class WeekFragment extends BaseFragment {

    @BindView(R.id.cliv_year)
    ClockViewWeek cliv_year;//默认样式
    @BindView(R.id.rv_event)
    RoundViewWeek rv_event;//卡片样式
    @BindView(R.id.rtl_top_percent)
    RelativeLayout rtl_top_percent;//顶部环中显示进度的布局
    @BindView(R.id.tv_percent)
    TextView tv_percent;//顶部环中显示进度百分比
    @BindView(R.id.tv_percent_bottom)
    TextView tv_percent_bottom;//底部环上显示进度百分比
    @BindView(R.id.rtl_bottom)
    RelativeLayout rtl_bottom;//环底部显示进度的布局
    /**
     * Raw query result from DataDB.getAllDateWeekTime. It is reassigned on each loadData call and
     * also read by updatePercent to decide whether the empty-state layout is shown.
     */
    private LiveResults<DataDB> weekEvents;
    /**
     * Display list built by loadData in grid order. Every call makes a new ArrayList, so the
     * adapter keeps the previous list until setData is called with the new one.
     */
    private List<MonthBean> monthBeans;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Created in initRecyclerView, which onInit runs before setMessageListener, so the handler for
     * code 7 finds it already set.
     */
    private MainEventWeekAdapter adapter;
    @BindView(R.id.rtl_no_data_week)
    RelativeLayout rtl_no_data_week;//没有事件时显示的布局
    /**
     * Pro entry. It is removed (GONE) when ads are off, in review state or for Pro users, and
     * again on message 12.
     */
    @BindView(R.id.iv_pro_week)
    ImageView iv_pro_week;
    /**
     * Visible only while app.hasNewVersion is true when onInit runs.
     */
    @BindView(R.id.iv_new_update)
    ImageView iv_new_update;
    /**
     * Point badge. It is hidden when an update exists or when the stored HomeFragment_point value
     * equals the remote PrivacyPolicy value, and it is removed on message 16.
     */
    @BindView(R.id.iv_point)
    ImageView iv_point;
    /**
     * Message entry, removed when ads are off or in review state.
     */
    @BindView(R.id.iv_message_week)
    ImageView iv_message_week;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_week;
    }

    /**
     * The order of calls matters. loadData must run before initRecyclerView because the adapter is
     * built around monthBeans, and initRecyclerView must run before the listener is registered
     * because code 7 calls adapter.setData.
     */
    @Override
    public void onInit(Bundle savedInstanceState) {
        // Both lookups default to "0", so when neither a stored nor a remote value exists they
        // compare equal and the point stays hidden. INVISIBLE keeps the icon's layout space,
        // unlike the GONE used by message 16.
        if (app.hasNewVersion || PreferenceUtil.getString("HomeFragment_point","0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"))){
            iv_point.setVisibility(View.INVISIBLE);
        }else {
            iv_point.setVisibility(View.VISIBLE);
        }
        // After onInit the update icon and the point are not both visible, since hasNewVersion
        // being true also hides the point above.
        if (app.hasNewVersion) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
        initClickListeners();
        loadData();
        initRecyclerView();
        setMessageListener(new MessageListener() {
            @Override
            public void onMessage(MessageEvent event) {
                // Code 7 does a full rebuild. loadData creates a new monthBeans list, and that
                // list must then be handed to the adapter because the adapter still holds the old
                // one. The clock and card views are then redrawn, and the percentage and
                // empty-state layout are recomputed from the new weekEvents.
                if (event.getMessage() == 7) {
                    loadData();
                    adapter.setData(monthBeans);
                    adapter.notifyDataSetChanged();
                    cliv_year.invalidate();
                    rv_event.refresh(requireActivity(),false);
                    updatePercent();
                } else if (event.getMessage() == 8) {
                    rv_event.refresh(requireActivity(), false);
                } else if (event.getMessage() == 12) {
                    // Code 12 removes the Pro entry; code 16 removes the point badge.
                    iv_pro_week.setVisibility(View.GONE);
                } else if (event.getMessage() == 16) {
                    iv_point.setVisibility(View.GONE);
                }else if (event.getMessage() == 13) {
                    // Code 13 refreshes the card view with true only when the stored "position"
                    // preference is 3; any other value ignores the message.
                    int current = PreferenceUtil.getInt("position", 0);
                    if (current == 3) {
                        rv_event.refresh(requireActivity(), true);
                    }
                }
            }
        });
        // The Pro icon is removed when ads are off, during review or for Pro users. The message
        // icon below follows the same rule without the Pro check.
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState() ||PreferenceUtil.getBoolean("isPro", false)) {
            iv_pro_week.setVisibility(View.GONE);
        }
        if (!BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            iv_message_week.setVisibility(View.GONE);
        }
        // Initial percentage and empty-state layout, computed from the weekEvents that loadData
        // just set.
        updatePercent();
    }

    /**
     * 组装周视图中显示的事件列表
     */
    private void loadData() {
        // Serves as today's offset inside the current week: the first span starts this many days
        // before today. It is compared with getWeekIndex positions, which run 0 to 6 with 周日 as 6,
        // so both must use the same numbering.
        int section_num = DialogUtil.chooseWeek();
        weekEvents = DataDB.getAllDateWeekTime(realm);
        monthBeans = new ArrayList<>();
        // These formats use the device's default locale and time zone. sdfDate output in
        // yyyy-MM-dd is compared as text with each event's todayWeek, so stored dates must use
        // exactly that pattern.
        SimpleDateFormat sdfHour = new SimpleDateFormat("HH");
        SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfDate1 = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        // Whole hours only, with minutes dropped: at 9:45 current_hour is 9.
        int current_hour = Integer.parseInt(sdfHour.format(new Date()));
        int current_day = Integer.parseInt(sdfDay.format(new Date()));

        //经过一个完整周期的事件
        int monday_index = 0;
        // Walks from section_num days before today to 6 - section_num days after, which is seven
        // dates when getDays includes both ends. monday_index is each date's position, starting at
        // 0, so with section_num 2 today sits at position 2.
        for (String oneYearDate : CommonUtil.getDays(CommonUtil.getDateBefore(sdfDate.format(new Date()), section_num), CommonUtil.getDateAfter(sdfDate.format(new Date()), 6 - section_num))) {
            // Days before today are skipped. Repeating events for those weekdays get their next
            // occurrence in the second span, and past dated events are appended at the end.
            if(monday_index>=section_num) {
                // With no events every pass is skipped and monthBeans stays an empty list.
                if (weekEvents != null && weekEvents.size() != 0) {//判断事件是否有无
                    //上午
                    for (DataDB item : weekEvents) {
                        // Cut-off hour for the event's slot: 9 for 上午, 14 for 下午 and 19 for
                        // anything else, the same split getTimeSlot uses. An event for today is
                        // kept only while current_hour is at most this value.
                        int hour = 0;
                        if (item.getTime().contains("上午")) {
                            hour = 9;
                        } else if (item.getTime().contains("下午")) {
                            hour = 14;
                        } else {
                            hour = 19;
                        }
                        // Dated event: todayWeek holds its yyyy-MM-dd date and must equal the date
                        // being walked.
                        if (item.getTodayWeek().equals(oneYearDate) && getTimeSlot(item.getTime()) == 0) {//上午
                            // On any day after today the event is kept; on today it is kept only
                            // while its slot has not passed. Example: an afternoon event today is
                            // kept at 14:30, since 14 <= 14, and dropped here from 15:00.
                            if (!sdfDate.format(new Date()).equals(oneYearDate) || (sdfDate.format(new Date()).equals(oneYearDate) && current_hour <= hour)) {
                                // 判断当前时间
                                MonthBean bean = new MonthBean();
                                bean.setName(item.getName());
                                bean.setTime(item.getTime());
                                bean.setCreate_date(item.getCreate_date());
                                bean.setColor(item.getColor());
                                bean.setIcon(item.getIcon());
                                bean.setTodayWeek(item.getTodayWeek());
                                bean.setTimeRemind(item.isTimeRemind());
                                monthBeans.add(bean);
                            }
                        }
                        // Repeating event: it has an empty todayWeek, and the weekday named in its
                        // time string must match this date's position.
                        if (item.getTodayWeek().equals("") && getWeekIndex(item.getTime()) == monday_index && getTimeSlot(item.getTime()) == 0) {//上午
                            if (!sdfDate.format(new Date()).equals(oneYearDate) || (sdfDate.format(new Date()).equals(oneYearDate) && current_hour <= hour)) {
                                // 判断当前时间
                                MonthBean bean = new MonthBean();
                                bean.setName(item.getName());
                                bean.setTime(item.getTime());
                                bean.setCreate_date(item.getCreate_date());
                                bean.setColor(item.getColor());
                                bean.setIcon(item.getIcon());
                                bean.setTodayWeek(item.getTodayWeek());
                                bean.setTimeRemind(item.isTimeRemind());
                                monthBeans.add(bean);
                            }
                        }
                    }
                    //下午
                    for (DataDB item : weekEvents) {
                        // Second pass over all events for slot 1. Within a day, all morning
                        // entries therefore come before afternoon entries, and these come before
                        // the evening pass; within one slot the query order is kept.
                        int hour = 0;
                        if (item.getTime().contains("上午")) {
                            hour = 9;
                        } else if (item.getTime().contains("下午")) {
                            hour = 14;
                        } else {
                            hour = 19;
                        }
                        if (item.getTodayWeek().equals(oneYearDate) && getTimeSlot(item.getTime()) == 1) {//下午
                            if (!sdfDate.format(new Date()).equals(oneYearDate) || (sdfDate.format(new Date()).equals(oneYearDate) && current_hour <= hour)) {
                                // 判断当前时间
                                MonthBean bean = new MonthBean();
                                bean.setName(item.getName());
                                bean.setTime(item.getTime());
                                bean.setCreate_date(item.getCreate_date());
                                bean.setColor(item.getColor());
                                bean.setIcon(item.getIcon());
                                bean.setTodayWeek(item.getTodayWeek());
                                bean.setTimeRemind(item.isTimeRemind());
                                monthBeans.add(bean);
                            }
                        }
                        if (item.getTodayWeek().equals("") && getWeekIndex(item.getTime()) == monday_index && getTimeSlot(item.getTime()) == 1) {//下午
                            if (!sdfDate.format(new Date()).equals(oneYearDate) || (sdfDate.format(new Date()).equals(oneYearDate) && current_hour <= hour)) {
                                // 判断当前时间
                                MonthBean bean = new MonthBean();
                                bean.setName(item.getName());
                                bean.setTime(item.getTime());
                                bean.setCreate_date(item.getCreate_date());
                                bean.setColor(item.getColor());
                                bean.setIcon(item.getIcon());
                                bean.setTodayWeek(item.getTodayWeek());
                                bean.setTimeRemind(item.isTimeRemind());
                                monthBeans.add(bean);
                            }
                        }
                    }
                    //晚上
                    for (DataDB item : weekEvents) {
                        int hour = 0;
                        if (item.getTime().contains("上午")) {
                            hour = 9;
                        } else if (item.getTime().contains("下午")) {
                            hour = 14;
                        } else {
                            hour = 19;
                        }
                        if (item.getTodayWeek().equals(oneYearDate) && getTimeSlot(item.getTime()) == 2) {//晚上
                            if (!sdfDate.format(new Date()).equals(oneYearDate) || (sdfDate.format(new Date()).equals(oneYearDate) && current_hour <= hour)) {
                                // 判断当前时间
                                MonthBean bean = new MonthBean();
                                bean.setName(item.getName());
                                bean.setTime(item.getTime());
                                bean.setCreate_date(item.getCreate_date());
                                bean.setColor(item.getColor());
                                bean.setIcon(item.getIcon());
                                bean.setTodayWeek(item.getTodayWeek());
                                bean.setTimeRemind(item.isTimeRemind());
                                monthBeans.add(bean);
                            }
                        }
                        if (item.getTodayWeek().equals("") && getWeekIndex(item.getTime()) == monday_index && getTimeSlot(item.getTime()) == 2) {//晚上
                            if (!sdfDate.format(new Date()).equals(oneYearDate) || (sdfDate.format(new Date()).equals(oneYearDate) && current_hour <= hour)) {
                                // 判断当前时间
                                MonthBean bean = new MonthBean();
                                bean.setName(item.getName());
                                bean.setTime(item.getTime());
                                bean.setCreate_date(item.getCreate_date());
                                bean.setColor(item.getColor());
                                bean.setIcon(item.getIcon());
                                bean.setTodayWeek(item.getTodayWeek());
                                bean.setTimeRemind(item.isTimeRemind());
                                monthBeans.add(bean);
                            }
                        }
                    }
                }

            }
            // Counts every date, including skipped ones, so positions stay aligned with
            // getWeekIndex values.
            monday_index++;
        }
        //未经过一个完整周期的事件
        int index = 0;
        // Next span: the seven dates after the first span, from 7 - section_num to 13 -
        // section_num days after today. index is the position within it, so index equal to
        // section_num falls exactly one week after today.
        for (String oneYearDate : CommonUtil.getDays(CommonUtil.getDateAfter(sdfDate.format(new Date()), 7 -section_num), CommonUtil.getDateAfter(sdfDate.format(new Date()), 13 - section_num))) {
            if (weekEvents != null && weekEvents.size() != 0) {//判断事件是否有无
                //上午
                for (DataDB item : weekEvents) {
                    int hour = 0;
                    if (item.getTime().contains("上午")) {
                        hour = 9;
                    } else if (item.getTime().contains("下午")) {
                        hour = 14;
                    } else {
                        hour = 19;
                    }
                    // Dated events whose date lies in this span are added without any hour check.
                    if (item.getTodayWeek().equals(oneYearDate) && getTimeSlot(item.getTime()) == 0) {//上午
                        MonthBean bean = new MonthBean();
                        bean.setName(item.getName());
                        bean.setTime(item.getTime());
                        bean.setCreate_date(item.getCreate_date());
                        bean.setColor(item.getColor());
                        bean.setIcon(item.getIcon());
                        bean.setTodayWeek(item.getTodayWeek());
                        bean.setTimeRemind(item.isTimeRemind());
                        monthBeans.add(bean);
                    }
                    // Repeating events whose weekday lies before today's position this week show
                    // their next occurrence here.
                    if (index < section_num && item.getTodayWeek().equals("") && getWeekIndex(item.getTime()) == index && getTimeSlot(item.getTime()) == 0) {//上午
                        if (!sdfDate.format(new Date()).equals(oneYearDate) || (sdfDate.format(new Date()).equals(oneYearDate) && current_hour > hour)) {
                            // 判断当前时间
                            MonthBean bean = new MonthBean();
                            bean.setName(item.getName());
                            bean.setTime(item.getTime());
                            bean.setCreate_date(item.getCreate_date());
                            bean.setColor(item.getColor());
                            bean.setIcon(item.getIcon());
                            bean.setTodayWeek(item.getTodayWeek());
                            bean.setTimeRemind(item.isTimeRemind());
                            monthBeans.add(bean);
                        }
                    }
                    // A repeating event on today's weekday is shown a week later only once its
                    // cut-off hour has passed today. This is the opposite of the current_hour <=
                    // hour test in the first span, so it appears either today or next week, never
                    // both. Example: with section_num 2 at 15:00, a 周三 afternoon event (index 2,
                    // cut-off 14) fails 15 <= 14 above and passes 15 > 14 here.
                    if (index ==  section_num && item.getTodayWeek().equals("") && getWeekIndex(item.getTime()) == index && getTimeSlot(item.getTime()) == 0) {//上午
                            if (current_hour > hour) {
                                // 判断当前时间
                                MonthBean bean = new MonthBean();
                                bean.setName(item.getName());
                                bean.setTime(item.getTime());
                                bean.setCreate_date(item.getCreate_date());
                                bean.setColor(item.getColor());
                                bean.setIcon(item.getIcon());
                                bean.setTodayWeek(item.getTodayWeek());
                                bean.setTimeRemind(item.isTimeRemind());
                                monthBeans.add(bean);
                            }

                    }
                }
                //下午
                for (DataDB item : weekEvents) {
                    int hour = 0;
                    if (item.getTime().contains("上午")) {
                        hour = 9;
                    } else if (item.getTime().contains("下午")) {
                        hour = 14;
                    } else {
                        hour = 19;
                    }
                    if (item.getTodayWeek().equals(oneYearDate) && getTimeSlot(item.getTime()) == 1) {//下午

                        MonthBean bean = new MonthBean();
                        bean.setName(item.getName());
                        bean.setTime(item.getTime());
                        bean.setCreate_date(item.getCreate_date());
                        bean.setColor(item.getColor());
                        bean.setIcon(item.getIcon());
                        bean.setTodayWeek(item.getTodayWeek());
                        bean.setTimeRemind(item.isTimeRemind());
                        monthBeans.add(bean);
                    }
                    // Repeating events with a weekday after today's position match none of these
                    // tests in this span, because the first span already placed them.
                    if (index < section_num && item.getTodayWeek().equals("") && getWeekIndex(item.getTime()) == index && getTimeSlot(item.getTime()) == 1) {//下午
                        if (!sdfDate.format(new Date()).equals(oneYearDate) || (sdfDate.format(new Date()).equals(oneYearDate) && current_hour > hour)) {
                            // 判断当前时间
                            MonthBean bean = new MonthBean();
                            bean.setName(item.getName());
                            bean.setTime(item.getTime());
                            bean.setCreate_date(item.getCreate_date());
                            bean.setColor(item.getColor());
                            bean.setIcon(item.getIcon());
                            bean.setTodayWeek(item.getTodayWeek());
                            bean.setTimeRemind(item.isTimeRemind());
                            monthBeans.add(bean);
                        }
                    }
                    if (index ==  section_num && item.getTodayWeek().equals("") && getWeekIndex(item.getTime()) == index && (getTimeSlot(item.getTime()) == 1)) {//下午
                            if (current_hour > hour) {
                                // 判断当前时间
                                MonthBean bean = new MonthBean();
                                bean.setName(item.getName());
                                bean.setTime(item.getTime());
                                bean.setCreate_date(item.getCreate_date());
                                bean.setColor(item.getColor());
                                bean.setIcon(item.getIcon());
                                bean.setTodayWeek(item.getTodayWeek());
                                bean.setTimeRemind(item.isTimeRemind());
                                monthBeans.add(bean);
                            }

                    }
                }
                //晚上
                for (DataDB item : weekEvents) {
                    int hour = 0;
                    if (item.getTime().contains("上午")) {
                        hour = 9;
                    } else if (item.getTime().contains("下午")) {
                        hour = 14;
                    } else {
                        hour = 19;
                    }
                    if (item.getTodayWeek().equals(oneYearDate) && getTimeSlot(item.getTime()) == 2) {//晚上

                        MonthBean bean = new MonthBean();
                        bean.setName(item.getName());
                        bean.setTime(item.getTime());
                        bean.setCreate_date(item.getCreate_date());
                        bean.setColor(item.getColor());
                        bean.setIcon(item.getIcon());
                        bean.setTodayWeek(item.getTodayWeek());
                        bean.setTimeRemind(item.isTimeRemind());
                        monthBeans.add(bean);
                    }
                    if (index < section_num && item.getTodayWeek().equals("") && getWeekIndex(item.getTime()) == index && getTimeSlot(item.getTime()) == 2) {//晚上
                        if (!sdfDate.format(new Date()).equals(oneYearDate) || (sdfDate.format(new Date()).equals(oneYearDate) && current_hour > hour)) {
                            // 判断当前时间
                            MonthBean bean = new MonthBean();
                            bean.setName(item.getName());
                            bean.setTime(item.getTime());
                            bean.setCreate_date(item.getCreate_date());
                            bean.setColor(item.getColor());
                            bean.setIcon(item.getIcon());
                            bean.setTodayWeek(item.getTodayWeek());
                            bean.setTimeRemind(item.isTimeRemind());
                            monthBeans.add(bean);
                        }
                    }
                    if (index ==  section_num && item.getTodayWeek().equals("") && getWeekIndex(item.getTime()) == index && (getTimeSlot(item.getTime()) == 2)) {//晚上
                            if (current_hour > hour) {
                                // 判断当前时间
                                MonthBean bean = new MonthBean();
                                bean.setName(item.getName());
                                bean.setTime(item.getTime());
                                bean.setCreate_date(item.getCreate_date());
                                bean.setColor(item.getColor());
                                bean.setIcon(item.getIcon());
                                bean.setTodayWeek(item.getTodayWeek());
                                bean.setTimeRemind(item.isTimeRemind());
                                monthBeans.add(bean);
                            }

                    }
                }
            }
            index++;
        }




        //补漏：指定日期且已早于当前时间的事件

        if (weekEvents != null && weekEvents.size() != 0) {//判断事件是否有无
            // This pass runs after both spans, so its entries come after all upcoming ones
            // regardless of their dates.
            for (DataDB item : weekEvents) {
                // Same cut-off hours as above. The hour is written into the compared string
                // without padding, so a morning event's string ends in "-9-59".
                int hour = 0;
                if (item.getTime().contains("上午")) {
                    hour = 9;
                } else if (item.getTime().contains("下午")) {
                    hour = 14;
                } else {
                    hour = 19;
                }
                // One-off events whose slot hour is over are appended last, whichever week they
                // fall in. This is where one-off events on past days of this week end up, since the
                // first loop skips those days. The left side is the date plus "-", the slot hour and
                // "-59", the slot's last minute, compared against now in yyyy-MM-dd-HH-mm form.
                if (!item.getTodayWeek().equals("") && CommonUtil.isDateOneBiggerDateThree(item.getTodayWeek() + "-" + hour + "-" + "59", sdfDate1.format(new Date())).equals("小于")) {

                    // Only dated events reach this point; events with an empty todayWeek are
                    // excluded by the test above.
                    MonthBean bean = new MonthBean();
                    bean.setName(item.getName());
                    bean.setTime(item.getTime());
                    bean.setCreate_date(item.getCreate_date());
                    bean.setColor(item.getColor());
                    bean.setIcon(item.getIcon());
                    bean.setTodayWeek(item.getTodayWeek());
                    bean.setTimeRemind(item.isTimeRemind());
                    monthBeans.add(bean);
                }
            }
        }
    }

    /**
     * Maps a time string to slot 0, 1 or 2 by the words it contains, and any string with neither
     * 上午 nor 下午 counts as slot 2. A null string throws NullPointerException, so every event needs
     * a time.
     */
    private int getTimeSlot(String str) {
        int temp = 0;
        if (str.contains("上午")) {
            temp = 0;
        } else if (str.contains("下午")) {
            temp = 1;
        } else {
            temp = 2;
        }
        return temp;
    }

    /**
     * Returns 0 to 6 from the first weekday name found, checking from 周日 down to 周二. A string
     * naming none of these, including one with 周一, gives 0, the first position of each span.
     */
    private int getWeekIndex(String str) {
        int index = 0;
        if (str.contains("周日")) {
            index = 6;
        } else if (str.contains("周六")) {
            index = 5;
        } else if (str.contains("周五")) {
            index = 4;
        } else if (str.contains("周四")) {
            index = 3;
        } else if (str.contains("周三")) {
            index = 2;
        } else if (str.contains("周二")) {
            index = 1;
        } else {
            index = 0;
        }
        return index;
    }

    /**
     * Registers one listener for five header views. isFastClick drops rapid repeated taps before
     * any screen is opened.
     */
    private void initClickListeners() {
        setClickListeners(new int[]{R.id.iv_knowledge, R.id.tv_create_week, R.id.iv_setting_week, R.id.iv_pro_week, R.id.iv_message_week}, new ClickListener() {
            @Override
            public void onClick(View view) {
                if (isFastClick()) return;
                Intent intent = null;
                switch (view.getId()) {
                    case R.id.iv_setting_week:
                        SettingActivity.startSettingActivity(requireActivity());
                        break;
                    case R.id.iv_knowledge:
                        intent = new Intent(requireContext(), OnlyWatchActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_create_week:
                        // Before opening the add screen, add_from is stored as 3 and edit as
                        // false; these writes happen before startActivity, so the values are
                        // already saved when the screen launches.
                        PreferenceUtil.put("add_from", 3);
                        PreferenceUtil.put("edit", false);
                        intent = new Intent(requireActivity(), AddEventActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.iv_pro_week:
                        // Logs an analytics event and sets is_from_setting to 0 before opening the
                        // Pro screen.
                        reportEvent("012_.1.0.0_paid1");
                        PreferenceUtil.put("is_from_setting", 0);
                        intent = new Intent(requireActivity(), ProActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.iv_message_week:
                        intent = new Intent(requireActivity(), MessageActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * The empty-state layout follows weekEvents, the raw query result, rather than the filtered
     * monthBeans list.
     */
    private void updatePercent() {
        if (weekEvents != null && weekEvents.size() != 0) {
            rtl_no_data_week.setVisibility(View.GONE);
        } else {
            rtl_no_data_week.setVisibility(View.VISIBLE);
        }
        CommonUtil.getWeek(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        int current_time = Integer.parseInt(sdf.format(new Date()));
        // Week progress in days: the chooseWeek value plus the elapsed fraction of the day from
        // the current hour. Example: value 2 at 12:00 gives 2.5, and 2.5 * 100 / 7 = 35.7, which
        // rounds to 36%.
        float current_percent_float = DialogUtil.chooseWeek() + (current_time / 24f);
        // From 1.75 to 5.25 days the percentage goes in the top layout and the bottom one is
        // hidden; outside that range it is the reverse. For example, value 1 at 12:00 gives 1.5,
        // which shows 21% at the bottom.
        if (current_percent_float >= 1.75 && current_percent_float <= 5.25) {
            rtl_top_percent.setVisibility(View.VISIBLE);
            rtl_bottom.setVisibility(View.GONE);
            tv_percent.setText("" + (Math.round(((current_percent_float * 100) / 7)) + "%"));
        } else {
            rtl_top_percent.setVisibility(View.GONE);
            rtl_bottom.setVisibility(View.VISIBLE);
            tv_percent_bottom.setText("" + (Math.round(((current_percent_float * 100) / 7)) + "%"));
        }
    }

    /**
     * Two-column vertical grid. The adapter is given the current monthBeans, so loadData must
     * already have run, and later lists reach it only through setData.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
        recyclerview.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter also receives realm and the activity, so it must be built after the base
        // class has set realm.
        adapter = new MainEventWeekAdapter(realm, requireActivity(), monthBeans);
        recyclerview.setAdapter(adapter);
    }
}
