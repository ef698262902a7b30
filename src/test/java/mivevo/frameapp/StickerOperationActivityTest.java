/*
 * Tests StickerOperationActivity, opened from MainActivity over a 600x800 photo with two faces at
 * FACE_A and FACE_B. A sticker is chosen by tapping its category, found by its place among the
 * asset folders under "symbol", and then the sticker by index. The ImageSticker children of
 * backgroundlayout2 are checked against each category's rule on each face, scaled from photo
 * pixels to the frame. Detected faces are shared through the static Const.facesArray. Other tests
 * cover saving, the edit bar, touches and leaving.
 */
package mivevo.frameapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;


import mivevo.frameapp.Utils.Const;
import mivevo.frameapp.Utils.Preference;
import mivevo.frameapp.stickerlib.ImageSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerOperationActivityTest {
    private static final int W = 600, H = 800;
    /** Two faces, {left, top, width, height} in the photo's pixels. */
    private static final int[] FACE_A = {60, 100, 180, 240}, FACE_B = {330, 150, 180, 240};
    private MainActivity main;
    private StickerOperationActivity stickers;

    @Before
    public void setUp() throws Exception {
        Fixture.pauseTasks();
        // The face list is static and is reused when already set, so a list left over from an
        // earlier test would replace detection.
        Const.facesArray = null;
        open(Fixture.photo(W, H, FACE_A, FACE_B));
    }

    private void open(Bitmap photo) throws Exception {
        main = Fixture.start(MainActivity.class, "picture", Fixture.save(photo, "photo.png"));
        stickers = Fixture.openTool(main, R.id.rel_btn_sticker, StickerOperationActivity.class);
    }

    private void tap(String category, int sticker) throws Exception {
        // The category's position is its index in the "symbol" asset listing, so the category list
        // must keep that order.
        int position = Arrays.asList(stickers.getAssets().list("symbol")).indexOf(category);
        Fixture.item(stickers.findViewById(R.id.stickercategoryrecycleview), position).findViewById(R.id.mainLyt).performClick();
        Fixture.settle();
        Fixture.item(stickers.findViewById(R.id.stickerrecycleview), sticker).findViewById(R.id.parentLyt).performClick();
        Fixture.settle();
    }

    private List<ImageSticker> placed() {
        ViewGroup frame = stickers.findViewById(R.id.backgroundlayout2);
        List<ImageSticker> list = new ArrayList<>();
        // Only ImageSticker children count, in child order; any other child of the frame is
        // skipped.
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof ImageSticker) list.add((ImageSticker) frame.getChildAt(i));
        }
        return list;
    }

    private static ImageView image(ImageSticker sticker) {
        // Child 0 of layGroup holds the sticker's image; these tests use child 2 as its delete
        // button.
        return (ImageView) sticker.layGroup.getChildAt(0);
    }

    /** The sticker's top and left as the rule puts them, from the photo's pixels to the view's. */
    private void assertAt(ImageSticker sticker, float top, float left) {
        View frame = stickers.findViewById(R.id.backgroundlayout2);
        // Each photo coordinate scales by frame size over photo size, within one pixel. For
        // example, a necklace top of 240 * 1.25 + 100 = 400 on FACE_A sits at half the frame's
        // height. Its left of 180 / 6 + 60 = 90 sits at 0.15 of the frame's width.
        assertEquals(frame.getHeight() * top / H, sticker.layoutParams.topMargin, 1);
        assertEquals(frame.getWidth() * left / W, sticker.layoutParams.leftMargin, 1);
    }

    @Test
    public void aNecklaceGoesOnEachFaceAndDoneReturnsTheComposedImage() throws Exception {
        assertEquals(View.GONE, stickers.findViewById(R.id.adView).getVisibility());
        View frame = stickers.findViewById(R.id.backgroundlayout2);
        // The frame is smaller than the photo but keeps its 3:4 shape to within 0.01.
        assertTrue(frame.getWidth() < W);
        assertEquals((float) W / H, (float) frame.getWidth() / frame.getHeight(), 0.01);

        tap("necklace", 0);
        List<ImageSticker> placed = placed();
        // One necklace is placed per face, both faces are cached, and the picker is hidden.
        assertEquals(2, placed.size());
        assertEquals(2, Const.facesArray.size());
        assertEquals(View.GONE, stickers.findViewById(R.id.stickerlayout).getVisibility());
        assertAt(placed.get(0), FACE_A[3] * 1.25f + FACE_A[1], FACE_A[2] / 6f + FACE_A[0]);
        assertAt(placed.get(1), FACE_B[3] * 1.25f + FACE_B[1], FACE_B[2] / 6f + FACE_B[0]);
        // The width is two thirds of the face, 180 * 2 / 3 = 120 photo pixels, which is a fifth of
        // the frame's width.
        assertEquals(frame.getWidth() * (FACE_A[2] * 2 / 3) / W, placed.get(0).layoutParams.width, 1);

        Fixture.click(stickers, R.id.stickdone);
        assertEquals(1, new Preference(stickers).getInteger("adStickCnt").intValue());
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        // The saved result has the frame's size, not the photo's, and MainActivity then shows it
        // at that width.
        Bitmap composed = BitmapFactory.decodeFile(shadowOf(stickers).getResultIntent().getStringExtra("myResult22"));
        assertEquals(frame.getWidth(), composed.getWidth());
        assertEquals(frame.getHeight(), composed.getHeight());
        Fixture.returnResult(main, stickers);
        assertEquals(frame.getWidth(), Fixture.shown(main, R.id.mainimgeviw).getWidth());
    }

    @Test
    public void eachCategoryFollowsItsRuleOnTheFace() throws Exception {
        float x = FACE_A[0], y = FACE_A[1], w = FACE_A[2], h = FACE_A[3];
        tap("bindi", 0);
        // Bindi on FACE_A: top 240 / 8 + 100 = 130, left 180 / 3 + 60 = 120.
        assertAt(placed().get(0), h / 8f + y, w / 3f + x);

        tap("earrings", 0);
        // The bindis took entries 0 and 1, so entries 2 and 3 are FACE_A's earrings. Both sit at
        // top 100 + 240 / 1.2 = 300, with lefts at 60 and 60 + 150 = 210. The second earring is
        // mirrored.
        List<ImageSticker> pair = placed().subList(2, 4);
        assertAt(pair.get(0), y + h / 1.2f, x);
        assertAt(pair.get(1), y + h / 1.2f, x + w / 1.2f);
        assertEquals(1, image(pair.get(0)).getScaleX(), 0);
        assertEquals(-1, image(pair.get(1)).getScaleX(), 0);
        assertEquals(6, placed().size());

        tap("crown", 0);
        // Crowns start at entry 6, so FACE_A's crown has top 100 - 40 = 60. Glasses start at entry
        // 8, with top 160 and left 90.
        assertAt(placed().get(6), y - h / 6f, x);
        tap("glass", 0);
        assertAt(placed().get(8), y + h / 4f, x + w / 6f);
    }

    @Test
    public void cachedFacesAreReusedWhileTheImageSizeStays() throws Exception {
        tap("bindi", 0);
        assertEquals(2, placed().size());
        // With one face removed from the cache, the next category places a single sticker, so the
        // list is reused rather than detected again.
        Const.facesArray.removeAt(1);
        tap("crown", 1);
        assertEquals(3, placed().size());
    }

    @Test
    public void piercingIsPlacedWithoutDetection() throws Exception {
        tap("piercing", 0);
        assertEquals(1, placed().size());
        assertNull(Const.facesArray);
        // A piercing places one sticker centred in the frame and leaves facesArray null, so no
        // detection ran.
        assertEquals(RelativeLayout.TRUE, placed().get(0).layoutParams.getRule(RelativeLayout.CENTER_IN_PARENT));
        // The header's Done saves too; the third save in a row reaches the interstitial and resets.
        new Preference(stickers).setInteger("adStickCnt", Const.AdStickcnt);
        Fixture.click(stickers, R.id.done);
        assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
        assertEquals(0, new Preference(stickers).getInteger("adStickCnt").intValue());
    }

    @Test
    public void noFaceFoundAddsOneUnplacedSticker() throws Exception {
        // With no faces in the photo, the nf toast appears and one sticker is still added, fitted
        // to no face, with nothing cached.
        open(Fixture.photo(W, H));
        tap("necklace", 0);
        assertEquals(stickers.getString(R.string.nf), ShadowToast.getTextOfLatestToast());
        assertEquals(1, placed().size());
        assertNull(Const.facesArray);
    }

    @Test
    public void theBarWorksOnTheCurrentSticker() throws Exception {
        tap("piercing", 0);
        // stickAdd adds a second piercing, which becomes the current sticker with the same asset
        // path.
        Fixture.click(stickers, R.id.stickAdd);
        assertEquals(2, placed().size());
        ImageSticker first = placed().get(0), current = placed().get(1);
        assertEquals("symbol/piercing/0.png", current.getPath());

        // Choosing item 1 in the edit bar swaps only the current sticker's path and image; the
        // first sticker keeps 0.png.
        Fixture.item(stickers.findViewById(R.id.recyclerView), 1).findViewById(R.id.hair_styleImage).performClick();
        Fixture.settle();
        assertEquals("symbol/piercing/1.png", current.getPath());
        Bitmap swapped = ((BitmapDrawable) image(current).getDrawable()).getBitmap();
        Bitmap asset = MainActivity.getbitmapfromsticker(stickers, "symbol/piercing/1.png");
        assertEquals(asset.getPixel(60, 30), swapped.getPixel(60, 30));
        assertEquals("symbol/piercing/0.png", first.getPath());

        Fixture.click(stickers, R.id.flipHorizontal);
        Fixture.click(stickers, R.id.flipVertical);
        assertEquals(-1, image(current).getScaleX(), 0);
        assertEquals(-1, image(current).getScaleY(), 0);

        Fixture.click(stickers, R.id.stickOpacity);
        LinearLayout bar = stickers.findViewById(R.id.opacity_seekbar_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((SeekBar) ((ViewGroup) bar.getChildAt(0)).getChildAt(1)).setProgress(51);
        // Progress 51 gives 0.2, which is 51 / 255, and only the current sticker changes.
        assertEquals(0.2f, current.getOpacity(), 0.001);
        assertEquals(1f, first.getOpacity(), 0);

        // Child 2 of layGroup deletes the current sticker; the one that remains then takes the
        // flip.
        current.layGroup.getChildAt(2).performClick();
        Fixture.settle();
        assertEquals(Arrays.asList(first), placed());
        Fixture.click(stickers, R.id.flipHorizontal);
        assertEquals(-1, image(first).getScaleX(), 0);
    }

    private void touch(int action, View over, float dx, float dy) {
        int[] at = new int[2];
        over.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // The event is sent through the decor view at the centre of the given view in window
        // coordinates, shifted by dx and dy, so normal hit testing picks the view that receives
        // it.
        stickers.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                at[0] + over.getWidth() / 2f + dx, at[1] + over.getHeight() / 2f + dy, 0));
        Fixture.settle();
    }

    @Test
    public void aStickerIsDraggedOrTappedAndTouchesBesideItReachThePhoto() throws Exception {
        tap("piercing", 0);
        ImageSticker sticker = placed().get(0);
        View delete = sticker.layGroup.getChildAt(2);
        // Two of the sticker's heights below its centre, the touch misses the sticker and the
        // delete button stays hidden.
        touch(MotionEvent.ACTION_DOWN, sticker.layGroup, 0, sticker.layGroup.getHeight() * 2);
        assertEquals(View.GONE, delete.getVisibility());
        touch(MotionEvent.ACTION_UP, sticker.layGroup, 0, sticker.layGroup.getHeight() * 2);

        // After disableAll, a tap on the sticker's centre shows its delete button.
        sticker.disableAll();
        touch(MotionEvent.ACTION_DOWN, sticker.layGroup, 0, 0);
        touch(MotionEvent.ACTION_UP, sticker.layGroup, 0, 0);
        assertEquals(View.VISIBLE, delete.getVisibility());

        int left = sticker.layGroup.getLeft(), top = sticker.layGroup.getTop();
        sticker.disableAll();
        touch(MotionEvent.ACTION_DOWN, sticker.layGroup, 0, 0);
        touch(MotionEvent.ACTION_MOVE, sticker.layGroup, 30, 20);
        touch(MotionEvent.ACTION_UP, sticker.layGroup, 0, 0);
        // The move of 30 by 20 shifts layGroup by exactly that amount. The UP back at the start
        // point does not undo it, and after a drag the delete button stays hidden.
        assertEquals(left + 30, sticker.layGroup.getLeft());
        assertEquals(top + 20, sticker.layGroup.getTop());
        assertEquals(View.GONE, delete.getVisibility());
    }

    @Test
    public void leavingAsksOnceAStickerIsPlaced() throws Exception {
        tap("piercing", 0);
        stickers.onBackPressed();
        // The negative button keeps the screen open; the exit button asks again, and the positive
        // button closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Fixture.settle();
        assertFalse(stickers.isFinishing());
        Fixture.click(stickers, R.id.exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixture.settle();
        assertTrue(stickers.isFinishing());
        Fixture.returnResult(main, stickers);
        // After leaving this way, MainActivity still shows the 600-pixel-wide photo, so no
        // composed image came back.
        assertEquals(W, Fixture.shown(main, R.id.mainimgeviw).getWidth());
    }
}
