// Stand-in for GPUImage's GPUImageRGBFilter, on the CPU: each channel times its own factor.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageRGBFilter extends GPUImageFilter {
    private final float red, green, blue;

    public GPUImageRGBFilter(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    int color(int c) {
        return argb(c, red(c) * red, green(c) * green, blue(c) * blue);
    }
}
