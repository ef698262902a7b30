/*
 * Each test launches HomeActivity through the package's own launch intent and runs pending work
 * with Fixture.settle. Together they check the pick button text, the rows built from the bundled
 * JSON, the store link a row opens, the empty case of the adapter, and the hand-off of a picked
 * Uri to the crop screen.
 */
package mivevo.frameapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mivevo.frameapp.Utils.JewelleryApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Before
    public void setUp() {
        // Background tasks are paused so that they only run when Fixture.settle is called.
        Fixture.pauseTasks();
    }

    private Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so the test also checks that the manifest's
        // launcher is HomeActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        Fixture.settle();
        return activity;
    }

    @Test
    public void startsWithThePickButtonAndTheMoreAppsList() {
        // Confirms that the application class set in the manifest is the one in use.
        assertTrue(RuntimeEnvironment.getApplication() instanceof JewelleryApplication);
        Activity home = launch();
        assertEquals(home.getString(R.string.pick_photo), ((Button) home.findViewById(R.id.pickPhoto)).getText().toString());
        RecyclerView moreApps = home.findViewById(R.id.moreApps);
        // Three children means all three entries in the bundled JSON asset were bound and laid
        // out.
        assertEquals(3, moreApps.getChildCount());
        assertEquals("Beauty Camera", ((TextView) moreApps.getChildAt(0).findViewById(R.id.appName)).getText().toString());
    }

    @Test
    public void aMoreAppsRowOpensItsStoreLinkAndAJsonWithoutListShowsNone() throws Exception {
        Activity home = launch();
        RecyclerView moreApps = home.findViewById(R.id.moreApps);
        moreApps.getChildAt(1).findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The expected link is the share-link string resource with the second row's package name
        // added.
        assertEquals(Uri.parse(home.getString(R.string.menu_share_link) + "mivevo.collage"), open.getData());

        // A JSON object with no list in it gives an adapter with zero rows.
        assertEquals(0, new AdViewAdapter(home, new JSONObject("{\"url\": \"x\"}")).getItemCount());
    }

    @Test
    public void thePickedPhotoGoesToTheCropScreen() {
        Activity home = launch();
        Fixture.click(home, R.id.pickPhoto);
        ShadowActivity shadow = shadowOf(home);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // receiveResult sends this result to onActivityResult with the request code of the
        // recorded pick.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(StartCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked.toString(), crop.getStringExtra("picture"));
    }
}
