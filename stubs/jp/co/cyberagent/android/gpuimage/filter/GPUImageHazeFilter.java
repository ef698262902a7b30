// Stand-in for GPUImage's GPUImageHazeFilter, on the CPU: haze taken away, a distance of 0.2 with no slope.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageHazeFilter extends GPUImageFilter {
    private static final float DISTANCE = 0.2f;

    @Override
    int color(int c) {
        return argb(c, (red(c) - DISTANCE) / (1 - DISTANCE), (green(c) - DISTANCE) / (1 - DISTANCE),
                (blue(c) - DISTANCE) / (1 - DISTANCE));
    }
}
