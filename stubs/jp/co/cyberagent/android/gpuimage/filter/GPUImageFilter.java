// Stand-in for GPUImage's GPUImageFilter, on the CPU: apply returns a new bitmap whose every pixel
// pixel() computes from the source's. This base class leaves the image as it is.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageFilter {
    public Bitmap apply(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h], out = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                out[y * w + x] = pixel(px, w, h, x, y);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    int pixel(int[] px, int w, int h, int x, int y) {
        return color(px[y * w + x]);
    }

    /** A filter that works on one pixel at a time overrides this. */
    int color(int c) {
        return c;
    }

    static float red(int c) {
        return ((c >> 16) & 0xff) / 255f;
    }

    static float green(int c) {
        return ((c >> 8) & 0xff) / 255f;
    }

    static float blue(int c) {
        return (c & 0xff) / 255f;
    }

    static float luminance(int c) {
        return 0.2125f * red(c) + 0.7154f * green(c) + 0.0721f * blue(c);
    }

    /** c's alpha with the given channels, each clamped to 0..1. */
    static int argb(int c, float r, float g, float b) {
        return (c & 0xff000000) | channel(r) << 16 | channel(g) << 8 | channel(b);
    }

    private static int channel(float v) {
        return Math.round(Math.max(0f, Math.min(1f, v)) * 255);
    }

    /** The 3x3 kernel (row by row) over the neighbours of (x, y), the edges repeated. */
    static int convolve(int[] px, int w, int h, int x, int y, float[] kernel) {
        float r = 0, g = 0, b = 0;
        for (int j = -1; j <= 1; j++) {
            for (int i = -1; i <= 1; i++) {
                int c = px[Math.max(0, Math.min(h - 1, y + j)) * w + Math.max(0, Math.min(w - 1, x + i))];
                float k = kernel[(j + 1) * 3 + i + 1];
                r += k * red(c);
                g += k * green(c);
                b += k * blue(c);
            }
        }
        return argb(px[y * w + x], r, g, b);
    }
}
