/*
 * Single entry point that passes the application context to PlayerSetup.init.
 */
package player.registry;

import android.content.Context;

public class PlayerBootstrap {
    public static void initialize(Context context) {
        PlayerSetup.init(context);
    }
}
