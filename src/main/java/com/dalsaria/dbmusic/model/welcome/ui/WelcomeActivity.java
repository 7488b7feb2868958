/*
 * Runs the launch screen: it shows the protocol and permission prompts, then waits for a device
 * login mode and logs in if that mode asks for it, then runs an ad and an activation request in
 * parallel and routes to the main tab or to an error layout. loadService lays page-state layouts
 * (success, loading, error, activation error) over the content, and mPresenter owns the activation
 * streams. Control runs from onCreate to showProtocolDialog, loadData, realLoadData and
 * startResult, and onReload retries through private-network activation. onDestroy releases the
 * presenter and any running polling subscription.
 */
package com.dalsaria.dbmusic.model.welcome.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.permission.ProtocolPermissionHelper;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.ui.BaseActivity;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.common.alpha.AlphaManager;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutActivationError;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.umeng.pagesdk.PageManger;

import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;

import callback2.VoidAction;

import config.ConfigManager;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.DeviceInfo2;

import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;

import login.LoginHelper;

import observer.Observer2;

import app.report2.PlayReporter;

import route.RouterResult;

import router.FocusHandler;

import scheduler.Schedulers;

import app.prefs.SettingsStore;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.Observable;

/**
 * Registered with the router under the welcome URI with an optional tab_id parameter, which
 * startMain forwards when opening the main tab.
 */
@RRUri(uri = "music://welcome", params = @RRParam(name = "tab_id"))
public class WelcomeActivity extends BaseActivity implements WelcomeContract.IViewer, Callback.OnReloadListener, FocusHandler {

    /**
     * Set up in onCreate and reused by showError, showActivationError and onReload to swap the
     * visible page-state layout.
     */
    private LoadService loadService;
    private WelcomeContract.Presenter mPresenter;

    /**
     * Holds the login-mode polling subscription; it is set to null once polling stops and disposed
     * in onDestroy if still active.
     */
    private io.reactivex.disposables.Disposable mDisposable;

    /**
     * Container whose background startAd's first callback repaints.
     */
    private FrameLayout mBgView;

    /**
     * Does nothing on a null context; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK because
     * it has no task to start the activity into.
     */
    public static void start(Context context) {
        if (null == context) {
            return;
        }

        Intent intent = new Intent(context, WelcomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Reached after startMain passes this activity as the router callback; finishing drops the
     * welcome screen once the main tab opens.
     */
    @Override
    public boolean onRouterGoAfter(RouterResult routerResult) {
        finish();
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        Log.d("musicStart", "WelcomeActivity onCreate time:" + System.currentTimeMillis());
        setContentView(R.layout.activity_welcome);
        mBgView = findViewById(R.id.activity_welcome_fl);
        // Registering this activity as the reload listener lets the retry buttons in the error
        // layouts call onReload; showSuccess keeps the normal content visible until a result
        // arrives.
        loadService = LoadSir.beginBuilder()
                .setDefaultCallback(SuccessCallback.class)
                .addCallback(new LayoutNetError())
                .addCallback(new LayoutError())
                .addCallback(new LayoutLoading())
                .addCallback(new LayoutActivationError())
                .build()
                .register(this, this);
        loadService.showSuccess();
        // Must exist before the protocol flow runs, because accepting leads to realLoadData, which
        // calls mPresenter.activate().
        mPresenter = new WelcomePresenter(this);
        //同意协议
        showProtocolDialog();
        // The filing text fills in whatever the user chooses in the protocol dialog.
        loadFilingData();
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDestroy() {
        //需要将全局的最底层的背景图置空
        super.onDestroy();
        // Exceptions are swallowed so that teardown still reaches the presenter release and the
        // polling disposal.
        try {
            getWindow().getDecorView().setBackground(null);
        } catch (Exception ignored) {

        }
        if (mPresenter != null) {
            mPresenter.release();
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


    @Override
    public void onRequestActivationError() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed during startup; the error layouts attach their own key listeners, which
        // map Back to exitApp.
        if (KeyCodeUtils.isBackKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 展示用户协议，隐私政策和应用权限弹窗
     */
    private void showProtocolDialog() {
        // Accepting the prompts runs loadData; declining runs exitApp.
        ProtocolPermissionHelper.INSTANCE.showProtocolThenPermissions(this, this::loadData, this::exitApp);
    }

    private void exitApp() {
        // Config decides whether leaving kills the whole process or only finishes this activity.
        if (ConfigManager.getInstance().isExitKillProcess()) {
            AppConfigManager.getInstance().exitAndKillProcess();
        } else {
            finish();
        }
    }

    private void loadData() {
        // The noAuthLogin config skips the mode check entirely; otherwise cachedMode 1 loads
        // directly, 2 logs in first, and any other value starts polling.
        if (ConfigManager.getInstance().noAuthLogin()) {
            realLoadData();
            return;
        }
        Log.i("ExampleTV", "初始化结果=" +
                DeviceInfo2.getInstance().cachedMode);
        if (DeviceInfo2.getInstance().cachedMode == 1) {
            realLoadData();
        } else if (DeviceInfo2.getInstance().cachedMode == 2) {
            // A failed login (false) leaves the screen as it is, without loading.
            new LoginHelper().login(WelcomeActivity.this, true, result -> {
                if (result) {
                    realLoadData();
                }
            });
        } else {
            // intervalRange emits the indices 0 to timeoutSeconds-1, one every 50 ms and starting
            // at once, so a value of 60 gives 60 checks over about 3 seconds. A count of 0 emits
            // no tick at all.
            int timeoutSeconds = DeviceInfo2.getInstance().timeoutSeconds;//超时时间
            mDisposable = Observable.intervalRange(0, timeoutSeconds, 0, 50, TimeUnit.MILLISECONDS)
                    .doOnSubscribe(d -> mDisposable = d)
                    .subscribe(new Consumer<Long>() {
                        // A false login result skips loading and leaves the welcome screen
                        // showing.
                        private void onLoginResult(Boolean result) {
                            if (result) {
                                realLoadData();
                            }
                        }

                        @Override
                        public void accept(Long second) throws Exception {
                            Log.i("ExampleTV", "检测结果次数=" + second +
                                    " 检测结果=" + DeviceInfo2.getInstance().cachedMode);
                            // Each tick re-reads cachedMode. Polling is disposed before going on,
                            // so later ticks cannot start a second load or login.
                            if (DeviceInfo2.getInstance().cachedMode == 1) {
                                if (mDisposable != null && !mDisposable.isDisposed()) {
                                    mDisposable.dispose();
                                }
                                mDisposable = null;
                                realLoadData();
                                return;
                            } else if (DeviceInfo2.getInstance().cachedMode == 2) {
                                if (mDisposable != null && !mDisposable.isDisposed()) {
                                    mDisposable.dispose();
                                }
                                mDisposable = null;
                                new LoginHelper().login(WelcomeActivity.this, true, this::onLoginResult);
                                return;
                            }
                            // The last index is timeoutSeconds-1. Reaching it with no mode shows
                            // the login-failure toast and loads anyway; the toast is posted to the
                            // main thread because ticks arrive on RxJava's computation scheduler.
                            if (second == timeoutSeconds - 1) {
                                if (mDisposable != null && !mDisposable.isDisposed()) {
                                    mDisposable.dispose();
                                }
                                mDisposable = null;
                                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.bst_login_fail_tips_noretry));
                                realLoadData();
                            }
                        }
                    });
        }
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    /**
     * 加载备案信息
     */
    private void loadFilingData() {
        // The registration number comes from cached settings. The bundled string is used instead
        // when the settings, the setting bean, the registration or the number is missing or empty.
        SettingsStore settings = AppCore.getInstance().getSettings();
        String info = "";
        MTypefaceTextView view = findViewById(R.id.tv_welcome_filings);
        if (null != settings) {
            SettingInfoResponse.SettingInfoBean settingInfoBean = settings.getSettingInfo();
            if (null != settingInfoBean && null != settingInfoBean.getRegistration()) {
                info = settingInfoBean.getRegistration().getNumber();
            }
        }

        if (!TextUtils.isEmpty(info)) {
            view.setText(info);
        } else {
            view.setText(R.string.apk_filings_number);
        }
    }

    /**
     * 加载数据
     */
    private void realLoadData() {
        JumpBridgeManage.getInstance().resume(getApplication(), new InitDefaultConfig.InitConfigBuilder().build());

        // zip waits for both the ad and activation to finish, then keeps only the activation code.
        // An error from either one goes to onErrorCompat instead.
        Single
                .zip(
                        startAd(),
                        mPresenter.activate(),
                        (aBoolean, integer) -> integer
                )
                .subscribeOn(Schedulers.io())                     //订阅线程
                .observeOn(Schedulers.io())
                .doOnSuccess(x -> AlphaManager.getInstance(getApplicationContext()).waitUntilFinish(3000L))
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onErrorCompat(RxCompatException throwable) {
                        super.onErrorCompat(throwable);
                        XLog.e(" onErrorCompat: " + throwable);
                        // 30 matches no explicit case in startResult, so it shows the
                        // activation-error layout with code 30.
                        startResult(30);
                    }

                    @Override
                    public void onNextCompat(Integer integer) {
                        startResult(integer);
                        // The report timer starts only on the success path, after the result has
                        // been routed.
                        PlayReporter.startReportTimer();
                    }

                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
                        mPresenter.add(d);
                    }

                });
    }

    /**
     * id is the view that gets focus and the Back listener, layoutId is the view that gets the
     * back drawable, and errorType goes into the message. setCallBack applies these to the
     * callback's inflated view.
     */
    private void showActivationError(final int id, final int layoutId, final int back, final String errorType) {
        loadService.showCallback(LayoutActivationError.class);
        loadService.setCallBack(LayoutActivationError.class, (context, view) -> {
            View layoutLoadMore = view.findViewById(id);
            ViewHelper.requestFocusDeep(layoutLoadMore);
            TextView errorTvName = view.findViewById(R.id.layout_name_tv);
            if (errorTvName != null && !TextUtils.isEmpty(errorType)) {
                // Reads as "activation failed, error code X, please retry", and only when a code
                // is present.
                errorTvName.setText("激活失败，错误码:" + errorType + "。请您重试");
            }

            view.findViewById(layoutId).setBackground(ResourceUtils2.getDrawableSafe(back));
            if (layoutLoadMore != null) {
                layoutLoadMore.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        // Checking for key-down makes the press and the release of one Back key
                        // call exitApp once rather than twice.
                        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isBackKey(keyCode)) {
                            exitApp();
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Same layout setup as showActivationError, but it uses the generic error layout and shows no
     * error code.
     */
    private void showError(final int id, final int layoutId, final int back) {
        loadService.showCallback(LayoutError.class);
        loadService.setCallBack(LayoutError.class, (context, view) -> {
            View layoutLoadMore = view.findViewById(id);
            ViewHelper.requestFocusDeep(layoutLoadMore);

            view.findViewById(layoutId).setBackground(ResourceUtils2.getDrawableSafe(back));
            if (layoutLoadMore != null) {
                layoutLoadMore.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isBackKey(keyCode)) {
                            exitApp();
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    public void onReload(View view) {
        // A retry shows the loading layout, then routes both success codes and error codes through
        // startResult, so a repeated 40 or 10061874 shows the error layout again.
        loadService.showCallback(LayoutLoading.class);
        mPresenter.activatePrivateNetwork()
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onErrorCompat(RxCompatException throwable) {
                        super.onErrorCompat(throwable);
                        startResult(throwable.getCode());
                    }

                    @Override
                    public void onSubscribeCompat(io.reactivex.disposables.Disposable d) {
                        mPresenter.add(d);
                    }

                    @Override
                    public void onNextCompat(Integer integer) {
                        startResult(integer);
                    }
                });
    }

    /**
     * startAd returns a Single that succeeds with TRUE when either the ad-finished or the no-ad
     * callback fires; the first callback only repaints the background. RxJava ignores any later
     * onSuccess on the same emitter.
     */
    public Single<Boolean> startAd() {
        XLog.e("----WelcomeActivity---->startAd");
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Boolean> emitter) throws Exception {
                ChannelPayHelper.startAd(WelcomeActivity.this, new VoidAction() {
                    @Override
                    public void call() {
                        XLog.e("----WelcomeActivity---->ad setBg");
                        mBgView.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.music_shape_home_background));
                    }
                },
                        new VoidAction() {
                            @Override
                            public void call() {
                                XLog.e("----WelcomeActivity---->ad");
                                emitter.onSuccess(Boolean.TRUE);
                            }
                        },

                        new VoidAction() {
                            @Override
                            public void call() {
                                XLog.e("----WelcomeActivity---->no ad");
                                emitter.onSuccess(Boolean.TRUE);
                            }
                        });
            }
        });
    }

    /**
     * 10 opens the main tab, 40 and 10061874 show the retry error, and any other code shows the
     * activation error with that code, for example 30 from a failed realLoadData.
     */
    public void startResult(int type) {
        XLog.i("startResult:type：" + type);
        switch (type) {
            case 40:
            case 10061874:
                showError(R.id.layout_error_retry_bt, R.id.item, R.drawable.music_shape_home_background);
                break;
            case 10:
                startMain();
                break;
            default:
                showActivationError(R.id.layout_error_retry_bt, R.id.item, R.drawable.music_shape_home_background, String.valueOf(type));
                break;
        }
    }

    private void startMain() {
        // tab_id is forwarded when an intent exists and "" is used otherwise. This activity is
        // also the router callback, so onRouterGoAfter finishes it.
        Intent intent = getIntent();
        if (intent != null) {
            String tabId = intent.getStringExtra("tab_id");
            XLog.e("jdoe welcome startMain " + System.currentTimeMillis());
            AppConfigManager.getInstance().getMainInterface().openMainTabForResult(this, tabId, this);
        }else {
            AppConfigManager.getInstance().getMainInterface().openMainTabForResult(this, "", this);
        }
    }

    /**
     * The remaining lifecycle overrides only add tracing around the super calls; onResume is the
     * only one that passes false to LaunchManager.
     */
    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onResume() {
        PageManger.onTracePageBegin(this, "onResume", true);
        super.onResume();
        PageManger.onTracePageEnd(this, "onResume", true);
        LaunchManager.onTracePage(this, "page_onResume", false);
    }

    @Override
    public void onPause() {
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }
}
