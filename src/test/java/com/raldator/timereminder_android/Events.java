/*
 * Helpers shared by the UI tests. add inserts a DataDB in its own transaction with a fixed colour
 * and icon, and takes its create_date from a static counter so every record in one run gets a
 * distinct key. day, format, daysFromToday and unitsFromNow build expected values the way
 * TimerUtils computes them. cards lays out a RecyclerView by hand and reads the cards it shows.
 */
package com.raldator.timereminder_android;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mkrmy.wpt.wnk3.R;
import com.raldator.timereminder_android.util.DataDB;

import data.store.DataStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Test helper: events written to the store as AddEventActivity writes them, and a grid's cards. */
public final class Events {
    /**
     * The counter is static and never reset, so keys keep rising across tests in one run. Compare
     * against the returned records, not against fixed keys.
     */
    private static long created = 1;

    static DataDB add(int type, String name, String time) {
        DataDB data = new DataDB();
        data.setCreate_date(created++);
        data.setType(type);
        data.setName(name);
        data.setTime(time);
        data.setColor(R.color.color_c2edec_100);
        data.setIcon(R.mipmap.icon_default);
        DataStore store = DataStore.getDefaultInstance();
        store.beginTransaction();
        store.insert(data);
        store.commitTransaction();
        return data;
    }

    /** Today moved by the given days, at midnight. */
    public static Calendar day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The days are added after the clock is cleared, so the result stays at midnight. day(-1)
        // on the 1st rolls into the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    public static String format(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /** Whole days from today to the day. */
    public static long daysFromToday(Calendar day) {
        // Rounded like TimerUtils day gaps, so a 23-hour day still counts as 1. The direction is
        // dropped.
        return Math.abs(Math.round((day.getTimeInMillis() - day(0).getTimeInMillis()) / 86_400_000.0));
    }

    /** Whole units from now to the moment, as the gap texts count them. */
    static long unitsFromNow(Calendar moment, long unitMs) {
        // Taking abs before dividing gives the same result as TimerUtils' truncated division
        // followed by abs: 90 minutes either way, counted in hours, is 1.
        return Math.abs(moment.getTimeInMillis() - System.currentTimeMillis()) / unitMs;
    }

    /** "name gap" of each card the grid shows, in order. */
    static List<String> cards(RecyclerView grid) {
        // The grid is measured and laid out by hand so it creates its child views without a
        // window.
        grid.measure(1000, 20000);
        grid.layout(0, 0, 1000, 20000);
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cards.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) grid.getChildAt(i).findViewById(R.id.tv_leave)).getText());
        }
        return cards;
    }
}
