// Stand-in for GPUImage's GPUImageVignetteFilter, on the CPU: each pixel mixed toward the vignette colour by its distance from the centre, from start to end.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    private final PointF center;
    private final float[] color;
    private final float start, end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    @Override
    int pixel(int[] px, int w, int h, int x, int y) {
        int c = px[y * w + x];
        float d = (float) Math.hypot((x + 0.5f) / w - center.x, (y + 0.5f) / h - center.y);
        float t = Math.max(0f, Math.min(1f, (d - start) / (end - start)));
        t = t * t * (3 - 2 * t);
        return argb(c, red(c) + (color[0] - red(c)) * t, green(c) + (color[1] - green(c)) * t,
                blue(c) + (color[2] - blue(c)) * t);
    }
}
