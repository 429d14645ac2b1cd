/*
 * Day ring: a ClockView of type 4, filled by the share of today passed.
 */
package com.raldator.timereminder_android.View;

import android.content.Context;
import android.util.AttributeSet;

public class ClockViewDay extends ClockView {
    public ClockViewDay(Context context, AttributeSet attrs) {
        super(context, attrs, 4);
    }
}
