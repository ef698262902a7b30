/*
 * Each test opens MainActivity on a 40x30 all-blue photo saved to the cache and passed as
 * "picture". Tests then drive it through its buttons and read back the shown bitmap's pixel at
 * (5,5), the undo and redo icons, Const statics, preferences, started intents and toasts. A filter
 * tap only previews; Done commits an undo step, and the other exits drop the preview.
 */
package mivevo.frameapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import mivevo.frameapp.Utils.Const;
import mivevo.frameapp.Utils.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Each channel of GROUND is subtracted from 255, which gives (223, 191, 95).
     */
    private static final int INVERTED = Color.rgb(255 - 32, 255 - 64, 255 - 160);
    /**
     * This is the position in the filter list that these tests expect to invert colours.
     */
    private static final int INVERT = 17;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Fixture.pauseTasks();
        // Const.selection is static and outlives each activity, so it is reset before every test.
        Const.selection = 0;
        // The photo has no faces, so every pixel, including (5,5), starts as GROUND.
        main = Fixture.start(MainActivity.class, "picture", Fixture.save(Fixture.photo(40, 30), "crop.png"));
    }

    private void tapFilter(int index) {
        RecyclerView filters = main.findViewById(R.id.filter_recycleview);
        Fixture.item(filters, index).findViewById(R.id.recycleImage).performClick();
        Fixture.settle();
    }

    private int icon(int imageView) {
        // The drawable resource the icon was loaded from tells the enabled undo or redo icon from
        // the disabled one ending in _u.
        return shadowOf(((ImageView) main.findViewById(imageView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aFilterIsPreviewedThenDoneMakesItAnUndoStep() {
        Fixture.click(main, R.id.rel_btn_filter);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottmomlayout).getVisibility());
        tapFilter(INVERT);
        assertEquals(INVERTED, Fixture.shown(main, R.id.mainimgeviw).getPixel(5, 5));
        // The next filter starts from the committed image, not from the preview.
        tapFilter(0);
        assertEquals(Fixture.GROUND, Fixture.shown(main, R.id.mainimgeviw).getPixel(5, 5));
        tapFilter(INVERT);
        // After a preview alone, undo stays disabled, because previews are not steps.
        assertEquals(R.drawable.undo_u, icon(R.id.imageUNDO));

        Fixture.click(main, R.id.filterDone);
        assertEquals(View.GONE, main.findViewById(R.id.bottmomlayout).getVisibility());
        assertEquals(INVERTED, Fixture.shown(main, R.id.mainimgeviw).getPixel(5, 5));
        assertEquals(R.drawable.undo, icon(R.id.imageUNDO));
        // Done also resets the filter selection back to Original.
        assertEquals(0, Const.selection);
    }

    @Test
    public void closeBackExitAndSaveDiscardTheFilter() {
        // All four actions must drop a pending preview in the same way, so the loop runs each one
        // in turn.
        Runnable[] discards = {
                () -> Fixture.click(main, R.id.filterClose),
                () -> main.onBackPressed(),
                () -> Fixture.click(main, R.id.exit),
                () -> Fixture.click(main, R.id.rel_save)};
        for (Runnable discard : discards) {
            Fixture.click(main, R.id.rel_btn_filter);
            tapFilter(INVERT);
            discard.run();
            Fixture.settle();
            assertEquals(View.GONE, main.findViewById(R.id.bottmomlayout).getVisibility());
            assertEquals(Fixture.GROUND, Fixture.shown(main, R.id.mainimgeviw).getPixel(5, 5));
            assertEquals(0, Const.selection);
            // Exit and save with a preview pending only discard it and do not finish the activity.
            assertFalse(main.isFinishing());
        }
        // None of the four discards left an undo step.
        assertEquals(R.drawable.undo_u, icon(R.id.imageUNDO));
    }

    @Test
    public void noAdFillsSoTheBannerHidesAndEveryFourthFilterTapResetsTheCount() {
        // No ad fills in the test environment, so the banner is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        Preference preference = new Preference(main);
        Fixture.click(main, R.id.rel_btn_filter);
        // With Const.AdFilterCnt at 3, the count goes 1, 2, 3, then the fourth tap resets it to 0,
        // and the fifth tap makes it 1.
        int[] counts = {1, 2, 3, 0, 1};
        for (int tap = 0; tap < counts.length; tap++) {
            tapFilter(tap + 1);
            assertEquals(counts[tap], preference.getInteger("adFilterCnt").intValue());
        }
        tapFilter(5);
        // Tapping filter 5 again, when it is already selected, leaves the count at 1.
        assertEquals(1, preference.getInteger("adFilterCnt").intValue());
    }

    @Test
    public void undoAndRedoMoveBetweenTheStepsAndANewStepEndsRedo() {
        // Undo with nothing to undo leaves the image as it is and keeps redo disabled.
        Fixture.click(main, R.id.unDo);
        assertEquals(Fixture.GROUND, Fixture.shown(main, R.id.mainimgeviw).getPixel(5, 5));
        assertEquals(R.drawable.redo_u, icon(R.id.imageREDO));
        Fixture.click(main, R.id.rel_btn_filter);
        tapFilter(INVERT);
        Fixture.click(main, R.id.filterDone);

        Fixture.click(main, R.id.unDo);
        assertEquals(Fixture.GROUND, Fixture.shown(main, R.id.mainimgeviw).getPixel(5, 5));
        // One undo reaches the first step, so undo turns disabled and redo turns enabled.
        assertEquals(R.drawable.undo_u, icon(R.id.imageUNDO));
        assertEquals(R.drawable.redo, icon(R.id.imageREDO));
        // Another undo at the first step changes nothing.
        Fixture.click(main, R.id.unDo);
        assertEquals(Fixture.GROUND, Fixture.shown(main, R.id.mainimgeviw).getPixel(5, 5));

        Fixture.click(main, R.id.reDo);
        assertEquals(INVERTED, Fixture.shown(main, R.id.mainimgeviw).getPixel(5, 5));
        assertEquals(R.drawable.undo, icon(R.id.imageUNDO));
        assertEquals(R.drawable.redo_u, icon(R.id.imageREDO));
        // Another redo at the last step changes nothing.
        Fixture.click(main, R.id.reDo);
        assertEquals(INVERTED, Fixture.shown(main, R.id.mainimgeviw).getPixel(5, 5));

        Fixture.click(main, R.id.unDo);
        Fixture.click(main, R.id.rel_btn_filter);
        // Done with no filter chosen still commits a new step, which throws away the redo step.
        Fixture.click(main, R.id.filterDone);
        assertEquals(R.drawable.redo_u, icon(R.id.imageREDO));
        Fixture.click(main, R.id.reDo);
        // Redo no longer restores the inverted image; it stays GROUND.
        assertEquals(Fixture.GROUND, Fixture.shown(main, R.id.mainimgeviw).getPixel(5, 5));
    }

    @Test
    public void anotherPickedPhotoReplacesTheImageAndClearsTheFaces() throws Exception {
        // A non-null face cache is put in place so the test can see whether the new photo clears
        // it.
        Const.facesArray = new SparseArray<>();
        Fixture.click(main, R.id.rel_btn_img_picker);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.fromFile(new File(Fixture.save(Fixture.photo(60, 20), "picked.png")));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Fixture.settle();

        // The 60x20 picked photo is smaller than the screen, so it keeps its width of 60.
        assertEquals(60, Fixture.shown(main, R.id.mainimgeviw).getWidth());
        assertEquals(R.drawable.undo, icon(R.id.imageUNDO));
        assertNull(Const.facesArray);
        Fixture.click(main, R.id.unDo);
        // Undo brings back the 40-wide photo, so the pick was recorded as an undo step.
        assertEquals(40, Fixture.shown(main, R.id.mainimgeviw).getWidth());
    }

    @Test
    public void cropToolReturnsTheFramedPart() {
        CropActivity crop = Fixture.openTool(main, R.id.rel_crop, CropActivity.class);
        assertEquals(View.GONE, crop.findViewById(R.id.adView).getVisibility());
        Fixture.click(crop, R.id.btn_1_1);
        int accent = crop.getColor(R.color.colorAccent), primary = crop.getColor(R.color.colorPrimary);
        int[] modes = {R.id.btn_fit_img, R.id.btn_free, R.id.btn_1_1, R.id.btn_3_4, R.id.btn_4_3, R.id.btn_9_16, R.id.btn_16_9};
        for (int mode : modes) {
            // Only the selected ratio button is tinted with the accent colour; all the others use
            // the primary colour.
            int tint = mode == R.id.btn_1_1 ? accent : primary;
            assertEquals(new android.graphics.PorterDuffColorFilter(tint, android.graphics.PorterDuff.Mode.SRC_IN),
                    ((ImageView) crop.findViewById(mode)).getColorFilter());
        }
        Fixture.click(crop, R.id.crop_apply);
        assertTrue(crop.isFinishing());
        Fixture.returnResult(main, crop);

        Bitmap shown = Fixture.shown(main, R.id.mainimgeviw);
        // A 1:1 frame on the 40x30 photo gives its largest square, 30x30.
        assertEquals(30, shown.getWidth());
        assertEquals(30, shown.getHeight());
        assertEquals(R.drawable.undo, icon(R.id.imageUNDO));
    }

    @Test
    public void saveWritesAJpegToThePublicFolderAndShowsIt() throws Exception {
        Fixture.click(main, R.id.rel_save);
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(Saveimageview.class.getName(), show.getComponent().getClassName());
        File saved = new File(show.getStringExtra("path"));
        // The file goes in a folder named after the app_name string, directly under external
        // storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().endsWith(Const.fileExt));
        try (FileInputStream in = new FileInputStream(saved)) {
            // The bytes 0xFF 0xD8 are the JPEG start-of-image marker.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // The first broadcast carries the saved file's Uri.
        Intent scan = shadowOf(main.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Uri.fromFile(saved), scan.getData());

        Saveimageview view = Robolectric.buildActivity(Saveimageview.class, show).setup().get();
        // The saved image is decoded at its full width of 40.
        assertEquals(40, Fixture.shown(view, R.id.savedImage).getWidth());
    }

    @Test
    public void aSaveThatCantBeWrittenSaysSoAndOpensNothing() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name));
        // A plain file where the folder should be makes the save fail.
        assertTrue(folder.createNewFile());
        Fixture.click(main, R.id.rel_save);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAsksBeforeDiscarding() {
        Const.facesArray = new SparseArray<>();
        Fixture.click(main, R.id.exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button dismisses the dialog and keeps the editor open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Fixture.settle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Back asks the same question; the positive button finishes the activity and clears the
        // cached faces.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fixture.settle();
        assertTrue(main.isFinishing());
        assertNull(Const.facesArray);
    }
}
