/*
 * Draws one ring with a dot for each event of its tab type. refresh loads the events from the
 * hosting BaseActivity's store, places each dot by ClockView.periodShare of the event's next
 * occurrence, and fills the dot when the event's alarm is on. refresh runs on attach and can be
 * called again, optionally with a one-turn spin. The public constructor gives type 0, and the view
 * must sit in a BaseActivity, because both refresh and onAttachedToWindow cast to it.
 */
package com.raldator.timereminder_android.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.raldator.timereminder_android.base.BaseActivity;
import com.raldator.timereminder_android.util.DataDB;
import com.raldator.timereminder_android.util.TimerUtils;

import data.store.DataStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A ring with one mark per event of its tab, at the place of the event's next occurrence in the
 * period (type 0 to 4, as DataDB's types); a mark is filled while the event's alarm is on.
 */
public class RoundView extends View {
    /**
     * This is the length of the single spin that refresh plays when shaken.
     */
    public static final long TURN_MS = 600L;
    protected final int type;
    /** Each mark: its place in the period (0 to 1) and whether it is filled. */
    public final List<float[]> marks = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected RoundView(Context context, AttributeSet attrs, int type) {
        super(context, attrs);
        this.type = type;
        paint.setColor(Color.parseColor("#F1903C"));
    }

    /** Reloads the tab's events; shaken plays one short turn. */
    public void refresh(Activity activity, boolean shaken) {
        // Clearing first keeps repeated refreshes from doubling the marks.
        marks.clear();
        // The cast throws unless the activity is a BaseActivity, because realm comes from there.
        for (DataDB data : events(((BaseActivity) activity).realm)) {
            Calendar when = Calendar.getInstance();
            when.setTimeInMillis(TimerUtils.nextOccurrence(data));
            // The same periodShare as ClockView is used, so a mark sits where that ring's arc
            // would end at the event's time.
            marks.add(new float[]{ClockView.periodShare(type, when), data.isTimeAlarm() ? 1 : 0});
        }
        invalidate();
        // rotationBy adds a full turn to the current rotation, so each shake ends at the same
        // visible angle it started from.
        if (shaken) animate().rotationBy(360f).setDuration(TURN_MS).start();
    }

    /**
     * This chooses the DataDB query for each type, following the same 0 to 4 mapping as ClockView.
     */
    private List<DataDB> events(DataStore realm) {
        switch (type) {
            case 0:
                return DataDB.getAllDateLifetime(realm);
            case 1:
                return DataDB.getTheMomentDateToday(realm);
            case 2:
                return DataDB.getAllDateMonthTimeTwo(realm);
            case 3:
                return DataDB.getAllDateWeekTime(realm);
            default:
                return DataDB.getAllDateDayTime(realm);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // getContext must be an Activity, and refresh needs a BaseActivity, or attaching the view
        // throws.
        refresh((Activity) getContext(), false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // Dots are one fourteenth of the radius, and the ring is drawn two dot radii inside the
        // edge, so whole dots fit in the view. For example, 280 px gives radius 140, dot 10 and
        // ring 120.
        float dot = radius / 14f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dot / 3f);
        canvas.drawCircle(cx, cy, radius - dot * 2, paint);
        for (float[] mark : marks) {
            // Subtracting 90 degrees puts share 0 at the top, and shares grow clockwise as on
            // ClockView.
            double angle = Math.toRadians(360 * mark[0] - 90);
            // Filled dots mark events whose alarm is on; the rest are drawn as outlines with the
            // ring's stroke.
            paint.setStyle(mark[1] > 0 ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cx + (float) Math.cos(angle) * (radius - dot * 2), cy + (float) Math.sin(angle) * (radius - dot * 2), dot, paint);
        }
    }
}
