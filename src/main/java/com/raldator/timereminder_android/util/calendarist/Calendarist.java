/*
 * Holds an immutable year, month and day with a flag saying whether they are lunar. fromLunar
 * builds a lunar value. toSolar hands the conversion to the lunar library's
 * Lunar.fromYmd(...).getSolar() and copies the solar fields into a new non-lunar instance.
 */
package com.raldator.timereminder_android.util.calendarist;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

/**
 * A date that is either lunar or solar: fromLunar(y, m, d) then toSolar() gives the solar date of
 * a lunar one.
 */
public class Calendarist {
    private final int year;
    private final int month;
    private final int day;
    private final boolean lunar;

    private Calendarist(int year, int month, int day, boolean lunar) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.lunar = lunar;
    }

    public static Calendarist fromLunar(int year, int month, int day) {
        return new Calendarist(year, month, day, true);
    }

    public Calendarist toSolar() {
        // A value that is already solar returns itself, so calling toSolar twice does no second
        // conversion.
        if (!lunar) return this;
        Solar solar = Lunar.fromYmd(year, month, day).getSolar();
        return new Calendarist(solar.getYear(), solar.getMonth(), solar.getDay(), false);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
