package config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalsaria.jumpbridge.pay_base.IOperate;
import com.dalsaria.utils.AppContext;

import app.discovery.Discoveries;
import callback2.Consumer;
import channel.ChannelUtils;

/**
 * The app's per-channel switches. They come from the channel's IOperate implementation, which
 * Discoveries resolves (DefaultOperateImpl in this build); a few answers come from the device.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private static volatile IOperate config;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The channel's configuration, resolved on first use.
     */
    public static IOperate getConfig() {
        IOperate operate = config;
        if (operate == null) {
            operate = Discoveries.getDiscoveries().getInstance(IOperate.class);
            config = operate;
        }
        return operate;
    }

    /**
     * Drops the resolved configuration, so the next read resolves the channel's one again.
     */
    public static void update() {
        config = null;
    }

    // ---- channel switches, read from IOperate ----

    public boolean isLowMemoryLimit() {
        return getConfig().isLowMemoryLimit();
    }

    public boolean hideBlurBg() {
        return getConfig().hideBlurBg();
    }

    public boolean noAuthLogin() {
        return getConfig().noAuthLogin();
    }

    public boolean isExitKillProcess() {
        return getConfig().isExitKillProcess();
    }

    public boolean noSkillProcess() {
        return getConfig().noSkillProcess();
    }

    public boolean isSettingNoCheckUpdateUI() {
        return getConfig().isSettingNoCheckUpdateUI();
    }

    public boolean isSettingNoBackgroundPlayUI() {
        return getConfig().isSettingNoBackgroundPlayUI();
    }

    public boolean useHttpSchema() {
        return getConfig().useHttpSchema();
    }

    public String closeBackgroundPlayTips() {
        return getConfig().closeBackgroundPlayTips();
    }

    public boolean canSwitchPlayer() {
        return getConfig().canSwitchPlayer();
    }

    public boolean useSharedPreference() {
        return getConfig().useSharedPreference();
    }

    public boolean onBackgroundExitApp() {
        return getConfig().onBackgroundExitApp();
    }

    public boolean musicServiceNotSticky() {
        return getConfig().musicServiceNotSticky();
    }

    public boolean clearCacheWhenExit() {
        return getConfig().clearCacheWhenExit();
    }

    public boolean isScreenOffPlay() {
        return getConfig().isScreenOffPlay();
    }

    public boolean isOpenSongStartBroadcast() {
        return getConfig().isOpenSongStartBroadcast();
    }

    public boolean isOpenRecord() {
        return getConfig().isOpenRecord();
    }

    public boolean isOpenBackgroundPlay() {
        return getConfig().isOpenBackgroundPlay();
    }

    public boolean isOnlyShowKTVVip() {
        return getConfig().isOnlyShowKTVVip();
    }

    public boolean isMineNoUserUI() {
        return getConfig().isMineNoUserUI();
    }

    /**
     * Low-memory channels also wait before a delayed callback, to let the page settle.
     */
    public boolean isDelayCallback() {
        return getConfig().isLowMemoryLimit();
    }

    /**
     * The KTV play mode starts off only where the channel does not allow KTV to play MVs.
     */
    public boolean isKtvPlayModeOffByDefault() {
        return getConfig().ktvNotAllowPlayMV();
    }

    public static boolean isScoringSupported() {
        return getConfig().hasScoring();
    }

    public static boolean isScoringEnabled() {
        return getConfig().hasScoring();
    }

    public static boolean hasScorePermission() {
        return getConfig().hasScoring();
    }

    public static boolean isKtvSupported() {
        return getConfig().isOpenRecord();
    }

    public static boolean isKtvMicSupported() {
        return getConfig().isOpenRecord();
    }

    public static boolean isKtvRecordEnabled() {
        return getConfig().isOpenRecord();
    }

    public static boolean isActivateKuGouEnabled() {
        return getConfig().isNeedShowActivateKuGou();
    }

    public static boolean isWechatEntryHidden() {
        return getConfig().hasHideBindWx();
    }

    public static boolean isAccountEntryHidden() {
        return getConfig().hasHideLogout();
    }

    public static boolean isVipLoginRequired() {
        return getConfig().hasNeedLoginByVip();
    }

    public static boolean isPaymentDisabled() {
        return getConfig().hideVip();
    }

    /**
     * Whether VIP is bought inside the app (an order and its pay code) rather than through the
     * channel's own pay page: true unless the channel hides VIP.
     */
    public static boolean supportsDirectPay() {
        return !getConfig().hideVip();
    }

    /**
     * Whether links opened from other apps get the GO parameter: only where the channel returns
     * to the main page on back.
     */
    public static boolean isGoEnabled() {
        return getConfig().isBackMain();
    }

    /**
     * Asks the channel whether the device account is bound; the answer may arrive later.
     */
    public static void checkBindState(Context context, Consumer<Boolean> callback) {
        getConfig().requestLoginButton(context, callback);
    }

    public static void queryBindState(Context context, Consumer<Boolean> callback) {
        getConfig().requestLoginButton(context, callback);
    }

    // ---- build and device ----

    public boolean isChannel(String channel) {
        return TextUtils.equals(channel, ChannelUtils.getChannel());
    }

    /**
     * A device the system itself reports as low on memory.
     */
    public boolean isLowPerformance() {
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /**
     * Devices older than Lollipop get the simpler layout.
     */
    public boolean isLegacyLayout() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
