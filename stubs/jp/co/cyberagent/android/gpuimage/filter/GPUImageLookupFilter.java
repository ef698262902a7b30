// Stand-in for GPUImage's GPUImageLookupFilter, on the CPU: each colour looked up in the table bitmap, an 8x8 grid of 64x64 tiles (blue picks the tile, red and green the place in it), scaled to the table's real size.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

public class GPUImageLookupFilter extends GPUImageFilter {
    private int[] table;
    private int tableWidth, tableHeight;

    public void setBitmap(Bitmap bitmap) {
        tableWidth = bitmap.getWidth();
        tableHeight = bitmap.getHeight();
        table = new int[tableWidth * tableHeight];
        bitmap.getPixels(table, 0, tableWidth, 0, 0, tableWidth, tableHeight);
    }

    @Override
    int color(int c) {
        int tile = Math.round(blue(c) * 63);
        int x = (tile % 8) * 64 + Math.round(red(c) * 63);
        int y = (tile / 8) * 64 + Math.round(green(c) * 63);
        int t = table[(y * tableHeight / 512) * tableWidth + x * tableWidth / 512];
        return (c & 0xff000000) | (t & 0xffffff);
    }
}
