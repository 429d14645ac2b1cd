/*
 * Builds a fresh rounded-rectangle GradientDrawable on every call and sets it as the view's
 * background. The radius is converted from dp to pixels with SizeUtils, and the colour is resolved
 * from the activity's resources.
 */
package com.raldator.timereminder_android.util;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class UIUtil {
    /** Gives the view a rounded background of the colour resource. */
    public static void setBackground(Activity activity, View view, int radiusDp, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(SizeUtils.dp2px(radiusDp));
        drawable.setColor(activity.getResources().getColor(colorRes));
        view.setBackground(drawable);
    }
}
