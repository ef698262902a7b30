// Stand-in for GPUImage's GPUImageSepiaToneFilter, on the CPU: the sepia colour matrix.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSepiaToneFilter extends GPUImageFilter {
    @Override
    int color(int c) {
        float r = red(c), g = green(c), b = blue(c);
        return argb(c, 0.393f * r + 0.769f * g + 0.189f * b,
                0.349f * r + 0.686f * g + 0.168f * b,
                0.272f * r + 0.534f * g + 0.131f * b);
    }
}
