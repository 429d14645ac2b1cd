/*
 * Tests each main tab's event grid, the marks on its round view, its percentage, and the reminder
 * toggle on a card. Each test stores events with a tab index through Events.add. openTab then
 * starts MainActivity, switches to the tab, reads the card texts through Events.cards and compares
 * them with the expected strings. Expected texts depend on the current time, so the supplier is
 * evaluated before and after the activity starts, and a match with either one passes; a unit
 * boundary crossed during setup therefore cannot fail the test. tearDown closes the controller
 * that openTab stored.
 */
package com.raldator.timereminder_android;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.View.RoundView;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import data.store.DataStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;

import static com.raldator.timereminder_android.Events.add;
import static com.raldator.timereminder_android.Events.day;
import static com.raldator.timereminder_android.Events.format;
import static com.raldator.timereminder_android.Events.unitsFromNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    /**
     * Milliseconds per hour and per minute, used as units for Events.unitsFromNow.
     */
    private static final long HOUR = 3_600_000L, MINUTE = 60_000L;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.close();
    }

    /** Starts the app on the tab and checks its grid; expected is read before and after, for clock edges. */
    private Fragment openTab(int tab, int tabButton, Supplier<List<String>> expected) {
        List<String> before = expected.get();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Tab 0 is the tab shown at start, so it needs no click.
        if (tab != 0) MainActivityTest.click(activity.findViewById(tabButton));
        Fragment fragment = activity.fragments.get(tab);
        List<String> cards = Events.cards(fragment.getView().findViewById(R.id.recyclerview));
        // The actual card list is the failure message.
        assertTrue(cards.toString(), cards.equals(before) || cards.equals(expected.get()));
        // Expects one mark per expected card, counted from the first evaluation.
        assertEquals(before.size(), ((RoundView) fragment.getView().findViewById(R.id.rv_event)).marks.size());
        return fragment;
    }

    private static String percent(Fragment fragment) {
        // The share appears in the top or the bottom TextView, depending on whether the top block
        // is visible.
        int id = fragment.getView().findViewById(R.id.rtl_top_percent).getVisibility() == View.VISIBLE ? R.id.tv_percent : R.id.tv_percent_bottom;
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void lifeListsEventsWithDaysAndShowsShareOfLife() {
        // Born 30 years ago with a life span of 80 gives 30 / 80 = 37.5, shown as 37%, so the
        // share is cut down to a whole number.
        PreferenceUtil.put("birthday", Calendar.getInstance().get(Calendar.YEAR) - 30);
        PreferenceUtil.put("age", 80);
        add(0, "ahead", format("yyyy-MM-dd", day(3)));
        add(0, "past", format("yyyy-MM-dd", day(-10)));
        Fragment life = openTab(0, R.id.rtl_life, () -> Arrays.asList("ahead 3天后", "past 10天前"));
        assertEquals("37%", percent(life));
    }

    @Test
    public void yearListsComingDatesThenPastOnes() {
        // late starts on the first of this month and moves ahead month by month until a month has
        // 31 days, then takes day 31. For example, from June it becomes July 31. That is always at
        // least 31 days away, so it sorts after the three-day event.
        Calendar today = day(0), next = day(1), ahead = day(3), past = day(-2), late = day(0);
        late.set(Calendar.DAY_OF_MONTH, 1);
        do late.add(Calendar.MONTH, 1); while (late.getActualMaximum(Calendar.DAY_OF_MONTH) < 31);
        late.set(Calendar.DAY_OF_MONTH, 31);
        add(1, "repeat", format("每年M月d日", next)).setLunarDate(format("M-d", next));
        add(1, "late", format("每年M月d日", late)).setLunarDate(format("M-d", late));
        // The prefix depends on whether day(3) falls in the next calendar year, so a run in late
        // December still describes the right date.
        DataDB once = add(1, "ahead", (ahead.get(Calendar.YEAR) > today.get(Calendar.YEAR) ? "明年" : "今年") + format("M月d日", ahead));
        once.setLunarDate(format("M-d", ahead));
        once.setTodayYear(format("yyyy", ahead));
        DataDB gone = add(1, "past", "今年" + format("M月d日", past));
        gone.setLunarDate(format("M-d", past));
        gone.setTodayYear(format("yyyy", past));
        // Coming dates are expected nearest first, then the past one.
        openTab(1, R.id.rtl_year, () -> Arrays.asList("repeat 1天后", "ahead 3天后",
                "late " + Events.daysFromToday(late) + "天后", "past 2天前"));
    }

    @Test
    public void monthListsThisMonthNextMonthThenPast() {
        // The first day of next month and of last month, used for the expected day counts.
        Calendar nextFirst = day(0), lastFirst = day(0);
        nextFirst.set(Calendar.DAY_OF_MONTH, 1);
        nextFirst.add(Calendar.MONTH, 1);
        lastFirst.set(Calendar.DAY_OF_MONTH, 1);
        lastFirst.add(Calendar.MONTH, -1);
        // Repeats on today's day of the month, so its card shows 0 days.
        add(2, "repeat", "每月" + format("d", day(0)) + "日").setTodayMonth(format("yyyy-M", day(0)));
        add(2, "next", "下月1日").setTodayMonth(format("yyyy-M", nextFirst));
        add(2, "past", "本月1日").setTodayMonth(format("yyyy-M", lastFirst));
        Fragment month = openTab(2, R.id.rtl_month, () -> Arrays.asList("repeat 0天后",
                "next " + Events.daysFromToday(nextFirst) + "天后", "past " + Events.daysFromToday(lastFirst) + "天前"));
        Calendar now = Calendar.getInstance();
        // Day of the month times 100, divided by the days in the month with integer division. For
        // example, day 15 of 30 gives 50%.
        assertEquals(now.get(Calendar.DAY_OF_MONTH) * 100 / now.getActualMaximum(Calendar.DAY_OF_MONTH) + "%", percent(month));
    }

    @Test
    public void weekListsThisWeekNextWeekThenPast() {
        Calendar tomorrow = day(1), nextWeek = day(7), lastWeek = day(-7);
        // Each date is set to hour 9 before the expected hour counts are computed from it.
        for (Calendar c : new Calendar[]{tomorrow, nextWeek, lastWeek}) c.set(Calendar.HOUR_OF_DAY, 9);
        // Indexed by DAY_OF_WEEK - 1, since Calendar.SUNDAY is 1.
        String[] names = {"日", "一", "二", "三", "四", "五", "六"};
        add(3, "repeat", "每周" + names[tomorrow.get(Calendar.DAY_OF_WEEK) - 1] + "上午");
        add(3, "next", "下周" + names[nextWeek.get(Calendar.DAY_OF_WEEK) - 1] + "上午").setTodayWeek(format("yyyy-MM-dd", nextWeek));
        add(3, "past", "本周" + names[lastWeek.get(Calendar.DAY_OF_WEEK) - 1] + "上午").setTodayWeek(format("yyyy-MM-dd", lastWeek));
        openTab(3, R.id.rtl_week, () -> Arrays.asList("repeat " + unitsFromNow(tomorrow, HOUR) + "小时后",
                "next " + unitsFromNow(nextWeek, HOUR) + "小时后", "past " + unitsFromNow(lastWeek, HOUR) + "小时前"));
    }

    @Test
    public void dayListsTomorrowThenPast() {
        Calendar tomorrow = day(1), yesterday = day(-1);
        // Both dates use hour 8, so the minute counts are computed from 8:00 on those days.
        tomorrow.set(Calendar.HOUR_OF_DAY, 8);
        yesterday.set(Calendar.HOUR_OF_DAY, 8);
        add(4, "tomorrow", "明天8点0分").setDay(format("yyyy-M-d", tomorrow));
        add(4, "past", "今天8点0分").setDay(format("yyyy-M-d", yesterday));
        openTab(4, R.id.rtl_day, () -> Arrays.asList("tomorrow " + unitsFromNow(tomorrow, MINUTE) + "分钟后",
                "past " + unitsFromNow(yesterday, MINUTE) + "分钟前"));
    }

    @Test
    public void cardCircleFlipsReminderAndItSurvivesReload() {
        DataDB event = add(0, "trip", format("yyyy-MM-dd", day(3)));
        openTab(0, R.id.rtl_life, () -> Arrays.asList("trip 3天后"));
        RecyclerView grid = controller.get().oneLifeFragment.recyclerview;
        MainActivityTest.click(grid.getChildAt(0).findViewById(R.id.iv_circle));
        // Re-initialising the store and reading the event again by create_date shows that the
        // tap's changes last beyond the live objects.
        DataStore.init(RuntimeEnvironment.getApplication());
        DataDB reloaded = DataDB.getTheMomentDate(DataStore.getDefaultInstance(), event.getCreate_date());
        assertTrue(reloaded.isTimeRemind());
        assertTrue(reloaded.isTimeAlarm());
        Events.cards(grid);
        // The first tap makes the card's open icon visible.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_open).getVisibility());
        // A second tap on the circle hides that icon again.
        MainActivityTest.click(grid.getChildAt(0).findViewById(R.id.iv_circle));
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_open).getVisibility());
    }
}
