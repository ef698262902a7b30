/*
 * Each check puts an 8x8 bitmap into Glide's pool, runs an application memory callback, and then
 * asks the pool for the same size and config.
 */
package mivevo.frameapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import mivevo.frameapp.Utils.JewelleryApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JewelleryApplicationTest {
    private final JewelleryApplication app = (JewelleryApplication) RuntimeEnvironment.getApplication();

    /** Puts a bitmap in Glide's pool, runs the callback, and says whether the pool still held it. */
    private boolean keptAfter(Runnable callback) {
        BitmapPool pool = Glide.get(app).getBitmapPool();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        pool.put(bitmap);
        callback.run();
        // Getting back the same instance shows the bitmap stayed pooled; if the pool was cleared,
        // a new bitmap comes back instead.
        return pool.get(8, 8, Bitmap.Config.ARGB_8888) == bitmap;
    }

    @Test
    public void lowAndTrimMemoryReachGlide() {
        // The empty callback is the control case, showing the pool keeps the bitmap when nothing
        // happens.
        assertTrue(keptAfter(() -> { }));
        assertFalse(keptAfter(app::onLowMemory));
        assertFalse(keptAfter(() -> app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)));
        // The moderate running trim level leaves the pool untouched, unlike the complete level
        // above.
        assertTrue(keptAfter(() -> app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE)));
    }
}
