package core;

import app.core2.AppCore;

/**
 * Whether the user's VIP state is known to be current. ErrorHelper.refreshVipState clears the
 * settings flag before it asks the server again and sets it once the answer came back, so a pay
 * code is not offered while the state is being refreshed or after a refresh failed.
 */
public final class VipState {

    private VipState() {
    }

    public static boolean isAvailable() {
        return AppCore.getInstance().getSettings().isVipRefreshed();
    }
}
