/*
 * A single-line TextView whose overflowing text scrolls as a marquee without end, even when the
 * view has no focus.
 */
package com.raldator.timereminder_android.View;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls when it is too long.
 */
public class marqueeText extends TextView {
    public marqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * A TextView marquee runs only while the view is focused, so reporting true here keeps it
     * scrolling at all times.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
