package app.player;

import app.core.BoolCallback;

/**
 * Listener for the end of a pay / VIP flow. The pay side reports through onResult; listeners
 * that override onVipReturn instead receive that same value there.
 */
public interface VipReturnListener extends BoolCallback {

    /**
     * Called with the user's VIP state once the pay flow returns, unless onResult is overridden.
     */
    default void onVipReturn(boolean isVip) {
    }

    @Override
    default void onResult(boolean result) {
        onVipReturn(result);
    }
}
