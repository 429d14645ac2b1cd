package com.fadai.particlesmasher;

import android.app.Activity;
import android.view.View;

import g.e.a.a;

/**
 * Stand-in for the particle smasher library: d(view) gives the animator that smashes the view
 * away, c(view) shows the view again as it was.
 */
public class ParticleSmasher {
    public ParticleSmasher(Activity activity) {
    }

    public a d(View view) {
        return new a(view);
    }

    public void c(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationY(0f);
        view.setVisibility(View.VISIBLE);
    }
}
