/*
 * Tests adding an event reminder to the system calendar from DetailActivity, and switching alarms
 * on and off by shaking the phone on the main screen. setUp registers CalendarProvider under the
 * calendar authority, so the app's inserts land in an in-process table the test can query. It then
 * stores one event five days ahead, which detail() opens through its create_date extra. count()
 * reads one column of a content table and counts exact string matches, which is how the tests see
 * whether event and reminder rows were written. Permission grants live on the shared application
 * and pro status lives in PreferenceUtil, so each test sets up its own.
 */
package com.raldator.timereminder_android;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.CalendarContract;

import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import device.calendar.CalendarProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.concurrent.TimeUnit;

import static com.raldator.timereminder_android.Events.add;
import static com.raldator.timereminder_android.Events.day;
import static com.raldator.timereminder_android.Events.format;
import static com.raldator.timereminder_android.SettingsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * The order matches the result arrays passed to onRequestPermissionsResult.
     */
    private static final String[] CALENDAR = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The event stored in setUp, five days from today.
     */
    private DataDB event;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        event = add(0, "exam", format("yyyy-MM-dd", day(5)));
    }

    private DetailActivity detail() {
        // The page finds its event through the create_date extra.
        return Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("create_date", event.getCreate_date())).setup().get();
    }

    private int count(android.net.Uri table, String column, String value) {
        int found = 0;
        // A one-column projection makes getString(0) that column. try-with-resources closes the
        // cursor even when an assertion fails later.
        try (Cursor cursor = app.getContentResolver().query(table, new String[]{column}, null, null, null)) {
            while (cursor.moveToNext()) if (value.equals(cursor.getString(0))) found++;
        }
        return found;
    }

    @Test
    public void reminderGoesIntoTheCalendarAfterTheAdFallback() {
        // Granted up front, so the tap needs no permission dialog.
        shadowOf(app).grantPermissions(CALENDAR);
        DetailActivity detail = detail();
        MainActivityTest.click(detail.findViewById(R.id.rtl_add_to_alarm));
        // The first tap plus 8.5 simulated seconds still leaves no "exam" row in the calendar.
        ShadowLooper.idleMainLooper(2500 + 6000, TimeUnit.MILLISECONDS);
        assertEquals(0, count(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE, "exam"));
        MainActivityTest.click(detail.findViewById(R.id.rtl_add_to_alarm));
        // The second tap plus 8.1 seconds writes exactly one event, and its start equals the
        // millis of day(5), the date stored in setUp.
        ShadowLooper.idleMainLooper(6000 + 2100, TimeUnit.MILLISECONDS);
        assertEquals(1, count(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE, "exam"));
        assertEquals(1, count(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DTSTART, String.valueOf(day(5).getTimeInMillis())));
        // EVENT_ID is compared as the string "1" because count() reads every column through
        // getString.
        assertEquals(1, count(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.EVENT_ID, "1"));
        assertEquals("提醒设置成功", toast());
    }

    @Test
    public void missingPermissionsAreAskedForAndARefusalAddsNothing() {
        // No permissions are granted in this test.
        DetailActivity detail = detail();
        // With isPro stored, the tap brings up the dialog with no clock advance, so the latest
        // dialog can be read at once.
        PreferenceUtil.put("isPro", true);
        MainActivityTest.click(detail.findViewById(R.id.rtl_add_to_alarm));
        // Declining the explanation only shows a toast and requests nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("事件的提醒功能需要日历权限！", toast());
        MainActivityTest.click(detail.findViewById(R.id.rtl_add_to_alarm));
        // Accepting requests the calendar permissions with request code 5.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5, shadowOf(detail).getLastRequestedPermission().requestCode);
        // The result is delivered by hand. When both permissions are denied, a toast is shown and
        // the calendar stays empty.
        detail.onRequestPermissionsResult(5, CALENDAR, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("该功能需要日历权限!", toast());
        assertEquals(0, count(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE, "exam"));
        // Grants in the shadow application as well as passing GRANTED results, and the same
        // request code then adds the event.
        shadowOf(app).grantPermissions(CALENDAR);
        detail.onRequestPermissionsResult(5, CALENDAR, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, count(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.TITLE, "exam"));
    }

    @Test
    public void shakeFlipsTheAlarmOfTheShownTabWhileInFront() {
        // Two weekly events, stored with tab index 3.
        DataDB week = add(3, "gym", "每周一上午");
        add(3, "swim", "每周三晚上");
        SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The accelerometer is added before the activity is set up, so it already exists when the
        // activity starts and looks for it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivityTest.click(controller.get().findViewById(R.id.rtl_week));
        // Stored after switching to the week tab, matching the tab whose alarms the shake should
        // flip.
        PreferenceUtil.put("add_from", 3);
        Runnable shake = () -> {
            // Each shake resets the click guard, so back-to-back shakes are not dropped.
            BaseActivity.lastClickTime = -BaseActivity.FAST_CLICK_GAP;
            // Two readings with the same timestamp, where x jumps from 0 to 30 while z stays at
            // 9.8.
            for (float x : new float[]{0f, 30f}) {
                shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setValues(new float[]{x, 0f, 9.8f}).setTimestamp(0).build());
            }
            ShadowLooper.idleMainLooper();
        };
        shake.run();
        // The first shake sets add_from_3 and turns on the alarm of every weekly event.
        assertTrue(PreferenceUtil.getBoolean("add_from_3", false));
        for (DataDB data : DataDB.getAllDateWeekTime(controller.get().realm)) assertTrue(data.isTimeAlarm());
        // Both events now have a mark whose second value is positive on the week round view.
        assertEquals(2, ((com.raldator.timereminder_android.View.RoundView) controller.get().weekFragment.getView().findViewById(R.id.rv_event)).marks.stream().filter(m -> m[1] > 0).count());
        // A second shake turns the alarms back off.
        shake.run();
        assertFalse(week.isTimeAlarm());
        // A third shake would turn the alarm back on if the listener were still active, so a false
        // value here shows that pausing stops it.
        controller.pause();
        shake.run();
        assertFalse(week.isTimeAlarm());
    }
}
