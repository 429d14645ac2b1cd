package com.raldator.timereminder_android.bean;

/**
 * An icon and its background, both resource ids.
 */
public class IconBean {
    private int color;
    private int image;

    public IconBean() {
    }

    public IconBean(int color, int image) {
        this.color = color;
        this.image = image;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
