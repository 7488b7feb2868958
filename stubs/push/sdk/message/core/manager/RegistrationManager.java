// Stand-in for the push SDK's registration with its push server (push.sdk.message.core.manager); the SDK
// is not served and its server is unknown, so nothing is sent: the registration is logged only.
package push.sdk.message.core.manager;

import android.content.Context;
import android.util.Log;

public final class RegistrationManager {

    private static final RegistrationManager INSTANCE = new RegistrationManager();

    private RegistrationManager() {
    }

    public static RegistrationManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String clientId) {
        Log.d("RegistrationManager", "client " + clientId + " of " + context.getPackageName() + " (not sent)");
    }
}
