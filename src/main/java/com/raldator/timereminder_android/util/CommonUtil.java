/*
 * Static helpers for date text, week names, the pro price and pro flag, and toasts. The date
 * helpers parse through the shared parse method with a fresh SimpleDateFormat each time and step
 * with Calendar, so month and year ends roll over. Comparisons return one of the words 大于, 小于 or
 * 等于 rather than a number.
 */
package com.raldator.timereminder_android.util;

import android.content.Context;
import android.widget.Toast;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CommonUtil {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** The date n days after a "y-M-d" date (padded or not), as unpadded "y-M-d". */
    public static String getDateAfter(String date, int n) {
        Calendar calendar = Calendar.getInstance();
        // yyyy-M-d also reads zero-padded parts; Calendar.add carries over month ends, e.g. day 31
        // of a 31-day month plus 1 gives day 1 of the next month, and a negative n steps back the
        // same way.
        calendar.setTime(parse("yyyy-M-d", date));
        calendar.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("yyyy-M-d").format(calendar.getTime());
    }

    public static String getDateBefore(String date, int n) {
        // Passes -n to getDateAfter, so n = 3 means three days earlier.
        return getDateAfter(date, -n);
    }

    /** Every day from one "y-M-d" date to another, both included, as "yyyy-MM-dd". */
    public static List<String> getDays(String from, String to) {
        List<String> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse("yyyy-M-d", from));
        Date end = parse("yyyy-M-d", to);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Includes both ends; if from is after to, the list is empty, and equal dates give one
        // day.
        while (!calendar.getTime().after(end)) {
            days.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** Compares two "y-M-d" dates: "大于" when the first is later, "小于" when earlier, else "等于". */
    public static String isDateOneBiggerDate(String one, String two) {
        return compare("yyyy-M-d", one, two);
    }

    /** Like isDateOneBiggerDate, for "y-M-d-H-m" times. */
    public static String isDateOneBiggerDateThree(String one, String two) {
        return compare("yyyy-M-d-H-m", one, two);
    }

    /**
     * Picks the name from a Calendar in the default time zone.
     */
    public static String getWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The price of the pro version, as the remote config gives it. */
    public static String getPrice() {
        // Returns 28 as text when the remote parameter is absent.
        return BFYConfig.getOtherParamsForKey("price", "28");
    }

    public static boolean isVip() {
        // Reads the isPro preference, which is false until something stores true.
        return PreferenceUtil.getBoolean("isPro", false);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    private static String compare(String pattern, String one, String two) {
        // Both strings are parsed with the same pattern before compareTo, so strings that differ
        // only in zero-padding compare as 等于.
        int result = parse(pattern, one).compareTo(parse(pattern, two));
        return result > 0 ? "大于" : result < 0 ? "小于" : "等于";
    }

    static Date parse(String pattern, String text) {
        try {
            // A new SimpleDateFormat per call, since that class must not be shared across threads;
            // it is lenient by default, so an out-of-range part such as month 13 rolls into the
            // next year instead of failing.
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            // Unparsable text becomes an unchecked IllegalArgumentException, so callers do not
            // declare ParseException.
            throw new IllegalArgumentException("not a " + pattern + " date: " + text, e);
        }
    }
}
