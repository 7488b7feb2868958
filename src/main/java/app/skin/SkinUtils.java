package app.skin;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the path of the external skin package in use; null means the built-in skin.
 */
public final class SkinUtils {

    private static final String PREFS_NAME = "skin_prefs";
    private static final String KEY_SKIN_PATH = "skin_path";

    private SkinUtils() {
    }

    public static String getSkinPath(Context context) {
        return prefs(context).getString(KEY_SKIN_PATH, null);
    }

    public static void saveSkinPath(Context context, String skinPath) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (skinPath == null) {
            editor.remove(KEY_SKIN_PATH);
        } else {
            editor.putString(KEY_SKIN_PATH, skinPath);
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
