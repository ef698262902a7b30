package mivevo.frameapp.Utils;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.vision.face.Face;

/**
 * Values shared by the screens.
 */
public class Const {
    /**
     * Ending of every file that the app writes: ".png" when the picked image is a PNG, else ".jpg".
     */
    public static String fileExt = ".jpg";
    /**
     * Index in MainActivity.filterName of the filter shown; 0 is "Original".
     */
    public static int selection = 0;
    /**
     * Faces found in the current image, null while none are cached.
     */
    public static SparseArray<Face> facesArray;
    // The interstitial comes on every fourth filter tap and every third sticker save.
    public static final int AdFilterCnt = 3;
    public static final int AdStickcnt = 2;
    /**
     * Icons of the more-apps list.
     */
    public static RequestOptions albumoptionad = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
            .dontAnimate();

    public static void setFileExtension(Context context, Uri uri) {
        fileExt = "image/png".equals(context.getContentResolver().getType(uri)) ? ".png" : ".jpg";
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * JewelleryApplication.getContext().getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return JewelleryApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return JewelleryApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
