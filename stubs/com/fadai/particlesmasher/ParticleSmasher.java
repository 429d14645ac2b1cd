package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the particle smasher library (not served here): with(view) gives the animator that
 * smashes the view away, reShowView(view) shows the view again as it was.
 */
public class ParticleSmasher {
    public ParticleSmasher(Activity activity) {
    }

    public SmashAnimator with(View view) {
        return new SmashAnimator(view);
    }

    public void reShowView(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationY(0f);
        view.setVisibility(View.VISIBLE);
    }
}
