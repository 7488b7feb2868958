/*
 * Hosts an MV player view in a fragment and drives it through the fragment lifecycle. On view
 * creation it builds the presenters, attaches player, receiver, error and app-status listeners
 * plus a login-event subscription, stops PlayerManager, then runs a storage-permission and
 * player-initialization chain. When that chain succeeds, it shows the content page and releases a
 * one-shot latch; startPlayMv waits on that latch on a background thread, so play requests made
 * earlier are held until initialization finishes. Receiver event -1124 leads to
 * retryClickListener, which picks replay, login, token refresh, activation or a settings reset
 * from the error code and sub-code. Failures switch the LoadSir layout to an error page whose
 * retry button calls onReload.
 */
package com.dalsaria.dbmusic.model.mv.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import app.permission.ProtocolPermissionHelper;
import app.player.cover.PlayInfo;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.databinding.FragmentIxdeTroBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.error.NoPermissionException;
import com.dalsaria.dbmusic.model.error.mv.InitException;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.my.ui.UserContract;
import com.dalsaria.dbmusic.model.my.ui.UserOperatePresenter;
import com.dalsaria.dbmusic.model.play.PlayHelper;
import com.dalsaria.dbmusic.model.play.ui.fragment.MvPlayContract;
import com.dalsaria.dbmusic.model.play.ui.fragment.MvPlayPresenter;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;
import com.dalsaria.dbmusic.playerbase.event.OnErrorEventListener;
import com.dalsaria.dbmusic.playerbase.event.OnPlayerEventListener;
import com.dalsaria.dbmusic.playerbase.receiver.GroupValue;
import com.dalsaria.dbmusic.playerbase.receiver.ReceiverEventListener;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.MainThreadHelper;
import com.dalsaria.utils.ThreadUtil2;
import com.zaltatro.ultimatetv.UltimateIxdeTro;
import com.zenderex.dbmusic.ultimatetv.mv.MvVideoPlayerView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import app.mv.IxdeTroHelper;
import app.errors.KgSdkHelper;
import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.report3.UmengEvents;
import app.rx.RxBus;
import app.rx.SubscriptionManager;
import app.focus.PlayerHost;

import callback2.BiConsumer;
import callback2.Consumer;
import callback2.VoidAction;

import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import io.reactivex.disposables.Disposable;


import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import player.PlayerManager;
import channel.ChannelUtils;

import scheduler.Schedulers;

import ktv.fragment.callback.BackPressListener;

import observer.Observer2;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import com.dalsaria.utils.AppStatusUtils;

/**
 * Abstract base: subclasses supply initIxdeTro, refreshMvTrialInfo, openPlayList,
 * isStartVipChangeClarity and needReleaseMv, while the listener and view-contract callbacks are
 * handled here.
 */
public abstract class MvBaseFragment extends BaseFragment implements MvPlayContract.IView, Callback.OnReloadListener, OnPlayerEventListener, BackPressListener, ReceiverEventListener, OnErrorEventListener, UserContract.IOperateView, AppStatusUtils.OnAppStatusChangedListener, PlayerHost {

    /**
     * Created in initData, which onViewCreated runs before requestPermissions; besides serving the
     * MV contract it collects the disposables of the permission chain and the activation request.
     */
    public MvPlayContract.Presenter presenter;
    private UserOperatePresenter userOperatePresenter;

    /**
     * One-shot gate: onSuccessCompat of the init chain counts it down once, and a CountDownLatch
     * cannot be re-armed, so before the first success every startPlayMv task blocks in await and
     * after it every await returns at once.
     */
    private CountDownLatch countDownLatch = new CountDownLatch(1);

    public static final String TAG = "MvBaseFragment";

    public static final int KEY_RETRY_MAX = 3;
    public FragmentIxdeTroBinding bind;

    // 当前mv的id
    public String mvId;

    /**
     * Wraps the binding root: its current callback (success, loading or error) gates startPlayMv,
     * and its load layout's tag holds an InitException after an init failure so onReload knows to
     * fetch settings again first.
     */
    private LoadService loadService;
    /**
     * Kept so onDestroy can unregister it from RxBus; set to null afterwards so the null check
     * there skips a second unregister.
     */
    private SubscriptionManager<LoginEvent> loginEventRxBusSubscription;

    /**
     * Subclasses overriding this must call super, since requestPermissions and parameterError rely
     * on the presenters created here.
     */
    @CallSuper
    public void initData(Bundle savedInstanceState) {
        presenter = new MvPlayPresenter(this);
        userOperatePresenter = new UserOperatePresenter(this);
    }

    /**
     * Stops playback, updates the play state, then posts the callback on the main thread 100 ms
     * later instead of calling it directly; returning true marks the back press as handled.
     */
    @Override
    public boolean onBackPressed(VoidAction callback) {
        try {
            bind.ixdeTro.stopPlayback();
        } catch (NullPointerException e) {

        }
        PlayHelper.updatePlayState(31);
        MainThreadHelper.postDelayed(callback::call, 100L);
        return true;
    }

    @Override
    public void onForeground(Activity activity) {

    }

    /**
     * When the channel does not allow background play, moving the app to the background finishes
     * the host activity; otherwise the player stays as onPause left it.
     */
    @Override
    public void onBackground(Activity activity) {
        Activity mvActivity = getActivity();
        if (mvActivity != null) {
            if (!ChannelUtils.isBackgroundPlayAllowed()) {
                mvActivity.finish();
            }
        }
    }

    /**
     * LoadSir wraps the inflated root, and the wrapper is returned instead of bind.getRoot() so
     * the library can swap loading and error pages over the content; showSuccess starts on the
     * content page, which startPlayMv requires before it plays.
     */
    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bind = FragmentIxdeTroBinding.bind(inflater.inflate(R.layout.fragment_mv_player, container, false));
        loadService = LoadSir.getDefault().register(bind.getRoot(), this);
        loadService.showSuccess();
        return loadService.getLoadLayout();
    }

    /**
     * Clears the three player listeners before stopping playback, empties the shared group values,
     * and has IxdeTroHelper refresh the session id and dispose its pending request; the
     * AppStatusUtils registration made in setListener is undone here.
     */
    @Override
    public void onDestroy() {
        if (loginEventRxBusSubscription != null) {
            RxBus.getDefault().unregister(LoginEvent.class, loginEventRxBusSubscription);
            loginEventRxBusSubscription = null;
        }
        bind.ixdeTro.setOnPlayerEventListener(null);
        bind.ixdeTro.setOnReceiverEventListener(null);
        bind.ixdeTro.setOnErrorEventListener(null);
        bind.ixdeTro.stopPlayback();
        GroupValue groupValue = bind.ixdeTro
                .getGroupValue();
        if (groupValue != null) {
            groupValue.clearValues();
        }
        bind.ixdeTro.destroyDrawingCache();
        IxdeTroHelper.refreshSessionId(true);
        IxdeTroHelper.disposeRequest();
        AppStatusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Any player error forgets mvId so the same MV can be started again, because startPlayMv
     * otherwise ignores a repeated id; when a bundle is given, its string_data (empty if absent)
     * is reported under the "mv" tag.
     */
    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        clearRecord();
        if (bundle != null) {
            UmengEvents.reportKugouError("mv", bundle.getString("string_data", ""));
        }
    }

    /**
     * Order matters: initView lets the subclass set up bind.ixdeTro, initData builds the
     * presenters, setListener attaches to that view, the PlayerManager player is stopped, and only
     * then does the first permission and init chain start with isReRequest false.
     */
    @CallSuper
    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(savedInstanceState);
        setListener();
        PlayerManager.getInstance().stop();
        requestPermissions(false);
    }

    /**
     * Set by onResume and cleared by onPause; the login handler only logs it.
     */
    boolean isOnResume = false;

    @Override
    public void onPause() {
        super.onPause();
        XLog.d(TAG, "onPause");
        isOnResume = false;
        bind.ixdeTro.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
        if (bind != null && bind.ixdeTro != null) {
            XLog.d(TAG, "onResume ixdeTro state:" + bind.ixdeTro.getState());
            XLog.d(TAG, "onResume isStartVipChangeClarity:" + isStartVipChangeClarity());
            // Auto-resume happens only when the player reports state 4 and the subclass is not in
            // a clarity change; in any other state the player is left as it is.
            if (bind.ixdeTro.getState() == 4 && !isStartVipChangeClarity()) {
                XLog.d(TAG, "onResume resumeMv");
                bind.ixdeTro.resumeMv();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The subclass decides whether stopping the fragment also releases the player.
        if (needReleaseMv()) {
            bind.ixdeTro.releaseMv();
        }
    }

    /**
     * Must run after initIxdeTro, because it attaches to bind.ixdeTro. Login events are observed
     * on the main thread, and each one refreshes the global trial info before the subclass
     * refreshes its own.
     */
    @CallSuper
    public void setListener() {
        bind.ixdeTro.setOnPlayerEventListener(this);
        bind.ixdeTro.setOnReceiverEventListener(this);
        bind.ixdeTro.setOnErrorEventListener(this);
        AppStatusUtils.register(this);
        loginEventRxBusSubscription = RxBusHelper.registerLoginEvent();
        loginEventRxBusSubscription.toObservable()
                .observeOn(Schedulers.mainThread())
                .subscribe(Objects.requireNonNull(loginEventRxBusSubscription)
                        .new ManagedSubscriber<LoginEvent>() {
                    @Override
                    public void doOnNext(LoginEvent loginEvent) {
                        XLog.d(TAG, "loginEvent isOnResume:" + isOnResume);
                        UltimateIxdeTro.getInstance().refreshTrialInfo();
                        refreshMvTrialInfo();
                    }
                });
    }

    /**
     * Called from initView before initData and setListener, so bind.ixdeTro must be ready once it
     * returns.
     */
    public abstract void initIxdeTro();

    /**
     * Runs on the main thread after every LoginEvent, right after UltimateIxdeTro has refreshed
     * its trial info.
     */
    public abstract void refreshMvTrialInfo();

    /**
     * Event -99016 is the only one handled here; like an error, it clears mvId so the same id can
     * be started again.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == -99016) {
            clearRecord();
        }
    }

    /**
     * Dispatches receiver codes: -1112 opens the playlist, -1120 reruns the permission chain
     * without the re-request flag, -1121 clears both mvId and the presenter's pending id, -1124
     * runs retry handling, and -1125 plays from the bundle; any other code is ignored.
     */
    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        if (eventCode == -1112) {
            openPlayList();
        } else if (eventCode == -1120) {
            requestPermissions(false);
        } else if (eventCode == -1121) {
            clearRecord();
            presenter.resetPendingMvId();
        } else if (eventCode == -1124) {
            retryClickListener(bundle);
        } else if (eventCode == -1125) {
            // The values are read as strings despite their int_ keys, and position defaults to 0;
            // the start offset comes from UltimateIxdeTro's current MV position, separately from
            // the position given to createDataSource.
            String mvId = bundle.getString("int_data");
            String cuid = bundle.getString("int_arg1");
            String pid = bundle.getString("int_arg2");
            int position = bundle.getInt("int_arg3", 0);
            bind.ixdeTro.setDataSource(IxdeTroHelper.createDataSource(mvId, cuid, pid, position));
            bind.ixdeTro.start(UltimateIxdeTro.getInstance().getMVCurrentPosition());
        }
    }

    public abstract void openPlayList();

    /**
     * Shows the loading page first. If the last failure left an InitException on the layout tag,
     * settings are fetched again, and only non-null data leads to requestPermissions(true); null
     * data or a failed fetch goes back to the error page with the init-failure message. Any other
     * earlier failure goes straight to requestPermissions(true).
     */
    @Override
    public void onReload(View v) {
        onRequestLoading();
        if (loadService.getLoadLayout().getTag() instanceof InitException) {
            AppConfigManager.getInstance().fetchSettings(
                    new Consumer<SettingInfoResponse>() {
                        @Override
                        public void call(SettingInfoResponse t) {
                            if (t.getData() != null) {
                                requestPermissions(true);
                            } else {
                                onRequestPlayError();
                                setErrorLoadService(R.id.layout_name_tv,
                                        "初始化失败，请重试", R.id.layout_error_retry_bt);
                            }
                        }
                    }, () -> {
                        onRequestPlayError();
                        setErrorLoadService(R.id.layout_name_tv,
                                "初始化失败，请重试", R.id.layout_error_retry_bt);
                    }
            );
        } else {
            requestPermissions(true);
        }
    }

    /**
     * Chain: a false permission result becomes NoPermissionException; a true one runs
     * createMvDataObservable, which yields [code, message]. Code -3 maps to NoPermissionException,
     * 0 to success, and any other code to an InitException carrying the code and message. For
     * example, [5, "x"] gives an InitException with code 5, the retry message and a tagged layout.
     */
    private void requestPermissions(boolean isReRequest) {
        ProtocolPermissionHelper.INSTANCE.requestStorage(getActivity(), isReRequest).flatMap(new Function<Boolean, SingleSource<Boolean>>() {
            @Override
            public SingleSource<Boolean> apply(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return Single.just(true);
                } else {
                    return Single.error(new NoPermissionException());
                }
            }
        }).flatMap(new Function<Boolean, SingleSource<Integer>>() {
            @Override
            public SingleSource<Integer> apply(@NonNull Boolean aBoolean) throws Exception {

                return IxdeTroHelper.createMvDataObservable().flatMap(new Function<Object[], SingleSource<? extends Integer>>() {
                    @Override
                    public SingleSource<? extends Integer> apply(@NonNull Object[] objects) throws Exception {
                        // The array is expected to hold an Integer code at index 0 and a String
                        // message at index 1.
                        int initResult = (int) objects[0];
                        String msg = (String) objects[1];
                        if (initResult == -3) {
                            return Single.error(new NoPermissionException());
                        } else if (initResult == 0) {
                            return Single.just(initResult);
                        } else {
                            InitException initException = new InitException();
                            initException.setCodes(initResult);
                            initException.setMsg(msg);
                            return Single.error(initException);
                        }
                    }
                });

            }
        }).doOnSuccess(integer -> {
            //代表初始化初始化成功
            AppConfigManager.notifyPlayMode();
        }).doOnSuccess(new io.reactivex.functions.Consumer<Integer>() {
            // After a successful init the MV cache is turned off; this still runs before the
            // switch to the main thread.
            @Override
            public void accept(Integer integer) throws Exception {
                UltimateIxdeTro.getInstance().enableMvCache(false);
            }
        }).observeOn(Schedulers.mainThread()).subscribe(new Observer2<Integer>() {
            // The disposable goes to the presenter so that presenter can manage the chain.
            @Override
            public void onSubscribeCompat(Disposable disposable) {
                presenter.add(disposable);
            }

            // Every failure shows the error page: permission failures get the reinstall-and-allow
            // message, and init failures get the retry message and are stored as the layout tag
            // for onReload. Other errors show the page without setting new text.
            @Override
            public void onErrorCompat(RxCompatException e) {
                super.onErrorCompat(e);
                XLog.i("startPlayMv:requestPermissions:onErrorCompat");
                onRequestPlayError();
                if (e instanceof NoPermissionException) {
                    setErrorLoadService(R.id.layout_name_tv, "授权失败，请卸载应用后重新安装，授权时请务必点击允许！", R.id.layout_error_retry_bt);
                } else if (e instanceof InitException) {
                    setErrorLoadService(R.id.layout_name_tv, "初始化失败，请重试", R.id.layout_error_retry_bt);
                    loadService.getLoadLayout().setTag(e);
                }
            }

            // Restores the content page and releases the latch, which wakes any startPlayMv tasks
            // blocked in await.
            @Override
            public void onSuccessCompat(Integer integer) {
                XLog.i("startPlayMv:requestPermissions:onSuccessCompat");
                loadService.showSuccess();
                countDownLatch.countDown();
            }
        });
    }

    /**
     * With mvId null, the duplicate check in startPlayMv no longer matches, so the next call for
     * any id goes ahead.
     */
    public void clearRecord() {
        mvId = null;
    }

    /**
     * Synchronized, so concurrent calls update mvId one at a time. Example: with mvId "a", a call
     * for "a" with startByPositionRecord false is ignored, while a call for "a" with true replays
     * it at the player's current position. If the success page is not showing, only a log is
     * written, yet mvId has already been updated.
     */
    public synchronized void startPlayMv(MvBeanVm mvDetailBeanVm, final boolean startByPositionRecord) {
        XLog.i("startPlayMv:tag:" + mvDetailBeanVm.getTag());
        XLog.i("startPlayMv:mvId:" + mvDetailBeanVm.getMvId());
        XLog.i("startPlayMv:formSource:" + mvDetailBeanVm.getSourceApi());
        if (TextUtils.equals(mvId, mvDetailBeanVm.getMvId()) && !startByPositionRecord) {
            XLog.i("startPlayMv:2:mvId 相同");
            return;
        }
        // Assigned before the emptiness and page checks, so an empty id still replaces the
        // remembered one.
        mvId = mvDetailBeanVm.getMvId();
        if (TextUtils.isEmpty(mvDetailBeanVm.getMvId())) {
            XLog.i("startPlayMv:1:");
            return;
        }
        // Loading or error pages block playback here; the request is not queued.
        if (loadService.getCurrentCallback() == SuccessCallback.class) {
            ThreadUtil2.execute(new ThreadUtil2.Task<Boolean>() {
                @Override
                public Boolean doInBackground() throws Throwable {
                    try {
                        XLog.i("startPlayMv:await:");
                        // Waits with no timeout until initialization first succeeds; an
                        // interruption makes the task return false.
                        countDownLatch.await();
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    XLog.i("startPlayMv:onSuccess:" + aBoolean);
                    // Position-record starts use playMvAt with the view's current position; plain
                    // starts use playMv.
                    if (startByPositionRecord) {
                        MvVideoPlayerView ixdeTroView = bind.ixdeTro;
                        IxdeTroHelper.playMvAt(ixdeTroView, mvDetailBeanVm, ixdeTroView
                                .getCurrentPosition());
                    } else {
                        IxdeTroHelper.playMv(bind.ixdeTro, mvDetailBeanVm);
                    }

                }
            });
        } else {
            XLog.i("startPlayMv:3:");
        }
    }

    /**
     * Only forwards to the subclass's initIxdeTro; it runs before initData.
     */
    private void initView(View view) {
        initIxdeTro();
    }

    /**
     * Refreshes user data, then logs in through the equalizer service on the current activity,
     * then refreshes information; success replays from 0, and refresh errors are passed to the
     * player's onErrorEvent.
     */
    private void needLogin() {
        AppConfigManager.getInstance().refreshUserData(new VoidAction() {
            @Override
            public void call() {
                AppConfigManager.getInstance().getEqualizerService().login(getActivity(), new Consumer<Boolean>() {
                    @Override
                    public void call(Boolean pass) {
                        refreshInformation(new VoidAction() {
                            @Override
                            public void call() {
                                rePlay();
                            }
                        }, (integer, bundle) -> bind.ixdeTro.onErrorEvent(integer, bundle));
                    }
                });
            }
        });
    }

    /**
     * Sub-codes 200003 and -16 require a login; every other sub-code replays at once.
     */
    private void handleRefreshUser(final int subCode) {
        if (subCode == 200003 || subCode == -16) {
            needLogin();
        } else {
            rePlay();
        }
    }

    /**
     * Reads the code from int_arg1 and the sub-code from int_arg2 (0 when absent). Codes -20 and
     * -12 branch on the sub-code, -16 and -14 go to handleRefreshUser, and every other code
     * replays. Example: code -12 with sub-code 14 forces the media player, announces the play-mode
     * change and replays.
     */
    private void retryClickListener(Bundle bundle) {
        final int code = bundle.getInt("int_arg1");
        final int subCode = bundle.getInt("int_arg2");
        final String errorInfo = bundle.getString("string_data", "");
        switch (code) {
            case -20:
            case -12: {
                if (200003 == subCode) {
                    needLogin();
                } else if (21 == subCode || 1 == subCode || 14 == subCode) {
                    // For sub-codes 21, 1 and 14 the settings switch to the media player and the
                    // change is announced before the replay, so the replay uses that setting.
                    AppCore.getInstance().getSettings().forceMediaPlayer();
                    AppConfigManager.notifyPlayModeCompat();
                    rePlay();
                } else if (200001 == subCode) {
                    parameterError(errorInfo);
                } else if (-9 == subCode) {
                    rePlay();
                } else if (200004 == subCode) {
                    requestActivate(bundle);
                } else {
                    rePlay();
                }
                break;
            }
            case -16:
            case -14: {
                handleRefreshUser(subCode);
                break;
            }
            default: {
                rePlay();
                break;
            }
        }
    }

    /**
     * Error text containing the required-userid-and-token marker leads to a login. Otherwise a
     * logged-in user has user info fetched, then information refreshed, then a replay, and a
     * failed fetch passes -1 with a null bundle to the player. A logged-out user has the app key
     * in settings reset, the settings broadcast and saved, then a refresh and a replay.
     */
    private void parameterError(String errorInfo) {
        if (!TextUtils.isEmpty(errorInfo) && errorInfo.contains("field:userid,rule:required|field:token,rule:required")) {
            needLogin();
        } else {
            if (UserHelper.isUserLoggedIn()) {
                userOperatePresenter.requestUserInfo(userBean -> refreshInformation(new VoidAction() {
                    @Override
                    public void call() {
                        rePlay();
                    }
                }, new BiConsumer<Integer, Bundle>() {
                    @Override
                    public void accept(Integer integer, Bundle bundle) {
                        bind.ixdeTro.onErrorEvent(integer, bundle);
                    }
                }), () -> {
                    bind.ixdeTro.onErrorEvent(-1, null);
                }, null);
            } else {
                SettingInfoResponse.SettingInfoBean bean = AppCore.getInstance().getSettings().getSettingInfo();
                bean.setKgAppKey("");
                RxBusHelper.sendSettingInfo();
                AppCore.getInstance().getSettings().setSettingInfo(bean);
                refreshInformation(new VoidAction() {
                    @Override
                    public void call() {
                        rePlay();
                    }
                }, new BiConsumer<Integer, Bundle>() {
                    @Override
                    public void accept(Integer integer, Bundle bundle) {
                        bind.ixdeTro.onErrorEvent(integer, bundle);
                    }
                });
            }
        }
    }

    /**
     * Wraps the activate call in a Single that always succeeds with a boolean: true on business
     * success, false on business failure or request error. True calls parameterError with no error
     * text, which skips the login branch; false passes -20 with the original bundle to the player.
     */
    private void requestActivate(final Bundle bundle) {
        Single.create(new SingleOnSubscribe<Boolean>() {

            @Override
            public void subscribe(@NonNull SingleEmitter<Boolean> emitter) throws Exception {
                AppCore.getInstance()
                        .getMusicService()
                        .getUserApi()
                        .activate()
                        .observeOn(Schedulers.mainThread())
                        .subscribe(new Observer2<BaseHttpResponse>() {
                            @Override
                            public void onNextCompat(BaseHttpResponse baseHttpResponse) {
                                if (baseHttpResponse.isBizSucceed(false)) {
                                    emitter.onSuccess(true);
                                } else {
                                    emitter.onSuccess(false);
                                }
                            }

                            @Override
                            public void onSubscribeCompat(Disposable disposable) {
                                // Both the inner HTTP subscription and the outer Single register
                                // their disposables with the presenter.
                                presenter.add(disposable);
                            }

                            @Override
                            public void onErrorCompat(RxCompatException e) {
                                emitter.onSuccess(false);
                            }
                        });
            }
        }).subscribe(new Observer2<Boolean>() {
            @Override
            public void onSuccessCompat(Boolean success) {
                if (success) {
                    parameterError("");
                } else {
                    bind.ixdeTro.onErrorEvent(-20, bundle);
                }
            }

            @Override
            public void onSubscribeCompat(Disposable disposable) {
                presenter.add(disposable);
            }
        });

    }

    /**
     * Replays from 0 only while an activity is attached and it is neither finishing nor destroyed;
     * isDestroyed exists only from API 17, hence the version check. A detached fragment does
     * nothing.
     */
    private void rePlay() {
        Activity activity = getActivity();
        if (activity != null) {
            if (activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && activity.isDestroyed()) {
                return;
            }
            bind.ixdeTro.rePlay(0);
        }

    }

    /**
     * Uses the bundle that AppConfigManager builds; when there is none, settings are fetched and
     * the bundle is built again, and a fetch failure or null data reports -14 with a null bundle
     * to onError.
     */
    private void refreshInformation(VoidAction onSuccess, BiConsumer<Integer, Bundle> onError) {
        Bundle bundle = AppConfigManager.getInstance()
                .buildKugouBundle();
        if (bundle == null) {
            AppConfigManager.getInstance().fetchSettings(
                    new Consumer<SettingInfoResponse>() {
                        @Override
                        public void call(SettingInfoResponse t) {
                            if (t.getData() != null) {
                                Bundle bundle = AppConfigManager.getInstance()
                                        .buildKugouBundle();
                                if (bundle != null) {
                                    requestRefresh(bundle, onSuccess, onError);
                                }
                            } else {
                                onError.accept(-14, null);
                            }
                        }
                    }, new VoidAction() {
                        @Override
                        public void call() {
                            onError.accept(-14, null);
                        }
                    });
        } else {
            requestRefresh(bundle, onSuccess, onError);
        }

    }

    /**
     * Uses the application context; on success the returned Long and token are ignored and only
     * onSuccess runs, while errors go straight to onError.
     */
    private void requestRefresh(Bundle bundle, VoidAction onSuccess, BiConsumer<Integer, Bundle> onError) {
        KgSdkHelper.INSTANCE.requestRefresh(AppContext.getContext(), bundle, new BiConsumer<Long, String>() {
            @Override
            public void accept(Long aLong, String token) {
                onSuccess.call();
            }
        }, onError);
    }

    /**
     * Gives the contract this fragment as its host.
     */
    @Override
    public BaseFragment requestFragment() {
        return this;
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void cancelLoadingDialog() {
    }

    /**
     * Switching to the loading page also makes startPlayMv skip until the success page returns.
     */
    @Override
    public void onRequestLoading() {
        loadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onRequestQr(Bitmap qrBitmap) {

    }

    @Override
    public void onRequestUserInfoError() {

    }

    @Override
    public void onRequestUserInfo(UserBean userBean) {

    }

    @Override
    public void onRequestQrInfoError() {

    }

    @Override
    public void onRequestLogoutSuccess() {

    }

    @Override
    public void onRequestBindWxSuccess() {

    }

    /**
     * Shows the error page and sets a transport that puts focus on its retry button, so D-pad
     * users land on it.
     */
    @Override
    public void onRequestPlayError() {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, (context, view) -> {
            ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
        });
    }

    /**
     * The base class reports no current MV.
     */
    @Override
    public PlayInfo getCurrentMv() {
        return null;
    }

    @Override
    public void onRequestCollectMv(String mvId, boolean isCollected) {

    }

    /**
     * Sets the error message text and a key listener on the retry button. The listener consumes
     * key-down arrow events, so the D-pad cannot move focus off the button; all other keys,
     * including confirm, pass through to trigger the reload.
     */
    public void setErrorLoadService(int layoutNameTv, String errorInfoStr, int layoutErrorRetryBt) {
        loadService.setCallBack(LayoutError.class, (context, view) -> {
            TextView tvInfo = view.findViewById(layoutNameTv);
            tvInfo.setText(errorInfoStr);
            view.findViewById(layoutErrorRetryBt).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    return KeyCodeUtils.isActionDown(event) &&
                            (KeyCodeUtils.isLeftKey(keyCode)
                                    || KeyCodeUtils.isRightKey(keyCode)
                                    || KeyCodeUtils.isUpKey(keyCode)
                                    || KeyCodeUtils.isDownKey(keyCode));
                }
            });
        });
    }

    @Override
    public void onRequestMvInfo(MvBeanVm mvDetailBeanVm, boolean isCollected) {

    }

    /**
     * Consulted in onResume; returning true stops the paused MV from resuming automatically.
     */
    public abstract boolean isStartVipChangeClarity();

    /**
     * Consulted in onStop to decide whether releaseMv is called.
     */
    public abstract boolean needReleaseMv();
}
