// Stand-in for GPUImage (served, but an OpenGL ES renderer that Robolectric can't run): the filter
// that is set computes a new bitmap from the pixels on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        return filter.apply(bitmap);
    }
}
