/*
 * Draws a soft white band that slides left to right across the view while a ValueAnimator drives
 * offset from 0 to 1 over SWEEP_MS. startLightning always replaces the previous animator, and
 * stopLightning cancels it and hides the band. setAutoRun must be called before startLightning to
 * take effect, because the repeat count is fixed when the animator is built.
 */
package com.raldator.timereminder_android.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A band of light that sweeps across the view, once or, with auto-run, again and again.
 */
public class LightningView extends View {
    private static final long SWEEP_MS = 1200L;
    private final Paint paint = new Paint();
    private boolean autoRun;
    private ValueAnimator animator;
    /**
     * A negative offset means no sweep is running, and onDraw then draws nothing.
     */
    private float offset = -1f;

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
    }

    public void startLightning() {
        // Stopping first means at most one animator ever drives offset.
        stopLightning();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(SWEEP_MS);
        animator.setRepeatCount(autoRun ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopLightning() {
        if (animator != null) animator.cancel();
        animator = null;
        // The offset is reset and the view redrawn, so a cancelled sweep leaves no band behind.
        offset = -1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (offset < 0) return;
        float band = getWidth() / 3f;
        // The band travels from fully off the left edge at offset 0 to the right edge at offset 1.
        // For example, with width 300 the band is 100, and offset 0.5 gives left = 0.5 * 400 - 100
        // = 100.
        float left = offset * (getWidth() + band) - band;
        // The gradient is rebuilt every frame at the band's new position: transparent at both
        // edges and white at alpha 153 in the middle.
        paint.setShader(new LinearGradient(left, 0, left + band, 0,
                new int[]{Color.TRANSPARENT, Color.argb(153, 255, 255, 255), Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + band, getHeight(), paint);
    }
}
