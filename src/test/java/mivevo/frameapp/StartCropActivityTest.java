/*
 * Tests StartCropActivity, started with a file URI in the "picture" extra. Rotating and then
 * saving writes the turned crop and starts MainActivity with the crop's path in that same extra. A
 * save that can't be written leaves the screen open with save_error. A URI that can't be opened,
 * or that holds no image, closes the screen with its own toast.
 */
package mivevo.frameapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class StartCropActivityTest {
    @Before
    public void setUp() {
        Fixture.pauseTasks();
    }

    @Test
    public void rotatesAndSavesTheCropForTheEditor() throws Exception {
        Bitmap photo = Fixture.photo(40, 20);
        photo.setPixel(0, 0, Color.RED);
        String path = Fixture.save(photo, "pick.png");
        StartCropActivity crop = Fixture.start(StartCropActivity.class, "picture", Uri.fromFile(new File(path)).toString());

        Fixture.click(crop, R.id.rel_rotate);
        Fixture.click(crop, R.id.rel_save);

        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("picture"));
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
        // One quarter turn clockwise maps (x, y) to (19 - y, x) in the 20-pixel-wide result. The
        // red pixel at (0, 0) of the 40x20 photo therefore lands at (19, 0), and the size becomes
        // 20x40.
        assertEquals(Color.RED, saved.getPixel(19, 0));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void aCropThatCantBeWrittenStaysOnTheScreen() throws Exception {
        String path = Fixture.save(Fixture.photo(40, 20), "pick.png");
        StartCropActivity crop = Fixture.start(StartCropActivity.class, "picture", Uri.fromFile(new File(path)).toString());
        // Images are blocked after the photo has loaded, so only writing the crop fails and no
        // MainActivity is started.
        Fixture.blockImages();
        Fixture.click(crop, R.id.rel_save);
        assertNull(shadowOf(crop).getNextStartedActivity());
        assertEquals(crop.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
    }

    @Test
    public void aUriThatCantBeOpenedOrIsNoImageClosesTheScreen() throws Exception {
        StartCropActivity missing = Fixture.start(StartCropActivity.class, "picture", "file:///no/such/photo.png");
        assertEquals(missing.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());

        // As on a device: what is not an image decodes to nothing.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The text file gets a .png name, so only its content marks it as no image. It is told
        // apart from the missing file by curr_image instead of no_image.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("not a picture");
        }
        StartCropActivity notImage = Fixture.start(StartCropActivity.class, "picture", Uri.fromFile(text).toString());
        assertEquals(notImage.getString(R.string.curr_image), ShadowToast.getTextOfLatestToast());
        assertTrue(notImage.isFinishing());
    }
}
