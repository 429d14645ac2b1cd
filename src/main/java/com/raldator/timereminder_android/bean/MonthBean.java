/*
 * A plain holder that the grids' code fills and the card adapters read. Every text field starts
 * empty, so contains, replace and substring calls on an unset field work on an empty string rather
 * than null. Which fields matter depends on the tab: Life uses time, Week adds todayWeek, and Year
 * adds todayYear, lunar and lunarDate.
 */
package com.raldator.timereminder_android.bean;

/**
 * One card of a tab's grid: a copy of the event's fields that the card shows.
 */
public class MonthBean {
    private String name = "";
    private String time = "";
    /**
     * Key of the stored DataDB; card taps look the event up again with it.
     */
    private long create_date;
    /**
     * color and icon are resource ids, resolved through resources when drawn.
     */
    private int color;
    private int icon;
    private String day = "";
    private String todayMonth = "";
    /**
     * Read by the Week grid for its gap text and as the date of a past card.
     */
    private String todayWeek = "";
    /**
     * Read by the Year grid as the event's year and compared with the current four-digit year.
     */
    private String todayYear = "";
    /**
     * Used in place of time for the Year grid's gap when lunar is true.
     */
    private String lunarDate = "";
    private boolean lunar;
    /**
     * Decides whether a card shows the reminder icon.
     */
    private boolean timeRemind;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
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

    public boolean isTimeRemind() {
        return timeRemind;
    }

    public void setTimeRemind(boolean timeRemind) {
        this.timeRemind = timeRemind;
    }
}
