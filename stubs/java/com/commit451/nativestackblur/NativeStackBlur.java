package com.commit451.nativestackblur;

import android.graphics.Bitmap;

/**
 * Stand-in for NativeStackBlur (com.commit451, not served by any registry; the original blurs in
 * native code): the same blur in Java. The stack blur's triangle-shaped kernel of the given
 * radius is made by running a box blur of half the radius twice, across and down.
 */
public class NativeStackBlur {

    /** Returns a blurred copy of the bitmap. */
    public static Bitmap process(Bitmap original, int radius) {
        int w = original.getWidth(), h = original.getHeight();
        int[] pixels = new int[w * h], turned = new int[w * h];
        original.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius / 2);
        for (int pass = 0; pass < 2; pass++) {
            blurRows(pixels, turned, w, h, r);
            blurRows(turned, pixels, h, w, r);
        }
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /** Box-blurs each row of src (w by h) and writes the result turned into dst (h by w). */
    private static void blurRows(int[] src, int[] dst, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w, a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[row + Math.min(w - 1, Math.max(0, i))];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                dst[x * h + y] = (a / div) << 24 | (red / div) << 16 | (g / div) << 8 | b / div;
                int in = src[row + Math.min(w - 1, x + r + 1)], out = src[row + Math.max(0, x - r)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
