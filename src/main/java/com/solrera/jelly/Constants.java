/*
 * Holds shared constants for pixel-to-meter conversion and fixed stepping, plus three colors
 * parsed once from hex strings.
 */
package com.solrera.jelly;

import com.badlogic.gdx.graphics.Color;

public class Constants {
    // pixels per meter
    public static final float PPM = 250;
    // fixed step of 1/60 s
    public static final float TIME_STEP = 1.0f / 60.0f;

    public static final Color cl0 = Color.valueOf("FFB30F");
    public static final Color cl1 = Color.valueOf("1786FF");
    public static final Color cl2 = Color.valueOf("E535E5");
}
