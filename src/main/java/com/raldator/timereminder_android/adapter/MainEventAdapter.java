/*
 * Feeds the Life grid from live query results of type 0 events, not from the inherited beans list,
 * which stays null. It copies each DataDB into a fresh MonthBean on every bind, and the card's gap
 * and date lines are derived from time alone.
 */
package com.raldator.timereminder_android.adapter;

import android.app.Activity;

import com.raldator.timereminder_android.bean.MonthBean;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.timereminder_android.util.TimerUtils;

import data.store.DataStore;
import data.store.LiveResults;

/**
 * The Life grid, over the live life events.
 */
public class MainEventAdapter extends MainEventCardAdapter {
    /**
     * Live results from DataDB.getAllDateLifetime; getItemCount and getBean both read them, so the
     * grid follows the store.
     */
    public final LiveResults<DataDB> data;

    public MainEventAdapter(DataStore realm, Activity activity) {
        // Posts message 1 after a reminder toggle and stores add_from 0 before the detail opens.
        super(realm, activity, 1, 0);
        data = DataDB.getAllDateLifetime(realm);
    }

    /**
     * A fresh copy on every bind, so later store changes show up at the next bind.
     */
    @Override
    public MonthBean getBean(int position) {
        DataDB dataDB = data.get(position);
        MonthBean bean = new MonthBean();
        bean.setName(dataDB.getName());
        bean.setTime(dataDB.getTime());
        bean.setCreate_date(dataDB.getCreate_date());
        bean.setColor(dataDB.getColor());
        bean.setIcon(dataDB.getIcon());
        bean.setTimeRemind(dataDB.isTimeRemind());
        return bean;
    }

    @Override
    public String getGapText(MonthBean bean) {
        return TimerUtils.getGapCount(bean.getTime());
    }

    @Override
    public String getDateText(MonthBean bean, boolean past) {
        return TimerUtils.turnDateFormat(bean.getTime());
    }

    /**
     * Overridden together with getBean, because the inherited count would read the null beans
     * list.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }
}
