// Stand-in for GPUImage's GPUImageBoxBlurFilter, on the CPU: the mean of each 3x3 neighbourhood.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBoxBlurFilter extends GPUImageFilter {
    private static final float[] KERNEL = {1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f};

    @Override
    int pixel(int[] px, int w, int h, int x, int y) {
        return convolve(px, w, h, x, y, KERNEL);
    }
}
