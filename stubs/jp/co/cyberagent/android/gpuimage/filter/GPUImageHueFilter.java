// Stand-in for GPUImage's GPUImageHueFilter, on the CPU: the colour turned round the grey axis by the hue angle in degrees.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageHueFilter extends GPUImageFilter {
    private final float cos, sin;

    public GPUImageHueFilter(float hue) {
        cos = (float) Math.cos(Math.toRadians(hue));
        sin = (float) Math.sin(Math.toRadians(hue));
    }

    @Override
    int color(int c) {
        float r = red(c), g = green(c), b = blue(c);
        return argb(c,
                r * (0.213f + 0.787f * cos - 0.213f * sin) + g * (0.715f - 0.715f * cos - 0.715f * sin) + b * (0.072f - 0.072f * cos + 0.928f * sin),
                r * (0.213f - 0.213f * cos + 0.143f * sin) + g * (0.715f + 0.285f * cos + 0.140f * sin) + b * (0.072f - 0.072f * cos - 0.283f * sin),
                r * (0.213f - 0.213f * cos - 0.787f * sin) + g * (0.715f - 0.715f * cos + 0.715f * sin) + b * (0.072f + 0.928f * cos + 0.072f * sin));
    }
}
