/*
 * Keeps one process-wide record of device and session identifiers and flags: channel, device id,
 * MAC, URL-encoded brand and model, token, open id and third-party ids. Most getters fill their
 * field on the first call and return the cached value after that. getDeviceId has the longest
 * path. It tries a third-party id first, then an id from a registered supplier, then the cached or
 * stored id. If there is no stored new-format id, it migrates a legacy stored id once when the
 * hardware identifiers look real, and otherwise falls back to a DeviceIds UUID. Stored ids are
 * read and written through AppCore's settings, so AppCore.initialize must have run before that
 * path is reached.
 */
package app.core2;

import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.AppInfo;
import com.dalsaria.utils.NetworkUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.prefs.SettingsStore;
import app.report3.DeviceIds;

import callback2.Supplier;

import channel.ChannelUtils;
import ad.util.DeviceInfoUtils;

public class DeviceInfo2 {

    public static final String TAG = "n0";
    public String tripartiteUserId;
    public boolean showNewVersion;
    public String mac;
    public String encodedUserAgent;
    public String productMode;
    public String deviceId;
    public String tripartiteDeviceId;
    /**
     * Consulted by getDeviceId when no third-party id is set; a non-empty answer is copied into
     * tripartiteDeviceId, so the supplier is asked only until it first returns something.
     */
    public Supplier<String> tripartiteDeviceIdCaBack;
    public final AppInfo.InfoProvider infoProvider;
    public String channel;
    public boolean audioRecordSupport;
    public String openId;
    public String token;
    public volatile int cachedMode = -1;
    public boolean userAgreementAccepted;

    public String getChannel() {
        // Only null starts the lookup; an empty channel name returned by ChannelUtils is cached
        // and returned as it is.
        if (null == channel) {
            channel = ChannelUtils.getChannelName();
        }
        return channel;
    }

    public String getDeviceId() {
        // The first three sources are checked without the lock; the lock below guards only the
        // slower path that reads and writes stored ids.
        if (!TextUtils.isEmpty(tripartiteDeviceId)) {
            return tripartiteDeviceId;
        }
        if (tripartiteDeviceIdCaBack != null) {
            String call = tripartiteDeviceIdCaBack.call();
            if (!TextUtils.isEmpty(call)) {
                setTripartiteDeviceId(call);
                return call;
            }
        }
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // deviceId is checked again inside the lock, so two threads that arrive together do not
        // both migrate or create an id.
        synchronized (this) {
            String tempDeviceId = "";
            if (TextUtils.isEmpty(deviceId)) {
                SettingsStore appCache = AppCore.getInstance().getSettings();
                // A stored new-format id ends the search; the legacy id and the hardware checks
                // are only used when it is empty.
                this.deviceId = appCache.getNewDeviceId();
                XLog.d(TAG, "newDeviceId 1:" + deviceId);
                if (TextUtils.isEmpty(deviceId)) {
                    tempDeviceId = appCache.getDeviceId();
                    XLog.d(TAG, "oldDeviceId:" + tempDeviceId);
                    if (!TextUtils.isEmpty(tempDeviceId)) {
                        try {
                            String cpuSerial = app.util2.DeviceInfo2.getCpuSerial();
                            String mac = app.util2.DeviceInfo2.getMacAddress(AppContext.getContext());
                            String deviceSerial = app.util2.DeviceInfo2.getBuildSerial();
                            XLog.d(TAG, "getDeviceId cpuSerial:" + cpuSerial + ",  mac:" + mac + ",  deviceSerial:" + deviceSerial);
                            // The hardware counts as usable only if the CPU serial is non-empty
                            // and not all zeros, a MAC is found, and the build serial is non-empty
                            // and not "unknown". For example, a build serial of "unknown" stops
                            // the legacy id from being copied over.
                            boolean isDakaFa = (TextUtils.isEmpty(cpuSerial) || "0000000000000000".equals(cpuSerial) || TextUtils.isEmpty(mac) || TextUtils.isEmpty(deviceSerial) || "unknown".equals(deviceSerial)) ? false : true;
                            if (isDakaFa) {
                                appCache.setNewDeviceId(tempDeviceId);
                                deviceId = tempDeviceId;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            //清除旧的设备id
                            appCache.setDeviceId("");
                        }
                    }
                    XLog.d(TAG, "newDeviceId 2:" + deviceId);
                    // Reached when there was no legacy id, when it failed the hardware check, or
                    // when reading failed; the legacy id has been cleared by now, so this fallback
                    // is what later runs find.
                    if (TextUtils.isEmpty(deviceId)) {
                        //获取新版ID
                        deviceId = DeviceIds.getUuid(AppContext.getContext());
                        XLog.d(TAG, "newDeviceId 3:" + deviceId);
                        // An empty UUID is not stored, so the next call goes through the whole
                        // lookup again.
                        if (!TextUtils.isEmpty(deviceId)) {
                            appCache.setNewDeviceId(deviceId);
                        }
                    }
                }
            }
            // This can still be empty if every source came up empty.
            return deviceId;
        }
    }

    public String getMac() {
        if (TextUtils.isEmpty(mac)) {
            mac = DeviceIds.getEthernetMac(AppContext.getContext());
        }
        return mac;
    }

    /**
     * If encoding fails, the field stays empty and the next call tries again. UTF-8 URL encoding
     * turns spaces into '+' and other reserved characters into %XX escapes.
     */
    public synchronized String getEncodedUserAgent() {
        if (TextUtils.isEmpty(encodedUserAgent)) {
            try {
                encodedUserAgent = URLEncoder.encode(app.util2.DeviceInfo2.getBrand(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return encodedUserAgent;
    }

    public synchronized String getEncodedSystemInfo() {
        // This shares the productMode field with withProductMode, so a value set there is returned
        // as given, without encoding.
        if (TextUtils.isEmpty(productMode)) {
            try {
                productMode = URLEncoder.encode(app.util2.DeviceInfo2.getModel(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return productMode;
    }

    /**
     * The instance is created eagerly when the class loads, and the constructor captures AppInfo's
     * provider once at that point.
     */
    public static class Holder {
        public static final DeviceInfo2 instance = new DeviceInfo2();

        public static DeviceInfo2 getInstance() {
            return instance;
        }
    }

    public DeviceInfo2() {
        this.infoProvider = AppInfo.getInfoProvider();
    }

    public static DeviceInfo2 getInstance() {
        return DeviceInfo2.Holder.getInstance();
    }

    public DeviceInfo2 withTripartiteUserId(String tripartiteUserId) {
        this.tripartiteUserId = tripartiteUserId;
        return this;
    }

    public DeviceInfo2 withProductMode(String productMode) {
        this.productMode = productMode;
        return this;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTripartiteDeviceId(String tripartiteDeviceId) {
        this.tripartiteDeviceId = tripartiteDeviceId;
    }

    public boolean isSongChanged(String songId) {
        // lastSongId starts as ""; TextUtils.equals treats two nulls as equal, so a null songId
        // counts as a change only while lastSongId is non-null.
        return !TextUtils.equals(songId, lastSongId);
    }

    public AppInfo.InfoProvider getInfoProvider() {
        return infoProvider;
    }

    public int timeoutSeconds = 300;
    public String lastSongId = "";
    /**
     * Whether the device may run with debugging allowed; ForeignPlayActivity sets it before its
     * auth check.
     */
    public volatile boolean debugAllowed;

    public void setDebugAllowed(boolean debugAllowed) {
        this.debugAllowed = debugAllowed;
    }

    public void setTripartiteDeviceIdCallback(Supplier<String> tripartiteDeviceIdCallback) {
        this.tripartiteDeviceIdCaBack = tripartiteDeviceIdCallback;
    }

    public String getUniqueId() {
        // Reads the MAC from DeviceInfoUtils on every call, with no caching; this is a different
        // source from getMac, which uses DeviceIds for the Ethernet MAC.
        return DeviceInfoUtils.getMacAddress(AppContext.getContext());
    }

    public String getOpenId() {
        return openId;
    }

    public String getIpAddress() {
        return NetworkUtils2.getLocalIp();
    }

    public String getToken() {
        return token;
    }

    public String getTripartiteUserId() {
        return tripartiteUserId;
    }

    public String getTripartiteUserIdOrEmpty() {
        // Null and empty both map to "", so callers can join the result into strings without a
        // null check.
        return TextUtils.isEmpty(tripartiteUserId)
                ? ""
                : tripartiteUserId;
    }

    public boolean isAudioRecordSupport() {
        return audioRecordSupport;
    }

    public boolean isShowNewVersion() {
        return showNewVersion;
    }

    public void setAudioRecordSupport(boolean audioRecordSupport) {
        this.audioRecordSupport = audioRecordSupport;
    }

    public boolean isUserAgreementAccepted() {
        // Only the "znds" channel uses the stored flag; every other channel reports the agreement
        // as accepted, whatever setUserAgreementAccepted stored.
        return "znds".equals(ChannelUtils.getChannelName())
                ? userAgreementAccepted
                : true;
    }

    public void setUserAgreementAccepted(boolean userAgreementAccepted) {
        this.userAgreementAccepted = userAgreementAccepted;
    }

    public void setLastSongId(String lastSongId) {
        this.lastSongId = lastSongId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setShowNewVersion(boolean showNewVersion) {
        this.showNewVersion = showNewVersion;
    }
}
