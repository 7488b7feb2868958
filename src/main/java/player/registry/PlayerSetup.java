package player.registry;

import android.content.Context;

/**
 * Holds the application context the player layer works with, set once at start-up.
 */
public final class PlayerSetup {

    private static Context context;

    private PlayerSetup() {
    }

    public static void init(Context context) {
        PlayerSetup.context = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
