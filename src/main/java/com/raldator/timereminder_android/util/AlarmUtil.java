/*
 * Writes an event's next occurrence into the device calendar through the CalendarContract
 * provider. notifyByAlarm loads the stored event by create_date and asks TimerUtils for its start
 * time. It inserts a one-hour calendar event in the device time zone into the calendar that
 * calendarId picks, attaches an alert reminder to the new event's id and shows a toast. calendarId
 * takes the first calendar the provider returns and otherwise creates a local one under the
 * time_reminder account. These provider calls need the calendar permissions at run time.
 */
package com.raldator.timereminder_android.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.blankj.utilcode.util.ToastUtils;

import data.store.DataStore;

import java.util.TimeZone;

/**
 * Puts an event's next occurrence into the device calendar, with a reminder at its start.
 */
public class AlarmUtil {
    /**
     * Name, display name, account and owner of the calendar created when none exists.
     */
    private static final String ACCOUNT = "time_reminder";

    public static void notifyByAlarm(Context context, long create_date) {
        // Reads from the default DataStore instance, so create_date must belong to a stored event.
        DataDB data = DataDB.getTheMomentDate(DataStore.getDefaultInstance(), create_date);
        // Start in epoch milliseconds, as DTSTART requires.
        long start = TimerUtils.nextOccurrence(data);
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId(resolver));
        event.put(CalendarContract.Events.TITLE, data.getName());
        event.put(CalendarContract.Events.DTSTART, start);
        // The end is one hour after the start: 60 * 60 * 1000 = 3,600,000 ms.
        event.put(CalendarContract.Events.DTEND, start + 60 * 60 * 1000L);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // insert returns the new event's URI, whose last path segment is the id the reminder links
        // to.
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // Zero minutes before the start, so the alert fires when the event begins.
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        ToastUtils.showShort("提醒设置成功");
    }

    /** The first calendar of the device, or a local one added for the app. */
    private static long calendarId(ContentResolver resolver) {
        // try-with-resources closes the cursor on both paths; with no cursor or no rows, the code
        // goes on to create a calendar.
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getLong(0);
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // Calendars can only be inserted as a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER with the matching local account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL).build();
        // parseId reads the new calendar's id from the returned URI.
        return ContentUris.parseId(resolver.insert(uri, calendar));
    }
}
