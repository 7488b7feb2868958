// Replacement for the push SDK's preferences helper (push.sdk.message.core.util.PreferenceUtil); the SDK is
// not served. Its values live in the app's SharedPreferences file "push_sdk".
package push.sdk.message.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtil {

    private static final String NAME = "push_sdk";

    private PreferenceUtil() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }
}
