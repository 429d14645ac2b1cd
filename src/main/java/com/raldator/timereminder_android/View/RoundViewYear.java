/*
 * A RoundView built from layout attributes with the fixed argument 1, which is all that sets it
 * apart.
 */
package com.raldator.timereminder_android.View;

import android.content.Context;
import android.util.AttributeSet;

public class RoundViewYear extends RoundView {
    public RoundViewYear(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }
}
