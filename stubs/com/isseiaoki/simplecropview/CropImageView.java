// Stand-in for SimpleCropView's CropImageView (not served here): an ImageView with no handles to
// drag. The frame is the whole image for FIT_IMAGE and FREE and the largest centred rectangle of
// the mode's ratio otherwise; getCroppedBitmap returns the framed part of the turned image.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap source;
    private CropMode cropMode = CropMode.FIT_IMAGE;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** Turns the image clockwise, pixel by pixel. */
    public void rotateImage(RotateDegrees degrees) {
        for (int turn = 0; turn < degrees.degrees / 90; turn++) {
            int w = source.getWidth(), h = source.getHeight();
            int[] px = new int[w * h], out = new int[w * h];
            source.getPixels(px, 0, w, 0, 0, w, h);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    out[x * h + (h - 1 - y)] = px[y * w + x];
                }
            }
            Bitmap turned = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
            turned.setPixels(out, 0, h, 0, 0, h, w);
            setImageBitmap(turned);
        }
    }

    public Bitmap getCroppedBitmap() {
        int w = source.getWidth(), h = source.getHeight();
        int frameW = w, frameH = h;
        if (cropMode.ratioX > 0) {
            // Unlike SimpleCropView, whose frame the user can drag, this frame is fixed: with
            // SQUARE on a 1000x600 image, 1000*1 > 600*1, so frameW becomes 600 and the crop
            // starts at x = 200; the long casts keep both products from overflowing.
            if ((long) w * cropMode.ratioY > (long) h * cropMode.ratioX) {
                frameW = h * cropMode.ratioX / cropMode.ratioY;
            } else {
                frameH = w * cropMode.ratioY / cropMode.ratioX;
            }
        }
        int[] px = new int[frameW * frameH];
        source.getPixels(px, 0, frameW, (w - frameW) / 2, (h - frameH) / 2, frameW, frameH);
        Bitmap cropped = Bitmap.createBitmap(frameW, frameH, Bitmap.Config.ARGB_8888);
        cropped.setPixels(px, 0, frameW, 0, 0, frameW, frameH);
        return cropped;
    }

    public enum CropMode {
        FIT_IMAGE(0, 0), FREE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int ratioX, ratioY;

        CropMode(int ratioX, int ratioY) {
            this.ratioX = ratioX;
            this.ratioY = ratioY;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }
}
