// Stand-in for GPUImage's GPUImageColorInvertFilter, on the CPU: each channel inverted.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageColorInvertFilter extends GPUImageFilter {
    @Override
    int color(int c) {
        return argb(c, 1 - red(c), 1 - green(c), 1 - blue(c));
    }
}
