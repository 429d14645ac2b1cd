/*
 * A stored event record plus the queries over it, all going through a DataStore. Each list query
 * filters by type and returns LiveResults from DataStore.where. getTheMomentDate filters by
 * create_date and gives the first match or null. Records change through their setters; the card
 * adapter sets timeRemind and timeAlarm between beginTransaction and commitTransaction. The fields
 * mirror those of MonthBean, which the grids fill from these records.
 */
package com.raldator.timereminder_android.util;

import data.store.DataStore;
import data.store.LiveResults;

/**
 * One event, kept in the DataStore under its create_date. type: 0 life, 1 year, 2 month, 3 week,
 * 4 day; time and the other text fields follow the formats AddEventActivity writes. icon and color
 * are resource ids.
 */
public class DataDB {
    /**
     * Acts as the key: lookups, detail navigation and calendar reminders all find the event by
     * this value.
     */
    private long create_date;
    private String name = "";
    /**
     * Selects which list query returns the event; a value outside 0 to 4 matches none of them.
     */
    private int type;
    /**
     * Text the grids show and pass to TimerUtils; its format depends on type.
     */
    private String time = "";
    private String day = "";
    private String todayMonth = "";
    private String todayWeek = "";
    private String todayYear = "";
    /**
     * Lunar counterpart of time, used when lunar is true.
     */
    private String lunarDate = "";
    private boolean lunar;
    private boolean birthday;
    private int icon;
    private int color;
    /**
     * Shown as the card's reminder icon and flipped by its circle.
     */
    private boolean timeRemind;
    /**
     * Set true by the card's reminder toggle, whether the toggle turns the reminder on or off.
     */
    private boolean timeAlarm;

    public static LiveResults<DataDB> getAllDateLifetime(DataStore realm) {
        // Life events; the other list queries differ only in the type they match.
        return realm.where(DataDB.class, d -> d.type == 0);
    }

    public static LiveResults<DataDB> getTheMomentDateToday(DataStore realm) {
        return realm.where(DataDB.class, d -> d.type == 1);
    }

    public static LiveResults<DataDB> getAllDateMonthTimeTwo(DataStore realm) {
        return realm.where(DataDB.class, d -> d.type == 2);
    }

    public static LiveResults<DataDB> getAllDateWeekTime(DataStore realm) {
        return realm.where(DataDB.class, d -> d.type == 3);
    }

    public static LiveResults<DataDB> getAllDateDayTime(DataStore realm) {
        return realm.where(DataDB.class, d -> d.type == 4);
    }

    /** The event created at create_date, or null. */
    public static DataDB getTheMomentDate(DataStore realm, long create_date) {
        LiveResults<DataDB> found = realm.where(DataDB.class, d -> d.create_date == create_date);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Removes this event from the store; call inside a transaction. */
    public void deleteFromRealm() {
        // Deletes through the default DataStore instance, not necessarily the one this record was
        // read from.
        DataStore.getDefaultInstance().delete(this);
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTodayMonth() {
        return todayMonth;
    }

    public void setTodayMonth(String todayMonth) {
        this.todayMonth = todayMonth;
    }

    public String getTodayWeek() {
        return todayWeek;
    }

    public void setTodayWeek(String todayWeek) {
        this.todayWeek = todayWeek;
    }

    public String getTodayYear() {
        return todayYear;
    }

    public void setTodayYear(String todayYear) {
        this.todayYear = todayYear;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public boolean isLunar() {
        return lunar;
    }

    public void setLunar(boolean lunar) {
        this.lunar = lunar;
    }

    public boolean isBirthday() {
        return birthday;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isTimeRemind() {
        return timeRemind;
    }

    public void setTimeRemind(boolean timeRemind) {
        this.timeRemind = timeRemind;
    }

    public boolean isTimeAlarm() {
        return timeAlarm;
    }

    public void setTimeAlarm(boolean timeAlarm) {
        this.timeAlarm = timeAlarm;
    }
}
