// Stand-in for the player engine's JNI globals (native, not in the tree).
package com.zaltatro.common.player.kugouplayer;

public class JniGlobal {
    /**
     * The engine crashes its native side on purpose to test crash reporting; the stand-in has no
     * native side, so it throws instead.
     */
    public static void makeNativeCrash(String message) {
        throw new RuntimeException(message);
    }
}
