package channel;

import config.BuildConfig;
import config.ConfigManager;

/**
 * The distribution channel this build was made for, and the behaviour that depends on it.
 * Channel groups are matched by name; the groups below list the channels that belong to them,
 * and this build's channel ("znds", from BuildConfig) belongs to none of them.
 */
public final class ChannelUtils {

    /** Channels whose cover pages are replaced by the channel's own. */
    private static final String[] SPECIAL_COVER_CHANNELS = {};
    /** Channels run by an outside operator, with its own process rules. */
    private static final String[] OUTSOURCE_CHANNELS = {};
    /** Launcher (desktop) builds. */
    private static final String[] DESKTOP_CHANNELS = {};
    /** Set-top box builds. */
    private static final String[] BOX_CHANNELS = {};
    /** Channels that update through their own store and hide the update UI. */
    private static final String[] NO_UPDATE_UI_CHANNELS = {};
    /** Channels on devices with a known toast or chip quirk. */
    private static final String[] SPECIAL_CHANNELS = {};
    /** Channels where user-built playlists may not be created. */
    private static final String[] RESTRICTED_CHANNELS = {};
    /** KTV-only builds. */
    private static final String[] KTV_CHANNELS = {};
    /** Builds with the simplified KTV list. */
    private static final String[] SIMPLE_MODE_CHANNELS = {};
    /** Builds that use the system volume panel on Android 6. */
    private static final String[] SYSTEM_VOLUME_CHANNELS = {};
    /** Builds that let other apps jump into a page while playing in the background. */
    private static final String[] JUMP_CHANNELS = {};
    /** Builds that start playback as soon as a play page opens. */
    private static final String[] AUTO_PLAY_CHANNELS = {};
    /** Builds whose VIP links skip the pay popup when they carry vip=1. */
    private static final String[] NO_PAY_POPUP_CHANNELS = {};

    private ChannelUtils() {
    }

    public static String getChannel() {
        return BuildConfig.CHANNEL;
    }

    public static String getChannelName() {
        return BuildConfig.CHANNEL;
    }

    private static boolean isIn(String[] channels) {
        String channel = getChannel();
        for (String c : channels) {
            if (c.equals(channel)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSpecialCoverChannel() {
        return isIn(SPECIAL_COVER_CHANNELS);
    }

    public static boolean isOutsource() {
        return isIn(OUTSOURCE_CHANNELS);
    }

    public static boolean isDesktopChannel() {
        return isIn(DESKTOP_CHANNELS);
    }

    public static boolean isBoxChannel() {
        return isIn(BOX_CHANNELS);
    }

    public static boolean isNoUpdateUiChannel() {
        return isIn(NO_UPDATE_UI_CHANNELS);
    }

    public static boolean isSpecialChannel() {
        return isIn(SPECIAL_CHANNELS);
    }

    public static boolean isRestrictedChannel() {
        return isIn(RESTRICTED_CHANNELS);
    }

    public static boolean isKtvChannel() {
        return isIn(KTV_CHANNELS);
    }

    public static boolean isSimpleMode() {
        return isIn(SIMPLE_MODE_CHANNELS);
    }

    public static boolean useSystemVolume() {
        return isIn(SYSTEM_VOLUME_CHANNELS);
    }

    public static boolean isSupportJump() {
        return isIn(JUMP_CHANNELS);
    }

    public static boolean shouldAutoPlay() {
        return isIn(AUTO_PLAY_CHANNELS);
    }

    public static boolean isPayPopupDisabled() {
        return isIn(NO_PAY_POPUP_CHANNELS);
    }

    /**
     * Playback goes on in the background only where the channel allows it.
     */
    public static boolean isBackgroundPlayAllowed() {
        return ConfigManager.getInstance().isOpenBackgroundPlay();
    }

    public static boolean shouldPauseInBackground() {
        return !ConfigManager.getInstance().isOpenBackgroundPlay();
    }

    /**
     * Low-memory channels collect garbage when leaving heavy pages.
     */
    public static boolean shouldRunGc() {
        return ConfigManager.getInstance().isLowMemoryLimit();
    }
}
