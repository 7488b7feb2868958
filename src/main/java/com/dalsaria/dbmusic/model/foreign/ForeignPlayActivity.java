package com.dalsaria.dbmusic.model.foreign;

import com.dalsaria.dbmusic.model.welcome.ui.WelcomeContract;
import com.dalsaria.dbmusic.model.welcome.ui.WelcomePresenter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanvezo.ott.auth.AuthSdk;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.common.alpha.AlphaManager;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutActivationError;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutBgLoading;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmpty;
import com.dalsaria.dbmusic.model.error.ActivationException;
import com.dalsaria.dbmusic.model.play.ui.dialog.UserProtocolAgreementDialog;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.loading.dialog.LoadingDialog;

import java.util.concurrent.TimeUnit;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.utils.ToastUtils;
import app.operate.AbsOperate;
import app.operate.RouterOperate;
import app.operate.SearchVoiceOperate;
import app.core2.AppConfigManager;
import app.mv.IxdeTroHelper;
import login.LoginHelper;
import app.core2.DeviceInfo2;
import config.ConfigManager;
import trace.LaunchLog;
import scheduler.Schedulers;
import app.report2.PlayReporter;
import app.flow.ErrorHelper;
import app.dialog.LoadingDialogFactory;
import player.PlayerManager;
import observer.Observer2;
import com.dalsaria.utils.MainThreadHelper;
import com.dalsaria.utils.PixelUtils;
import com.dalsaria.utils.AppContext;
import com.dalsaria.utils.PreferenceUtils;
import callback2.VoidAction;
import callback2.BiConsumer;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.Transport;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Single;
import io.reactivex.Observable;

@RRUri(//
    uri = "music://foreign",//
    params = {
            @RRParam(name = "key"),
            @RRParam(name = "msg"),
            @RRParam(name = "need")
    }
)
public class ForeignPlayActivity extends FragmentActivity implements Callback.OnReloadListener, WelcomeContract.IViewer {

    // Holds only the login-state polling subscription. disposeForActivity cancels it on a new
    // intent and on destroy, and the poll handler nulls it once it has resolved.
    public Disposable mDisposable;
    // Switches the page between the state layouts registered in onCreate, chosen by callback
    // class; SuccessCallback shows the plain content view.
    public LoadService<Callback> mLoadService;
    // Created on the first showLoadingDialog call and reused afterwards.
    public LoadingDialog make;
    // Head of the operate chain; dispatch starts at SearchVoiceOperate, whose next step is
    // RouterOperate.
    public AbsOperate abstractOperate;
    // The last URI passed to the chain; onDestroy hands it to dispatchUri. It stays null if
    // createDataProvide never reached dispatch.
    public Uri data;
    // Supplies activate() and collects its subscriptions through add, so release() in onDestroy
    // can drop them.
    public WelcomePresenter foreignPlayPresenter;

    // The chain reports results through this callback by key. Any key other than finish,
    // page_error or page_empty is ignored.
    public final BiConsumer<String, Object> mCallBack = (key, value) -> {
        if (TextUtils.equals(key, "finish")) {
            XLog.e("AbsOperate: finish ... ");
            finish();
        } else if (TextUtils.equals(key, "page_error")) {
            if (value instanceof Integer) {
                if (((Integer) value) == -10001) {
                    onRequestPageNetError();
                } else {
                    onRequestPageError((Integer) value, null);
                }
                XLog.e("AbsOperate: page_error : " + value);
            } else {
                onRequestPageError(0, null);
                XLog.e("AbsOperate: page_error : " + 0);
            }
        } else if (TextUtils.equals(key, "page_empty")) {
            onRequestPageEmpty();
            XLog.e("AbsOperate: page_empty... ");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LaunchLog.INSTANCE.record("ForeignPlayActivity:1");
        // An empty FrameLayout is the content view, which gives LoadSir's register(this, this) a
        // view to wrap; the default SuccessCallback reveals it.
        setContentView(new FrameLayout(this));

        //初始化page loading ...
        mLoadService = LoadSir.beginBuilder().setDefaultCallback(SuccessCallback.class)//
            .addCallback(new LayoutNetError())//
            .addCallback(new LayoutError())//
            .addCallback(new LayoutLoading())//
            .addCallback(new LayoutBgLoading())//
            .addCallback(new LayoutNoSongEmpty())//
            .addCallback(new LayoutActivationError())//
            .build()//
            .register(this, this);//

        // The dialog goes up before any request is made. It is cancelled in finish, onStop, on an
        // activate error and on an empty page.
        showLoadingDialog();

        //初始化播放器
        IxdeTroHelper.initMvWithCallback(new BiConsumer<Integer, String>() {
            // The MV init result is discarded, so neither its code nor its message affects the
            // request flow.
            @Override
            public void accept(Integer param1, String param2) {
            }
        });

        //初始化责任链
        abstractOperate = new SearchVoiceOperate();
        // The chain order is fixed here: SearchVoiceOperate runs first, then RouterOperate.
        RouterOperate routerOperate = new RouterOperate();
        abstractOperate.setNextOperate(routerOperate);

        // The presenter gets this activity as its viewer, so its callbacks land in the onRequest
        // methods below.
        foreignPlayPresenter = new WelcomePresenter(this);

        //请求数据
        showProtocolDialog(() -> {
            // Nothing is requested until consent is recorded; if the user declines, the app exits
            // instead.
            requestData(getIntent());
        });

        //初始化上报
        PlayReporter.startReportTimer();

        // Only readies the activation-error layout with its retry button focused for remote
        // navigation; it shows once activation fails.
        mLoadService.setCallBack(LayoutActivationError.class, new Transport() {
            @Override
            public void order(Context context, View contextView) {
                //默认选中第一个焦点
                contextView.findViewById(R.id.layout_error_retry_bt).requestFocus();
            }
        });

    }

    @Override
    public void finish() {
        // The static cancel dismisses the loading dialog before the activity closes. This path is
        // also reached through the chain's finish key and when the intent carries no URI.
        LoadingDialog.cancel();
        super.finish();
    }

    @Override
    public void onReload(View v) {
        // A retry from any state layout shows the background loading layout and reruns the whole
        // login and activation flow. It uses the intent most recently stored by setIntent.
        onRequestLoading();
        requestData(getIntent());
    }

    /**
     * 显示对话框
     */
    private void showProtocolDialog(final VoidAction action) {
        // The stored consent flag defaults to false, so the agreement dialog appears until it has
        // been accepted once.
        boolean kugouProtocol = (boolean) PreferenceUtils.get(this, "kugou_protocol", Boolean.FALSE);
        if (!kugouProtocol) {
            UserProtocolAgreementDialog.showDefault(this, () -> {

                PreferenceUtils.put(this, "kugou_protocol", Boolean.TRUE);
                // Both branches run isNeedInitBST before the action, so the auth SDK is
                // initialised before requestData reads cachedMode.
                isNeedInitBST();
                action.call();

            }, () -> {

                // Declining consent exits without making any request.
                exitApp();

            });
        } else {
            isNeedInitBST();
            action.call();

        }
    }

    private void isNeedInitBST() {
        // This uses the same noAuthLogin gate as requestData; when auth login is disabled, the SDK
        // is never initialised.
        if (!ConfigManager.getInstance().noAuthLogin()) {
            String macAddress = DeviceInfo2.getInstance().getMac();

            AuthSdk.init(AppContext.getContext(), false, macAddress, "", "", "",
                    "");
        }
    }

    @Override
    public Resources getResources() {
        // Every resource lookup is adapted by PixelUtils to a layout base width of 1920.
        return PixelUtils.adaptWidth(super.getResources(), 1920);
    }

    /**
     * 退出app
     */
    private void exitApp() {
        // The config decides whether exiting kills the whole process or only closes this screen.
        if (ConfigManager.getInstance().isExitKillProcess()) {
            AppConfigManager.getInstance().exitAndKillProcess();
        } else {
            finish();
        }
    }

    private void realRequestData(Intent intent) {
        // A 300 ms timer on the compute scheduler runs first. Its success step then blocks that
        // thread in waitUntilFinish(3000), and only after that does activate run.
        Single.timer(300L, TimeUnit.MILLISECONDS, Schedulers.compute())
                .doOnSuccess((Consumer<Long>) it -> {
                    LaunchLog.INSTANCE.record("ForeignPlayActivity:2");
                    AlphaManager.getInstance(getApplicationContext())
                            .waitUntilFinish(3000);
                    LaunchLog.INSTANCE.record("ForeignPlayActivity:3");
                })
                .flatMap(it -> {
                    // The activate result is an Integer code interpreted in onNextCompat.
                    return foreignPlayPresenter.activate();
                })
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // The presenter holds the disposable, so release() in onDestroy cancels
                        // any activation still pending.
                        foreignPlayPresenter.add(d);
                    }

                    @Override
                    public void onErrorCompat(RxCompatException e) {
                        // An ActivationException shows the activation layout directly; every other
                        // error shows the network layout.
                        if (e instanceof ActivationException) {
                            mLoadService.showCallback(LayoutActivationError.class);
                        } else {
                            onRequestPageNetError();
                        }
                        // The loading dialog is cancelled here only on the error path; the success
                        // path leaves it to later steps.
                        LoadingDialog.cancel();
                    }

                    @Override
                    public void onNextCompat(Integer result) {
                        // Result 10 proceeds, 30 means activation failed, and any other value,
                        // such as 20, falls through to the network layout.
                        if (result == 10) {
                            createDataProvide(intent);
                        } else if (result == 30) {
                            onRequestActivationError();
                        } else {
                            onRequestPageNetError();
                        }
                    }
                });
    }

    private void requestData(Intent intent) {
        // The debug-allowed flag is set on every request before the login state is read.
        DeviceInfo2.getInstance().setDebugAllowed(true);
        if (!ConfigManager.getInstance().noAuthLogin()) {
            // 百世通登录
            Log.i("百世通", "初始化结果=" + DeviceInfo2.getInstance().cachedMode);

            // A cachedMode of 1 means logged in, 2 means a login is needed, and any other value
            // means the state is still pending and must be polled.
            if (DeviceInfo2.getInstance().cachedMode == 1) {
                //已登录
                realRequestData(intent);
            } else if (DeviceInfo2.getInstance().cachedMode == 2) {
                //未登录，需重新登录
                LoginHelper besTvLoginHelper = new LoginHelper();
                // If the login reports false, nothing further is requested and the current page
                // stays as it is.
                besTvLoginHelper.login(this, true, bResult -> {
                    if (bResult) {
                        realRequestData(intent);
                    }
                });
            } else {
                // Polls authState, keeping the subscription in mDisposable so onDestroy can stop
                // it. timeoutSeconds counts 50 ms ticks and sets the tick index at which polling gives up.
                int timeout = DeviceInfo2.getInstance().timeoutSeconds;
                // intervalRange emits ticks 0 to timeout - 1, the first at once and then every 50
                // ms on RxJava's computation scheduler. A timeout of 0 emits no tick, so no branch
                // runs and no request follows. doOnSubscribe stores the disposable before the
                // first tick can arrive, because the outer assignment happens only after subscribe
                // returns.
                mDisposable = Observable.intervalRange(0L, timeout, 0L, 50L, TimeUnit.MILLISECONDS)
                        .doOnSubscribe(d -> mDisposable = d)
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Ticks arrive off the main thread, which is why the page-state
                                // methods they can reach post their UI work to the main thread.
                                Log.i("百世通", "检测结果次数=" + aLong + " 检测结果=" + DeviceInfo2.getInstance().cachedMode);
                                if (DeviceInfo2.getInstance().cachedMode == 1) {
                                    // Disposing first stops later ticks from repeating the request
                                    // once the state has resolved to logged in.
                                    if (ForeignPlayActivity.this.mDisposable != null
                                            && !ForeignPlayActivity.this.mDisposable.isDisposed()) {
                                        ForeignPlayActivity.this.mDisposable.dispose();
                                    }
                                    ForeignPlayActivity.this.mDisposable = null;
                                    realRequestData(intent);
                                } else if (DeviceInfo2.getInstance().cachedMode == 2) {
                                    // The poll is stopped in the same way before the interactive
                                    // login starts, so only one login is launched.
                                    if (ForeignPlayActivity.this.mDisposable != null
                                            && !ForeignPlayActivity.this.mDisposable.isDisposed()) {
                                        ForeignPlayActivity.this.mDisposable.dispose();
                                    }
                                    ForeignPlayActivity.this.mDisposable = null;
                                    LoginHelper besTvLoginHelper = new LoginHelper();
                                    besTvLoginHelper.login(ForeignPlayActivity.this, true,
                                            bResult -> {
                                                if (bResult) {
                                                    realRequestData(intent);
                                                }
                                            });
                                } else {
                                    // On the last tick (index timeout - 1) with the state still
                                    // unresolved, the user gets a toast and loading continues
                                    // without login. Example: a timeout of 40 ticks gives up on tick
                                    // 39.
                                    if (aLong == timeout  - 1) {
                                        if (ForeignPlayActivity.this.mDisposable != null
                                                && !ForeignPlayActivity.this.mDisposable.isDisposed()) {
                                            ForeignPlayActivity.this.mDisposable.dispose();
                                        }
                                        ForeignPlayActivity.this.mDisposable = null;
                                        // The toast reports the login failure and the request then
                                        // proceeds without login.
                                        ToastUtils.showShort(ResourceUtils2.getString(R.string.bst_login_fail_tips_noretry));
                                        realRequestData(intent);
                                    }
                                }
                            }
                        });

            }
        } else {
            // When auth login is disabled, the flow goes straight to activation.
            realRequestData(intent);
        }
    }

    /**
     * 创建一个任务
     */
    private void createDataProvide(Intent intent) {
        // An intent without a URI closes the screen, because the chain has nothing to dispatch.
        data = intent.getData();
        if (data == null) {
            finish();
            return;
        }
        // The chain receives this activity, the URI and mCallBack, and reports finish or page
        // states back through that callback.
        abstractOperate.dispatch(this, data, mCallBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The last URI goes to dispatchUri; it is null if no dispatch happened.
        if (abstractOperate != null) {
            abstractOperate.dispatchUri(data);
        }
        if (foreignPlayPresenter != null) {
            foreignPlayPresenter.release();
        }

        // Any login-state poll still running is stopped so that it cannot call realRequestData
        // after destroy.
        disposeForActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The jump bridge is resumed with a default-built config every time the activity starts.
        InitDefaultConfig.InitConfigBuilder builder = new InitDefaultConfig.InitConfigBuilder();
        InitDefaultConfig config = builder.build();

        JumpBridgeManage.getInstance().resume(getApplication(), config);

    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later onReload use this new intent rather than the original one.
        setIntent(intent);
        // The previous poll is stopped first, so two polls cannot both start realRequestData.
        disposeForActivity();
        onRequestLoading();
        // The consent check runs again, but it passes straight through once consent is stored.
        showProtocolDialog(() -> {
            requestData(intent);
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            // On back key down, playback stops and exitKeepProcess runs before the default key
            // handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                XLog.e("AbsOperate: backAction ... ");

                //点击返回按钮，停止播放
                PlayerManager.getInstance().stop();
                AppConfigManager.getInstance().exitKeepProcess();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The loading dialog is dismissed whenever the activity leaves the screen.
        LoadingDialog.cancel();
    }

    private void disposeForActivity() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public void onRequestLoading() {//请求中
        // Shows the background-loading variant rather than LayoutLoading.
        mLoadService.showCallback(LayoutBgLoading.class);
    }

    @Override
    public void onRequestPageSuccess() {//请求成功
        mLoadService.showSuccess();
    }

    @Override
    public void onRequestPageError(int code, String msg) {//请求失败(有网络)
        // Clearing the window background lets the error layout show without the launch background
        // behind it.
        getWindow().setBackgroundDrawable(null);
        mLoadService.showCallback(LayoutError.class);
        mLoadService.showCallback(LayoutError.class, (c, v) -> {
            TextView nameTv = v.findViewById(R.id.layout_name_tv);
            if (ErrorHelper.isLoginCode(code)) {
                nameTv.setText(ResourceUtils2.getString(R.string.please_log_in_to_use));
            } else if (code == 509) {
                nameTv.setText(ResourceUtils2.getString(R.string.fail_copyright));
            }
            ViewHelper.requestFocusDeep(v.findViewById(R.id.layout_error_retry_bt));
            ViewHelper.requestFocusDeep(v.findViewById(R.id.layout_error_retry_bt));
        });
    }

    @Override
    public void onRequestPageNetError() {//网络连接不可用
        getWindow().setBackgroundDrawable(null);
        // Posted to the main thread because the callers include Rx subscribers and chain callbacks
        // that may run on other threads.
        MainThreadHelper.post(() -> mLoadService.showCallback(LayoutNetError.class));
    }

    @Override
    public void onRequestPageEmpty() {//请求成功，但数据为空
        // The dialog cancel and the layout switch run together on the main thread, since the chain
        // may report an empty page from any thread.
        MainThreadHelper.post(() -> {
            getWindow().setBackgroundDrawable(null);
            LoadingDialog.cancel();
            mLoadService.showCallback(LayoutNoSongEmpty.class);
        });
    }

    @Override//账号激活失败
    public void onRequestActivationError() {
        getWindow().setBackgroundDrawable(null);
        // Posted to the main thread because onNextCompat can call this from the Rx timer thread.
        MainThreadHelper.post(() -> {
            mLoadService.showCallback(LayoutActivationError.class);
            mLoadService.showCallback(LayoutActivationError.class, (context, view) -> {
                       /*默认选中第一个焦点*/
                       ViewHelper.requestFocusDeep(view.findViewById(R.id.layout_error_retry_bt));
            });
        });

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void showLoadingDialog() {
        // Only the first call creates the dialog; later calls show the same instance again.
        if (make == null) {
            make = LoadingDialog.showDialog(this, new LoadingDialogFactory());
        }
        make.show();
    }

    @Override
    public void cancelLoadingDialog() {

    }
}
