package mivevo.frameapp.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes and scales images so that they fit the screen.
 */
public class ImageUtils {
    private static ImageUtils instance;
    private final Context context;

    private ImageUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUtils(context);
        }
        return instance;
    }

    /**
     * Decodes the image behind a content or file Uri, subsampled by a power of two until it fits
     * the screen. IOException when the Uri can't be opened, IllegalArgumentException when what it
     * holds is not an image.
     */
    public Bitmap getCompressedBitmap(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Not an image: " + uri);
        }
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > Const.getScreenWidth()
                || options.outHeight / options.inSampleSize > Const.getScreenHeight()) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(uri, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not an image: " + uri);
        }
        return bitmap;
    }

    /**
     * Scales a bitmap larger than the screen down to fit it, keeping its aspect; a smaller one is
     * returned as it is.
     */
    public Bitmap getScaledBitmap(Bitmap bitmap) {
        float scale = Math.min((float) Const.getScreenWidth() / bitmap.getWidth(),
                (float) Const.getScreenHeight() / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public Bitmap getScaledAndCompressedBitmap(Uri uri) throws IOException {
        return getScaledBitmap(getCompressedBitmap(uri));
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Can't open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
