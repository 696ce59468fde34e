/*
 * Builds ARGB colour ints for title bars whose opacity follows a scroll offset.
 */
package com.obnoria.communitymall.utils;

/**
 * Colour helpers for the title bars that fade in while a page scrolls.
 */
public class ColorUtil {

    /**
     * Returns baseColor with its alpha replaced. alpha runs from 0 (transparent) to 1 (opaque);
     * callers also pass 255 for "opaque", so values are clamped to that range.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        float a = Math.min(1f, Math.max(0f, alpha));
        // Example: alpha 0.5 gives round(127.5) = 128, so 0xFF336699 becomes 0x80336699. The mask
        // drops baseColor's old alpha.
        return (Math.round(a * 255) << 24) | (baseColor & 0x00ffffff);
    }
}
