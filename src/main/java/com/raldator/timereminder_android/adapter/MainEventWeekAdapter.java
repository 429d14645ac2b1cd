/*
 * Gives the Week tab its grid over the MonthBean list that WeekFragment supplies. The gap line
 * comes from TimerUtils.getGapCountWeek using time and todayWeek.
 */
package com.raldator.timereminder_android.adapter;

import android.app.Activity;

import com.raldator.timereminder_android.bean.MonthBean;
import com.raldator.timereminder_android.util.TimerUtils;

import data.store.DataStore;

import java.util.List;

/**
 * The Week grid, over the cards WeekFragment lists.
 */
public class MainEventWeekAdapter extends MainEventCardAdapter {
    public MainEventWeekAdapter(DataStore realm, Activity activity, List<MonthBean> beans) {
        // Posts message 7 after a reminder toggle and stores add_from 3 before the detail opens.
        super(realm, activity, 7, 3);
        this.beans = beans;
    }

    @Override
    public String getGapText(MonthBean bean) {
        return TimerUtils.getGapCountWeek(bean.getTime(), bean.getTodayWeek());
    }

    /** A past one-off shows its date; a 下周 day shows as 本周 once that week has come. */
    @Override
    public String getDateText(MonthBean bean, boolean past) {
        // past is derived in MainEventCardAdapter from a 前 in the gap text, so this branch follows
        // getGapCountWeek's wording.
        if (past) return bean.getTodayWeek();
        if (bean.getTime().contains("下周") && TimerUtils.getWeekTrue(bean.getTodayWeek())) return bean.getTime().replace("下周", "本周");
        return bean.getTime();
    }
}
