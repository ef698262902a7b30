package mivevo.frameapp;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Robolectric's AssetManager.list(dir) names every file below dir by its path from dir
 * ("bindi/0.png"), where a device names dir's own entries ("bindi"), which the sticker screen
 * lists as its categories. This lists them as a device does; robolectric.properties registers it.
 */
@Implements(AssetManager.class)
public class FolderListingAssetManager extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] below = ShadowArscAssetManager14.nativeList(ptr, path);
        if (below == null) return null;
        Set<String> entries = new LinkedHashSet<>();
        for (String name : below) {
            entries.add(name.split("/")[0]);
        }
        return entries.toArray(new String[0]);
    }
}
