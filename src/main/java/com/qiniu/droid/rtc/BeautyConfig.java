/*
 * Holds three float beauty parameters and an on/off flag that starts as true; only the flag can
 * change after construction.
 */
package com.qiniu.droid.rtc;

public class BeautyConfig {
    private boolean enabled = true;
    private float smoothness;
    private float sharpness;
    private float whiteness;

    /**
     * Argument order is smoothness, whiteness, sharpness, which differs from the field order, so
     * swapped arguments go unnoticed.
     */
    public BeautyConfig(float smoothness, float whiteness, float sharpness) {
        this.smoothness = smoothness;
        this.sharpness = sharpness;
        this.whiteness = whiteness;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getSmoothness() {
        return smoothness;
    }

    public float getWhiteness() {
        return whiteness;
    }

    public float getSharpness() {
        return sharpness;
    }
}
