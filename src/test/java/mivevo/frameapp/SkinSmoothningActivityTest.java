/*
 * Tests SkinSmoothningActivity, opened from MainActivity over a 20x20 photo with a black
 * checkerboard, by reading the shown pixel at (10, 10). The smoothing bar pulls that pixel toward
 * its neighbours, and the brightness bar then lifts it. The compare button shows the original
 * while held. Done hands the result to MainActivity, keeps the screen open with a toast if saving
 * fails, and cancels if nothing was processed.
 */
package mivevo.frameapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkinSmoothningActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Fixture.pauseTasks();
        Bitmap checks = Fixture.photo(20, 20);
        for (int y = 0; y < 20; y++) {
            // x starts at y % 2 and steps by 2, so pixels where x + y is even turn black: (10, 10)
            // is black, and its four direct neighbours are not.
            for (int x = (y % 2); x < 20; x += 2) {
                checks.setPixel(x, y, Color.BLACK);
            }
        }
        main = Fixture.start(MainActivity.class, "picture", Fixture.save(checks, "checks.png"));
    }

    private static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone ends no drag, so the listener's stop-tracking call is made through the
        // Robolectric shadow, and Fixture.settle() follows before any pixel is read.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Fixture.settle();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // One touch at (1, 1), inside the view, with equal down and event times and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void releasingASliderSmoothsThenWhitensAndDoneReturnsIt() {
        SkinSmoothningActivity smoothing = Fixture.openTool(main, R.id.rel_btn_smoothning, SkinSmoothningActivity.class);
        assertEquals(View.GONE, smoothing.findViewById(R.id.adView).getVisibility());
        release(smoothing.findViewById(R.id.smoothingBar), 50);
        int smoothed = Fixture.shown(smoothing, R.id.imageView).getPixel(10, 10);
        // A black square among blue ones takes on some of their colour.
        assertTrue(Color.blue(smoothed) > 20);
        // It is compared with the smoothed pixel, not the original, so whitening must build on the
        // smoothing already done.
        release(smoothing.findViewById(R.id.brightnessBar), 100);
        int whitened = Fixture.shown(smoothing, R.id.imageView).getPixel(10, 10);
        assertTrue(Color.red(whitened) > Color.red(smoothed) && Color.blue(whitened) > Color.blue(smoothed));

        View compare = smoothing.findViewById(R.id.btnShowOriginal);
        // While the button is held, the original black pixel shows; on release, the exact whitened
        // value must return.
        touch(compare, MotionEvent.ACTION_DOWN);
        assertEquals(Color.BLACK, Fixture.shown(smoothing, R.id.imageView).getPixel(10, 10));
        touch(compare, MotionEvent.ACTION_UP);
        assertEquals(whitened, Fixture.shown(smoothing, R.id.imageView).getPixel(10, 10));

        Fixture.click(smoothing, R.id.done);
        assertEquals(Activity.RESULT_OK, shadowOf(smoothing).getResultCode());
        Fixture.returnResult(main, smoothing);
        assertEquals(whitened, Fixture.shown(main, R.id.mainimgeviw).getPixel(10, 10));
    }

    @Test
    public void aResultThatCantBeWrittenIsNotReturned() throws Exception {
        SkinSmoothningActivity smoothing = Fixture.openTool(main, R.id.rel_btn_smoothning, SkinSmoothningActivity.class);
        release(smoothing.findViewById(R.id.smoothingBar), 50);
        // Images are blocked only after processing, so only the save at Done fails.
        Fixture.blockImages();
        Fixture.click(smoothing, R.id.done);
        assertFalse(smoothing.isFinishing());
        assertEquals(smoothing.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneWithNothingProcessedGoesBackWithNoChange() {
        SkinSmoothningActivity smoothing = Fixture.openTool(main, R.id.rel_btn_smoothning, SkinSmoothningActivity.class);
        Fixture.click(smoothing, R.id.done);
        // No slider was released, so nothing is returned and MainActivity keeps its black pixel.
        assertTrue(smoothing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(smoothing).getResultCode());
        Fixture.returnResult(main, smoothing);
        assertEquals(Color.BLACK, Fixture.shown(main, R.id.mainimgeviw).getPixel(10, 10));
    }
}
