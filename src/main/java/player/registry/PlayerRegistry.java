/*
 * Holds static player settings: a map from integer id to PlayerDescriptor, the currently selected
 * id, an enabled flag, a ready flag, and a timeout in milliseconds that defaults to 700. The
 * static initializer registers SysMediaPlayer under id 0 and selects it, so getCurrentDescriptor
 * returns that entry until another id is chosen.
 */
package player.registry;

import androidx.collection.SparseArrayCompat;

import com.dalsaria.dbmusic.playerbase.player.SysMediaPlayer;

import descriptor.PlayerDescriptor;

public class PlayerRegistry {
    public static boolean enabled;
    public static int timeoutMillis = 700;
    public static final int DEFAULT_ID = 0;
    public static int currentType;
    /**
     * Starts with capacity 2; register replaces any existing entry that has the same id.
     */
    public static SparseArrayCompat<PlayerDescriptor> descriptors = new SparseArrayCompat<>(2);
    public static boolean ready;

    static {
        register(new PlayerDescriptor(0, SysMediaPlayer.class.getName(), "MediaPlayer"));
        setCurrentType(DEFAULT_ID);
    }

    public static void register(PlayerDescriptor playerDescriptor) {
        descriptors.put(playerDescriptor.getId(), playerDescriptor);
    }

    public static int getTimeoutMillis() {
        return timeoutMillis;
    }

    public static PlayerDescriptor getCurrentDescriptor() {
        return getDescriptor(currentType);
    }

    public static int getCurrentType() {
        return currentType;
    }

    public static PlayerDescriptor getDescriptor(int id) {
        return descriptors.get(id);
    }

    public static boolean isRegistered(int id) {
        return getDescriptor(id) != null;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void setTimeoutMillis(int millis) {
        timeoutMillis = millis;
    }

    /**
     * The id is not checked against the map, so after selecting an unregistered id
     * getCurrentDescriptor returns null.
     */
    public static void setCurrentType(int id) {
        currentType = id;
    }

    public static void setReady(boolean isReady) {
        ready = isReady;
    }
}
