package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the Leonids particle library (not served here): a one-shot burst of small images
 * flying out of a view's centre in every direction. The constructor takes the activity, the most
 * particles, the particle drawable and their life in ms; setSpeedRange is in dp per ms,
 * setScaleRange a factor, setAcceleration px per ms² towards an angle in degrees (90 is down),
 * setRotationSpeedRange degrees per second, setFadeOut the ms before the end at which the particles
 * start to fade.
 */
public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final Random random = new Random();
    private float speedMin, speedMax, scaleMin = 1f, scaleMax = 1f, rotationSpeedMin, rotationSpeedMax;
    private float acceleration;
    private int accelerationAngle;
    private long fadeOut;
    private Interpolator fadeInterpolator;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        scaleMin = minScale;
        scaleMax = maxScale;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        accelerationAngle = angle;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        rotationSpeedMin = minRotationSpeed;
        rotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        fadeOut = millisecondsBeforeEnd;
        fadeInterpolator = interpolator;
        return this;
    }

    /**
     * Each particle is its own ImageView in the activity's content view, removed when the clock
     * ends, whereas Leonids draws all its particles on one view that it adds.
     */
    public void oneShot(View emitter, int numParticles) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] at = new int[2], origin = new int[2];
        emitter.getLocationInWindow(at);
        content.getLocationInWindow(origin);
        float x = at[0] - origin[0] + emitter.getWidth() / 2f;
        float y = at[1] - origin[1] + emitter.getHeight() / 2f;
        float density = activity.getResources().getDisplayMetrics().density;
        double ax = acceleration * Math.cos(Math.toRadians(accelerationAngle));
        double ay = acceleration * Math.sin(Math.toRadians(accelerationAngle));
        List<ImageView> particles = new ArrayList<>();
        List<double[]> motions = new ArrayList<>();
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableRes);
            content.addView(particle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            float scale = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            double angle = random.nextDouble() * 2 * Math.PI;
            double speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * density;
            double rotationSpeed = rotationSpeedMin + random.nextFloat() * (rotationSpeedMax - rotationSpeedMin);
            particles.add(particle);
            motions.add(new double[]{Math.cos(angle) * speed, Math.sin(angle) * speed, rotationSpeed});
        }
        ValueAnimator clock = ValueAnimator.ofFloat(0f, timeToLive);
        clock.setDuration(timeToLive);
        clock.setInterpolator(new LinearInterpolator());
        clock.addUpdateListener(animation -> {
            float t = (float) animation.getAnimatedValue();
            float fade = fadeOut <= 0 ? 0f : Math.max(0f, (t - (timeToLive - fadeOut)) / fadeOut);
            float alpha = 1f - (fadeInterpolator == null ? fade : fadeInterpolator.getInterpolation(fade));
            for (int i = 0; i < particles.size(); i++) {
                double[] motion = motions.get(i);
                ImageView particle = particles.get(i);
                particle.setTranslationX((float) (x + motion[0] * t + ax * t * t / 2));
                particle.setTranslationY((float) (y + motion[1] * t + ay * t * t / 2));
                particle.setRotation((float) (motion[2] * t / 1000));
                particle.setAlpha(alpha);
            }
        });
        clock.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (ImageView particle : particles) content.removeView(particle);
            }
        });
        clock.start();
    }
}
