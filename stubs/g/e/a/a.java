package g.e.a;

import android.view.View;

/**
 * Stand-in for the smash animator of the particle smasher library: a(style) picks the direction
 * (1 falls down, else rises), a(scale) how far the view grows, b(distance) how far it moves in
 * multiples of its height, d() runs it; the view ends hidden.
 */
public class a {
    private final View view;
    private int style;
    private float scale = 1f;
    private float distance = 1f;
    private long duration = 700L;

    public a(View view) {
        this.view = view;
    }

    public a a(int style) {
        this.style = style;
        return this;
    }

    public a a(float scale) {
        this.scale = scale;
        return this;
    }

    public a b(float distance) {
        this.distance = distance;
        return this;
    }

    public void d() {
        float move = view.getHeight() * distance * (style == 1 ? 1 : -1);
        view.animate().alpha(0f).scaleX(scale).scaleY(scale).translationYBy(move).setDuration(duration)
                .withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }
}
