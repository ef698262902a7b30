// Stand-in for GPUImage's GPUImageExposureFilter, on the CPU: each channel times 2 to the power exposure.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageExposureFilter extends GPUImageFilter {
    private final float exposure;

    public GPUImageExposureFilter(float exposure) {
        this.exposure = exposure;
    }

    @Override
    int color(int c) {
        float f = (float) Math.pow(2, exposure);
        return argb(c, red(c) * f, green(c) * f, blue(c) * f);
    }
}
