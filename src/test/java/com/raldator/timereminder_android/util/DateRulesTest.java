/*
 * Checks the date helpers of TimerUtils, CommonUtil and Calendarist. The relative tests derive
 * their expected strings from dates made with Events.day at run time, so they hold on any day,
 * while the other tests use fixed dates across month, year and leap-day borders.
 */
package com.raldator.timereminder_android.util;

import com.raldator.timereminder_android.util.calendarist.Calendarist;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;

import static com.raldator.timereminder_android.Events.day;
import static com.raldator.timereminder_android.Events.daysFromToday;
import static com.raldator.timereminder_android.Events.format;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The date rules the tabs, cards and detail rest on. */
public class DateRulesTest {
    @Test
    public void pastAndAheadGiveTheirWordsAndNumbers() {
        // Future dates give a count with 天后, today gives 还有, past dates give 已过, and
        // getGapCountTwo gives the bare day count even for a past date.
        assertEquals("3天后", TimerUtils.getGapCount(format("yyyy-MM-dd", day(3))));
        assertEquals("还有", TimerUtils.getGapCountGreatOrLess(format("yyyy-MM-dd", day(0))));
        assertEquals("已过", TimerUtils.getGapCountGreatOrLess(format("yyyy-MM-dd", day(-2))));
        assertEquals("2", TimerUtils.getGapCountTwo(format("yyyy-MM-dd", day(-2))));
        assertEquals("2天前", TimerUtils.getGapCountYear("今年" + format("M月d日", day(-2)), false, "", format("yyyy", day(-2))));
        assertEquals("已过", TimerUtils.getGapCountDayGreatAndLess("今天8点0分", format("yyyy-M-d", day(-1))));
        assertEquals("还有", TimerUtils.getGapCountWeekGreatAndLess("下周一上午", format("yyyy-MM-dd", day(7))));
    }

    @Test
    public void repeatsRollOverToTheirNextOccurrence() {
        // Yesterday's yearly date has passed, so the expected count runs to the same day next
        // year; the 2020 argument must not change a 每年 result.
        Calendar lastYearsDay = day(-1);
        lastYearsDay.add(Calendar.YEAR, 1);
        assertEquals(daysFromToday(lastYearsDay) + "天后", TimerUtils.getGapCountYear("每年" + format("M月d日", day(-1)), false, "", "2020"));
        Calendar firstOfMonth = day(0);
        // On the 1st the expected date is today; otherwise, e.g. on 15 March, the day is set to 1
        // March and a month is added, giving 1 April.
        if (firstOfMonth.get(Calendar.DAY_OF_MONTH) != 1) {
            firstOfMonth.set(Calendar.DAY_OF_MONTH, 1);
            firstOfMonth.add(Calendar.MONTH, 1);
        }
        assertEquals(String.valueOf(daysFromToday(firstOfMonth)), TimerUtils.getGapCountMonthTwo("每月1日", "2020-1"));
        String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};
        Calendar nextWeek = day(6);
        nextWeek.set(Calendar.HOUR_OF_DAY, 9);
        // Yesterday's weekday next comes six days on, and the test takes 上午 as 9:00; integer
        // division truncates, so one hour less is also accepted in case an hour boundary passes
        // before the call.
        long hours = (nextWeek.getTimeInMillis() - System.currentTimeMillis()) / 3_600_000L;
        String week = TimerUtils.getGapCountWeek("每周" + weekDays[day(-1).get(Calendar.DAY_OF_WEEK) - 1] + "上午", "");
        assertTrue(week, week.equals(hours + "小时后") || week.equals((hours - 1) + "小时后"));
        // Minutes to day(1), the expected next 每天0点0分, with the same one-less allowance.
        long minutes = (day(1).getTimeInMillis() - System.currentTimeMillis()) / 60_000L;
        String daily = TimerUtils.getGapCountDay("每天0点0分", "");
        assertTrue(daily, daily.equals(minutes + "分钟后") || daily.equals((minutes - 1) + "分钟后"));
    }

    @Test
    public void monthlyRepeatSkipsMonthsWithoutTheDay() {
        Calendar next = day(0);
        next.set(Calendar.DAY_OF_MONTH, 1);
        while (next.getActualMaximum(Calendar.DAY_OF_MONTH) < 31) next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 31);
        assertEquals(daysFromToday(next) + "天后", TimerUtils.getGapCountMonth("每月31日", "2020-1"));
    }

    @Test
    public void lunarDatesTurnSolar() {
        // Lunar 1/1 of 2026 must map to 17 February and lunar 8/15 of 2024 to 17 September; the
        // getters give month and day without leading zeros.
        Calendarist springFestival = Calendarist.fromLunar(2026, 1, 1).toSolar();
        assertEquals("2026-2-17", springFestival.getYear() + "-" + springFestival.getMonth() + "-" + springFestival.getDay());
        Calendarist midAutumn = Calendarist.fromLunar(2024, 8, 15).toSolar();
        assertEquals("2024-9-17", midAutumn.getYear() + "-" + midAutumn.getMonth() + "-" + midAutumn.getDay());
    }

    @Test
    public void datesMoveCompareAndFormat() {
        assertEquals("2027-1-1", CommonUtil.getDateAfter("2026-12-31", 1));
        assertEquals("2024-2-29", CommonUtil.getDateBefore("2024-03-01", 1));
        // getDays takes unpadded input, includes both ends and pads its output.
        assertEquals(Arrays.asList("2026-12-30", "2026-12-31", "2027-01-01"), CommonUtil.getDays("2026-12-30", "2027-1-1"));
        assertEquals("等于", CommonUtil.isDateOneBiggerDate("2026-12-5", "2026-12-05"));
        assertEquals("大于", CommonUtil.isDateOneBiggerDate("2027-1-1", "2026-12-31"));
        // 2026-1-2 must be less than 2026-01-10 although it sorts higher as text, so the
        // comparison has to go by date value.
        assertEquals("小于", CommonUtil.isDateOneBiggerDate("2026-1-2", "2026-01-10"));
        assertEquals("大于", CommonUtil.isDateOneBiggerDateThree("2026-12-16-9-0", "2026-12-16-08-59"));
        assertEquals("2026年3月5日", TimerUtils.turnDateFormat("2026-03-05"));
        assertTrue(TimerUtils.getWeekTrue(format("yyyy-MM-dd", day(0))));
        assertFalse(TimerUtils.getWeekTrue(format("yyyy-MM-dd", day(7))));
    }
}
