// Stand-in for the player engine's library loader. The engine's native libraries are not in the
// tree; the stand-in engine (KGPlayer over MediaPlayer, state-only effects) is always there, so
// loading succeeds.
package com.zaltatro.common.player.kugouplayer;

public class LibraryManager {
    private static volatile boolean loaded;

    public static boolean loadLibrary() {
        loaded = true;
        return true;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
