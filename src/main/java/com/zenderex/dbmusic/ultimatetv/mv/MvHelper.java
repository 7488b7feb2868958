/*
 * Prepares the MV playback SDK, signs the user in and re-syncs that user before playback resumes.
 * All state sits in static fields, so every caller shares it. Callers first call initSdk, then
 * initUltimateKvtSdk, which reports its result through a callback and records it in initSuccess.
 * initVideoConfig measures how far the local clock is from network time and passes that offset on
 * to configUltimate. requestRefresh pushes the latest login data to the SDK, then schedules a
 * UserInfoRefreshTask on the main thread, or reports success at once when there is no usable user
 * id.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.dalsaria.dblog.XLog;
import com.dalsaria.utils.NetTimeHelper;
import com.zaltatro.ultimatetv.UltimateIxdeTro;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import com.dalsaria.utils.AppContext;

import callback.BiCallback;

import log.LogSwitch;

import com.dalsaria.dbmusic.playerbase.event.BundlePool;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;

import com.dalsaria.dbmusic.playerbase.provider.DataProvider;
import com.dalsaria.utils.MainThreadHelper;

/**
 * Static wrappers around the UltimateTv and UltimateIxdeTro singletons. All state lives in static
 * fields that every caller shares.
 */
public final class MvHelper {
    /**
     * Only configUltimate reads this flag, so it must be set before configUltimate or
     * initVideoConfig runs for it to take effect.
     */
    public static boolean ignoreCertExpired = false;
    /**
     * Set only in onInitResult: true when the latest init result code was 0, and false both before
     * any result arrives and after a non-zero code.
     */
    public static boolean initSuccess = false;

    /**
     * Builds a new config with 13000 ms connect and read timeouts and the given forced decoder,
     * then replaces whatever config the SDK held before.
     */
    public static void configUltimate(int mVideoDecoder, long offset) {
        Log.e("x-log", "configUltimate mVideoDecoder:" + mVideoDecoder + ",offset:" + offset);
        UltimateTv.Config config = new UltimateTv.Config()
                .connectTimeout(13000, TimeUnit.MILLISECONDS)
                .forceIxdeTroDeCodeType(mVideoDecoder)
                .mvQualityChoose(false)
                .readTimeout(13000, TimeUnit.MILLISECONDS);
        // The clock offset matters only here; when the flag is off, the offset is dropped and
        // certificate dates are checked as usual.
        if (ignoreCertExpired) {
            config.ignoreCertExpiredOrNotYetValid(true, offset);
        }
        config.setHideLyricWhenMvWithLyricInKtv(false);
        UltimateTv.getInstance().setConfig(config);
    }

    /**
     * onApplicationCreate must run before the getInstance calls below. Any Throwable is caught and
     * printed, so a failure part way through silently skips the remaining steps, logging setup
     * included.
     */
    public static void initSdk(Application application, boolean logEnable) {
        try {
            UltimateTv.onApplicationCreate(application);
            UltimateTv.getInstance().setAutoClearLimit(512, 300, 512);
            // Cache files go into a kugou folder under the app's external cache directory.
            UltimateTv.getInstance().setCacheFilesDirectory(application.getExternalCacheDir().getAbsolutePath() + "/kugou");
            setupLogging(logEnable);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * SDK log lines are sent to Android's error-level log, and logEnable switches the SDK's
     * general, HTTP API and native logs on or off together.
     */
    public static void setupLogging(boolean logEnable) {
        LogSwitch.enabled = true;
        try {
            KGLog.setSelfLog(new KGLog.SelfLog() {
                @Override
                public void log(int priority, String tag, String msg) {
                    // A line with an empty tag or message is dropped rather than printed.
                    if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg))
                        android.util.Log.e(tag, msg);
                }
            });
            UltimateTv.enableLog(logEnable);
            UltimateTv.enableHttpApiLog(logEnable);
            UltimateTv.enableNativeLog(logEnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the credentials and user fields from the bundle, which must not be null, and hands
     * them to the SDK's init. The outcome arrives later through onInitResult, or at once with code
     * -11111 when init throws synchronously.
     */
    public static void initUltimateKvtSdk(Bundle bundle, final BiCallback<Integer, String> _initCallBack) {
        XLog.tag("X-LOG-UltimatetvPlayer").d("<<initUltimateKvtSdk>>");
        UltimateTv.Callback callback = new UltimateTv.Callback() {
            @Override
            public void onInitResult(final int i, final String s) {
                // The caller's callback runs before initSuccess is updated, so code inside it
                // still sees the previous value of the flag.
                _initCallBack.call(i, s);
                Log.e("X-LOG-UltimatetvPlayer", "onInitResult code: " + i + ", msg: " + s);
                initSuccess = i == 0;
            }

            @Override
            public void onRefreshToken(UserAuth userAuth) {
                Log.e("X-LOG-UltimatetvPlayer", "onRefreshToken userAuth:" + userAuth);
            }
        };
        boolean isLogin = bundle.getBoolean("login_is", false);
        String pid = bundle.getString("PID");
        String appkey = bundle.getString("PKEY");
        String deviceid = bundle.getString("device_Id");
        String ip = bundle.getString("IP");
        long expireTime = bundle.getLong("expire_Time");
        String token = bundle.getString("token");
        String userId = bundle.getString("user_Id");
        String name = bundle.getString("user_name");
        String avatar = bundle.getString("user_avatar");
        String isVip = bundle.getString("USER_IS_VIP");
        String vipEndTime = bundle.getString("vip_end_time");
        String ktvVipEndTime = bundle.getString("ktv_vip_end_time");
        // A null user means init runs without a signed-in account; a User is built only when
        // login_is is true.
        User userAuth = null;
        if (isLogin) {
            userAuth = new User();
            userAuth.setExpireTime(expireTime);
            userAuth.setToken(token);
            userAuth.setUserId(userId);
            userAuth.setAvatar(avatar);
            userAuth.setNickName(name);
            userAuth.setVipEndTime(vipEndTime);
            userAuth.setVipEndTimeForKSing(ktvVipEndTime);
            // VIP status is true only when the string is exactly "1"; null, "0" or any other text
            // gives false.
            userAuth.setVip(TextUtils.equals(isVip, "1"));
            userAuth.setLogin(true);
        }

        XLog.tag("X-LOG-UltimatetvPlayer").d("userAuth:" + (userAuth == null ? "false" : "true"));

        XLog.tag("X-LOG-UltimatetvPlayer").d("isLogin:" + isLogin);
        XLog.tag("X-LOG-UltimatetvPlayer").d("pid:" + pid);
        XLog.tag("X-LOG-UltimatetvPlayer").d("deviceId:" + deviceid);
        XLog.tag("X-LOG-UltimatetvPlayer").d("expireTime:" + expireTime);
        // Only whether a token is present is logged, never the token itself.
        XLog.tag("X-LOG-UltimatetvPlayer").d("token:" + (TextUtils.isEmpty(token) ? "empty" : "***"));
        XLog.tag("X-LOG-UltimatetvPlayer").d("userId:" + userId);
        XLog.tag("X-LOG-UltimatetvPlayer").d("name:" + name);
        XLog.tag("X-LOG-UltimatetvPlayer").d("avatar:" + avatar);

        XLog.tag("X-LOG-UltimatetvPlayer").d("isVip:" + isVip);
        XLog.tag("X-LOG-UltimatetvPlayer").d("vipEndTime:" + vipEndTime);
        XLog.tag("X-LOG-UltimatetvPlayer").d("ktvVipEndTime:" + ktvVipEndTime);

        try {
            UltimateTv.getInstance().init(AppContext.getContext(), pid, appkey, deviceid, userAuth, callback);
        } catch (Exception catchException) {
            XLog.tag("X-LOG-UltimatetvPlayer").d("initUltimateKvtSdk----Exception---" + catchException.getMessage());
            catchException.printStackTrace();
            String msg = catchException.toString();
            // The code -11111 lets the caller tell a thrown exception apart from result codes the
            // SDK reports.
            _initCallBack.call(-11111, msg);
        }
        XLog.tag("X-LOG-UltimatetvPlayer").d("<<initUltimateKvtSdk>>");
    }

    /**
     * Asks for network time off the main thread and turns it into a clock offset, then applies
     * configUltimate on the main thread. Both the success and error paths apply the decoder; an
     * error only loses the offset.
     */
    @SuppressLint("CheckResult")
    public static void initVideoConfig(final int decoder) {
        XLog.tag("X-LOG-UltimatetvPlayer").d("initVideoConfig--->" + decoder);
        Single
                .create(new SingleOnSubscribe<Long>() {
                    @Override
                    public void subscribe(@NonNull final SingleEmitter<Long> emitter) throws Exception {

                        NetTimeHelper.requestNetTime(new NetTimeHelper.Callback() {
                            @Override
                            public void onResult(final long netTimeStamp) {
                                // Offset between local clock and network time, 0 when network time is unavailable
                                long offset;
                                // A timestamp of 0 means network time was not available. Otherwise
                                // the offset is the absolute gap: a local clock at 1000500 and
                                // network time at 1000000 give 500 ms.
                                if (netTimeStamp != 0) {
                                    offset = Math.abs(System.currentTimeMillis() - netTimeStamp);
                                } else {
                                    offset = 0;
                                }
                                emitter.onSuccess(offset);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        configUltimateWithOffset(decoder, aLong);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // If the time request fails, the config is still applied with an offset of
                        // 0.
                        configUltimateWithOffset(decoder, 0);
                    }
                });
    }

    public static void configUltimateWithOffset(int decoder, long offset) {
        configUltimate(decoder, offset);
    }

    /**
     * flag is passed to the player SDK's init unchanged, together with the application context.
     */
    public static void initIxdeTro(String flag) {
        UltimateIxdeTro.getInstance().init(AppContext.getContext(), flag);
    }

    public static void releaseIxdeTro() {
        UltimateIxdeTro.getInstance().release();
    }

    /**
     * Releases only what belongs to the given request code, unlike releaseIxdeTro, which takes no
     * code.
     */
    public static void releaseIxdeTroWithCode(String requestCode) {
        UltimateIxdeTro.getInstance().release(requestCode);
    }

    public static void forceDecodeType(int codeType) {
        UltimateIxdeTro.getInstance().forceIxdeTroDeCodeType(codeType);
    }

    /**
     * Ties the three listeners to the owner's lifecycle. They are attached on ON_CREATE, which the
     * lifecycle also delivers when the observer is added to an owner that is already created. They
     * are cleared on ON_DESTROY so the player view stops calling back into a destroyed owner.
     */
    public static void bindPlayerListeners(final LifecycleOwner owner, final MvVideoPlayerView playerView, final OnPlayerEventListener playerListener, final OnErrorEventListener errorEventListener, final DataProvider.OnProviderListener providerListener) {
        LifecycleObserver lifecycleObserver = new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            public void onCreate() {
                playerView.setOnPlayerEventListener(playerListener);
                playerView.setOnErrorEventListener(errorEventListener);
                playerView.setOnProviderListener(providerListener);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onDestroy() {
                playerView.setOnProviderListener(null);
                playerView.setOnErrorEventListener(null);
                playerView.setOnPlayerEventListener(null);
                // The observer removes itself after clearing, so a lifecycle that gets reused does
                // not keep a stale observer.
                owner.getLifecycle().removeObserver(this);
            }
        };
        owner.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Updates the SDK's user from the bundle, then confirms it with a delayed server refresh
     * before calling back with the playback progress and MV id. Errors come back with -1 for a
     * null bundle, -16 when setUser throws, and -14 from the refresh listener.
     */
    public static void requestRefresh(Context context, Bundle bundle, BiCallback<Long, String> mSuccessCallBack, BiCallback<Integer, Bundle> mErrorCallBack) {
        // A null bundle yields error code -1 with a null payload, and nothing else happens.
        if (bundle == null) {
            if (mErrorCallBack != null)
                mErrorCallBack.call(-1, null);
            return;
        }
        XLog.tag("X-LOG-UltimatetvPlayer").d(">>requestRefresh<<");
        // progress and mvId are passed back unchanged through every success path, so the caller
        // can resume the same MV at the same point.
        long progress = bundle.getLong("long_data");
        // userId is read whether or not login_is is set, so a logged-out bundle that still holds a
        // user id leads to a server refresh.
        String mvId = bundle.getString("string_data");
        boolean isLogin = bundle.getBoolean("login_is", false);
        long expireTime = bundle.getLong("expire_Time");
        String token = bundle.getString("token");
        String userId = bundle.getString("user_Id");
        String name = bundle.getString("user_name");
        String avatar = bundle.getString("user_avatar");
        String isVip = bundle.getString("USER_IS_VIP");
        String vipEndTime = bundle.getString("vip_end_time");
        String ktvVipEndTime = bundle.getString("ktv_vip_end_time");
        XLog.tag("X-LOG-UltimatetvPlayer").d("isLogin:" + isLogin);
        XLog.tag("X-LOG-UltimatetvPlayer").d("expireTime:" + expireTime);
        XLog.tag("X-LOG-UltimatetvPlayer").d("token:" + (TextUtils.isEmpty(token) ? "empty" : "***"));
        XLog.tag("X-LOG-UltimatetvPlayer").d("userId:" + userId);
        if (isLogin) {
            User userAuth = new User();
            userAuth.setExpireTime(expireTime);
            userAuth.setToken(token);
            userAuth.setUserId(userId);
            userAuth.setAvatar(avatar);
            userAuth.setNickName(name);
            userAuth.setVipEndTime(vipEndTime);
            userAuth.setVipEndTimeForKSing(ktvVipEndTime);
            userAuth.setVip(TextUtils.equals(isVip, "1"));
            userAuth.setLogin(true);
            try {
                XLog.e("jsmith UltimateTv setUser 2:" + userAuth);
                UltimateTv.getInstance().setUser(context, userAuth);
            } catch (Exception e) {
                if (mErrorCallBack != null) {
                    // The error payload follows the same keys the refresh listener uses: int_arg1
                    // holds the code and string_data the message.
                    Bundle errorBundle = BundlePool.obtain();
                    errorBundle.putInt("int_arg1", -16);
                    errorBundle.putString("string_data", e.getMessage());
                    mErrorCallBack.call(-16, errorBundle);
                }
                return;
            }
        }
        // An empty user id or "-1" counts as no user, so success is reported at once. Otherwise
        // the refresh runs on the main thread after 100 ms.
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, String.valueOf(-1))) {
            MainThreadHelper.postDelayed(new UserInfoRefreshTask(bundle, mSuccessCallBack, progress, mvId, context, mErrorCallBack), 100);
        } else {
            if (mSuccessCallBack != null)
                mSuccessCallBack.call(progress, mvId);
        }
        XLog.tag("X-LOG-UltimatetvPlayer").d("<<requestRefresh>>");
    }

}
