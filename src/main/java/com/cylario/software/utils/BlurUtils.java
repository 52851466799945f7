/*
 * Blurs a bitmap with a box blur made of two calls to one helper. The first averages across each
 * row into a scratch array, the second averages down each column back into the pixel array, and
 * the result is copied into a new ARGB_8888 bitmap.
 */
package com.cylario.software.utils;

import android.graphics.Bitmap;

/**
 * Blurs pictures (a box blur, across and then down), e.g. a room's cover behind its player.
 */
public class BlurUtils {
  public static Bitmap blur(Bitmap source, int radius) {
    int width = source.getWidth();
    int height = source.getHeight();
    int[] pixels = new int[width * height];
    source.getPixels(pixels, 0, width, 0, 0, width, height);
    int[] pass = new int[pixels.length];
    // The radius is capped at width - 1, so a one-pixel-wide picture gets radius 0.
    boxBlur(pixels, pass, width, height, Math.min(radius, width - 1), 1, width);
    boxBlur(pass, pixels, height, width, Math.min(radius, height - 1), width, 1);
    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    result.setPixels(pixels, 0, width, 0, 0, width, height);
    return result;
  }

  /** Averages each pixel with its {@code radius} neighbours along one direction ({@code step}). */
  private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
    for (int line = 0; line < lines; line++) {
      int base = line * lineStep;
      for (int i = 0; i < length; i++) {
        int from = Math.max(0, i - radius);
        int to = Math.min(length - 1, i + radius);
        int a = 0, r = 0, g = 0, b = 0;
        for (int j = from; j <= to; j++) {
          int pixel = in[base + j * step];
          // The unsigned shift keeps alpha between 0 and 255 even when its top bit is set.
          a += pixel >>> 24;
          r += (pixel >> 16) & 0xff;
          g += (pixel >> 8) & 0xff;
          b += pixel & 0xff;
        }
        // The window is cut off at the ends: with radius 2, pixel 0 averages pixels 0 to 2, so n
        // is 3.
        int n = to - from + 1;
        out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
      }
    }
  }
}
