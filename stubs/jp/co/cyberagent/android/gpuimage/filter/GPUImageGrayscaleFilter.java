// Stand-in for GPUImage's GPUImageGrayscaleFilter, on the CPU: each pixel's luminance.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
    @Override
    int color(int c) {
        float l = luminance(c);
        return argb(c, l, l, l);
    }
}
