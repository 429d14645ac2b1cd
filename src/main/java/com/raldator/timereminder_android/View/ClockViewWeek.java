/*
 * Week ring: a ClockView of type 3, filled from Monday by the passed share of the week.
 */
package com.raldator.timereminder_android.View;

import android.content.Context;
import android.util.AttributeSet;

public class ClockViewWeek extends ClockView {
    public ClockViewWeek(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
    }
}
