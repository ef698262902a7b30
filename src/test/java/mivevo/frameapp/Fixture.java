package mivevo.frameapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Photos that the tests make, and running the app's background work to its end. */
class Fixture {
    static final int SKIN = Color.rgb(224, 172, 105);
    static final int GROUND = Color.rgb(32, 64, 160);
    static PausedExecutorService executor;

    /** Call in @Before: AsyncTasks then run when settle() says. */
    static void pauseTasks() {
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** Runs background tasks and the main looper until neither has anything left. */
    static void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (executor.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A blue photo with a skin-coloured oval for each {left, top, width, height} given. */
    static Bitmap photo(int width, int height, int[]... faces) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = GROUND;
                for (int[] f : faces) {
                    float dx = (x + 0.5f - f[0] - f[2] / 2f) / (f[2] / 2f), dy = (y + 0.5f - f[1] - f[3] / 2f) / (f[3] / 2f);
                    if (dx * dx + dy * dy <= 1) color = SKIN;
                }
                bitmap.setPixel(x, y, color);
            }
        }
        return bitmap;
    }

    /** Makes the app's private "Images" folder a plain file, so that no save into it can be written. */
    static void blockImages() throws IOException {
        File images = RuntimeEnvironment.getApplication().getDir("Images", Context.MODE_PRIVATE);
        if (!images.delete() || !images.createNewFile()) throw new IOException("Images stays a folder");
    }

    static String save(Bitmap bitmap, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static <T extends Activity> T start(Class<T> type, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, value);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps a tool's button in the editor and starts the tool with the intent that it sent. */
    static <T extends Activity> T openTool(Activity editor, int button, Class<T> type) {
        click(editor, button);
        T tool = Robolectric.buildActivity(type, shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        settle();
        return tool;
    }

    /** Hands the finished tool's result back to the editor. */
    static void returnResult(Activity editor, Activity tool) {
        shadowOf(editor).receiveResult(tool.getIntent(), shadowOf(tool).getResultCode(), shadowOf(tool).getResultIntent());
        settle();
    }

    static Bitmap shown(Activity activity, int imageView) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageView)).getDrawable()).getBitmap();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The item view at position, scrolled into place. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
