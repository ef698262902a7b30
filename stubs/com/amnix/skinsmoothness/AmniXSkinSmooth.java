// Stand-in for the AmniX skin smoothing SDK (not served here). It works on the stored pixels:
// smoothing blends each pixel toward the mean of its 7x7 neighbourhood, whitening lifts it toward
// white; a higher level does more, and 0 changes nothing.
package com.amnix.skinsmoothness;

import android.graphics.Bitmap;

public class AmniXSkinSmooth {
    private static final int RADIUS = 3;
    private static final AmniXSkinSmooth INSTANCE = new AmniXSkinSmooth();
    private int[] pixels;
    private int width, height;

    public static AmniXSkinSmooth getInstance() {
        return INSTANCE;
    }

    public void storeBitmap(Bitmap bitmap, boolean recycle) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        if (recycle) bitmap.recycle();
    }

    public void initSdk() {
    }

    public void unInitSdk() {
    }

    public void startSkinSmoothness(int level) {
        float t = level / (level + 200f);
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int n = 0;
                float r = 0, g = 0, b = 0;
                for (int j = Math.max(0, y - RADIUS); j <= Math.min(height - 1, y + RADIUS); j++) {
                    for (int i = Math.max(0, x - RADIUS); i <= Math.min(width - 1, x + RADIUS); i++) {
                        int c = pixels[j * width + i];
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                int c = pixels[y * width + x];
                out[y * width + x] = blend(c, r / n, g / n, b / n, t);
            }
        }
        pixels = out;
    }

    public void startSkinWhiteness(float amount) {
        float t = amount / (amount + 20f);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = blend(pixels[i], 255, 255, 255, t);
        }
    }

    public Bitmap getBitmapAndFree() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        pixels = null;
        return bitmap;
    }

    private static int blend(int c, float r, float g, float b, float t) {
        int cr = (c >> 16) & 0xff, cg = (c >> 8) & 0xff, cb = c & 0xff;
        return (c & 0xff000000) | Math.round(cr + (r - cr) * t) << 16
                | Math.round(cg + (g - cg) * t) << 8 | Math.round(cb + (b - cb) * t);
    }
}
