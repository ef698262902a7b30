// Stand-in for GPUImage's GPUImageEmbossFilter, on the CPU: the emboss 3x3 kernel.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageEmbossFilter extends GPUImageFilter {
    private static final float[] KERNEL = {-2, -1, 0, -1, 1, 1, 0, 1, 2};

    @Override
    int pixel(int[] px, int w, int h, int x, int y) {
        return convolve(px, w, h, x, y, KERNEL);
    }
}
