/*
 * Wraps setup and user handling for the UltimateTv SDK: application startup with cache directory
 * and logging, SDK init from a Bundle of credentials and optional user data, user refresh, and
 * player configuration. Callers pass Bundles keyed by the constants below and get results through
 * BiConsumer callbacks with integer codes. initSdk's asynchronous result sets the shared
 * initialized flag and starts player setup. requestRefresh pushes a fresh user into the SDK. It
 * then either finishes at once for an unset user id, or schedules a refresh that syncs favorites
 * on success and clears stored user prefs on failure.
 */
package app.errors

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.dalsaria.dbmusic.playerbase.event.BundlePool
import callback2.BiConsumer
import com.dalsaria.dblog.XLog
import com.dalsaria.utils.ThreadUtil2
import com.zaltatro.ultimatetv.UltimateTv
import com.zaltatro.ultimatetv.data.entity.User
import com.zaltatro.ultimatetv.entity.UserAuth
import com.zaltatro.ultimatetv.util.KGLog
import app.core2.AppCore
import app.core2.UserHelper
import java.io.File
import java.util.concurrent.TimeUnit
import app.mapper.KgHttpManager
import app.player3.SongPlayerHelper
import player.registry.PlayerSetup

import com.dalsaria.utils.MainThreadHelper
object KgSdkHelper {
    const val TAG = "KgSdkHelper"
    /**
     * Bundle keys read by initSdk and requestRefresh; the two VIP flags count as true only when
     * their string value is exactly "1".
     */
    const val KEY_PID: String = "PID"
    const val KEY_PKEY: String = "PKEY"
    const val KEY_DEVICE_ID: String = "device_Id"
    const val KEY_IP: String = "IP"
    const val KEY_TOKEN: String = "token"
    const val KEY_USER_ID: String = "user_Id"
    const val KEY_USER_NAME: String = "user_name"
    const val KEY_USER_AVATAR: String = "user_avatar"
    const val KEY_USER_IS_MUSIC_VIP: String = "user_is_music_vip"
    const val KEY_USER_IS_KTV_VIP: String = "user_is_ktv_vip"
    const val KEY_MUSIC_VIP_END_TIME: String = "music_vip_end_time"
    const val KEY_KTV_VIP_END_TIME: String = "ktv_vip_end_time"
    const val KEY_IS_LOGIN: String = "is_login"
    const val KEY_EXPIRE_TIME: String = "expire_Time"

    /**
     * Written from InitKgCallback.onInitResult, true only for code 0, or by any caller of
     * setInitialized.
     */
    private var initialized: Boolean = false
    fun isInitialized(): Boolean {
        return initialized
    }

    fun setInitialized(initialized: Boolean) {
        KgSdkHelper.initialized = initialized
    }

    /**
     * Calls onApplicationCreate first; the cache and logging setup after it run inside a catch of
     * Throwable, so even errors are printed and swallowed.
     */
    fun initApplication(application: Application, isDebug: Boolean) {
        Log.d(TAG, "onApplicationCreate")
        UltimateTv.onApplicationCreate(application)
        try {
            // initCacheDir always returns a path, falling back through external and internal cache
            // locations.
            val kgCacheDir: String = initCacheDir(application)
            UltimateTv.getInstance().setAutoClearCacheConfig(512, 512, 10)
            UltimateTv.getInstance().setCacheFilesDirectory(kgCacheDir)
            setupLogging(isDebug)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Installs LogDelegate for SDK-side logs and switches the SDK's general, HTTP and native
     * logging together from one flag.
     */
    fun setupLogging(isDebug: Boolean) {
        try {
            KGLog.setSelfLog(LogDelegate())
            UltimateTv.enableLog(isDebug)
            UltimateTv.enableHttpApiLog(isDebug)
            UltimateTv.enableNativeLog(isDebug)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts SDK init asynchronously; the outcome arrives through InitKgCallback, which forwards
     * code and message to callBack. If starting init throws, callBack receives -11111 with the
     * exception text instead.
     */
    fun initSdk(initData: Bundle, callBack: BiConsumer<Int, String>) {
        Log.d(TAG, "initKgSdk start")
        val initKgCallback: InitKgCallback = InitKgCallback(callBack)
        // Unless KEY_IS_LOGIN is true, the user fields are read and logged but no User is built,
        // so init runs with a null user.
        val isLogin: Boolean = initData.getBoolean(KEY_IS_LOGIN, false)
        val pid: String? = initData.getString(KEY_PID)
        val pkey: String? = initData.getString(KEY_PKEY)
        val deviceId: String? = initData.getString(KEY_DEVICE_ID)
        initData.getString(KEY_IP)
        val expireTime: Long = initData.getLong(KEY_EXPIRE_TIME)

        val token: String? = initData.getString(KEY_TOKEN)
        val userId: String? = initData.getString(KEY_USER_ID)
        val name: String? = initData.getString(KEY_USER_NAME)
        val avatar: String? = initData.getString(KEY_USER_AVATAR)
        val kgIsMusicVip: String? = initData.getString(KEY_USER_IS_MUSIC_VIP)
        val kgKtvIsMusicVip: String? = initData.getString(KEY_USER_IS_KTV_VIP)
        val vipEndTime: String? = initData.getString(KEY_MUSIC_VIP_END_TIME)
        val ktvVipEndTime: String? = initData.getString(KEY_KTV_VIP_END_TIME)

        var userAuth: User? = null
        if (isLogin) {
            userAuth = User()
            userAuth.setLogin(isLogin)
            userAuth.setExpireTime(expireTime)
            userAuth.setToken(token)
            userAuth.setUserId(userId)
            userAuth.setAvatar(avatar)
            userAuth.setNickName(name)
            userAuth.setVipEndTime(vipEndTime)
            userAuth.setVipEndTimeForKSing(ktvVipEndTime)
            // Example: a music VIP value of "1" gives true; "true", "0" or a missing key all give
            // false.
            userAuth.setVip(TextUtils.equals(kgIsMusicVip, "1"))
            userAuth.setVipForKSing(TextUtils.equals(kgKtvIsMusicVip, "1"))
        }
        Log.d(TAG, "userAuth:" + if (userAuth == null) "false" else "true")
        Log.d(TAG, "isLogin:$isLogin")
        Log.d(TAG, "pid:$pid")
        // The key and the token are logged only as "***" when present, or as empty when absent, so
        // their values stay out of the log.
        Log.d(TAG, "pkey:" + if (TextUtils.isEmpty(pkey)) "" else "***")
        Log.d(TAG, "deviceId:$deviceId")
        Log.d(TAG, "expireTime:$expireTime")
        Log.d(TAG, "token:" + if (TextUtils.isEmpty(token)) "" else "***")
        Log.d(TAG, "userId:$userId")
        Log.d(TAG, "name:$name")
        Log.d(TAG, "avatar:$avatar")

        Log.d(TAG, "isMusicVip:$kgIsMusicVip")
        Log.d(TAG, "isKtvVip:$kgKtvIsMusicVip")
        Log.d(TAG, "vipEndTime:$vipEndTime")
        Log.d(TAG, "ktvVipEndTime:$ktvVipEndTime")

        try {
            // pid, pkey and deviceId must be present: a missing one makes !! throw
            // NullPointerException, which the catch below turns into the -11111 callback.
            UltimateTv.getInstance().init(
                    PlayerSetup.getContext(), pid!!, pkey!!, deviceId!!, userAuth, initKgCallback
            )
        } catch (e: Exception) {
            Log.d(TAG, "initUltimateKvtSdk----Exception---" + e.message)
            e.printStackTrace()
            callBack.accept(-11111, e.toString())
        }
        Log.d(TAG, "initUltimateKvtSdk end")
    }

    /**
     * Routes SDK log lines to the Android log at error level, dropping any line whose tag or
     * message is empty.
     */
    class LogDelegate : KGLog.SelfLog() {
        override fun log(level: Int, tag: String, msg: String) {
            if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
                Log.e(tag, msg)
            }
        }
    }

    private class InitKgCallback(private val callBack: BiConsumer<Int, String>) : UltimateTv.Callback {
        /**
         * The caller is notified before the flag is updated, so a caller checking isInitialized
         * inside its callback still sees the previous value. Player setup and the KTV model init
         * run for every code, not only on success.
         */
        override fun onInitResult(code: Int, msg: String) {
            callBack.accept(code, msg)
            Log.e(TAG, "onInitResult code: $code, msg: $msg")
            Log.e(TAG, "kgUser:" + UltimateTv.getInstance().getLoginUser())
            setInitialized(code == 0)
            SongPlayerHelper.initPlayerAsync()
            AppCore.getInstance().getCacheManager().getKtvModel().init()
        }

        /**
         * Only logs the refreshed auth; nothing is stored here.
         */
        override fun onRefreshToken(userAuth: UserAuth) {
            Log.e(TAG, "onRefreshToken userAuth:" + userAuth.toString())
        }
    }

    /**
     * Expects a long under long_data and a string under string_data, both handed back unchanged to
     * callback, plus the same user keys as initSdk. A null data reports -1 with no bundle and
     * stops.
     */
    fun requestRefresh(context: Context?, data: Bundle?, callback: BiConsumer<Long, String?>?, errorCallback: BiConsumer<Int, Bundle?>?) {
        if (data == null) {
            errorCallback?.accept(-1, null)
            return
        }
        Log.d(TAG, ">>requestRefresh start<<")
        val weatherId = data.getLong("long_data")
        val weatherIp = data.getString("string_data")

        val isLogin: Boolean = data.getBoolean(KEY_IS_LOGIN, false)
        val expireTime: Long = data.getLong(KEY_EXPIRE_TIME)
        val token: String? = data.getString(KEY_TOKEN)
        val userId: String? = data.getString(KEY_USER_ID)
        val name: String? = data.getString(KEY_USER_NAME)
        val avatar: String? = data.getString(KEY_USER_AVATAR)
        val kgIsMusicVip: String? = data.getString(KEY_USER_IS_MUSIC_VIP)
        val kgKtvIsMusicVip: String? = data.getString(KEY_USER_IS_KTV_VIP)
        val vipEndTime: String? = data.getString(KEY_MUSIC_VIP_END_TIME)
        val ktvVipEndTime: String? = data.getString(KEY_KTV_VIP_END_TIME)

        Log.d(TAG, "requestRefresh isLogin:$isLogin")
        Log.d(TAG, "requestRefresh expireTime:$expireTime")
        Log.d(TAG, "requestRefresh token:" + if (TextUtils.isEmpty(token)) "" else "***")
        Log.d(TAG, "requestRefresh userId:$userId")
        Log.d(TAG, "requestRefresh isMusicVip:$kgIsMusicVip")
        Log.d(TAG, "requestRefresh isKtvVip:$kgKtvIsMusicVip")
        Log.d(TAG, "requestRefresh vipEndTime:$vipEndTime")
        Log.d(TAG, "requestRefresh ktvVipEndTime:$ktvVipEndTime")
        // A logged-in user is pushed into the SDK first; if setUser throws, errorCallback gets -16
        // with the exception message and no refresh follows.
        if (isLogin) {
            val userAuth = User()
            userAuth.setLogin(isLogin)
            userAuth.setExpireTime(expireTime)
            userAuth.setToken(token)
            userAuth.setUserId(userId)
            userAuth.setAvatar(avatar)
            userAuth.setNickName(name)
            userAuth.setVipEndTime(vipEndTime)
            userAuth.setVipEndTimeForKSing(ktvVipEndTime)
            userAuth.setVip(TextUtils.equals(kgIsMusicVip, "1"))
            userAuth.setVipForKSing(TextUtils.equals(kgKtvIsMusicVip, "1"))
            try {
                Log.d(TAG, "requestRefresh setUser:$userAuth")
                UltimateTv.getInstance().setUser(context, userAuth)
            } catch (e: Exception) {
                val errorBundle: Bundle = BundlePool.obtain()
                errorBundle.putInt("int_arg1", -16)
                errorBundle.putString("string_data", e.message)
                errorCallback?.accept(-16, errorBundle)
                return
            }
        }
        // An empty or "-1" user id means there is no account to refresh: stored user prefs are
        // cleared and callback completes right away. Any other id goes on to refreshUser through
        // MainThreadHelper.postDelayed after 100 ms, even when isLogin was false.
        if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, "-1")) {
            UserHelper.clearUserPrefs()
            callback?.accept(weatherId, weatherIp)
        } else {
            MainThreadHelper.postDelayed(Runnable { refreshUser(callback, weatherId, weatherIp, context, errorCallback) }, 100)
        }
        Log.d(TAG, "<<requestRefresh>>")
    }

    /**
     * If the SDK has no pid, device id or key, there is nothing to refresh, so callback is called
     * and it returns. Success calls callback first, then refreshes local user data and starts the
     * four favorite syncs. Failure reports -14 with the SDK's code and message; a thrown exception
     * reports -16 with a fixed message. Both failure paths clear stored user prefs, and neither
     * calls callback.
     */
    private fun refreshUser(callback: BiConsumer<Long, String?>?, weatherId: Long, weatherIp: String?, context: Context?, errorCallback: BiConsumer<Int, Bundle?>?) {
        try {
            val pid: String = UltimateTv.getPid()
            val deviceId: String = UltimateTv.getDeviceId()
            val key: String = UltimateTv.getPKey()
            if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(key)) {
                callback?.accept(weatherId, weatherIp)
                return
            }
            UltimateTv.getInstance().refreshUserInfo(context) { i, msg ->
                if (i == 0) {
                    XLog.d(TAG, "酷狗sdk刷新用户信息成功 user:" + UltimateTv.getInstance().getLoginUser())
                    callback?.accept(weatherId, weatherIp)
                    UserHelper.refreshUserData()
                    val kgHttpManager: KgHttpManager = KgHttpManager
                    kgHttpManager.syncFavoriteSongs()
                    kgHttpManager.syncFavoriteAccs()
                    kgHttpManager.fetchFavoriteMvs()
                    kgHttpManager.syncFavoritePlaylists()
                } else {
                    Log.e(TAG, "酷狗sdk刷新用户信息失败：code=$i:信息=$msg")
                    // int_arg1 carries the raw SDK code, while the first callback argument stays
                    // -14 for every refresh failure.
                    val bundle: Bundle = BundlePool.obtain()
                    bundle.putInt("int_arg1", i)
                    bundle.putString("string_data", msg)
                    errorCallback?.accept(-14, bundle)
                    UserHelper.clearUserPrefs()
                }
                Log.d(TAG, "UserInfoRefreshCallback----> i:" + i + "--------->msg:" + msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val bundle: Bundle = BundlePool.obtain()
            bundle.putInt("int_arg1", -16)
            bundle.putString("string_data", "用户信息验证失败，请重试")
            errorCallback?.accept(-16, bundle)
            UserHelper.clearUserPrefs()
        }
    }

    /**
     * Builds a fresh config on each call and hands it to the SDK. Only the decoder mode varies;
     * the connect and read timeouts are fixed at 13 seconds.
     */
    fun applyConfig(videoDecoder: Int) {
        var videoPlayerDecoder = videoDecoder
        Log.d(TAG, "setKgSdkConfig mVideoDecoder:$videoPlayerDecoder")
        val config: UltimateTv.Config = UltimateTv.Config()
                .connectTimeout(13000L, TimeUnit.MILLISECONDS)
                .forceIxdeTroDecodeMode(videoPlayerDecoder)
                .mvQualityChoose(false)
                .readTimeout(13000L, TimeUnit.MILLISECONDS)
                .setHideLyricWhenMvWithLyricInKtv(false)
                .setUseFfmpegExtractor(true)
                .setShowAiLyric(true)
        UltimateTv.getInstance().setConfig(config)
    }

    /**
     * Picks a cache directory in three steps, each tried only if the previous ones produced an
     * empty path. It first tries a fixed subfolder under the external cache dir, then the same
     * subfolder under the internal cache dir, then the internal cache dir itself. Example: with no
     * external cache dir and the internal subfolder failing to be created, the result is the plain
     * internal cache path.
     */
    fun initCacheDir(application: Application): String {
        var kgCacheDir = ""
        //外部
        val cacheDir: File? = application.getExternalCacheDir()
        if (cacheDir != null) {
            Log.d(TAG, "initKgCacheDir External Cache Dir: " + cacheDir.getAbsolutePath())
            val kgDir: File = File(cacheDir, "app_db_kugou")
            // An existing entry at that path is accepted as is; a new one is created with mkdirs,
            // and a failure only logs.
            if (kgDir.exists()) {
                kgCacheDir = kgDir.getAbsolutePath()
                Log.d(TAG, "initKgCacheDir External kgDir exists: $kgCacheDir")
            } else {
                if (kgDir.mkdirs()) {
                    kgCacheDir = kgDir.getAbsolutePath();
                    Log.d(TAG, "initKgCacheDir External kgDir Created: $kgCacheDir");
                } else {
                    Log.e(TAG, "initKgCacheDir External kgDir Failed to Create: " + kgDir.getAbsolutePath());
                }
            }
        } else {
            Log.e(TAG, "initKgCacheDir External kgDir is not available.");
        }
        //内部
        if (TextUtils.isEmpty(kgCacheDir)) {
            val internalCacheDir: File = application.getCacheDir();
            Log.d(TAG, "initKgCacheDir InternalCacheDir:" + internalCacheDir.getAbsolutePath());
            val kgDir: File = File(internalCacheDir, "app_db_kugou");
            if (kgDir.exists()) {
                kgCacheDir = kgDir.getAbsolutePath();
                Log.d(TAG, "initKgCacheDir Internal kgDir: $kgCacheDir");
            } else {
                if (kgDir.mkdirs()) {
                    kgCacheDir = kgDir.getAbsolutePath();
                    Log.d(TAG, "initKgCacheDir Internal kgDir Created: $kgCacheDir");
                } else {
                    Log.e(TAG, "initKgCacheDir Internal kgDir Failed to Create: " + kgDir.getAbsolutePath());
                }
            }
        }
        //不可用
        if (TextUtils.isEmpty(kgCacheDir)) {
            kgCacheDir = application.getCacheDir().getAbsolutePath();
        }
        Log.d(TAG, "initKgCacheDir the last finalKgCacheDir:$kgCacheDir");
        return kgCacheDir;
    }
}
