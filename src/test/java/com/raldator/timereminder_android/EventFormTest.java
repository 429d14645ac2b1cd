/*
 * Robolectric tests that drive AddEventActivity and DetailActivity through their views and check
 * what lands in DataStore: events created from the day tab, the time texts each of the five types
 * writes, the form's refusals, editing and deletion. fill presses the same widgets a user would,
 * and the looper is idled after each dialog step so that posted callbacks run before the next
 * step. The PreferenceUtil keys add_from and edit are set before a form is built, because the form
 * reads them when it starts.
 */
package com.raldator.timereminder_android;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import data.store.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static com.raldator.timereminder_android.Events.add;
import static com.raldator.timereminder_android.Events.day;
import static com.raldator.timereminder_android.Events.format;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventFormTest {
    /**
     * Returns every stored DataDB. The tests read index i as the i-th record saved.
     */
    private static List<DataDB> all() {
        return DataStore.getDefaultInstance().where(DataDB.class, d -> true);
    }

    private static AddEventActivity form(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and fields
        // exist.
        return Robolectric.buildActivity(AddEventActivity.class, intent).setup().get();
    }

    /** Fills the form as a user does: name, date (and time), then save. */
    private static void fill(AddEventActivity form, String name, Calendar date, boolean repeat) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        // sw_repeat decides whether the saved text takes a repeating form such as 每天… or a one-off
        // form such as 明天….
        form.sw_repeat.setChecked(repeat);
        if (date != null) {
            MainActivityTest.click(form.findViewById(R.id.tv_date));
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The date button's click posts work, and idling runs it so that the time picker, if
            // there is one, becomes the latest dialog.
            ShadowLooper.idleMainLooper();
            // Week and day forms, types 3 and 4, ask for a time after the date.
            if (form.type == 3 || form.type == 4) {
                TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
                time.updateTime(date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
                time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
            }
        }
        MainActivityTest.click(form.findViewById(R.id.tv_save));
    }

    private static String toast() {
        ShadowLooper.idleMainLooper();
        // Toasts are posted, so the looper is idled before the latest toast's message view is
        // read.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void createFromTheDayTabShowsInTheTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.click(main.findViewById(R.id.rtl_day));
        MainActivityTest.click(main.dayFragment.getView().findViewById(R.id.tv_create_day));
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (!opened.getComponent().getClassName().equals(AddEventActivity.class.getName())) opened = shadowOf(main).getNextStartedActivity();
        Calendar time = day(0);
        time.set(Calendar.HOUR_OF_DAY, 7);
        time.set(Calendar.MINUTE, 30);
        AddEventActivity form = form(opened);
        fill(form, "run", time, true);
        assertTrue(form.isFinishing());
        // A repeating day event is saved as 每天 plus the hour and minute, with type 4.
        assertEquals("每天7点30分", all().get(0).getTime());
        assertEquals(4, all().get(0).getType());
        assertTrue(Events.cards(main.dayFragment.recyclerview).get(0).startsWith("run "));
    }

    @Test
    public void eachTypeWritesItsTexts() {
        Calendar tomorrow = day(1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 14);
        tomorrow.set(Calendar.MINUTE, 5);
        String[] week = {"日", "一", "二", "三", "四", "五", "六"};
        // Tomorrow can fall in the next month, the next year or, from a Sunday, the next
        // Monday-first week, so the expected prefixes follow today's date.
        boolean sameMonth = tomorrow.get(Calendar.MONTH) == day(0).get(Calendar.MONTH);
        boolean sameYear = tomorrow.get(Calendar.YEAR) == day(0).get(Calendar.YEAR);
        String[] times = {format("yyyy-MM-dd", tomorrow),
                (sameYear ? "今年" : "明年") + format("M月d日", tomorrow),
                (sameMonth ? "本月" : "下月") + format("d日", tomorrow),
                (day(0).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? "下周" : "本周") + week[tomorrow.get(Calendar.DAY_OF_WEEK) - 1] + "下午",
                "明天14点5分"};
        for (int type = 0; type < 5; type++) {
            // add_from chooses the type of the form built next.
            PreferenceUtil.put("add_from", type);
            fill(form(new Intent()), "e" + type, tomorrow, false);
            DataDB saved = all().get(type);
            assertEquals(times[type], saved.getTime());
            assertEquals(type, saved.getType());
        }
        // The year event keeps its date as M-d with the year stored apart. The month, week and day
        // events keep y-M, yyyy-MM-dd and y-M-d.
        assertEquals(format("M-d", tomorrow) + " " + format("yyyy", tomorrow), all().get(1).getLunarDate() + " " + all().get(1).getTodayYear());
        assertEquals(format("yyyy-M", tomorrow), all().get(2).getTodayMonth());
        assertEquals(format("yyyy-MM-dd", tomorrow), all().get(3).getTodayWeek());
        assertEquals(format("yyyy-M-d", tomorrow), all().get(4).getDay());
    }

    @Test
    public void formRefusesEmptyNameMissingDateAndDatesTheTabCannotShow() {
        // On the day tab's form, an empty name, a missing date and a date three days ahead are
        // each refused with their own toast.
        PreferenceUtil.put("add_from", 4);
        fill(form(new Intent()), "", day(0), false);
        assertEquals("请输入事件名称", toast());
        fill(form(new Intent()), "no date", null, false);
        assertEquals("请选择日期", toast());
        AddEventActivity late = form(new Intent());
        fill(late, "late", day(3), false);
        assertEquals("这个日期不在本页显示的范围内", toast());
        // A refused save leaves the form open and writes nothing.
        assertTrue(!late.isFinishing() && all().isEmpty());
    }

    @Test
    public void editChangesTheRecordAndTheDetailShowsIt() {
        DataDB event = add(0, "trip", format("yyyy-MM-dd", day(3)));
        // With edit set, the form loads the record by create_date and saves over it instead of
        // adding a new one.
        PreferenceUtil.put("edit", true);
        fill(form(new Intent().putExtra("create_date", event.getCreate_date())), "holiday", null, false);
        assertEquals(1, all().size());
        assertEquals("holiday", all().get(0).getName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("create_date", event.getCreate_date())).setup().get();
        assertEquals("holiday", detail.tv_name.getText().toString());
        // The event is three whole dates ahead, so the detail shows 还有 and 3.
        assertEquals("还有 3", detail.tv_before_or_after.getText() + " " + detail.tv_leave.getText());
        DataDB monthly = add(2, "rent", "每月30日");
        AddEventActivity repeatOff = form(new Intent().putExtra("create_date", monthly.getCreate_date()));
        // Saving a monthly event with repeat off and no new date is refused, and its text stays
        // 每月30日.
        fill(repeatOff, "rent", null, false);
        assertEquals("请选择日期", toast());
        assertTrue(!repeatOff.isFinishing() && monthly.getTime().equals("每月30日"));
    }

    @Test
    public void deleteRemovesTheEventAfterConfirmAndClosesTheDetail() {
        // (DAY_OF_WEEK + 5) % 7 is chooseWeek's Monday-based index, so 6 minus it reaches this
        // week's Sunday. 19 o'clock is the hour weekTime gives 晚上.
        Calendar sunday = day(6 - (day(0).get(Calendar.DAY_OF_WEEK) + 5) % 7);
        sunday.set(Calendar.HOUR_OF_DAY, 19);
        DataDB event = add(3, "meeting", "下周日晚上");
        event.setTodayWeek(format("yyyy-MM-dd", sunday));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("create_date", event.getCreate_date())).setup().get();
        // Week events count in hours, labelled 时.
        assertEquals("时", detail.tv_unit.getText().toString());
        // Once this Sunday evening has passed, the detail shows the stored date; before that it
        // shows the text 本周日晚上.
        assertEquals(sunday.before(Calendar.getInstance()) ? event.getTodayWeek() : "本周日晚上", detail.tv_date.getText().toString());
        MainActivityTest.click(detail.findViewById(R.id.iv_delete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion runs from the dialog's button callback, so the looper is idled before the
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(all().isEmpty());
        assertTrue(detail.isFinishing());
        // getTheMomentDate finds nothing once the record is gone.
        assertNull(DataDB.getTheMomentDate(DataStore.getDefaultInstance(), event.getCreate_date()));
    }
}
