// Stand-in for GPUImage's GPUImageSketchFilter, on the CPU: dark lines where the 3x3 edge kernel finds edges in the luminance, white elsewhere.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSketchFilter extends GPUImageFilter {
    private static final float[] KERNEL = {-1, -1, -1, -1, 8, -1, -1, -1, -1};

    @Override
    int pixel(int[] px, int w, int h, int x, int y) {
        float l = 1 - luminance(convolve(px, w, h, x, y, KERNEL));
        return argb(px[y * w + x], l, l, l);
    }
}
