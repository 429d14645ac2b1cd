/*
 * A RoundView built from layout attributes with the fixed argument 2, which is all that sets it
 * apart.
 */
package com.raldator.timereminder_android.View;

import android.content.Context;
import android.util.AttributeSet;

public class RoundViewMonth extends RoundView {
    public RoundViewMonth(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }
}
