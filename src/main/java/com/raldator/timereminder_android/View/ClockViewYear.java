/*
 * Year ring: a ClockView of type 1, filled by the share of the year passed, counted in 30-day
 * months.
 */
package com.raldator.timereminder_android.View;

import android.content.Context;
import android.util.AttributeSet;

public class ClockViewYear extends ClockView {
    public ClockViewYear(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }
}
