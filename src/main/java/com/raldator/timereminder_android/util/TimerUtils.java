/*
 * Turns an event's stored texts into a target instant in ms through lifeDate, yearDate, monthDate,
 * weekTime or dayTime, and then into a display form through gap, ahead, text, word and count.
 * nextOccurrence picks the parser from the event type. Day-based targets sit at local midnight and
 * are compared with today's midnight, so their gaps count calendar dates. Hour and minute targets
 * are compared with the current instant and truncated. Every call reads the clock afresh, and the
 * palette methods map a background colour to the entry at the same index in the parallel arrays.
 */
package com.raldator.timereminder_android.util;

import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.bean.IconBean;
import com.raldator.timereminder_android.util.calendarist.Calendarist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The gap between now and an event's next occurrence, read from the texts AddEventActivity writes
 * (see DataDB): getGapCount… gives "{n}{unit}后" ahead or "{n}{unit}前" past, …GreatAndLess "还有" or
 * "已过", …Two the number alone. Units: days for life, year and month, hours for week, minutes for
 * day. Also the colour palette and the icons of the custom icon screen.
 */
public class TimerUtils {
    /**
     * These are unit sizes in ms. gap tests for DAY to choose whole-date rounding over truncation.
     */
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /**
     * The patterns are searched with find rather than matched whole, so prefixes such as 每月, 本月 or
     * 今年 before the digits are skipped.
     */
    private static final Pattern MONTH_DAY = Pattern.compile("(\\d+)月(\\d+)日");
    private static final Pattern DAY_OF_MONTH = Pattern.compile("(\\d+)日");
    private static final Pattern HOUR_MINUTE = Pattern.compile("(\\d+)点(\\d+)分");
    /**
     * A character's index in this string is its weekday on chooseWeek's scale, from 0 for Monday
     * to 6 for Sunday.
     */
    private static final String WEEK_DAYS = "一二三四五六日";

    /**
     * BACKGROUNDS, TEXT_COLORS, TEXT_COLORS_60 and CHOOSE_IMAGES are parallel: index i of each
     * belongs together, so an entry added or moved in one must be added or moved in all.
     */
    private static final int[] BACKGROUNDS = {R.color.color_c2edec_100, R.color.color_ffe0cc_100, R.color.color_fff2b3_100,
            R.color.color_e0d9ff_100, R.color.color_d9f2c7_100, R.color.color_ffd9e6_100, R.color.color_d1e5ff_100};
    private static final int[] TEXT_COLORS = {R.color.color_1f6f6b_100, R.color.color_a04a12_100, R.color.color_7a6000_100,
            R.color.color_5a45b3_100, R.color.color_3f7a1f_100, R.color.color_b0305f_100, R.color.color_2a5da8_100};
    private static final int[] TEXT_COLORS_60 = {R.color.color_1f6f6b_60, R.color.color_a04a12_60, R.color.color_7a6000_60,
            R.color.color_5a45b3_60, R.color.color_3f7a1f_60, R.color.color_b0305f_60, R.color.color_2a5da8_60};
    private static final int[] CHOOSE_IMAGES = {R.mipmap.icon_choose_1, R.mipmap.icon_choose_2, R.mipmap.icon_choose_3,
            R.mipmap.icon_choose_4, R.mipmap.icon_choose_5, R.mipmap.icon_choose_6, R.mipmap.icon_choose_7};
    /**
     * ICON_NAMES and ICONS are parallel. A name's index picks its icon and, with an offset, its
     * background.
     */
    private static final List<String> ICON_NAMES = Arrays.asList("生日", "工作", "旅行", "学习", "运动", "爱情");
    private static final int[] ICONS = {R.mipmap.icon_self_birthday, R.mipmap.icon_self_work, R.mipmap.icon_self_travel,
            R.mipmap.icon_self_study, R.mipmap.icon_self_sport, R.mipmap.icon_self_love};

    // ---- life: time "yyyy-MM-dd"
    public static String getGapCount(String time) {
        return text(lifeDate(time), DAY, "天");
    }

    public static String getGapCountGreatOrLess(String time) {
        return word(lifeDate(time), DAY);
    }

    public static String getGapCountTwo(String time) {
        return count(lifeDate(time), DAY);
    }

    // ---- year: (time, false, "", todayYear) or, lunar, (lunarDate, true, time, todayYear)
    public static String getGapCountYear(String date, boolean lunar, String time, String todayYear) {
        return text(yearDate(date, lunar, time, todayYear), DAY, "天");
    }

    public static String getGapCountYearGreatAndLess(String date, boolean lunar, String time, String todayYear) {
        return word(yearDate(date, lunar, time, todayYear), DAY);
    }

    public static String getGapCountYearTwo(String date, boolean lunar, String time, String todayYear) {
        return count(yearDate(date, lunar, time, todayYear), DAY);
    }

    // ---- month: time "每月d日" / "本月d日" / "下月d日", todayMonth "y-M"
    public static String getGapCountMonth(String time, String todayMonth) {
        return text(monthDate(time, todayMonth), DAY, "天");
    }

    public static String getGapCountMonthGreatAndLess(String time, String todayMonth) {
        return word(monthDate(time, todayMonth), DAY);
    }

    public static String getGapCountMonthTwo(String time, String todayMonth) {
        return count(monthDate(time, todayMonth), DAY);
    }

    // ---- week: time "每周X上午" …, todayWeek "yyyy-MM-dd" of a one-off or ""
    public static String getGapCountWeek(String time, String todayWeek) {
        return text(weekTime(time, todayWeek), HOUR, "小时");
    }

    public static String getGapCountWeekGreatAndLess(String time, String todayWeek) {
        return word(weekTime(time, todayWeek), HOUR);
    }

    public static String getGapCountWeekTwo(String time, String todayWeek) {
        return count(weekTime(time, todayWeek), HOUR);
    }

    // ---- day: time "每天H点m分" …, day "y-M-d" of a one-off or ""
    public static String getGapCountDay(String time, String day) {
        return text(dayTime(time, day), MINUTE, "分钟");
    }

    public static String getGapCountDayGreatAndLess(String time, String day) {
        return word(dayTime(time, day), MINUTE);
    }

    public static String getGapCountDayTwo(String time, String day) {
        return count(dayTime(time, day), MINUTE);
    }

    /** "yyyy-MM-dd" as "yyyy年M月d日". */
    public static String turnDateFormat(String date) {
        // Integer.parseInt drops leading zeros, so month 03 and day 05 come out as 3月5日. Input
        // with fewer than three parts throws.
        String[] parts = date.split("-");
        return Integer.parseInt(parts[0]) + "年" + Integer.parseInt(parts[1]) + "月" + Integer.parseInt(parts[2]) + "日";
    }

    /** Whether a "yyyy-MM-dd" date lies in this Monday–Sunday week. */
    public static boolean getWeekTrue(String todayWeek) {
        // This is Monday's midnight: on a Wednesday chooseWeek gives 2, so two days are taken off
        // today. The week runs from that midnight up to, but not including, the next Monday's.
        long monday = today() - DialogUtil.chooseWeek() * DAY;
        long date = CommonUtil.parse("yyyy-M-d", todayWeek).getTime();
        return date >= monday && date < monday + 7 * DAY;
    }

    // ---- palette: a background colour and its text colour, 60 % text colour and check image
    public static int getTextColor(int background) {
        // A colour outside BACKGROUNDS throws from paletteIndex.
        return TEXT_COLORS[paletteIndex(background)];
    }

    public static int getTextColor60(int background) {
        return TEXT_COLORS_60[paletteIndex(background)];
    }

    public static int getChooseImage(int background) {
        return CHOOSE_IMAGES[paletteIndex(background)];
    }

    /** The pairs of icon and background kept for pro users. */
    public static List<IconBean> getPro() {
        List<IconBean> pro = new ArrayList<>();
        // Icon i takes background (i + 3) mod 7, so the first icon gets index 3 and the fifth
        // wraps to 0.
        for (int i = 0; i < ICONS.length; i++) pro.add(new IconBean(BACKGROUNDS[(i + 3) % BACKGROUNDS.length], ICONS[i]));
        return pro;
    }

    public static List<String> getNameAll() {
        // Returns a copy, so callers can add or remove names without touching the fixed-size
        // ICON_NAMES.
        return new ArrayList<>(ICON_NAMES);
    }

    /** Adds the icon of each name to ids. */
    public static List<Integer> getSelfIcon(List<Integer> ids, List<String> names) {
        // Appends to the caller's list and returns it. A name not in ICON_NAMES gives index -1 and
        // throws ArrayIndexOutOfBoundsException.
        for (String name : names) ids.add(ICONS[ICON_NAMES.indexOf(name)]);
        return ids;
    }

    /** Adds the background that goes with the icon of each name to ids. */
    public static List<Integer> getSelfBackground(List<Integer> ids, List<String> names) {
        // The offset is 1, so the first name gets background 1. An unknown name gives (-1 + 1) mod
        // 7 = 0 and no exception.
        for (String name : names) ids.add(BACKGROUNDS[(ICON_NAMES.indexOf(name) + 1) % BACKGROUNDS.length]);
        return ids;
    }

    private static int paletteIndex(int background) {
        for (int i = 0; i < BACKGROUNDS.length; i++) if (BACKGROUNDS[i] == background) return i;
        throw new IllegalArgumentException("not a palette colour: " + background);
    }

    // ---- next occurrences, in ms; day-based ones at midnight
    /** The event's next occurrence (a one-off's own date). */
    public static long nextOccurrence(DataDB data) {
        // The types are 0 life, 1 year, 2 month and 3 week. Any other value is read as a day
        // event.
        switch (data.getType()) {
            case 0:
                return lifeDate(data.getTime());
            case 1:
                // A lunar event passes its lunar M-d as date and its display text as time, because
                // yearDate tests the display text for 每. A solar event passes its text itself as
                // date.
                return data.isLunar() ? yearDate(data.getLunarDate(), true, data.getTime(), data.getTodayYear())
                        : yearDate(data.getTime(), false, "", data.getTodayYear());
            case 2:
                return monthDate(data.getTime(), data.getTodayMonth());
            case 3:
                return weekTime(data.getTime(), data.getTodayWeek());
            default:
                return dayTime(data.getTime(), data.getDay());
        }
    }

    private static long lifeDate(String time) {
        return CommonUtil.parse("yyyy-M-d", time).getTime();
    }

    private static long yearDate(String date, boolean lunar, String time, String todayYear) {
        int month, day;
        if (lunar) {
            // Lunar dates are stored as M-d, and solar ones sit inside the display text as M月d日.
            String[] md = date.split("-");
            month = Integer.parseInt(md[0]);
            day = Integer.parseInt(md[1]);
        } else {
            Matcher m = find(MONTH_DAY, date);
            month = Integer.parseInt(m.group(1));
            day = Integer.parseInt(m.group(2));
        }
        // Without 每 the event is one-off and lands in its stored year. A repeating event starts at
        // last year and steps forward until it is not before today, so a lunar date from last year
        // that falls in this solar year is still found. For example, solar month 3 day 1 checked
        // in month 6 tries last year and this year, then returns next year.
        if (!(lunar ? time : date).contains("每")) return solarDate(Integer.parseInt(todayYear), month, day, lunar);
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        long next = solarDate(year, month, day, lunar);
        while (next < today()) next = solarDate(++year, month, day, lunar);
        return next;
    }

    private static long solarDate(int year, int month, int day, boolean lunar) {
        // Lunar fields go through Calendarist to the solar year, month and day before they are
        // set.
        if (lunar) {
            Calendarist solar = Calendarist.fromLunar(year, month, day).toSolar();
            year = solar.getYear();
            month = solar.getMonth();
            day = solar.getDay();
        }
        Calendar calendar = midnight();
        // Calendar months count from 0, hence month - 1. The default lenient Calendar rolls an
        // out-of-range day into the next month instead of failing.
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    private static long monthDate(String time, String todayMonth) {
        int day = Integer.parseInt(find(DAY_OF_MONTH, time).group(1));
        Calendar calendar = midnight();
        // A one-off month event uses its stored y-M with the day taken from the text.
        if (!time.contains("每")) {
            String[] ym = todayMonth.split("-");
            calendar.set(Integer.parseInt(ym[0]), Integer.parseInt(ym[1]) - 1, day);
            return calendar.getTimeInMillis();
        }
        // the first month from this one that has the day, on or after today
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Starting on the 1st keeps add(MONTH) from clamping the day. The loop skips months too
        // short for the day and months where the day has passed, so 每月31日 checked in a 30-day
        // month moves to the next month that has 31 days.
        while (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH) || solarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, day, false) < today()) {
            calendar.add(Calendar.MONTH, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTimeInMillis();
    }

    private static long weekTime(String time, String todayWeek) {
        // 上午 maps to 9 o'clock, 下午 to 14 and any other text to 19.
        int hour = time.contains("上午") ? 9 : time.contains("下午") ? 14 : 19;
        // A one-off returns its stored date plus the hour, whether that moment has passed or not.
        if (!todayWeek.isEmpty()) return CommonUtil.parse("yyyy-M-d", todayWeek).getTime() + hour * HOUR;
        // The character after 周 gives the weekday. A character not in WEEK_DAYS gives -1, a day
        // before Monday.
        int weekDay = WEEK_DAYS.indexOf(time.charAt(time.indexOf("周") + 1));
        // On a Wednesday (2), 每周五下午 gives today's midnight + 2 days + 14 hours. A target earlier
        // in the week gives a negative day offset, which the next line corrects.
        long next = today() + (weekDay - DialogUtil.chooseWeek()) * DAY + hour * HOUR;
        return next < System.currentTimeMillis() ? next + 7 * DAY : next;
    }

    private static long dayTime(String time, String day) {
        Matcher m = find(HOUR_MINUTE, time);
        // 7点30分 becomes 7 h + 30 min after midnight.
        long clock = Integer.parseInt(m.group(1)) * HOUR + Integer.parseInt(m.group(2)) * MINUTE;
        if (!day.isEmpty()) return CommonUtil.parse("yyyy-M-d", day).getTime() + clock;
        long next = today() + clock;
        // A clock time already passed today moves to tomorrow. A one-off above keeps its date even
        // when that date is past.
        return next < System.currentTimeMillis() ? next + DAY : next;
    }

    // ---- the three forms of a gap; day gaps count whole dates, the others whole units from now
    private static long gap(long target, long unit) {
        // Day gaps are rounded from midnight to midnight, so a 23- or 25-hour day still counts as
        // one. Hour and minute gaps divide from now and truncate toward zero, so 90 minutes ahead
        // is 1 hour and 90 minutes past is -1.
        return unit == DAY ? Math.round((target - today()) / (double) DAY) : (target - System.currentTimeMillis()) / unit;
    }

    private static boolean ahead(long target, long unit) {
        // Equal counts as ahead, so a day target on today reads 0天后 and 还有.
        return target >= (unit == DAY ? today() : System.currentTimeMillis());
    }

    private static String text(long target, long unit, String unitName) {
        // The sign is dropped and carried by 后 or 前 instead: a day target three dates back gives
        // 3天前.
        return Math.abs(gap(target, unit)) + unitName + (ahead(target, unit) ? "后" : "前");
    }

    private static String word(long target, long unit) {
        return ahead(target, unit) ? "还有" : "已过";
    }

    private static String count(long target, long unit) {
        return String.valueOf(Math.abs(gap(target, unit)));
    }

    private static long today() {
        return midnight().getTimeInMillis();
    }

    /**
     * Returns today's date in the default time zone with the clock fields cleared.
     */
    private static Calendar midnight() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Matcher find(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        // Throws with the pattern and the text rather than returning a matcher that has no groups.
        if (!matcher.find()) throw new IllegalArgumentException("no " + pattern + " in " + text);
        return matcher;
    }
}
