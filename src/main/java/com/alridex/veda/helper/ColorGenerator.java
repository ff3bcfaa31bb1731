/*
 * Wraps one colour and derives from it a darker shade in HSV form, leaving hue and saturation as
 * they are.
 */
package com.alridex.veda.helper;

import android.graphics.Color;

/**
 * Derives shades from one colour, such as the status bar's darker shade of the primary colour.
 */
public class ColorGenerator {
    private final int color;

    public ColorGenerator(int color) {
        this.color = color;
    }

    /**
     * Returns the HSV values of a darker shade of the colour, for Color.HSVToColor.
     */
    public float[] generateDarkColor() {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the value is scaled: a value of 0.9 becomes 0.72.
        hsv[2] *= 0.8f;
        return hsv;
    }
}
