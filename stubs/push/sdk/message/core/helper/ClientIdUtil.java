// Replacement for the push SDK's client id helper (push.sdk.message.core.helper.ClientIdUtil); the SDK is
// not served. The id is a random UUID made on first use and kept in the SDK's preferences.
package push.sdk.message.core.helper;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import push.sdk.message.core.util.PreferenceUtil;

public final class ClientIdUtil {

    private static final String KEY = "client_id";

    private ClientIdUtil() {
    }

    public static synchronized String getClientId(Context context) {
        String id = PreferenceUtil.getPreferences(context).getString(KEY, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PreferenceUtil.getEditor(context).putString(KEY, id).commit();
        }
        return id;
    }
}
