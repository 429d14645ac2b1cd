/*
 * Month ring: a ClockView of type 2, filled by the passed share of this month.
 */
package com.raldator.timereminder_android.View;

import android.content.Context;
import android.util.AttributeSet;

public class ClockViewMonth extends ClockView {
    public ClockViewMonth(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }
}
