/*
 * Wraps one private SharedPreferences file with typed setters and getters. Each setter writes
 * through the single editor made in the constructor and commits at once, and each getter returns a
 * fixed default when the key is absent.
 */
package mivevo.frameapp.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {
    private static final String PREF_NAME = "dev.sticker";

    SharedPreferences preferences;


    /**
     * The file is private to this app.
     */
    int mode = Context.MODE_PRIVATE;
    SharedPreferences.Editor editor;

    public Preference(Context context) {

        this.preferences = context.getSharedPreferences(PREF_NAME, mode);
        // One editor is kept for the object's lifetime and reused by every setter and by
        // clearPrefrence.
        this.editor = this.preferences.edit();



    }

    public void setBoolean(String key, Boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    /**
     * A missing key reads as false, the same as a stored false.
     */
    public Boolean getBoolean(String key) {
        return preferences.getBoolean(key,false);
    }

    public void setInteger(String key, Integer value) {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    public Integer getInteger(String key) {
        return this.preferences.getInt(key,0);
    }
    public void setString(String key, String data) {
        this.editor.putString(key,data);
        this.editor.commit();
    }

    public String getString(String key) {
        return this.preferences.getString(key,null);
    }

    /**
     * Removes every key in the file, including keys written by other Preference instances.
     */
    public void clearPrefrence() {
        this.editor.clear();
        this.editor.commit();
    }

}
