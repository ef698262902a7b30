// Stand-in for GPUImage's GPUImageMonochromeFilter, on the CPU: the luminance overlaid with the colour, mixed in by intensity.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageMonochromeFilter extends GPUImageFilter {
    private final float intensity;
    private final float[] color;

    public GPUImageMonochromeFilter(float intensity, float[] color) {
        this.intensity = intensity;
        this.color = color;
    }

    @Override
    int color(int c) {
        float l = luminance(c);
        float[] in = {red(c), green(c), blue(c)};
        for (int i = 0; i < 3; i++) {
            float overlay = l < 0.5f ? 2 * l * color[i] : 1 - 2 * (1 - l) * (1 - color[i]);
            in[i] += (overlay - in[i]) * intensity;
        }
        return argb(c, in[0], in[1], in[2]);
    }
}
