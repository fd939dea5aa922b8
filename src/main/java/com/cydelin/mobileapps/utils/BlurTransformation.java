/*
 * transform shrinks the bitmap by SAMPLING in each direction, then runs blur twice, along rows
 * from pixels into temp and along columns from temp back into pixels; the two one-way passes
 * together give a square box blur of radius RADIUS. getId builds a key from both constants, so
 * Glide's cached results differ whenever they change.
 */
package com.cydelin.mobileapps.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Scales the picture down and box-blurs it, for blurred backdrops.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final int SAMPLING = 4;
    private static final int RADIUS = 6;

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // max(1, ...) keeps a thin source from giving a zero size: a 1000 by 3 source becomes 250
        // by 1 instead of 250 by 0.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap scaled = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        blur(pixels, temp, width, height, 1, width);
        // Length and lines and the two steps are swapped, so this pass walks columns: neighbours
        // are width apart and columns 1 apart.
        blur(temp, pixels, height, width, width, 1);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        // The input belongs to Glide; only a bitmap that createScaledBitmap newly made is recycled
        // here.
        if (scaled != toTransform)
            scaled.recycle();
        return result;
    }

    /**
     * One box-blur pass along rows of length {@code length}; step is the distance between
     * neighbours in a row, lineStep the distance between rows.
     */
    private static void blur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, so n varies: with RADIUS 6, i = 0 averages k
                // = 0..6 (n = 7), while an inner pixel averages 13 values.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int p = in[start + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each channel is averaged on its own with truncating integer division and packed
                // back as ARGB.
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(" + SAMPLING + "," + RADIUS + ")";
    }
}
