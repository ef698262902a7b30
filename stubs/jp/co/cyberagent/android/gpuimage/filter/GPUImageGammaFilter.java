// Stand-in for GPUImage's GPUImageGammaFilter, on the CPU: each channel raised to the power gamma.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGammaFilter extends GPUImageFilter {
    private final float gamma;

    public GPUImageGammaFilter(float gamma) {
        this.gamma = gamma;
    }

    @Override
    int color(int c) {
        return argb(c, (float) Math.pow(red(c), gamma), (float) Math.pow(green(c), gamma), (float) Math.pow(blue(c), gamma));
    }
}
