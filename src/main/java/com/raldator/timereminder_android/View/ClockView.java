/*
 * Draws a grey full ring and an orange arc over it that starts at the top and runs clockwise for
 * the share of the period already passed. The public constructor gives type 0 (life), and
 * subclasses pass 1 to 4. periodShare is static and also used by RoundView, so rings and marks
 * place moments the same way. The share is recomputed from the current time on every draw, so it
 * advances only when the view is redrawn.
 */
package com.raldator.timereminder_android.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.util.Calendar;

/**
 * A ring filled by the share of its period that has passed: a life here, a year, month, week or day
 * in the subclasses (type 0 to 4, as DataDB's types).
 */
public class ClockView extends View {
    protected final int type;
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public ClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Subclasses choose their period through this constructor.
     */
    protected ClockView(Context context, AttributeSet attrs, int type) {
        super(context, attrs);
        this.type = type;
        track.setStyle(Paint.Style.STROKE);
        track.setColor(Color.parseColor("#E6E6E6"));
        fill.setStyle(Paint.Style.STROKE);
        fill.setStrokeCap(Paint.Cap.ROUND);
        fill.setColor(Color.parseColor("#F1903C"));
    }

    /** Where a moment lies in its period of the given type, from 0 to 1, as the tabs print it. */
    public static float periodShare(int type, Calendar when) {
        float share;
        switch (type) {
            case 0:
                // Years since the stored birth year, divided by the stored age, which defaults to
                // 85 here. For example, birth year 1990 and age 85 in 2024 give 34 / 85 = 0.4.
                // With no birth year stored, 0 is used and the result is clamped to 1.
                share = (when.get(Calendar.YEAR) - PreferenceUtil.getInt("birthday", 0)) / (float) PreferenceUtil.getInt("age", 85);
                break;
            case 1:
                // Every month is counted as 30 days of a 365-day year. For example, Mar 15 gives
                // (90 - 30 + 15) / 365 ≈ 0.205, and Dec 31 gives 361 / 365.
                share = ((when.get(Calendar.MONTH) + 1) * 30 - 30 + when.get(Calendar.DAY_OF_MONTH)) / 365f;
                break;
            case 2:
                // The day of the month over the month's length; for example, the 15th of a 30-day
                // month gives 0.5.
                share = when.get(Calendar.DAY_OF_MONTH) / (float) when.getActualMaximum(Calendar.DAY_OF_MONTH);
                break;
            case 3:
                // (DAY_OF_WEEK + 5) % 7 turns Sunday=1 into 6 and Monday=2 into 0, so weeks start
                // on Monday. For example, Wednesday at 12:00 gives (2 + 0.5) / 7 ≈ 0.357.
                share = ((when.get(Calendar.DAY_OF_WEEK) + 5) % 7 + when.get(Calendar.HOUR_OF_DAY) / 24f) / 7f;
                break;
            default:
                // For example, 18:30 gives 18.5 / 24 ≈ 0.771.
                share = (when.get(Calendar.HOUR_OF_DAY) + when.get(Calendar.MINUTE) / 60f) / 24f;
        }
        // Clamping keeps out-of-range life values from drawing more than one turn or a negative
        // arc.
        return Math.max(0f, Math.min(1f, share));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is one twelfth of the smaller side, and the ring is inset by that much on
        // every side so the stroke stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        track.setStrokeWidth(stroke);
        fill.setStrokeWidth(stroke);
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(ring, 0, 360, false, track);
        // -90 degrees puts the start at the top, and the sweep is the share of a full 360 degrees.
        canvas.drawArc(ring, -90, 360 * periodShare(type, Calendar.getInstance()), false, fill);
    }
}
