// Stand-in for GPUImage's GPUImageSharpenFilter, on the CPU: the 3x3 sharpen kernel, its strength the sharpness.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {
    private float[] kernel = {0, 0, 0, 0, 1, 0, 0, 0, 0};

    public void setSharpness(float s) {
        kernel = new float[]{0, -s, 0, -s, 1 + 4 * s, -s, 0, -s, 0};
    }

    @Override
    int pixel(int[] px, int w, int h, int x, int y) {
        return convolve(px, w, h, x, y, kernel);
    }
}
