package g.l.a;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import java.util.Random;

/**
 * Stand-in for the particle library: a one-shot burst of small images flying out of a view.
 * The constructor takes the activity, the most particles, the particle drawable and their life in
 * ms; c(min, max) sets the speed (dp per ms), b(min, max) the scale, a(speed, max) the rotation
 * (degrees per second), a(from, to) the angle range in degrees, a(ms, interpolator) the fade-out;
 * b(view, count) fires the burst from the view's centre.
 */
public class d_2 {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final Random random = new Random();
    private float speedMin, speedMax, scaleMin = 1f, scaleMax = 1f, rotationSpeed, angleFrom, angleTo = 360f;
    private int rotationMax;
    private long fadeOut;
    private Interpolator fadeInterpolator;

    public d_2(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    public d_2 c(float min, float max) {
        speedMin = min;
        speedMax = max;
        return this;
    }

    public d_2 b(float min, float max) {
        scaleMin = min;
        scaleMax = max;
        return this;
    }

    public d_2 a(float speed, int max) {
        rotationSpeed = speed;
        rotationMax = max;
        return this;
    }

    public d_2 a(float from, float to) {
        angleFrom = from;
        angleTo = to;
        return this;
    }

    public d_2 a(long duration, Interpolator interpolator) {
        fadeOut = duration;
        fadeInterpolator = interpolator;
        return this;
    }

    public void b(View emitter, int count) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] at = new int[2], origin = new int[2];
        emitter.getLocationInWindow(at);
        content.getLocationInWindow(origin);
        float x = at[0] - origin[0] + emitter.getWidth() / 2f;
        float y = at[1] - origin[1] + emitter.getHeight() / 2f;
        float density = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < Math.min(count, maxParticles); i++) {
            ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableRes);
            content.addView(particle, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            particle.setTranslationX(x);
            particle.setTranslationY(y);
            float scale = scaleMin + random.nextFloat() * (scaleMax - scaleMin);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            double angle = Math.toRadians(angleFrom + random.nextFloat() * (angleTo - angleFrom));
            float distance = (speedMin + random.nextFloat() * (speedMax - speedMin)) * density * timeToLive;
            particle.animate()
                    .translationXBy((float) (Math.cos(angle) * distance))
                    .translationYBy((float) (Math.sin(angle) * distance))
                    .rotationBy(random.nextFloat() * Math.max(rotationSpeed, rotationMax) * timeToLive / 1000f)
                    .setDuration(timeToLive)
                    .withEndAction(() -> content.removeView(particle))
                    .start();
            ObjectAnimator fade = ObjectAnimator.ofFloat(particle, "alpha", 1f, 0f);
            fade.setStartDelay(Math.max(0, timeToLive - fadeOut));
            fade.setDuration(Math.min(fadeOut, timeToLive));
            fade.setInterpolator(fadeInterpolator);
            fade.start();
        }
    }
}
