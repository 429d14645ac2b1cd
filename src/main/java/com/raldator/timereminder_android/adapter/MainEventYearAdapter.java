/*
 * Gives the Year tab its grid over the MonthBean list that YearFragment supplies. The gap text
 * comes from TimerUtils.getGapCountYear for lunar or solar dates, and the date line rewrites time
 * according to the year.
 */
package com.raldator.timereminder_android.adapter;

import android.app.Activity;

import com.raldator.timereminder_android.bean.MonthBean;
import com.raldator.timereminder_android.util.TimerUtils;

import data.store.DataStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The Year grid, over the cards YearFragment lists.
 */
public class MainEventYearAdapter extends MainEventCardAdapter {
    public MainEventYearAdapter(DataStore realm, Activity activity, List<MonthBean> beans) {
        // Posts message 3 after a reminder toggle and stores add_from 1 before the detail opens.
        super(realm, activity, 3, 1);
        this.beans = beans;
    }

    @Override
    public String getGapText(MonthBean bean) {
        // For a lunar card, lunarDate is the main argument and time goes along as the third; a
        // solar card passes time with an empty third argument.
        return bean.isLunar() ? TimerUtils.getGapCountYear(bean.getLunarDate(), true, bean.getTime(), bean.getTodayYear())
                : TimerUtils.getGapCountYear(bean.getTime(), false, "", bean.getTodayYear());
    }

    /** A past one-off shows its own year; a 明年 date shows as 今年 once that year has come. */
    @Override
    public String getDateText(MonthBean bean, boolean past) {
        // Replaces the first two characters of time with todayYear plus 年, so time must be at
        // least two characters long or substring throws.
        if (past) return bean.getTodayYear() + "年" + bean.getTime().substring(2);
        // The current year is formatted as four digits and compared as text with todayYear, so
        // todayYear must use the same four-digit form to match.
        if (bean.getTime().contains("明年") && new SimpleDateFormat("yyyy").format(new Date()).equals(bean.getTodayYear()))
            return bean.getTime().replace("明年", "今年");
        return bean.getTime();
    }
}
