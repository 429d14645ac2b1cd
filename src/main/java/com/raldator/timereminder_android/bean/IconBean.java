/*
 * An immutable pair of resource ids, an icon image and its background colour; the constructor
 * takes color first, then image.
 */
package com.raldator.timereminder_android.bean;

/**
 * An icon and its background, both resource ids.
 */
public class IconBean {
    private final int color;
    private final int image;

    public IconBean(int color, int image) {
        this.color = color;
        this.image = image;
    }

    public int getColor() {
        return color;
    }

    public int getImage() {
        return image;
    }
}
