package com.fadai.particlesmasher;

import android.view.View;

/**
 * Stand-in for the particle smasher library's animator (not served here), made by
 * ParticleSmasher.with(view): setStyle picks how the view breaks up (STYLE_EXPLOSION falls, the
 * other styles rise), setHorizontalMultiple how far it spreads sideways, setVerticalMultiple how
 * far it moves in multiples of its height, start() runs it; the view ends hidden.
 */
public class SmashAnimator {
    public static final int STYLE_EXPLOSION = 1;

    private final View view;
    private int style = STYLE_EXPLOSION;
    private float horizontalMultiple = 1f;
    private float verticalMultiple = 1f;
    private long duration = 700L;

    public SmashAnimator(View view) {
        this.view = view;
    }

    public SmashAnimator setStyle(int style) {
        this.style = style;
        return this;
    }

    public SmashAnimator setHorizontalMultiple(float horizontalMultiple) {
        this.horizontalMultiple = horizontalMultiple;
        return this;
    }

    public SmashAnimator setVerticalMultiple(float verticalMultiple) {
        this.verticalMultiple = verticalMultiple;
        return this;
    }

    /**
     * Only fades, scales and slides the view itself, then hides it; unlike the library, no
     * particles are drawn from the view's image.
     */
    public void start() {
        float move = view.getHeight() * verticalMultiple * (style == STYLE_EXPLOSION ? 1 : -1);
        view.animate().alpha(0f).scaleX(horizontalMultiple).scaleY(horizontalMultiple).translationYBy(move)
                .setDuration(duration).withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }
}
