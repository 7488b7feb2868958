/*
 * Implements the music-operate interface mostly by forwarding calls to app-wide services such as
 * AppConfigManager, the player manager, UserHelper and the reporting helpers, and adds reactive
 * chains for SDK init, device activation, login, payment and permissions. The instance is also its
 * own LifecycleOwner and Viewer, so a UserPresenter can be bound to it. The activation path runs
 * requestActivationPrivateNetworkUserByInit, which may start channel pay init, then
 * requestActivationWhenThirdReady, which polls the channel and then runs activationSingle,
 * activateActual, saveActivation and the private user info request. The only mutable state is
 * activationDisposable, which that subscription sets and release clears.
 */
package com.dalsaria.dbmusic.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;
import com.dalsaria.dbmusic.common.helper.statistic.DataAnalyzeHelper;
import com.dalsaria.dbmusic.model.bean.PayInfoBuild;
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.error.ActivationException;
import com.dalsaria.dbmusic.model.error.NoPermissionException;
import com.dalsaria.dbmusic.model.error.TimeException;
import com.dalsaria.dbmusic.model.error.music.UltimateTvInitException;
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.interfaces.music.MusicOperateInterface;
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
import com.dalsaria.dbmusic.model.set.dialog.FeedbookDialog;
import com.dalsaria.jumpbridge.pay_base.IJumpStrategyName;
import com.dalsaria.jumpbridge.pay_base.SimpleJumpStrategyName;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ActivityUtils;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.NetworkUtils2;
import com.dalsaria.utils.ThreadUtil2;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zenderex.discovery.Implementation;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import app.music.MusicManager;

import app.mv.IxdeTroHelper;

import callback2.Consumer;

import callback2.VoidAction;

import app.discovery.Discoveries;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.DeviceInfo2;
import app.core2.UserHelper;

import app.flow.LoginFlow;

import channel.ChannelUtils;

import app.endpoints.ServerConfig;

import app.report2.PlayReporter;

import app.report3.UmengEvents;

import observer.Observer2;

import app.player.VipReturnListener;

import io.reactivex.Single;
import io.reactivex.Observable;

import app.permission.ProtocolPermissionHelper;

import app.errors.KgSdkHelper;


import route.RouterResult;

import router.FocusHandler;

import java.util.concurrent.TimeUnit;
import com.dalsaria.utils.MainThreadHelper;

@Implementation
@Keep
public class MusicOperateInterfaceImpl implements MusicOperateInterface, Viewer, LifecycleOwner {

    public static final String TAG = "x-log-" + MusicOperateInterfaceImpl.class.getSimpleName();


    /**
     * Lifecycle reported by getLifecycle; the constructor moves it to CREATED and no other method
     * here moves it further.
     */
    public final LifecycleRegistry mFragmentLifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Field initializers run before the constructor body, so the presenter is built while the
     * registry is still INITIALIZED.
     */
    private UserPresenter<Viewer> userPresenter = new UserPresenter<>(this);

    /**
     * Subscription of the running activation chain, stored so release can cancel it; each new
     * subscription overwrites it.
     */
    private Disposable activationDisposable;

    public MusicOperateInterfaceImpl() {
        mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public int getTheClarityThatTheCurrentUserCanSee() {
        // Returns the helper's default definition whoever the current user is.
        return IxdeTroHelper.getDefaultDefinition();
    }

    /**
     * 进入该界面，为了跳转到已播放的音乐界面
     *
     * @param context
     */
    @Override
    public void gotoCurrentPlaySong(Context context) {
        AppConfigManager.getInstance().getPlayService().gotoCurrentPlaySong(context);
    }

    @Override
    public boolean isBackMain(Class clazz, int flag) {
        // True only when flag is non-zero and the class is not the main activity: flag 1 with
        // another activity gives true, flag 1 with MainActivityV2 gives false, and flag 0 always
        // gives false.
        return (flag != 0) && !MainActivityV2.class.equals(clazz);
    }

    /**
     * 进入播放
     *
     * @param mid
     */
    @Override
    public void playSingle(Activity activity, String mid) {
        // A null or empty id is ignored, so the play service is never called with one.
        if (TextUtils.isEmpty(mid)) {
            return;
        }
        // The id is passed to the play service's gotoUserProfile as it stands.
        AppConfigManager.getInstance().getPlayService().gotoUserProfile(activity, mid);
    }

    @Override
    public void playSingleMvFromKtv(Activity activity, String id) {
        // A null or empty id is dropped before the MV manager is asked to open it.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        AppConfigManager.getInstance().getMvManager().openMvById(activity, id);
    }

    @Override
    public void release() {
        // Disposes only a live subscription and then nulls the field, so release can be called
        // again or before any activation ran.
        if (activationDisposable != null && !activationDisposable.isDisposed()) {
            activationDisposable.dispose();
        }
        activationDisposable = null;
    }

    @Override
    public void pause() {
        player.PlayerManager.getInstance().pause();
    }

    @Override
    public void stop() {
        player.PlayerManager.getInstance().stop();
    }

    @Override
    public void switchVisitor() {
        UserHelper.logout();
    }


    @Override
    public void showConfirmationBoxDialog(Activity activity, String title, String des) {
        new BConfirmationBoxDialog(activity, title, des).show();
    }

    @Override
    public void showFeedbookDialog(Context context) {
        // Repeated fast taps are dropped so only one feedback dialog opens.
        if (com.dalsaria.utils.ClickUtils.isFastClick()) {
            return;
        }
        new FeedbookDialog(context).show();
    }

    /**
     * ktv点击导航事件 埋点
     */
    @Override
    public void onClickKtvNavEvent(String whatEvent) {

    }

    /**
     * ktv伴奏加载错误事件 埋点
     *
     * @param hitState 命中渠道
     * @param errCode  错误码
     */
    @Override
    public void onKtvAccompanyErrorEvent(String songId, String accUrl, String hitState, String errCode, KtvSongBean mKtvSongBean) {
        DataAnalyzeHelper.reportAccompanimentError(songId, accUrl, hitState, errCode, mKtvSongBean);
    }

    @Override
    public void onKtvAccompanyIsNullEvent(KtvSongBean mKtvSongBean) {
        DataAnalyzeHelper.reportAccUrlNull(mKtvSongBean);
    }

    @Override
    public void os_boot_play_net() {
        PlayReporter.reportInit();
    }

    @Override
    public Single<Boolean> requestInitTvSdk() {
        // Already initialized means an immediate true with no SDK call.
        XLog.e("requestInitTvSdk ==");
        if (ultimateTvInitSuc()) {
            XLog.e("requestInitTvSdk ===== inited");
            return Single.just(true);
        }
        // Single.create is lazy, so init starts only on subscribe, and each subscription starts it
        // again; code 0 means success, and any other code becomes an UltimateTvInitException that
        // carries the code and message.
        return Single.create(emitter -> IxdeTroHelper.initMvWithCallback((code, msg) -> {
            if (code == 0) {
                emitter.onSuccess(true);
            } else {
                emitter.onError(new UltimateTvInitException(code, msg));
            }
        }));
    }

    /**
     * 第三方通道初始化
     */
    @Override
    public Single<Boolean> requestActivationPrivateNetworkUserByInit() {
        // Empty when no third-party user id is known; an empty id or "-1" forces channel pay init
        // below.
        String out_uid = DeviceInfo2.getInstance().getTripartiteUserIdOrEmpty();
        boolean privateNetworkUser = false;
        int state = 0;
        try {
            // Counts as a private network user only if the discovered strategy is a
            // SimpleJumpStrategyName, reports privateNetworkUser, and has state 0 or 1; any
            // exception in the lookup is swallowed and leaves the flag false.
            IJumpStrategyName simpleJumpStrategyName = Discoveries.getDiscoveries().getInstance(IJumpStrategyName.class);
            if (simpleJumpStrategyName instanceof SimpleJumpStrategyName) {
                if (((SimpleJumpStrategyName) simpleJumpStrategyName).privateNetworkUser()) {
                    state = ((SimpleJumpStrategyName) simpleJumpStrategyName).getState();
                    if (state == 0 || state == 1) {
                        privateNetworkUser = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Example: out_uid "abc" with strategy state 2 skips init, while out_uid "-1" inits
        // whatever the strategy says.
        if (privateNetworkUser || TextUtils.isEmpty(out_uid) || TextUtils.equals(out_uid, "-1")) {
            ChannelPayHelper.init(AppContext.getApp(), ChannelUtils.getChannel(), AppCore.getInstance().getChannelPayConfig(), ServerConfig.baseUrl());
        }
        // Whether or not init ran here, the result always comes from the polling activation chain.
        return requestActivationWhenThirdReady();
    }


    @Override
    public Observable<Boolean> requestPrivateNetworkUserInformation(String out_uid) {
        return userPresenter.requestPrivateNetworkUserInformation(out_uid);
    }

    @Override
    public void requestUserInfo(Consumer<UserBean> onSuccess, VoidAction onError, VoidAction onFail) {
        userPresenter.requestUserInfo(onSuccess, onError, onFail);
    }

    @Override
    public Single<Boolean> requestShowLogin() {
        // The retry condition's result is used through a raw Single cast, so its element type is
        // not checked at compile time.
        return (Single) LoginFlow.buildLoginAction().getRetryCondition().call();
    }

    @Override
    public Single<Boolean> requestKtvVip(String from, String activityId) {
        // The top activity is captured when this method is called, not when the Single is
        // subscribed.
        Activity activity = ActivityUtils.getTopActivity();
        return Single.create(emitter -> {
            PayInfoBuild build = PayInfoBuild.create();
            // A jump config id is set only when an activity id is given; the source tag is always
            // set.
            if (!TextUtils.isEmpty(activityId)) {
                build.setJumpConfigId(activityId);
            }
            build.setFrom(from).setVipReturnListener(new VipReturnListener() {
                @Override
                public void onResult(boolean result) {
                    // The Single emits whatever boolean the pay flow reports through the VIP
                    // return listener.
                    emitter.onSuccess(result);
                }
            });
            AppConfigManager.getInstance().getDjService().startPay(activity, build);
        });
    }

    @Override
    public void requestGoToMainActivityByKtv() {
        // With the main activity already in the stack, the tab is selected through the bus;
        // otherwise the main tab is opened with the same index as a string.
        if (ActivityUtils.isActivityExistsInStack(MainActivityV2.class)) {
            RxBusHelper.sendMainSelect(14);
        } else {
            AppConfigManager.getInstance().getMainInterface().openMainTab(AppContext.getApp(), String.valueOf(14));
        }
        // 500 ms after the tab request, every activity above the main one is finished, leaving it
        // on top.
        MainThreadHelper.postDelayed(() -> {
            ActivityUtils.finishToActivity(MainActivityV2.class, false);
        }, 500L);
    }

    @Override
    public void startMain(VoidAction callback) {
        // Opens tab "2" for result; once routing finishes the optional callback runs, and the
        // handler returns false.
        AppConfigManager.getInstance().getMainInterface().openMainTabForResult(AppContext.getApp(), String.valueOf(2), new FocusHandler() {
            @Override
            public boolean onRouterGoAfter(RouterResult routerResult) {
                if (callback != null) {
                    callback.call();
                }
                return false;
            }
        });
    }

    @Override
    public void requestMusicPlay(String musicId) {
        // Uses the application context rather than an activity.
        AppConfigManager.getInstance().getPlayService().gotoUserProfile(AppContext.getApp(), musicId);
    }

    @Override
    public UserBean requestUpDateUserInfoAndNotification(UserBean bean) {
        // The current user is read without a null check, so a stored user must exist before this
        // is called.
        UserBean userBean = AppCore.getInstance().getUserRepository().getCurrentUser();
        // The incoming uid and token are kept when present and filled from the stored user only
        // when empty.
        if (TextUtils.isEmpty(bean.getKgUid())) {
            bean.setKgUid(userBean.getKgUid());
        }
        if (TextUtils.isEmpty(bean.getKgToken())) {
            bean.setKgToken(userBean.getKgToken());
        }
        // 更新用户信息之前，把 Token 给带上
        bean.setToken(userBean.getToken());
        bean.setId(userBean.getId());
        AppCore.getInstance().getUserRepository().saveUser(bean);
        // The play queue is told the VIP status of the merged bean, after it has been saved.
        MusicManager.getInstance().setQueueUserInfo(UserHelper.isVip(bean));
        return bean;
    }

    @Override
    public Observable<UserBean> refreshUltimateTv(UserBean mUserBean) {
        // A null user ends the chain at once with an error and starts no SDK work.
        if (mUserBean == null) {
            return Observable.error(new RxCompatException("用户信息不能为空"));
        }
        XLog.i("refreshUltimateTv:" + mUserBean.toString());
        //刷新酷狗信息
        return Single.just("")
                .map(new io.reactivex.functions.Function<String, android.os.Bundle>() {
                    @Override
                    public android.os.Bundle apply(String s) throws Exception {
                        // Built on the io scheduler; a null bundle also fails here, since RxJava 2
                        // rejects null map results, and goes to the fallback below.
                        android.os.Bundle bundle = AppConfigManager.getInstance().buildKugouBundle();
                        XLog.i("refreshUltimateTv:bundle=" + (bundle != null ? bundle.toString() : ""));
                        return bundle;
                    }
                })
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> {
                    // Fallback: fetch settings and rebuild the bundle once; a response with null
                    // data and the fetch error callback both end in the same 1018 error.
                    return Single.create(emitter -> {
                        AppConfigManager.getInstance().fetchSettings(response -> {
                            if (response.getData() != null) {
                                emitter.onSuccess(AppConfigManager.getInstance().buildKugouBundle());
                            } else {
                                emitter.onError(new UltimateTvInitException(1018, "获取通用信息失败"));
                            }
                        }, () -> {
                            emitter.onError(new UltimateTvInitException(1018, "获取通用信息失败"));
                        });
                    });
                })
                .flatMap(bundle -> {
                    //刷新
                    return Single.<UserBean>create(emitter -> {
                        // The refresh success callback emits the user passed in, not data from the
                        // SDK.
                        KgSdkHelper.INSTANCE.requestRefresh(AppContext.getApp(), bundle, (integer, bundle1) -> {
                                    emitter.onSuccess(mUserBean);
                                }, (integer, bundle1) -> {
                                    // The failure bundle supplies the reported code and message,
                                    // which are sent to analytics before the error is chosen.
                                    int code = bundle1.getInt("int_arg1", 0);
                                    String msg = bundle1.getString("string_data", "");
                                    UmengEvents.reportKugouError("mv-refresh", "code:" + code + ",msg:" + msg);
                                    // Only callback code -14 whose message holds one of the two
                                    // given substrings becomes a TimeException; for example -14
                                    // with another message, or any other code, becomes
                                    // UltimateTvInitException with the bundle's code.
                                    if (integer == -14 && (msg.contains("field:timestamp,rule:timestamp") || msg.contains("Chain validation failed"))) {
                                        emitter.onError(new TimeException());
                                    } else {
                                        emitter.onError(new UltimateTvInitException(code, "刷新酷狗信息失败:" + msg));
                                    }
                                }
                        );
                    });

                })
                .toObservable()
                .observeOn(Schedulers.mainThread());
    }

    /**
     * 进入当前播放歌曲界面
     *
     * @param context
     * @param songId
     */
    @Override
    public void gotoCurrentPlaySong(Context context, String songId) {
        // Overload that also passes the song id to the play service.
        AppConfigManager.getInstance().getPlayService().gotoCurrentPlaySong(context, songId);
    }

    @Override
    public void startWeb(Activity activity, String url) {
        AppConfigManager.getInstance().getNetworkService().openWeb(activity, url);
    }

    @Override
    public Single<Boolean> requestPermission() {
        // Storage comes first; if it is denied the Single fails with NoPermissionException and the
        // microphone is never asked.
        return ProtocolPermissionHelper.INSTANCE.requestStorage().flatMap(aBoolean -> {
            if (aBoolean) {
                return requestAudioPermission().flatMap(audioResult -> {
                            // A microphone denial only turns off KTV recording in settings, and
                            // the result is still true.
                            if (!audioResult) {
                                AppCore.getInstance().getSettings().setKtvRecordState(false);
                            }
                            return Single.just(true);
                        }
                );
            }
            return Single.error(new NoPermissionException());
        });
    }


    @Override
    @Nullable
    public String checkSongCopyright(int copyright) {
        return UserHelper.getPlayableMessageByCode(copyright);
    }

    @Override
    public Single<Boolean> requestAudioPermission() {
        // The flatMap passes the microphone result through unchanged.
        return ProtocolPermissionHelper.INSTANCE
                .requestMicrophone()
                .flatMap(audioResult -> Single.just(audioResult));
    }

    @Override
    public void requestGlobalInfo(Consumer<SettingInfoResponse> onNext, VoidAction onError) {
        AppConfigManager.getInstance().fetchSettings(onNext, onError);
    }

    /**
     * 是否ultimateTv初始化成功
     */
    private boolean ultimateTvInitSuc() {

        // True when the SDK is initialized and either nobody is logged in or the SDK already holds
        // a login user; initialized but logged in with no SDK user gives false.
        return KgSdkHelper.INSTANCE.isInitialized() && (!UserHelper.isUserLoggedIn() || UltimateTv.getInstance().getLoginUser() != null);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mFragmentLifecycleRegistry;
    }


    /**
     * 等待第三方渠道初始化完成后进行激活
     */
    @Override
    public Single<Boolean> requestActivationWhenThirdReady() {
        // Lazy like the other Singles: polling starts on subscription, and that subscription's
        // disposable is what release cancels.
        return Single.create(queryUserEmitter -> {
            // Polls the channel init state every 200 ms starting at once, for at most 100 ticks
            // (about 20 s), skips state 2 and takes the first other state; if all 100 ticks read
            // 2, switchIfEmpty fails with ActivationException.
            Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                    .take(100)
                    .map(aLong -> ChannelPayHelper.requestInitSuccess(ChannelUtils.getChannel()))
                    .filter(initState -> initState != 2)
                    .take(1)
                    .switchIfEmpty(observer -> observer.onError(new ActivationException()))
                    .flatMap(initState -> {
                        // State -1 passes on unchanged, state 1 fails with 200006, and any other
                        // state, such as 0, needs a non-empty third-party user id.
                        if (initState == -1) {
                            return Observable.just(initState);
                        } else if (initState == 1) {
                            int ERR_CODE_CP_ACTIVATION_FAIL = 200006;
                            return Observable.error(new ActivationException(ERR_CODE_CP_ACTIVATION_FAIL, "CP渠道激活失败1"));
                        } else {
                            String out_uid = DeviceInfo2.getInstance().getTripartiteUserIdOrEmpty();
                            XLog.e("requestActivationWhenThirdReady out_uid:" + out_uid);
                            if (TextUtils.isEmpty(out_uid)) {
                                return Observable.error(new ActivationException());
                            }
                            XLog.i("开始检查Cp激活信息:激活成功");
                            return Observable.just(initState);
                        }
                    })
                    .flatMap(initState -> {
                        XLog.i("开始检查后台激活信息");
                        // activationSingle is called inside this flatMap, so the stored flag is
                        // read only after polling ends.
                        return activationSingle()
                                .flatMap(single -> activateActual(single))
                                .doOnSuccess(this::saveActivation)
                                .flatMapObservable(activation -> {
                                    // Only result 10 counts as activated; 30 and 40 fail with
                                    // 200004 after saveActivation has stored false.
                                    if (activation == 10) {
                                        //第三方渠道优先
                                        if (initState == -1) {
                                            // With channel state -1, a successful activation emits
                                            // -1 and skips the private user info request.
                                            return Observable.just(-1);
                                        }
                                        XLog.i("开始检查后台激活信息：激活成功");
                                        String out_uid = DeviceInfo2.getInstance().getTripartiteUserIdOrEmpty();
                                        XLog.e("requestActivationWhenThirdReady out_uid:" + out_uid);
                                        if (TextUtils.isEmpty(out_uid)) {
                                            int ERR_PRIVATE_OUID_NULL = 200005;
                                            return Observable.error(new ActivationException(ERR_PRIVATE_OUID_NULL, "out_uid为空"));
                                        }
                                        // The private user info request must report true; its
                                        // result is then replaced by 0.
                                        return requestPrivateUserInfoActual(out_uid).map(b -> 0);
                                    } else {
                                        XLog.i("开始检查后台激活信息：失败");
                                        int ERR_CODE_ACTIVATION_FAIL = 200004;
                                        return Observable.error(new ActivationException(ERR_CODE_ACTIVATION_FAIL, "后台激活失败"));
                                    }
                                });
                    })
                    .observeOn(Schedulers.mainThread())
                    .subscribe(new Observer2<Integer>() {
                        @Override
                        public void onErrorCompat(RxCompatException throwable) {
                            super.onErrorCompat(throwable);
                            // Errors from any step, including the polling timeout, are forwarded
                            // to the outer Single.
                            queryUserEmitter.onError(throwable);
                        }

                        @Override
                        public void onSubscribeCompat(Disposable d) {
                            activationDisposable = d;
                        }

                        @Override
                        public void onNextCompat(Integer activationResult) {
                            // The first emitted value, -1 or 0, completes the outer Single with
                            // true; the value itself is ignored.
                            queryUserEmitter.onSuccess(true);
                        }
                    });
        });
    }

    private Observable<Boolean> requestPrivateUserInfoActual(String out_uid) {
        return requestPrivateNetworkUserInformation(out_uid)
                .flatMap(aBoolean -> {
                    XLog.e("requestPrivateNetworkUserInformation result:" + aBoolean);
                    if (!aBoolean) {
                        // A false answer from the presenter becomes an ActivationException, so the
                        // chain only goes on after a true one.
                        return Observable.error(new ActivationException());
                    } else {
                        return Observable.just(true);
                    }
                });
    }

    private void saveActivation(int activation) {
        // Stores true only for 10, so the results 30 and 40 both clear the stored flag.
        boolean activeResult = activation == 10;
        AppCore.getInstance().getSettings().setActivated(activeResult);
    }

    public Single<Integer> activateActual(boolean activateResult) {

        // An already activated device yields 10 without any network call.
        if (activateResult) {
            return Single.just(10);
        } else {
            XLog.i("开始检查激活信息:3:请求后台激活设备");
            // Offline gives 40 after a toast, without trying the request.
            if (!NetworkUtils2.isConnected()) {
                ToastHelper.showToastOnMainThread("设备激活失败：无网络");
                XLog.i("开始检查激活信息:4:当前没有网络，激活失败");
                return Single.just(40);
            } else {
                // The activate request resolves to 10 on business success and 30 otherwise; a
                // request error also becomes 30 rather than an error signal.
                return Single.create(emitter -> AppCore.getInstance().getMusicService().getUserApi().activate()
                        .observeOn(Schedulers.mainThread())
                        .subscribe(new Observer2<BaseHttpResponse>() {
                            @Override
                            public void onErrorCompat(RxCompatException throwable) {
                                XLog.i("开始检查激活信息:5:向后台激活失败");
                                ToastHelper.showToastOnMainThread("向服务器 设备激活失败：" + throwable);
                                emitter.onSuccess(30);
                            }

                            @Override
                            public void onSubscribeCompat(Disposable d) {
                            }

                            @Override
                            public void onNextCompat(BaseHttpResponse baseResponse) {
                                boolean activeResult = baseResponse.isBizSucceed(false);
                                XLog.i("开始检查激活信息:6:" + (activeResult ? "向后台激活成功" : "向后台激活失败"));
                                if (activeResult) {
                                    emitter.onSuccess(10);
                                } else {
                                    emitter.onSuccess(30);
                                }
                            }
                        }));
            }
        }
    }

    public Single<Boolean> activationSingle() {
        // Single.just reads the stored flag when this method is called, not when the Single is
        // subscribed.
        return Single.just(AppCore.getInstance().getSettings().isActivated());
    }

}
