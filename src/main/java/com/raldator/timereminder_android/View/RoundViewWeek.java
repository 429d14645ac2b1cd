/*
 * A RoundView built from layout attributes with the fixed argument 3, which is all that sets it
 * apart.
 */
package com.raldator.timereminder_android.View;

import android.content.Context;
import android.util.AttributeSet;

public class RoundViewWeek extends RoundView {
    public RoundViewWeek(Context context, AttributeSet attrs) {
        super(context, attrs, 3);
    }
}
