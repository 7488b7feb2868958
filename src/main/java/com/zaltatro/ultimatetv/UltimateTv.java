/*
 * Acts as the SDK's central entry point: a lazily created singleton that holds the runtime Config,
 * the credentials passed to init, and the disposables of its background requests, while static
 * accessors fall back to values persisted in AppPreferences. Initialization runs in a fixed order:
 * validate and store pid, pkey and deviceId, check the app signature (from a cached digest or over
 * the network), fetch the client IP with a short timeout, activate or mark the device, then apply
 * the user, refresh the token, poll device status and load caches. Config is seeded from
 * preferences and written back by setConfig, so settings carry over into a new process. Most other
 * methods delegate user, recent-song, cache, proxy and logging operations to dedicated managers.
 */
package com.zaltatro.ultimatetv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.gson.Gson;
import com.zaltatro.common.player.kugouplayer.JniGlobal;
import com.zaltatro.ultimatetv.api.RetrofitHolder;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.data.entity.RecentSongLocal;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.DeviceExcuseLoginInfo;
import com.zaltatro.ultimatetv.entity.RefreshToken;
import com.zaltatro.ultimatetv.entity.SongInfoHelper;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.framework.filemanager.FileCacheManager;
import scheduler.Schedulers;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MD5Util;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.util.SHA1SignUtil;
import com.zaltatro.ultimatetv.util.SystemUtil;
import com.zaltatro.ultimatetv.widgets.qrcode.QRCodeCacheManager;
import com.zaltatro.ultimatetv.wxa.IWxAppletControl;
import com.zaltatro.ultimatetv.wxa.WxAppletManager;

import com.zaltatro.ultimatetv.api.KgUserApi;
import com.zaltatro.ultimatetv.util.CacheUtil;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * SDK 中心类，用于设置 SDK 配置等内容
 */
@SuppressLint("使用KGLog打印日志")
@Keep
public final class UltimateTv {

    public static final String TAG = "UltimateTv";

    /**
     * 自动选择
     */
    public static final int MV_DECODE_MODE_AUTO = 0;

    /**
     * 硬解
     */
    public static final int MV_DECODE_MODE_HARDWARE = 2;

    /**
     * mediaPlayer
     */
    public static final int MV_DECODE_MODE_MEDIAPLAYER = 1;

    /**
     * 软解
     */
    public static final int MV_DECODE_MODE_SOFTWARE = 3;

    public static final boolean MV_DECODE_MODE_FFMPEG = true;

    /**
     * Backing field for the double-checked singleton in getInstance; volatile makes a thread that
     * reads it as non-null also see the fully constructed object.
     */
    public static volatile UltimateTv ultimateTv;

    /**
     * Platform codes kept in the platform field; getWechatQRCodeLoginUrl maps each of these four
     * to its own id, and any other value falls back to the TV id.
     */
    public static final int PLATFORM_TV = 0;
    public static final int PLATFORM_CAR = 1;
    public static final int PLATFORM_VBOX = 2;
    public static final int PLATFORM_TV_OPERATOR = 3;
    /**
     * Base of the WeChat QR login link; getWechatQRCodeLoginUrl appends the platform id directly
     * after appid=, then clienttime and mid, and may swap the leading host for the string mapped
     * under BASEURL_PROXY_KEY_KG_OPENPLAT.
     */
    public static final String WECHAT_QRCODE_LOGIN_URL = "http://login.example/weixin/?plat=0&ktype=1&platid=1&appid=";

    /**
     * Last known public IP; doInit and setClientIpIfNetworkChange set it only from a non-empty
     * server value and mirror it to the clientIp preference, so getClientIp can restore it in a
     * fresh process.
     */
    public static volatile String clientIp;

    public static final long HTTPS_CERT_VALID_TIME = 1593475200L;   //证书生效时间
    public static final long HTTPS_CERT_EXPIRED_TIME = 1664366400L; //证书失效时间

    /**
     * Credentials from the most recent init; the auth-failure branch resets them to null, and the
     * getters reload them from preferences whenever they are empty, so they can hold values before
     * init runs in this process.
     */
    public static String pid;
    public static String pkey;
    public static String deviceId;
    /**
     * -1 means not read yet; getAppVerCode replaces it with the real code, or with 0 when the
     * lookup throws, so a failed lookup is not repeated on later calls.
     */
    private static volatile int appVerCode = -1;

    /**
     * Each disposable tracks one kind of request; the code disposes the previous one before
     * storing a new subscription, so starting a request again cancels an earlier one of the same
     * kind that is still running.
     */
    public Disposable mSDKAuthStatusDisposable;    // 获取鉴权码
    public Disposable mGetDeviceStatusDisposable;  // 获取设备状态
    public Disposable mActiveDisposable;           // 激活设备ID
    public Disposable mRefreshTokenDisposable;     // 刷新 Token
    public Disposable mUpdateClientIpDisposable;   // 刷新 ClientIp

    /**
     * Created lazily by getDeviceInfoManager; loaded by initData and updated after a successful
     * server activation.
     */
    public DeviceInfoManager deviceInfoManager;

    /**
     * 当前运行平台
     */
    public int platform = PLATFORM_TV;
    /**
     * One-shot test switch: refreshToken hands the current UserAuth to the callback once and
     * clears the flag, then carries on with the normal rate-limited refresh.
     */
    public boolean isTestTokenRefresh = false;

    /**
     * 是否延迟初始化大部分数据（提高App启动速度）
     *
     * @see #initData()
     */
    public boolean isLateInitData = false;

    /**
     * 初始化配置项
     */
    public Config config;

    /**
     * App是否退出
     */
    public static boolean mIsExit;

    /**
     * Connectivity receiver registered at the end of doInit and released by unRegisterReceiver; it
     * is null whenever no receiver is registered.
     */
    public NetworkChangeReceiver networkChangeReceiver;

    /**
     * Both methods can be invoked from a background RxJava thread, and onInitResult can also
     * arrive on the caller's thread when the signature check finishes without a network call, so
     * hosts should not assume the main thread.
     */
    @Keep
    public interface Callback {

        /**
         * 初始化结果回调
         *
         * @param code 配置错误码
         * @param msg  配置错误信息
         */
        void onInitResult(int code, String msg);

        /**
         * 刷新 Token 后回调
         *
         * @param userAuth 包含最新的 Token
         */
        void onRefreshToken(UserAuth userAuth);
    }

    /**
     * Internal result of getAuthStatus: code 0 lets init proceed to doInit, and any other code
     * aborts init and clears the stored credentials.
     */
    public interface AuthStatusCallback {
        void onAuthResult(int code, String msg);
    }

    @Keep
    public interface UserInfoRefreshCallback {
        /**
         * 刷新 用户信息
         *
         * @param code 错误码
         * @param msg  错误信息
         */
        void onRefreshUserInfoResult(int code, String msg);
    }

    /**
     * UltimateTv 配置类
     */
    public static final class Config {

        /**
         * Integer keys of baseUrlProxyMap; inside this class only BASEURL_PROXY_KEY_KG_OPENPLAT is
         * looked up, by getWechatQRCodeLoginUrl, to replace the login host.
         */
        public static final int BASEURL_PROXY_KEY_THIRDSSO = 100;
        public static final int BASEURL_PROXY_KEY_THIRDSSO_MDELAY = 101;
        public static final int BASEURL_PROXY_KEY_THIRDSSO_MLISTEN = 102;
        public static final int BASEURL_PROXY_KEY_KG_OPENPLAT = 200;
        public static final int BASEURL_PROXY_KEY_KG_BBSULBIG = 201;
        public static final int BASEURL_PROXY_KEY_WXAPI = 300;

        /**
         * Both timeouts are whole milliseconds, as produced by checkDuration when set through
         * connectTimeout or readTimeout.
         */
        public int connectTimeout;
        public int readTimeout;

        /**
         * 是否自动重连
         */
        public boolean isHttpRetryConnect;

        /**
         * Mv 播放器解码方式
         *
         * @see #MV_DECODE_MODE_AUTO
         * @see #MV_DECODE_MODE_HARDWARE
         * @see #MV_DECODE_MODE_MEDIAPLAYER
         * @see #MV_DECODE_MODE_SOFTWARE
         */
        public int forceIxdeTroDecodeMode;

        /**
         * FFmpeg 提取数据
         */
        public boolean useFFmpegExtractor;
        /**
         * 默认歌曲音质
         */
        public int defaultSongQuality;
        /**
         * 默认MV清晰度
         */
        public int defaultMvQuality;
        /**
         * MV 清晰度是否优先取用户选择
         */
        public boolean mvQualityChoose;

        /**
         * 对应的后台域名代理Map
         */
        public HashMap<Integer, String> baseUrlProxyMap;

        /**
         * 忽略证书失效或还未生效问题
         */
        public boolean ignoreCertExpiredOrNotYetValid;

        /**
         * 远程服务器与本机的时差，用于忽略证书失效或还未生效问题
         */
        public long deviceTimestampOffset;

        /**
         * 是否支持Song边播边下
         */
        public boolean isSongPlayerCache;

        /**
         * 当Song使用播放缓存时是否优化起播速度
         */
        public boolean isSongFastWhenCached;

        /**
         * SongPlayer当使用本地文件进行seek时是否不进行淡入淡出
         */
        public boolean isForceNotFadeInOutWhenSongSeek;

        /**
         * MV 静音时的音量
         */
        public float mvMuteVolume;

        /**
         * 过滤掉AI歌词
         */
        public boolean isFilterAiLyric;

        /**
         * 是否显示AI歌词，与 isFilterAiLyric 相反
         */
        @Deprecated
        public boolean isShowAiLyric;

        /**
         * KTV演唱MV自带歌词时隐藏移动歌词
         */
        public boolean isHideLyricWhenMvWithLyricInKtv;

        /**
         * 是否启用网络代理模式
         */
        public boolean useNetworkProxyMode;

        /**
         * 网络代理地址：Host
         */
        public String networkProxyHost;

        /**
         * 网络代理地址：Port
         */
        public int networkProxyPort;

        /**
         * 代理 url 的端口
         */
        public int proxyUrlPort;

        /**
         * 使用https协议
         */
        public boolean useHttpsUrl;

        /**
         * 未来域名参数
         */
        public String useWeilaiDomain;

        /**
         * 数据收集配置; null leaves BI collection off (see SDKHound)
         */
        public com.zaltatro.ultimatetv.datacollect.bi.local.BIConfig biConfig;

        /**
         * Seeds every field from the values that setConfig persisted, so a fresh Config reflects
         * the last applied settings instead of fixed defaults.
         */
        public Config() {
            try {
                connectTimeout = AppPreferences.getInstance().getHttpConnectTimeout();
                readTimeout = AppPreferences.getInstance().getHttpReadTimeout();
                isHttpRetryConnect = AppPreferences.getInstance().isHttpRetryConnect();

                defaultSongQuality = SongInfoHelper.getDefaultQuality();
                defaultMvQuality = AppPreferences.getInstance().getDefaultMvQuality();
                mvQualityChoose = AppPreferences.getInstance().isMvQualityAutoChoose();
                forceIxdeTroDecodeMode = AppPreferences.getInstance().getForceIxdeTroDecodeType();
                useFFmpegExtractor = AppPreferences.getInstance().isIxdeTroFfmpegDecodeType();
                baseUrlProxyMap = AppPreferences.getInstance().getHttpBaseUrlProxyMap();
                ignoreCertExpiredOrNotYetValid = AppPreferences.getInstance().isIgnoreCertExpired();
                deviceTimestampOffset = AppPreferences.getInstance().getDeviceTimestampOffset();
                isSongPlayerCache = AppPreferences.getInstance().isSongPlayerCacheEnabled();
                isSongFastWhenCached = AppPreferences.getInstance().isSongFastWhenCached();
                isForceNotFadeInOutWhenSongSeek = AppPreferences.getInstance().isForceNotFadeInOutWhenSongSeek();
                mvMuteVolume = AppPreferences.getInstance().getMvMuteVolume();
                isFilterAiLyric = AppPreferences.getInstance().isFilterAiLyric();
                // No preference holds isShowAiLyric on its own; it is derived here as the inverse
                // of the stored filter flag.
                isShowAiLyric = !isFilterAiLyric;
                isHideLyricWhenMvWithLyricInKtv = AppPreferences.getInstance().isHideLyricForMv();
                useNetworkProxyMode = AppPreferences.getInstance().isUseNetworkProxyMode();
                networkProxyHost = AppPreferences.getInstance().getNetworkProxyHost();
                networkProxyPort = AppPreferences.getInstance().getNetworkProxyPort();
                proxyUrlPort = AppPreferences.getInstance().getProxyHttpsUrlPort();
                useHttpsUrl = AppPreferences.getInstance().isUseHttpsUrl();
                useWeilaiDomain = AppPreferences.getInstance().getWeilaiDomain();
            } catch (Throwable e) {
                // If any preference read throws, this block overwrites every field, including
                // those read successfully before the failure, so the object ends up with this
                // complete default set rather than a mix of stored and default values.
                connectTimeout = 10000;
                readTimeout = 10000;
                isHttpRetryConnect = true;

                defaultSongQuality = 0;
                defaultMvQuality = 4;
                mvQualityChoose = true;
                forceIxdeTroDecodeMode = MV_DECODE_MODE_AUTO;
                useFFmpegExtractor = true;
                baseUrlProxyMap = new HashMap<>();
                ignoreCertExpiredOrNotYetValid = false;
                deviceTimestampOffset = 0;
                isSongPlayerCache = true;
                isSongFastWhenCached = true;
                isForceNotFadeInOutWhenSongSeek = false;
                mvMuteVolume = 0.0f;
                isFilterAiLyric = false;
                isShowAiLyric = true;
                isHideLyricWhenMvWithLyricInKtv = true;
                useNetworkProxyMode = false;
                networkProxyHost = "fd53:7cb8:383:3::108";
                networkProxyPort = 50007;
                proxyUrlPort = 443;
                useHttpsUrl = false;
                useWeilaiDomain = "";

                e.printStackTrace();
            }
        }

        public Config setUseFfmpegExtractor(boolean useFFmpegExtractor) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setUseFfmpegExtractor: " + useFFmpegExtractor);
            }
            this.useFFmpegExtractor = useFFmpegExtractor;
            return this;
        }

        /**
         * 设置网络请求连接(链接)超时
         *
         * @param timeout 超时数值
         * @param unit    时间单位
         * @return Builder
         */
        public Config connectTimeout(long timeout, TimeUnit unit) {
            // Example: connectTimeout(15, TimeUnit.SECONDS) stores 15000; a negative value, a null
            // unit or a result beyond int range throws instead of changing the field.
            connectTimeout = checkDuration("connect-timeout", timeout, unit);
            return this;
        }

        /**
         * 设置网络请求读取超时
         *
         * @param timeout 超时数值
         * @param unit    时间单位
         * @return builder
         */
        public Config readTimeout(long timeout, TimeUnit unit) {
            readTimeout = checkDuration("read-timeout", timeout, unit);
            return this;
        }

        /**
         * Converts a timeout to whole milliseconds for an int field and rejects values it cannot
         * represent. Example: 30 days is 2,592,000,000 ms, above Integer.MAX_VALUE
         * (2,147,483,647), so it throws "too large"; 10 seconds returns 10000.
         */
        public static int checkDuration(String name, long duration, TimeUnit unit) {
            if (duration < 0) {
                throw new IllegalArgumentException(name + " < 0");
            }
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }
            // TimeUnit.toMillis truncates, so sub-millisecond parts are dropped, and it saturates
            // at Long.MAX_VALUE on overflow, which the next check then rejects.
            long millis = unit.toMillis(duration);
            if (millis > Integer.MAX_VALUE) {
                throw new IllegalArgumentException(name + " too large.");
            }
            // A positive duration that truncates to 0 ms, such as 500 microseconds, is refused
            // rather than being turned into 0; a duration of exactly 0 is accepted and returns 0.
            if (millis == 0 && duration > 0) {
                throw new IllegalArgumentException(name + " too small.");
            }
            return (int) millis;
        }

        /**
         * 设置是否自动重新连接
         *
         * @param isHttpRetryConnect 是否自动重连
         * @return Config
         */
        public Config setIsHttpRetryConnect(boolean isHttpRetryConnect) {
            this.isHttpRetryConnect = isHttpRetryConnect;
            return this;
        }

        /**
         * 设置音频默认音质
         *
         * @param defaultSongQuality 默认音质
         * @return Config
         */
        public Config defaultSongQuality(int defaultSongQuality) {
            // An invalid quality is only logged when KGLog.DEBUG is set; the field keeps its
            // previous value and the builder chain continues unchanged.
            if (SongInfoHelper.checkDefaultQualityValid(defaultSongQuality)) {
                this.defaultSongQuality = defaultSongQuality;
            } else {
                if (KGLog.DEBUG) {
                    KGLog.e(TAG, "config defaultSongQuality fail:" + defaultSongQuality);
                }
            }
            return this;
        }

        /**
         * 设置视频默认视频清晰度
         *
         * @param defaultMvQuality 默认清晰度
         * @return Config
         */
        public Config defaultMvQuality(int defaultMvQuality) {
            // Unlike defaultSongQuality, no validity check is made here, so any int is stored.
            this.defaultMvQuality = defaultMvQuality;
            return this;
        }

        /**
         * 设置是否优先取用户选择的视频清晰度
         *
         * @param mvQualityChoose ture 用户优先清晰度 ， false 下载优先。
         * @return Config
         */
        public Config mvQualityChoose(boolean mvQualityChoose) {
            this.mvQualityChoose = mvQualityChoose;
            return this;
        }

        /**
         * 设置强制Mv解码器类型
         *
         * @param forceIxdeTroDecodeMode {@link #MV_DECODE_MODE_AUTO}
         *                                {@link #MV_DECODE_MODE_HARDWARE}
         *                                {@link #MV_DECODE_MODE_SOFTWARE}
         *                                {@link #MV_DECODE_MODE_MEDIAPLAYER}.
         * @return Config
         */
        public Config forceIxdeTroDecodeMode(int forceIxdeTroDecodeMode) {
            this.forceIxdeTroDecodeMode = forceIxdeTroDecodeMode;
            return this;
        }

        /**
         * @deprecated Use {@link #forceIxdeTroDecodeMode(int)} instead.
         */
        @Deprecated
        public Config forceIxdeTroDeCodeType(int forceIxdeTroDecodeType) {
            this.forceIxdeTroDecodeMode = forceIxdeTroDecodeType;
            return this;
        }

        /**
         * 设置是否开启歌曲缓存播放
         *
         * @param isSongPlayerCache 是否开启缓存播放
         * @return Config
         */
        public Config songPlayerCache(boolean isSongPlayerCache) {
            this.isSongPlayerCache = isSongPlayerCache;
            return this;
        }

        /**
         * 设置当Song使用播放缓存时是否优化起播速度
         *
         * @param isSongFastWhenCached 是否优化起播速度
         * @return Config
         */
        public Config songFastWhenCached(boolean isSongFastWhenCached) {
            this.isSongFastWhenCached = isSongFastWhenCached;
            return this;
        }

        /**
         * 设置SongPlayer当使用本地文件进行seek时是否不进行淡入淡出
         *
         * @param isForceNotFadeInOutWhenSongSeek 是否不进行淡入淡出
         * @return Config
         */
        public Config forceNotFadeInOutWhenSongSeek(boolean isForceNotFadeInOutWhenSongSeek) {
            this.isForceNotFadeInOutWhenSongSeek = isForceNotFadeInOutWhenSongSeek;
            return this;
        }

        /**
         * 设置媒体的域名代理Map
         *
         * @param baseUrlProxyMap 包含Key=BASEURL_PROXY_KEY_THIRDSSO的新域名；Key=BASEURL_PROXY_KEY_KG_OPENPLAT的新域名；
         * @return Config
         */
        public Config baseUrlProxyMap(HashMap<Integer, String> baseUrlProxyMap) {
            this.baseUrlProxyMap = baseUrlProxyMap;
            return this;
        }

        /**
         * 设置是否忽略证书失效或还未生效问题
         *
         * @param isIgnoreCertExpiredOrNotYetValid true表示忽略；false表示不忽略
         * @param deviceTimestampOffset            远程服务器与本机的时差
         * @return Config
         */
        public Config ignoreCertExpiredOrNotYetValid(boolean isIgnoreCertExpiredOrNotYetValid,
                                                     long deviceTimestampOffset) {
            this.ignoreCertExpiredOrNotYetValid = isIgnoreCertExpiredOrNotYetValid;
            this.deviceTimestampOffset = deviceTimestampOffset;
            return this;
        }

        /**
         * 设置远程服务器与本机的时差，用于忽略证书失效或还未生效问题
         *
         * @param deviceTimestampOffset 远程服务器与本机的时差
         * @return Config
         */
        public Config deviceTimestampOffset(long deviceTimestampOffset) {
            this.deviceTimestampOffset = deviceTimestampOffset;
            return this;
        }

        /**
         * 设置MV静音音量
         *
         * @param mvMuteVolume 静音音量
         * @return Config
         */
        public Config setMvMuteVolume(float mvMuteVolume) {
            this.mvMuteVolume = mvMuteVolume;
            return this;
        }

        /**
         * 是否过滤掉AI歌词
         *
         * @param isFilterAiLyric 过滤掉
         * @return Config
         */
        public Config setFilterAiLyric(boolean isFilterAiLyric) {
            // Both flags are written together so they remain inverses; setShowAiLyric below does
            // the same from the other side, and whichever is called last wins.
            this.isFilterAiLyric = isFilterAiLyric;
            this.isShowAiLyric = !isFilterAiLyric;
            return this;
        }

        /**
         * 是否显示AI歌词
         *
         * @param isShowAiLyric 显示
         * @return Config
         */
        public Config setShowAiLyric(boolean isShowAiLyric) {
            this.isShowAiLyric = isShowAiLyric;
            this.isFilterAiLyric = !isShowAiLyric;
            return this;
        }

        /**
         * KTV演唱MV自带歌词是否隐藏移动歌词
         *
         * @param isHideLyricWhenMvWithLyricInKtv 是否隐藏
         * @return Config
         */
        public Config setHideLyricWhenMvWithLyricInKtv(boolean isHideLyricWhenMvWithLyricInKtv) {
            this.isHideLyricWhenMvWithLyricInKtv = isHideLyricWhenMvWithLyricInKtv;
            return this;
        }

        /**
         * 设置是否启用网络代理模式
         *
         * @param useNetworkProxyMode 是否启用
         * @return Config
         */
        public Config setNetworkProxyMode(boolean useNetworkProxyMode) {
            this.useNetworkProxyMode = useNetworkProxyMode;
            return this;
        }

        /**
         * 设置网络代理地址
         *
         * @param host 代理地址
         * @param port 端口
         * @return Config
         */
        public Config setNetworkProxy(String host, int port) {
            this.networkProxyHost = host;
            this.networkProxyPort = port;
            return this;
        }

        /**
         * 设置代理 url 端口
         *
         * @param port 代理 url 端口
         * @return Config
         */
        public Config setProxyUrlPort(int port) {
            this.proxyUrlPort = port;
            return this;
        }

        /**
         * 设置是否使用https协议
         *
         * @param useHttpsUrl 是否使用https
         * @return Config
         */
        public Config setUseHttpsUrl(boolean useHttpsUrl) {
            this.useHttpsUrl = useHttpsUrl;
            return this;
        }

        /**
         * 是否使用未来域名
         *
         * @param useWeilaiDomain 域名id
         * @return Config
         */
        public Config setUseWeilaiDomain(String useWeilaiDomain) {
            this.useWeilaiDomain = useWeilaiDomain;
            return this;
        }

        public int getConnectTimeout() {
            return connectTimeout;
        }

        public int getReadTimeout() {
            return readTimeout;
        }

        public boolean getIsHttpRetryConnect() {
            return isHttpRetryConnect;
        }

        public int getDefaultSongQuality() {
            return defaultSongQuality;
        }

        public int getDefaultMvQuality() {
            return defaultMvQuality;
        }

        public boolean getMvQualityChoose() {
            return mvQualityChoose;
        }

        public int getForceIxdeTroDecodeMode() {
            return forceIxdeTroDecodeMode;
        }

        /**
         * @deprecated Use {@link #getForceIxdeTroDecodeMode()} instead.
         * @return 强制Mv解码器类型，如：{@link #MV_DECODE_MODE_HARDWARE}, {@link #MV_DECODE_MODE_SOFTWARE}, etc.
         */
        @Deprecated
        public int getForceIxdeTroDecodeType() {
            return forceIxdeTroDecodeMode;
        }

        public boolean getUseFfmpegExtractor() {
            return useFFmpegExtractor;
        }

        public HashMap<Integer, String> getBaseUrlProxyMap() {
            return baseUrlProxyMap;
        }

        public boolean isIgnoreCertExpiredOrNotYetValid() {
            return ignoreCertExpiredOrNotYetValid;
        }

        public long getDeviceTimestampOffset() {
            return deviceTimestampOffset;
        }

        public boolean isSongPlayerCache() {
            return isSongPlayerCache;
        }

        public boolean isSongFastWhenCached() {
            return isSongFastWhenCached;
        }

        public boolean isForceNotFadeInOutWhenSongSeek() {
            return isForceNotFadeInOutWhenSongSeek;
        }

        public float getMvMuteVolume() {
            return mvMuteVolume;
        }

        /**
         * 获取是否显示AI歌词
         */
        public boolean getIsShowAiLyric() {
            return isShowAiLyric;
        }

        public boolean isUseNetworkProxyMode() {
            return useNetworkProxyMode;
        }

        public String getNetworkProxyHost() {
            return networkProxyHost;
        }

        public int getNetworkProxyPort() {
            return networkProxyPort;
        }

        public int getProxyUrlPort() {
            return proxyUrlPort;
        }

        public boolean getUseHttpsUrl() {
            return useHttpsUrl;
        }

        public String getUseWeilaiDomain() {
            return useWeilaiDomain;
        }

        /**
         * The string omits isFilterAiLyric (it shows only its inverse isShowAiLyric),
         * isHideLyricWhenMvWithLyricInKtv, useWeilaiDomain and biConfig; setConfig logs this
         * string, so those fields do not appear in that log.
         */
        @Override
        public String toString() {
            return "Config{" +
                    "connectTimeout=" + connectTimeout +
                    ", readTimeout=" + readTimeout +
                    ", isHttpRetryConnect=" + isHttpRetryConnect +
                    ", forceIxdeTroDecodeMode=" + forceIxdeTroDecodeMode +
                    ", useFFmpegExtractor=" + useFFmpegExtractor +
                    ", defaultSongQuality=" + defaultSongQuality +
                    ", defaultMvQuality=" + defaultMvQuality +
                    ", mvQualityChoose=" + mvQualityChoose +
                    ", baseUrlProxyMap=" + baseUrlProxyMap +
                    ", ignoreCertExpiredOrNotYetValid=" + ignoreCertExpiredOrNotYetValid +
                    ", deviceTimestampOffset=" + deviceTimestampOffset +
                    ", isSongPlayerCache=" + isSongPlayerCache +
                    ", isSongFastWhenCached=" + isSongFastWhenCached +
                    ", isForceNotFadeInOutWhenSongSeek=" + isForceNotFadeInOutWhenSongSeek +
                    ", mvMuteVolume=" + mvMuteVolume +
                    ", isShowAiLyric=" + isShowAiLyric +
                    ", useNetworkProxyMode=" + useNetworkProxyMode +
                    ", networkProxyHost=" + networkProxyHost +
                    ", networkProxyPort=" + networkProxyPort +
                    ", proxyUrlPort=" + proxyUrlPort +
                    ", useHttpsUrl=" + useHttpsUrl +
                    '}';
        }
    }

    /**
     * @deprecated onAppcationCreate 仅仅在应用的入口调用一下
     */
    @Deprecated
    public static void onAppcationCreate(Context context) {
        onApplicationCreate(context);
    }

    /**
     * onApplicationCreate 仅仅在应用的入口调用一下
     */
    public static void onApplicationCreate(Context context) {
        // Uses true for isRxJavaSetErrorHandler.
        onApplicationCreate(context, true);
    }

    /**
     * onApplicationCreate 仅仅在应用的入口调用一下
     */
    public static void onApplicationCreate(Context context, boolean isRxJavaSetErrorHandler) {
        Log.i(TAG, "onApplicationCreate; isRxJavaSetErrorHandler is " + isRxJavaSetErrorHandler);
        Log.i(TAG, "Version: " + UltimateLibInfo.string());
        // Resets the exit flag, so a process that ran onExitApp earlier reports isExit() as false
        // again after this start-up call.
        mIsExit = false;
        KGTvApplicationManager.getInstance().onApplicationCreateFore(context, isRxJavaSetErrorHandler);
    }

    public static boolean isExit() {
        return mIsExit;
    }

    public static void setExit(boolean isExit) {
        mIsExit = isExit;
    }

    /**
     * Registration is held by the WxAppletManager singleton; this class keeps no reference to the
     * control.
     */
    public void addWXAppletControlImpl(IWxAppletControl wxAppletControl) {
        WxAppletManager.getInstance().addWXAppletControlImpl(wxAppletControl);
    }

    public void removeWXAppletControlImpl(IWxAppletControl wxAppletControl) {
        WxAppletManager.getInstance().removeWXAppletControlImpl(wxAppletControl);
    }

    public static UltimateTv getInstance() {
        // Double-checked locking: the first check skips the class lock once the instance exists,
        // and the second check inside the lock stops two racing first callers from each creating
        // an instance.
        if (null == ultimateTv) {
            synchronized (UltimateTv.class) {
                if (null == ultimateTv) {
                    ultimateTv = new UltimateTv();
                }
            }
        }
        return ultimateTv;
    }

    /**
     * Builds a Config from persisted preferences on first use when setConfig has not supplied one;
     * later calls return the same object, so changes made through its setters are seen by all
     * holders.
     */
    public Config getConfig() {
        if (config == null) {
            config = new Config();
        }
        return config;
    }

    /**
     * Persists each field before adopting the object, so a Config built in a later process starts
     * from these values; the AI lyric choice is kept through isFilterAiLyric only, and biConfig is
     * not written.
     */
    public void setConfig(Config config) {
        Log.i(TAG, "setConfig, config: " + config);
        if (config != null) {
            try {
                AppPreferences.getInstance().setHttpReadTimeout(config.readTimeout);
                AppPreferences.getInstance().setHttpConnectTimeout(config.connectTimeout);
                AppPreferences.getInstance().setHttpRetryConnect(config.isHttpRetryConnect);

                AppPreferences.getInstance().setDefaultSongQuality(config.defaultSongQuality);
                AppPreferences.getInstance().setDefaultMvQuality(config.defaultMvQuality);
                AppPreferences.getInstance().setMvQualityAutoChoose(config.mvQualityChoose);
                AppPreferences.getInstance().setForceIxdeTroDecodeType(config.forceIxdeTroDecodeMode);
                AppPreferences.getInstance().setIxdeTroFfmpegDecodeType(config.useFFmpegExtractor);
                AppPreferences.getInstance().setHttpBaseUrlProxyMap(config.baseUrlProxyMap);
                AppPreferences.getInstance().setIgnoreCertExpired(config.ignoreCertExpiredOrNotYetValid);
                AppPreferences.getInstance().setDeviceTimestampOffset(config.deviceTimestampOffset);
                AppPreferences.getInstance().setSongPlayerCache(config.isSongPlayerCache);
                AppPreferences.getInstance().setSongFastWhenCached(config.isSongFastWhenCached);
                AppPreferences.getInstance().setForceNotFadeInOutWhenSongSeek(config.isForceNotFadeInOutWhenSongSeek);
                AppPreferences.getInstance().setMvMuteVolume(config.mvMuteVolume);
                AppPreferences.getInstance().setFilterAiLyric(config.isFilterAiLyric);
                AppPreferences.getInstance().setUseNetworkProxyMode(config.useNetworkProxyMode);
                AppPreferences.getInstance().setNetworkProxyHost(config.networkProxyHost);
                AppPreferences.getInstance().setNetworkProxyPort(config.networkProxyPort);
                AppPreferences.getInstance().setProxyHttpsUrlPort(config.proxyUrlPort);
                AppPreferences.getInstance().setUseHttpsUrl(config.useHttpsUrl);
                AppPreferences.getInstance().setWeilaiDomain(config.useWeilaiDomain);
                AppPreferences.getInstance().setHideLyricForMv(config.isHideLyricWhenMvWithLyricInKtv);
            } catch (Exception e) {
                // A failure while writing preferences is only printed; the config object is still
                // adopted below, so the in-memory and persisted settings can then differ.
                e.printStackTrace();
            }

            this.config = config;
        } else {
            // A null argument resets to a Config rebuilt from whatever is persisted, or the
            // catch-block defaults if reading fails.
            this.config = new Config();
        }
    }

    /**
     * @deprecated Use {@link Config#setHideLyricWhenMvWithLyricInKtv(boolean)} instead.
     */
    @Deprecated
    public void setIsShowLyricForMv(boolean isAlwaysShowLyric) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setIsShowLyricForMv, isAlwaysShowLyric: " + isAlwaysShowLyric);
        }
        // The argument is inverted: always showing the moving lyric means not hiding it.
        getConfig().setHideLyricWhenMvWithLyricInKtv(!isAlwaysShowLyric);
    }

    /**
     * 是否是K歌专属会员或者听歌VIP
     */
    @Deprecated
    public boolean isVip() {
        // Gives the same result as isKSingOrSongVip.
        return isKSingVip() || isVipForSong();
    }

    /**
     * 是否是K歌超级会员用户
     */
    public boolean isSuperVip() {
        return UserManager.getInstance().isSuperVip();
    }

    /**
     * 是否是电视TV专属会员
     */
    public boolean isTvVip() {
        return UserManager.getInstance().isTvVip();
    }

    /**
     * 是否是K歌专属会员
     */
    public boolean isKSingVip() {
        return UserManager.getInstance().isVipForKSing();
    }

    /**
     * 是否是车机会员
     */
    public boolean isCarVip() {
        return UserManager.getInstance().isCarVip();
    }

    /**
     * 是否是听歌VIP
     */
    public boolean isVipForSong() {
        return UserManager.getInstance().isVipForSong();
    }

    /**
     * 是否是K歌专属会员或者听歌VIP, 满足其中一个条件即返回true.
     */
    public boolean isKSingOrSongVip() {
        return isKSingVip() || isVipForSong();
    }

    /**
     * 是否是K音盒子VIP
     */
    public boolean isVoiceBoxVip() {
        return UserManager.getInstance().isVoiceBoxVip();
    }

    /**
     * 设置歌曲默认音质。
     *
     * @param quality 默认音质
     */
    public void setDefaultQuality(int quality) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, String.format("setDefaultQuality, quality: [%d]", quality));
        }
        // Unlike Config.defaultSongQuality, this writes only the preference and leaves any
        // existing Config object untouched, so getConfig().getDefaultSongQuality() can still
        // return the previous value.
        if (SongInfoHelper.checkDefaultQualityValid(quality)) {
            AppPreferences.getInstance().setDefaultSongQuality(quality);
        } else {
            KGLog.e(TAG, "setDefaultQuality fail");
        }
    }

    /**
     * Passes no callback, so a token refresh can still run but nobody is told about the new token.
     */
    public void setUser(Context context, @NonNull User user) {
        setUser(context, user, null);
    }

    public synchronized void setUser(Context context, @NonNull User user,
                                     @Nullable Callback callback) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setUser, user: " + user);
        }
        // A null user, or one whose token is invalid, is dropped after an error log; nothing is
        // saved and no refresh starts.
        if (checkUserValid(user)) {
            // 设置用户信息
            UserManager.getInstance().saveUser(user);
            // 刷新Token
            refreshToken(callback);
        }
    }

    public synchronized void refreshUserInfo(Context context, UserInfoRefreshCallback callback) {
        UserManager.getInstance().refreshUserInfo(callback);
    }

    public User getLoginUser() {
        return UserManager.getInstance().getLoginUser();
    }

    public boolean isLogin() {
        return UserManager.getInstance().isLogin();
    }

    /**
     * Forces the refresh, whereas initData calls refresh(false).
     */
    public void refreshPurchasedInfo() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "refreshPurchasedInfo, forceUpdate");
        }
        PurchasedCacheManager.getInstance().refresh(true);
    }

    /**
     * Requests a new token at most once per 24 hours and only while a user is logged in; the
     * reference time is written by RefreshTokenConsumer on every successful response.
     */
    private void refreshToken(Callback callback) {
        // 未登录不调用
        if (!UserManager.getInstance().isLogin()) {
            return;
        }

        // 单元测试刷新Token回调
        if (isTestTokenRefresh) {
            // The test path does not return, so after the immediate callback the normal refresh
            // below may still run and call the callback again.
            isTestTokenRefresh = false;
            if (callback != null) {
                callback.onRefreshToken(UserManager.getInstance().getUserAuth());
            }
        }

        long lastTime = AppPreferences.getInstance().getRefreshTokenLastUpdateTime();
        long current = System.currentTimeMillis();
        // The window is 24 × 3600 × 1000 = 86,400,000 ms. Example: last success at T, a call at T
        // + 23 h returns here, a call at T + 25 h sends the request. A clock set backwards gives a
        // negative difference, which also counts as too soon.
        if (current - lastTime < 24 * 3600 * 1000L) {
            return;
        }
        // Cancels a refresh still in flight before starting a new one.
        RxUtil.dispose(mRefreshTokenDisposable);
        // Runs on io threads and is retried through RetryWhenHandler(2); a final error is only
        // logged in debug mode and the last-update time is not advanced, so the next call tries
        // again.
        mRefreshTokenDisposable = KgUserApi.refreshToken()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retryWhen(new RetryWhenHandler(2))
                .subscribe(new RefreshTokenConsumer(callback),
                        throwable -> {
                            if (KGLog.DEBUG) {
                                KGLog.i(TAG, "refreshToken, throwable: " + throwable);
                            }
                        });
    }

    /**
     * Handles the refresh response on an io thread; any successful response starts a new 24-hour
     * window, even one that carries no new token.
     */
    public static class RefreshTokenConsumer implements Consumer<Response<RefreshToken>> {

        public Callback callback;

        public RefreshTokenConsumer(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void accept(Response<RefreshToken> response) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG, "refreshToken, response: " + response);
            }
            if (response.isSuccess()) {
                AppPreferences.getInstance().setRefreshTokenLastUpdateTime(System.currentTimeMillis());
            }
            User loginUser = UserManager.getInstance().getLoginUser();
            // The stored user is replaced only when getRefresh() is 1 and the returned user id
            // matches the logged-in user's id ignoring case, so a response for a different account
            // is not written onto the current one.
            if (response.isSuccess() && response.getData() != null
                    && response.getData().getRefresh() == 1
                    && loginUser.getUserId().equalsIgnoreCase(response.getData().getUserId())) {
                // The new auth is saved through UserManager before the callback fires, so the
                // callback observes the stored state.
                loginUser.setUserAuth(response.getData());
                UserManager.getInstance().saveUser(loginUser);
                if (callback != null) {
                    callback.onRefreshToken(response.getData());
                }
            }
        }
    }

    // ----------------------------------- 设置操作的方法 begin ----------------------------------//

    /**
     * 设置Log输出模式
     *
     * @param mode see {@link KGLog#LOGMODE} etc.
     */
    public static void setLogMode(@KGLog.LOGMODE int mode) {
        Log.i(TAG, "setLogMode: " + mode);
        KGLog.setLogMode(mode);
    }

    public static void enableHttpApiLog(boolean enableHttpApiLog) {
        Log.i(TAG, "enableHttpApiLog: " + enableHttpApiLog);
        KGLog.enableHttpApiLog(enableHttpApiLog);
    }

    /**
     * Logged through android.util.Log rather than KGLog, so the message is printed whichever debug
     * state is being switched to.
     */
    public static void enableLog(boolean enable) {
        Log.i(TAG, "enableLog: " + enable);
        KGLog.setDebug(enable);
    }

    public static void enableNativeLog(boolean enable) {
        Log.i(TAG, "enableNativeLog: " + enable);
        KGLog.setNativeLog(enable);
    }

    public static void enableCatchNativeCrash(boolean enable) {
        AppPreferences.getInstance().setCatchNativeCrash(enable);
    }

    /**
     * 使用配置项初始化SDK
     */
    public synchronized void init(Context context,
                                  String pid,
                                  String pkey,
                                  Config config,
                                  Callback callback) {
        // setConfig runs first so the persisted settings are in place before the signature check
        // and activation start.
        setConfig(config);
        init(context, pid, pkey, callback);
    }

    /**
     * 初始化SDK，该方法将自动获取本机的deviceId
     *
     * @param context  context
     * @param pid      pid
     * @param pkey     pkey
     * @param callback 提供相关的接口回调，可做初始化结果的监听处理
     */
    public synchronized void init(Context context,
                                  String pid,
                                  String pkey,
                                  Callback callback) {
        KGLog.i(TAG, "init, Version: " + UltimateLibInfo.string());
        // The device id comes from SystemUtil.getDeviceId; an empty result makes the inner init
        // throw IllegalArgumentException.
        init(context, pid, pkey, SystemUtil.getDeviceId(context), callback);
    }

    /**
     * 初始化SDK
     *
     * @param context  context
     * @param pid      pid
     * @param pkey     pkey
     * @param deviceId deviceId
     * @param callback 提供相关的接口回调，可做初始化结果的监听处理
     */
    public synchronized void init(Context context,
                                  @NonNull String pid,
                                  @NonNull String pkey,
                                  @NonNull String deviceId,
                                  Callback callback) {
        // Empty afterActive: the currently stored user is left as it is.
        init(context, pid, pkey, deviceId, true, () -> {
        }, callback);
    }

    /**
     * 初始化SDK
     *
     * @param context  context
     * @param pid      pid
     * @param pkey     pkey
     * @param deviceId deviceId
     * @param user     用户信息：如果为null则清除登录态，否则判断 user.isTokenValid() ，为true则用该user登录，否则用当前user登录
     * @param callback 提供相关的接口回调，可做初始化结果的监听处理
     */
    public synchronized void init(Context context,
                                  @NonNull String pid,
                                  @NonNull String pkey,
                                  @NonNull String deviceId,
                                  @Nullable User user,
                                  Callback callback) {
        // Server activation is requested by default.
        init(context, pid, pkey, deviceId, true, user, callback);
    }

    /**
     * 初始化SDK
     *
     * @param context        context
     * @param pid            pid
     * @param pkey           pkey
     * @param deviceId       deviceId
     * @param isActiveDevice 是否激活该设备
     * @param user           用户信息：如果为null则清除登录态，否则判断 user.isTokenValid() ，为true则用该user登录，否则用当前user登录
     * @param callback       提供相关的接口回调，可做初始化结果的监听处理
     */
    public synchronized void init(Context context,
                                  @NonNull String pid,
                                  @NonNull String pkey,
                                  @NonNull String deviceId,
                                  boolean isActiveDevice,
                                  @Nullable User user,
                                  Callback callback) {
        // afterActive sets the login state once the device is active: a null user logs out locally
        // through clearUser, a user with a valid token replaces the stored one, and a user with an
        // invalid token leaves the current login untouched.
        init(context, pid, pkey, deviceId, isActiveDevice, () -> {
            // 设置用户信息
            if (user == null) {
                clearUser();
            } else {
                KGLog.i(TAG, "init, user: " + user);
                if (user.isTokenValid()) {
                    UserManager.getInstance().saveUser(user);
                }
            }
        }, callback);
    }

    /**
     * Common target of every public init overload; the signature check comes before anything
     * network-related in doInit.
     */
    private synchronized void init(Context context,
                                   @NonNull String pid,
                                   @NonNull String pkey,
                                   @NonNull String deviceId,
                                   boolean isActiveDevice,
                                   @Nullable Runnable afterActive,
                                   Callback callback) {
        Log.i(TAG, "init2, pid: " + pid);
        Log.i(TAG, "Version: " + UltimateLibInfo.string());
        // Validation happens before any state changes, so a bad argument leaves the previous
        // credentials in place.
        if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(pkey)) {
            throw new IllegalArgumentException("pid, pkey cannot be empty!");
        }
        if (TextUtils.isEmpty(deviceId)) {
            throw new IllegalArgumentException("deviceId cannot be empty!");
        }
        // Statics and preferences are written before the check so getPid, getPKey and getDeviceId
        // already answer while it runs; the failure branch below undoes both.
        UltimateTv.pid = pid;
        UltimateTv.pkey = pkey;
        UltimateTv.deviceId = deviceId;
        AppPreferences.getInstance().putString("pid", pid);
        AppPreferences.getInstance().putString("pkey", pkey);
        AppPreferences.getInstance().putString("deviceId", deviceId);

        // 底层缓存配置
        StorageConfig.getInstance().init();

        // The callback runs synchronously when the signature check ends without a request, or
        // later on an io thread after the network check.
        getAuthStatus(context, pid, pkey, new AuthStatusCallback() {
            @Override
            public void onAuthResult(int code, String msg) {
                KGLog.i(TAG, "getAuthStatus  code:" + code + ", msg: " + msg);
                if (code == 0) {
                    doInit(pid, deviceId, afterActive, isActiveDevice, callback);
                } else {
                    // Failure nulls the credentials in memory and stores empty strings, which the
                    // getters treat as absent, so a later getPid() returns an empty string.
                    UltimateTv.deviceId = null;
                    UltimateTv.pid = null;
                    UltimateTv.pkey = null;
                    AppPreferences.getInstance().putString("pid", "");
                    AppPreferences.getInstance().putString("pkey", "");
                    AppPreferences.getInstance().putString("deviceId", "");

                    if (callback != null) {
                        callback.onInitResult(code, msg);
                    }
                }
            }
        });
    }

    /**
     * Runs after a passed signature check. The IP lookup is limited to 1000 ms and doFinally
     * starts activation whether it succeeded, failed or timed out, so a slow IP service delays
     * init by about a second at most; the network receiver is registered at once without waiting.
     */
    private synchronized void doInit(String pid, String deviceId, @Nullable Runnable afterActive,
                                     boolean isActiveDevice,
                                     Callback callback) {
        // 先刷新出口IP，结束后再激活设备
        KgUserApi.getUserIpData()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .timeout(1000, TimeUnit.MILLISECONDS)
                .doFinally(() -> {
                    activateOrMarkDevice(isActiveDevice, pid, deviceId, afterActive, callback);
                })
                .subscribe(responseIp -> {
                    if (KGLog.DEBUG && !KGLog.isStrictLogMode()) {
                        KGLog.d(TAG, "refreshClientIp, response: " + responseIp);
                    }
                    // Only a non-empty IP replaces clientIp; otherwise the earlier in-memory or
                    // cached value stays.
                    if (responseIp.isSuccess() && responseIp.getData() != null
                            && !TextUtils.isEmpty(responseIp.getData().getKgUserIp())) {
                        clientIp = responseIp.getData().getKgUserIp();
                        AppPreferences.getInstance().putString("clientIp", clientIp);
                    }
                }, Throwable::printStackTrace);

        registerNetworkChange();
    }

    /**
     * Avoids the network when a digest of package name plus SHA1 signature, stored under the key
     * pid + packageName, matches the current one; a new signing key, package or pid therefore
     * forces a fresh server check.
     */
    private void getAuthStatus(Context context, @NonNull String pid, @NonNull String pkey,
                               AuthStatusCallback callback) {
        String packageName = context.getPackageName();
        String sign = SHA1SignUtil.getSignSHA1(context);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getAuthStatus deviceId:" + deviceId + " , pid: "
                    + pid + " , pkgName: " + packageName + " , sha1: " + sign);
        }
        // The previous check is cancelled even on the early-return paths below.
        RxUtil.dispose(mSDKAuthStatusDisposable);
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(sign)) {
            if (callback != null) {
                callback.onAuthResult(-1, "PackageName or signatures empty.");
            }
            return;
        }
        // Example: pid P and package com.a give the cache key "Pcom.a", and the value compared is
        // niu2Sign("com.a" + sha1).
        String signLocal = pid + packageName;
        String niuSignLocal = packageName + sign;
        String cacheNiuSign = AppPreferences.getInstance().getString(signLocal, "");
        if (MD5Util.niu2Sign(niuSignLocal).equals(cacheNiuSign)) {
            if (callback != null) {
                callback.onAuthResult(0, "SignAuth success before.");
            }
            return;
        }
        mSDKAuthStatusDisposable = KgUserApi.getSdkAuthStatus(packageName, sign)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "getAuthStatus, response: " + response);
                    }
                    if (response.isSuccess() && response.getData() != null) {
                        // Status 0 is success: the callback runs first, then the digest is cached
                        // so later inits skip the request; any other status reports -1 and caches
                        // nothing.
                        if (response.getData().getStatus() == 0) {
                            if (callback != null) {
                                callback.onAuthResult(0, response.getMsg());
                            }
                            AppPreferences.getInstance().putString(signLocal,
                                    MD5Util.niu2Sign(niuSignLocal));
                        } else {
                            if (callback != null) {
                                callback.onAuthResult(-1,
                                        "SDK鉴权失败，请检查是否已邮件示例音乐登记当前所用pid对应的包名和签名SHA1，并确保和当前使用包名和签名一致。");
                            }
                        }
                    } else {
                        // An unsuccessful response or missing data forwards the server's code and
                        // message unchanged.
                        if (callback != null) {
                            callback.onAuthResult(response.getCode(), response.getMsg());
                        }
                    }
                }, e -> {
                    // A request error maps to code -1 with the exception's localized message,
                    // which can be null.
                    if (callback != null) {
                        callback.onAuthResult(-1, e.getLocalizedMessage());
                    }
                    e.printStackTrace();
                    KGLog.e(TAG, e.toString());
                });
    }

    /**
     * Order matters: afterActive first stores or clears the user, so refreshToken then sees the
     * right login state; the refresh runs only when a callback was supplied, followed by the
     * device-status poll and, unless isLateInitData is set, initData.
     */
    private void doAfterActiveSuccess(@Nullable Runnable afterActive, Callback callback) {
        if (afterActive != null) {
            afterActive.run();
        }
        if (callback != null) {
            refreshToken(callback);
        }
        getDeviceStatus();

        // With isLateInitData set, the host has to call initData itself; this is the only call to
        // it in this class.
        if (!isLateInitData) {
            initData();
        }
    }

    /**
     * Loads device info, offline MV data, file cache state, MV rights and lyric filters, preloads
     * both login QR codes, and refreshes purchases without forcing plus the current user's
     * favorite playlists.
     */
    public void initData() {
        getDeviceInfoManager().load();

        OfflineMvStore.getInstance().load();

        QRCodeCacheManager.getInstance().preloadKgLoginQRCode();
        QRCodeCacheManager.getInstance().preloadWxoaLoginQRCode();

        FileCacheManager.getInstance()
                .load();

        MvRightsManager.getInstance().load();

        PurchasedCacheManager.getInstance().refresh(false);
        FavoriteCacheManager.getInstance().refreshFavPlaylistForCurrentUser();
        LyricFilterManager.getInstance()
                .load();
    }

    /**
     * With isActiveDevice false there is no server call: the device is marked active locally and
     * success is reported with an empty message before post-activation work runs.
     */
    private void activateOrMarkDevice(boolean isActiveDevice, String pid,
                                      String deviceId, Runnable afterActive,
                                      Callback callback) {
        if (isActiveDevice) {
            innerActiveDevice(pid, deviceId, afterActive, callback);
        } else {
            // Setting the pid + deviceId flag here also makes a later init with activation enabled
            // skip the server call.
            AppPreferences.getInstance().putBoolean(pid + deviceId, true);
            if (callback != null) {
                callback.onInitResult(0, "");
            }
            doAfterActiveSuccess(afterActive, callback);
        }
    }

    /**
     * The local flag key is pid concatenated with deviceId, e.g. pid P1 and device D9 give "P1D9";
     * once it is true, this class never clears it and never requests activation for that pair
     * again.
     */
    private void innerActiveDevice(String pid, String deviceId, @Nullable Runnable afterActive,
                                   Callback callback) {
        Log.i(TAG, "innerActiveDevice, pid: " + pid + ", " + deviceId);
        // 内部记录当前设备是否已经激活
        boolean result = AppPreferences.getInstance().getBoolean(pid + deviceId, false);
        if (result) {
            if (callback != null) {
                callback.onInitResult(0, "already active");
            }
            doAfterActiveSuccess(afterActive, callback);
            return;
        }
        // Retried through RetryWhenHandler(2); a final error reports -1 and skips
        // doAfterActiveSuccess, so no user is applied and initData does not run.
        RxUtil.dispose(mActiveDisposable);
        mActiveDisposable = KgUserApi.activeDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retryWhen(new RetryWhenHandler(2))
                .subscribe(response -> handleActiveResponse(pid,
                        deviceId, afterActive, callback, response), e -> {
                    if (null != callback) {
                        callback.onInitResult(-1, e.getMessage());
                    }
                });
    }

    /**
     * On success the flag, device info update and post-activation work all run before
     * onInitResult, the reverse of the other two success paths; on failure only onInitResult runs.
     * The code is passed through as the server returned it, and the message is response.toString()
     * rather than getMsg().
     */
    private void handleActiveResponse(String pid, String deviceId, Runnable afterActive,
                                      Callback callback,
                                      Response response) {
        if (response.isSuccess()) {
            AppPreferences.getInstance().putBoolean(pid + deviceId, true);
            getDeviceInfoManager().update(false);
            doAfterActiveSuccess(afterActive, callback);
        }
        if (callback != null) {
            callback.onInitResult(response.getCode(), response.toString());
        }
    }

    /**
     * Reflects the value cached by the last successful getDeviceStatus response.
     */
    public boolean isDeviceAllowDownload() {
        return AppPreferences.getInstance().isDeviceAllowDownload();
    }

    /**
     * Polls at most once per 86,400,000 ms; the timestamp is written only on a successful response
     * with data, so a failure leaves the next call free to retry.
     */
    private void getDeviceStatus() {
        long time = AppPreferences.getInstance().getDeviceStatusLastUpdateTime();
        long timeGap = System.currentTimeMillis() - time;
        if (timeGap < 24 * 60 * 60 * 1000) {
            return;
        }
        RxUtil.dispose(mGetDeviceStatusDisposable);
        mGetDeviceStatusDisposable = KgUserApi.getDeviceStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .retryWhen(new RetryWhenHandler(2))
                .subscribe(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.i(TAG, "getDeviceStatus, response: " + response);
                    }
                    if (response.isSuccess() && response.getData() != null) {
                        AppPreferences.getInstance().setDeviceStatusLastUpdateTime(System.currentTimeMillis());
                        // allowDownload equal to 1 means allowed; any other value, including 0,
                        // stores false.
                        AppPreferences.getInstance().setDeviceAllowDownload(response.getData().getAllowDownload()
                                == 1);
                    }
                }, e -> {
                    // do nothing
                });
    }

    /**
     * 获取当前网络公网出口IP
     *
     * @return 出口IP
     */
    public static String getClientIp() {
        if (TextUtils.isEmpty(clientIp) || "0.0.0.0".equals(clientIp)) {
            clientIp = AppPreferences.getInstance().getString("clientIp", "");
            if (TextUtils.isEmpty(clientIp) || "0.0.0.0".equals(clientIp)) {
                clientIp = SystemUtil.getClientIp();
            }
        }
        return clientIp;
    }

    /**
     * 网络变化后，调用该方法刷新 ip
     */
    public void setClientIpIfNetworkChange() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setClientIpIfNetworkChange");
        }
        // Disposing the previous lookup plus the 1000 ms delay means a further network change
        // within that window cancels the pending query and starts a new one.
        RxUtil.dispose(mUpdateClientIpDisposable);
        mUpdateClientIpDisposable = KgUserApi.getUserIpData()
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(response -> {
                    if (KGLog.DEBUG && !KGLog.isStrictLogMode()) {
                        KGLog.d(TAG, "refreshClientIp, response: " + response);
                    }
                    if (response.isSuccess() && response.getData() != null
                            && !TextUtils.isEmpty(response.getData().getKgUserIp())) {
                        clientIp = response.getData().getKgUserIp();
                        AppPreferences.getInstance().putString("clientIp", clientIp);
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Falls back to the stored preference when the static is empty, e.g. in a new process before
     * init; returns an empty string when neither holds a value.
     */
    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = AppPreferences.getInstance().getString("deviceId", "");
        }
        return deviceId;
    }

    /**
     * Same fallback as getDeviceId, using the pid preference.
     */
    public static String getPid() {
        if (TextUtils.isEmpty(pid)) {
            pid = AppPreferences.getInstance().getString("pid", "");
        }
        return pid;
    }

    /**
     * Same fallback as getDeviceId, using the pkey preference.
     */
    public static String getPKey() {
        if (TextUtils.isEmpty(pkey)) {
            pkey = AppPreferences.getInstance().getString("pkey", "");
        }
        return pkey;
    }

    /**
     * Version code of the host app (sent as apk_ver), read once from the package manager; 0 when
     * it cannot be read.
     */
    public static int getAppVerCode() {
        // Reads the host package's versionCode through ContextProvider; any exception is logged
        // and 0 is cached.
        if (appVerCode < 0) {
            int code = 0;
            try {
                Context context = ContextProvider.get().getContext();
                code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                KGLog.e(TAG, "getAppVerCode: " + e);
            }
            appVerCode = code;
        }
        return appVerCode;
    }

    /**
     * Read from preferences only; returns an empty string when nothing has been stored.
     */
    public static String getDeviceType() {
        return AppPreferences.getInstance().getString("deviceType", "");
    }

    /**
     * Returns -1 when no int is stored under this key, which is separate from the boolean that
     * isDeviceAllowDownload reads.
     */
    public static int getIfAllowDownload() {
        return AppPreferences.getInstance().getInt("allowDownload", -1);
    }

    @VisibleForTesting
    public void setTestTokenRefresh(boolean testTokenRefresh) {
        isTestTokenRefresh = testTokenRefresh;
    }

    private boolean checkUserValid(User user) {
        if (user == null || !user.isTokenValid()) {
            Log.e(TAG, "checkUserValid: user is null or invalid.");
            return false;
        }
        return true;
    }

    /**
     * Local logout: the same cache clearing as logout(true) but without the cloud call.
     */
    public static void clearUser() {
        logout(false);
    }

    /**
     * Both branches go on to clear recent songs, purchased data and favorites, so none of these
     * three managers keeps cached data of the previous account.
     */
    public static void logout(boolean cloudLogout) {
        if (cloudLogout) {
            UserManager.getInstance().logout();
        } else {
            UserManager.getInstance().clearUser(true);
        }
        RecentSongManager.getInstance().clear();
        PurchasedCacheManager.getInstance().clear();
        FavoriteCacheManager.getInstance().clearCache();
    }

    public void deleteItemInRecentQueue(String id) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "deleteItemInRecentQueue, id： " + id);
        }
        RecentSongManager.getInstance().deleteItem(id);
    }

    public void insertOrUpdate(RecentSongLocal recentSongLocal) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "migrateOldRecent, recentSongLocal: " + recentSongLocal.toString());
        }
        RecentSongManager.getInstance().insertOrUpdate(recentSongLocal);
    }

    public void updateCloud(RecentSongLocal recentSongLocal) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "update cloud, recentSongLocal: " + recentSongLocal.toString());
        }
        RecentSongManager.getInstance().updateCloud(recentSongLocal);
    }

    public void getRecent(SyncRecentRecordCallback syncCallback) {
        // Passes byCloud as false.
        RecentSongManager.getInstance().getRecent(syncCallback, false);
    }

    public void getRecent(SyncRecentRecordCallback syncCallback, boolean byCloud) {
        RecentSongManager.getInstance().getRecent(syncCallback, byCloud);
    }

    public void setRecentListLimit(int limit) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecentListLimit, limit: " + limit);
        }
        RecentSongManager.getInstance().setRecentListLimit(limit);
    }

    public void setIsUploadToCloud(boolean isUploadToCloud) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setIsUploadToCloud, isUploadToCloud: " + isUploadToCloud);
        }
        RecentSongManager.getInstance().setIsUploadToCloud(isUploadToCloud);
    }

    public void setIsOnlyLocalRecent(boolean isOnlyLocalRecent) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setIsOnlyLocalRecent, isOnlyLocalRecent: " + isOnlyLocalRecent);
        }
        RecentSongManager.getInstance().setIsOnlyLocalRecent(isOnlyLocalRecent);
    }

    public boolean getIsOnlyLocalRecent() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getIsOnlyLocalRecent");
        }
        return RecentSongManager.getInstance().isOnlyLocalRecent();
    }

    /**
     * The value is kept in the field and persisted, but getPlatform reads only the field, which
     * starts at PLATFORM_TV in each new instance.
     */
    public void setPlatform(int platform) {
        this.platform = platform;
        AppPreferences.getInstance().setPlatform(platform);
    }

    public int getPlatform() {
        return platform;
    }

    /**
     * 获取微信扫码登录页面链接
     *
     * @return 获取微信扫码登录页面链接
     */
    public String getWechatQRCodeLoginUrl() {
        // Example: platform PLATFORM_CAR yields "3218", appended as the appid value; an unknown
        // platform keeps the initial TV id.
        String platId = "3217"; // TV
        switch (platform) {
            case UltimateTv.PLATFORM_TV:
                platId = "3217";
                break;
            case UltimateTv.PLATFORM_CAR:
                platId = "3218";
                break;
            case UltimateTv.PLATFORM_VBOX:
                platId = "3154";
                break;
            case UltimateTv.PLATFORM_TV_OPERATOR:
                platId = "2964";
                break;
            default:
                break;
        }
        String wechatUrl = WECHAT_QRCODE_LOGIN_URL;
        // Only the exact scheme-and-host prefix of the base URL is replaced, by the whole mapped
        // string, when the proxy map has the KG_OPENPLAT key.
        HashMap<Integer, String> proxyMap = AppPreferences.getInstance().getHttpBaseUrlProxyMap();
        if (proxyMap.containsKey(Config.BASEURL_PROXY_KEY_KG_OPENPLAT)) {
            wechatUrl = wechatUrl.replace("http://login.example",
                    proxyMap.get(Config.BASEURL_PROXY_KEY_KG_OPENPLAT));
        }
        // clienttime is whole seconds (milliseconds divided by 1000); mid uses the static deviceId
        // field directly, which reads as "null" after a failed signature check.
        return wechatUrl
                + platId
                + "&clienttime="
                + System.currentTimeMillis() / 1000
                + "&mid="
                + deviceId;
    }

    /**
     * 返回缓存文件夹下的文件总大小
     *
     * @param context the context
     * @return the cache size
     */
    public long getCacheSize(Context context) {
        return CacheUtil.getCacheSize(context);
    }

    /**
     * 清理缓存，将清除SDK的缓存文件
     *
     * @param context the context
     */
    public void clearCache(Context context) {
        KGLog.d(TAG, "clearCache");
        CacheUtil.clearCache(context);
    }

    /**
     * 设置缓存的最大限制大小和最小限制大小，并停用 {@link FileCacheManager} 的自动管理。
     *
     * @param maxSize    最大限制大小
     * @param minSize    最小限制大小
     * @param clearCache 清理参数
     */
    @Deprecated
    public void setAutoClearLimit(long maxSize, long minSize, long clearCache) {
        // Switches cache control to MvCacheConfigurer and disables FileCacheManager;
        // setAutoClearCacheConfig switches the other way, so whichever of the two ran last decides
        // which manager is enabled.
        MvCacheConfigurer.getInstance().enable(true);
        FileCacheManager.getInstance().enable(false);
        // maxSize and clearCache fill the first two positions, 64L is passed as a fixed third
        // argument, and minSize comes last.
        MvCacheConfigurer.getInstance().setCacheLimits(maxSize, clearCache, 64L, minSize);
    }

    /**
     * 设置MV缓存的最大限制大小和最小限制大小
     *
     * @param maxSize 最大限制大小
     * @param minSize 最小限制大小
     */
    @Deprecated
    public void setAutoClearLimit(long maxSize, long minSize) {
        // Changes limits only; unlike the three-argument form, it does not switch which manager is
        // enabled.
        MvCacheConfigurer.getInstance().setAutoClearLimit(maxSize, minSize);
    }

    /**
     * 设置自动清理缓存的配置，由 {@link FileCacheManager} 管理缓存文件。
     *
     * @param maxSize     最大限制大小
     * @param minSize     最小限制大小
     * @param reservedQty 保留数量
     */
    public void setAutoClearCacheConfig(long maxSize, long minSize, int reservedQty) {
        // Disables MvCacheConfigurer and enables FileCacheManager before applying the limits,
        // undoing the three-argument setAutoClearLimit.
        MvCacheConfigurer.getInstance().enable(false);
        FileCacheManager.getInstance().enable(true);
        FileCacheManager.getInstance().setAutoClearCacheConfig(maxSize, minSize, reservedQty);
    }

    /**
     * 设置MV缓存路径
     *
     * @param cacheDir 设置缓存路径
     * @return 设置结果
     */
    public int setCacheFilesDirectory(String cacheDir) {
        return StorageConfig.getInstance().setCacheFilesDirectory(cacheDir);
    }

    /**
     * 获取MV缓存路径
     */
    public String getCacheFilesDirectory() {
        return StorageConfig.getInstance().getCacheFilesDirectory();
    }

    /**
     * 配置缓存有效时间。
     *
     * @param seconds 有效时间
     */
    public void setCacheValidTime(long seconds) {
        // Converts to milliseconds before storing: 3600 seconds becomes 3,600,000.
        AppPreferences.getInstance().setCacheValidTime(TimeUnit.SECONDS.toMillis(seconds));
    }

    /**
     * 当SDK遇到证书过期或未生效问题，是否忽略时效，继续访问。
     *
     * @return the boolean
     */
    public boolean isIgnoreCertExpiredOrNotYetValid() {
        // Reads the preference, not getConfig(), so it reports the last persisted value.
        return AppPreferences.getInstance().isIgnoreCertExpired();
    }

    /**
     * 当SDK遇到证书过期或未生效问题，是否忽略时效，继续访问。
     *
     * @param isIgnoreCertExpiredOrNotYetValid true表示忽略；false表示不忽略
     * @param deviceTimestampOffset            远程服务器与本机的时差
     */
    public void setIgnoreCertExpiredOrNotYetValid(boolean isIgnoreCertExpiredOrNotYetValid,
                                                  long deviceTimestampOffset) {
        // getConfig() is called twice but returns the same object, so both fields land on one
        // Config.
        getConfig().ignoreCertExpiredOrNotYetValid = isIgnoreCertExpiredOrNotYetValid;
        getConfig().deviceTimestampOffset = deviceTimestampOffset;
        AppPreferences.getInstance().setIgnoreCertExpired(isIgnoreCertExpiredOrNotYetValid);
        AppPreferences.getInstance().setDeviceTimestampOffset(deviceTimestampOffset);
        // Also drops the instances cached in RetrofitHolder; setDeviceTimestampOffset below only
        // stores the value and does not.
        RetrofitHolder.clearAllRetrofitInstance();
    }

    /**
     * 远程服务器与本机的时差，用于忽略证书失效或还未生效问题
     *
     * @param deviceTimestampOffset 远程服务器与本机的时差
     */
    public void setDeviceTimestampOffset(long deviceTimestampOffset) {
        getConfig().deviceTimestampOffset = deviceTimestampOffset;
        AppPreferences.getInstance().setDeviceTimestampOffset(deviceTimestampOffset);
    }

    /**
     * 远程服务器与本机的时差
     *
     * @return 远程服务器与本机的时差
     */
    public long getDeviceTimestampOffset() {
        // Reads the preference rather than the Config field, mirroring
        // isIgnoreCertExpiredOrNotYetValid.
        return AppPreferences.getInstance().getDeviceTimestampOffset();
    }

    /**
     * 注销网络变化监听
     */
    public void unRegisterReceiver() {
        // Once the field is null, repeated calls do nothing.
        if (networkChangeReceiver != null) {
            BroadcastUtil.unregisterSysReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
    }

    private void registerNetworkChange() {
        // An earlier receiver is released first, so a second init does not leave two receivers
        // listening.
        unRegisterReceiver();
        networkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastUtil.registerSysReceiver(networkChangeReceiver, filter);
    }

    /**
     * UltimateTv exit app
     */
    public void onExitApp(Context context) {
        Log.i(TAG, "Version: " + UltimateLibInfo.string());
        Log.i(TAG, "onExitApp");

        unRegisterReceiver();

        // onApplicationCreate sets this flag back to false on the next start.
        mIsExit = true;

        SupportProcessManager.onExit();
    }

    private DeviceInfoManager getDeviceInfoManager() {
        if (deviceInfoManager == null) {
            deviceInfoManager = new DeviceInfoManager();
        }
        return deviceInfoManager;
    }

    /**
     * Only affects inits that reach doAfterActiveSuccess after this call.
     */
    public void setLateInitData(boolean lateInitData) {
        isLateInitData = lateInitData;
    }

    /**
     * 设置歌词过滤关键字，如果是null or size=0，则不过滤。
     *
     * @param filterList 过滤关键字
     */
    public void setLyricFilterString(@Nullable List<String> filterList) {
        // Both null and an empty list store an empty keyword string.
        if (filterList == null || filterList.size() == 0) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setLyricFilterString, close filter.");
            }
            AppPreferences.getInstance().setLyricFilterKeyWord("");
            return;
        }

        // Example: ["ab", "c"] builds "ab|c|" and the trailing separator is removed, storing
        // "ab|c".
        StringBuilder sb = new StringBuilder();
        // 关键字之间用 | 连接，如 "1|22|333"
        for (int i = 0; i < filterList.size(); ++i) {
            sb.append(filterList.get(i));
            sb.append('|');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setLyricFilterString, size of keyboard is : " + sb.toString());
        }
        AppPreferences.getInstance().setLyricFilterKeyWord(sb.toString());
    }

    /**
     * Each proxy getter uses the in-memory Config once one exists and reads preferences only
     * before any Config has been set or built; after getConfig() creates one, preferences are no
     * longer consulted here.
     */
    public boolean useNetworkProxyMode() {
        return config == null ? AppPreferences.getInstance().isUseNetworkProxyMode() : config.useNetworkProxyMode;
    }

    public String getNetworkProxyHost() {
        return config == null ? AppPreferences.getInstance().getNetworkProxyHost() : config.networkProxyHost;
    }

    public int getNetworkProxyPort() {
        return config == null ? AppPreferences.getInstance().getNetworkProxyPort() : config.networkProxyPort;

    }

    public int getProxyUrlPort() {
        return config == null ? AppPreferences.getInstance().getProxyHttpsUrlPort() : config.proxyUrlPort;
    }

    public boolean useHttpsUrl() {
        return config == null ? AppPreferences.getInstance().isUseHttpsUrl() : config.useHttpsUrl;
    }

    /**
     * Stores device sing login info whose expire time is the current date string, to exercise the
     * expired case.
     */
    @VisibleForTesting
    public void testSingExcuseLoginExpired() {
        DeviceExcuseLoginInfo deviceExcuseLoginInfo = new DeviceExcuseLoginInfo();
        deviceExcuseLoginInfo.setExpireTime(DateUtil.getDateString(System.currentTimeMillis()));
        AppPreferences.getInstance().setDeviceSingExcuseLoginInfo(new Gson().toJson(deviceExcuseLoginInfo));
    }

    /**
     * Same as testSingExcuseLoginExpired, but for the song login info preference.
     */
    @VisibleForTesting
    public void testSongExcuseLoginExpired() {
        DeviceExcuseLoginInfo deviceExcuseLoginInfo = new DeviceExcuseLoginInfo();
        deviceExcuseLoginInfo.setExpireTime(DateUtil.getDateString(System.currentTimeMillis()));
        AppPreferences.getInstance().setDeviceExcuseLoginInfo(new Gson().toJson(deviceExcuseLoginInfo));
    }

    /**
     * Crashes the process on purpose in native code.
     */
    @VisibleForTesting
    public void testNativeCrash() {
        JniGlobal.makeNativeCrash("testNativeCrash, 我崩溃了啊啊啊！！！");
    }

    @VisibleForTesting
    public static void stopSupportProcess() {
        Log.i(TAG, "stopSupportProcess");
        SupportProcessManager.stop();
    }
}
