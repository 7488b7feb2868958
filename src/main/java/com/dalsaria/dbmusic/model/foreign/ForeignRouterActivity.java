/*
 * Entry activity for the router URI declared below: it shows a loading dialog, waits for the
 * protocol and permission prompt, then for device initialisation or login, then runs activation,
 * and finally hands the intent's URI to a RouterOperate. The state of the page is shown through a
 * LoadSir service that wraps the content view, switched either by the activation result or by the
 * string events that the operate reports back through mCallBack. The fields data, mDisposable and
 * make carry state across intents and lifecycle calls, and onDestroy passes the last kept URI to
 * dispatchUri.
 */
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
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.permission.ProtocolPermissionHelper;

import app.operate.AbsOperate;
import app.operate.RouterOperate;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.DeviceInfo2;

import app.flow.ErrorHelper;

import app.dialog.LoadingDialogFactory;

import login.LoginHelper;

import app.report2.PlayReporter;

import trace.LaunchLog;

import io.reactivex.Observable;
import io.reactivex.Single;

import callback2.BiConsumer;
import callback2.VoidAction;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutError;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.common.alpha.AlphaManager;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutActivationError;
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmpty;
import com.dalsaria.dbmusic.model.error.ActivationException;
import com.dalsaria.floatwindow.FloatingView;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.MainThreadHelper;
import com.dalsaria.utils.PixelUtils;
import com.dalsaria.utils.ThreadUtil2;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.loading.dialog.LoadingDialog;
import com.umeng.pagesdk.PageManger;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import com.kingja.loadsir.core.Transport;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import channel.ChannelUtils;
import config.ConfigManager;

import java.util.concurrent.TimeUnit;

import observer.Observer2;

@RRUri(uri = "music://foreign_router", params = {@RRParam(name = "key"), @RRParam(name = "msg")})
public class ForeignRouterActivity extends FragmentActivity implements WelcomeContract.IViewer, Callback.OnReloadListener {
    // Created in onCreate before the first requestData can run; dispatch sends it the URI, and
    // onDestroy calls dispatchUri with the kept URI.
    private AbsOperate abstractOperate;
    // Built with this activity as its viewer; supplies activate(), keeps the activation
    // subscription via add(), and is released in onDestroy.
    private WelcomePresenter foreignPlayPresenter;
    // Registered on this activity in onCreate; every onRequest* method switches its visible
    // callback, so it must exist before any of them is called.
    private LoadService<Callback> mLoadService;
    // Created lazily by showLoadingDialog and reset to null by cancelLoadingDialog, so the next
    // show builds a new dialog.
    private LoadingDialog make;
    // Last non-null URI taken from an intent; an intent without data leaves it unchanged, and it
    // may still be null when onDestroy passes it to dispatchUri.
    private Uri data;
    // Polling subscription from requestData; it is disposed and cleared when polling resolves, on
    // a new intent, and in onDestroy.
    private Disposable mDisposable;
    // Receives string events from the operate and runs them after 300 ms when isDelayCallback is
    // set, otherwise with 0 ms delay; events other than the four checked are ignored.
    private final BiConsumer<String, Object> mCallBack = new BiConsumer<String, Object>() {
        @Override
        public void accept(final String b, final Object k) {
            MainThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(b, "finish")) {
                        ForeignRouterActivity.this.finish();
                        return;
                    }
                    if (TextUtils.equals(b, "page_error")) {
                        if (k instanceof Integer) {
                            if ((int) (((Integer) k)) == -10001) {
                                onRequestPageNetError();
                            } else {
                                onRequestPageError((Integer) k, null);
                            }
                        } else {
                            onRequestPageError(0, null);
                        }
                        return;
                    }
                    if (TextUtils.equals(b, "page_empty")) {
                        onRequestPageEmpty();
                        return;
                    }
                    // The retry button is focused each time the activation layout is shown,
                    // through the transport set after showCallback.
                    if (TextUtils.equals(b, "page_activation")) {
                        mLoadService.showCallback(LayoutActivationError.class);
                        mLoadService.setCallBack(LayoutActivationError.class, (context, view) -> bindRetryButton(context, view));
                    }
                }

                private void bindRetryButton(Context context, View view) {
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                }
            }, ConfigManager.getInstance().isDelayCallback() ? 300L : 0L);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);
        LaunchLog.INSTANCE.record("ForeignRouterActivity：1");
        // An empty FrameLayout serves as the content; register wraps it with the layouts added
        // below, SuccessCallback being the plain content and this activity the reload listener.
        setContentView(new FrameLayout(this));
        mLoadService = LoadSir.beginBuilder().setDefaultCallback(SuccessCallback.class)
                .addCallback(new LayoutNetError())
                .addCallback(new LayoutError())
                .addCallback(new LayoutLoading())
                .addCallback(new LayoutActivationError())
                .addCallback(new LayoutNoSongEmpty())
                .build()
                .register(this, this);
        // The dialog stays up through the protocol prompt; it is cancelled in onStop, finish,
        // onDestroy and on an activation error.
        showLoadingDialog();
        foreignPlayPresenter = new WelcomePresenter(this);
        abstractOperate = new RouterOperate();
        // Data is only requested after the protocol and permissions are accepted; refusal goes to
        // exitApp. The presenter and operate are created first because the callback may run at
        // once.
        showProtocolDialog(() -> requestData(getIntent()));
        PlayReporter.startReportTimer();

        mLoadService.setCallBack(LayoutActivationError.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                view.findViewById(R.id.layout_error_retry_bt).requestFocus();
            }
        });

        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        // The bridge is resumed with a default config on every start, not only the first.
        JumpBridgeManage.getInstance().resume(getApplication(), new InitDefaultConfig.InitConfigBuilder().build());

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
        LoadingDialog.cancel();
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        // The kept URI is dispatched even on destroy, after the dialog is cancelled.
        super.onDestroy();
        cancelLoadingDialog();
        if (abstractOperate != null) {
            abstractOperate.dispatchUri(data);
        }
        // Disposing here stops a pending poll from calling realRequestData after destruction.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
        if (foreignPlayPresenter != null) {
            foreignPlayPresenter.release();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later onReload, which reads getIntent, retries with this intent.
        setIntent(intent);
        // Any poll started for the previous intent is stopped before the flow restarts, so two
        // polls never both reach realRequestData.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
        onRequestLoading();
        showProtocolDialog(() -> requestData(intent));
    }

    @Override
    public Resources getResources() {
        // Resources are scaled against a design width of 1920.
        return PixelUtils.adaptWidth(super.getResources(), 1920);
    }

    @Override
    public void onRequestLoading() {
        mLoadService.showCallback(LayoutLoading.class);
    }

    @Override
    public void onReload(View v) {
        onRequestLoading();
        requestData(getIntent());
    }

    @Override
    public void onRequestPageError(int code, String msg) {
        // The window background is cleared before the error layout is shown.
        getWindow().setBackgroundDrawable(null);
        MainThreadHelper.runOnUiThread(() -> {
            mLoadService.showCallback(LayoutError.class);
            mLoadService.setCallBack(LayoutError.class, (context, view) -> {
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt));
                TextView tv = view.findViewById(R.id.layout_name_tv);
                if (ErrorHelper.isLoginCode(code)) {
                    tv.setText(ResourceUtils2.getStringSafe(R.string.please_log_in_to_use));
                } else if (code == 509) {
                    tv.setText(ResourceUtils2.getStringSafe(R.string.fail_copyright));
                }
            });
        });
    }

    @Override
    public void onRequestPageNetError() {
        // Both the background change and the layout switch run on the UI thread here.
        MainThreadHelper.runOnUiThread(() -> {
            getWindow().setBackgroundDrawable(null);
            mLoadService.showCallback(LayoutNetError.class);
        });
    }

    @Override
    public void onRequestActivationError() {
        getWindow().setBackgroundDrawable(null);
        MainThreadHelper.runOnUiThread(() -> {
            mLoadService.showCallback(LayoutActivationError.class);
            mLoadService.setCallBack(LayoutActivationError.class, (context, view) -> ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt)));
        });
    }

    @Override
    public void onRequestPageEmpty() {
        // Reached from mCallBack's delayed runnable for the "page_empty" event.
        getWindow().setBackgroundDrawable(null);
        mLoadService.showCallback(LayoutNoSongEmpty.class);
    }


    @Override
    public void onRequestPageSuccess() {
        MainThreadHelper.runOnUiThread(() -> mLoadService.showSuccess());
    }

    // Does nothing; closing is driven by the "finish" event of mCallBack.
    @Override
    public void onRequestFinish() {

    }


    @Override
    public void showLoadingDialog() {
        // An existing dialog is reused and shown again rather than replaced.
        if (make == null) {
            make = LoadingDialog.showDialog(this, new LoadingDialogFactory());
        }
        make.show();
    }


    @Override
    public void cancelLoadingDialog() {
        if (make != null) {
            // Both the instance and the static dialog are closed, then the field is cleared.
            make.dismiss();
            LoadingDialog.cancel();
        }
        make = null;
    }

    private void requestData(Intent intent) {
        // With noAuthLogin the device state is not checked at all.
        if (!ConfigManager.getInstance().noAuthLogin()) {
            Log.i("百世通", "初始化结果=" + DeviceInfo2.getInstance().cachedMode);
            //走正常的登录流程
            if (DeviceInfo2.getInstance().cachedMode == 1) {
                realRequestData(intent);
            } else if (DeviceInfo2.getInstance().cachedMode == 2) {
                // Only a successful login continues to realRequestData.
                new LoginHelper().login(this, true, result -> {
                    if (result) {
                        realRequestData(intent);
                    }
                });
            } else {
                // intervalRange emits timeoutSeconds ticks, 0 to timeoutSeconds - 1, 50 ms apart
                // from the moment of subscription; with 60 the last tick, 59, comes about 2.95 s
                // in. A count of 0 emits nothing, so no request is made.
                int timeoutSeconds = DeviceInfo2.getInstance().timeoutSeconds;
                // 每50毫秒检查一次初始化结果
                mDisposable = Observable.intervalRange(0, timeoutSeconds, 0, 50, TimeUnit.MILLISECONDS).doOnSubscribe(d -> mDisposable = d).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.i("百世通", "检测结果次数=" + aLong + " 检测结果=" + DeviceInfo2.getInstance().cachedMode);
                        // Mode 1 stops the poll and requests data immediately.
                        if (DeviceInfo2.getInstance().cachedMode == 1) {
                            if (mDisposable != null && !mDisposable.isDisposed()) {
                                mDisposable.dispose();
                            }
                            mDisposable = null;
                            realRequestData(intent);
                        } else if (DeviceInfo2.getInstance().cachedMode == 2) {
                            if (mDisposable != null && !mDisposable.isDisposed()) {
                                mDisposable.dispose();
                            }
                            mDisposable = null;
                            new LoginHelper().login(ForeignRouterActivity.this, true, result -> retryAfterLogin(intent, result));
                        } else {
                            // On the last tick with neither mode reached, a toast is shown and
                            // data is requested anyway.
                            if (aLong == timeoutSeconds - 1) {
                                if (mDisposable != null && !mDisposable.isDisposed()) {
                                    mDisposable.dispose();
                                }
                                mDisposable = null;
                                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.bst_login_fail_tips_noretry));
                                realRequestData(intent);
                            }
                        }
                    }

                    private void retryAfterLogin(Intent intent, Boolean b) {
                        if (b) {
                            realRequestData(intent);
                        }
                    }
                });
            }
        } else {
            realRequestData(intent);
        }
    }

    private void realRequestData(Intent intent) {
        // A false result means checkNeedWait has already dispatched the intent, so activation is
        // skipped.
        if (!checkNeedWait(intent)) {
            return;
        }
        // After 300 ms on the timer scheduler, the thread calls AlphaManager's waitUntilFinish
        // with 3000 ms, then activation runs through flatMap.
        Single.timer(300L, TimeUnit.MILLISECONDS, Schedulers.timerScheduler())
                .doOnSuccess(aLong -> AlphaManager.getInstance(getApplicationContext()).waitUntilFinish(3000L))
                .subscribeOn(Schedulers.workScheduler())
                .flatMap(aLong -> foreignPlayPresenter.activate())
                .subscribe(new Observer2<Integer>() {
                    @Override
                    public void onErrorCompat(RxCompatException code) {
                        // An ActivationException shows the activation layout, any other error the
                        // network error layout; in both cases the loading dialog is cancelled on
                        // the UI thread.
                        if (code instanceof ActivationException) {
                            mLoadService.showCallback(LayoutActivationError.class);
                        } else {
                            onRequestPageNetError();
                        }
                        MainThreadHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.cancel();
                            }
                        });
                    }

                    @Override
                    public void onNextCompat(Integer retData) {
                        // A result of 10 attaches the floating view and dispatches the intent, 30
                        // shows the activation error, and any other value, e.g. 20, shows the
                        // network error.
                        if (retData == 10) {
                            handlerFloatingView();
                            createDataProvide(intent);
                        } else if (retData == 30) {
                            onRequestActivationError();
                        } else {
                            onRequestPageNetError();
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        // The subscription is handed to the presenter, which is released in
                        // onDestroy.
                        foreignPlayPresenter.add(d);
                    }
                });
    }

    private boolean checkNeedWait(Intent intent) {
        boolean useCBT = AppCore.getInstance().getSettings().useCbt();
        // When the channel init check returns -1 and the settings use CBT, activation is bypassed:
        // the floating view is added and the intent dispatched here, and false is returned.
        if (ChannelPayHelper.requestInitSuccess(ChannelUtils.getChannel()) == -1 && useCBT) {
            XLog.d("初始化", "check need wait result false");

            handlerFloatingView();

            createDataProvide(intent);
            return false;
        }
        return true;
    }

    private void handlerFloatingView() {
        // The floating view is anchored top-start, offset by dimensions 103 and 45 converted to
        // pixels, and attached to this activity.
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.TOP | Gravity.START;
        param.setMargins(ResourceUtils2.dimenToPx(103), ResourceUtils2.dimenToPx(45), 0, 0);
        FloatingView.get().setView(R.layout.layout_paly_view).layoutParams(param).add();
        FloatingView.get().attach(this);
    }

    private void createDataProvide(Intent intent) {
        // The URI of the given intent replaces the kept one when present. A missing URI closes the
        // activity.
        Uri newData = intent.getData();
        // The URI of the given intent replaces the kept one when present; when neither exists the
        // activity finishes instead of dispatching.
        if (newData != null) {
            data = newData;
        }
        if (data == null) {
            finish();
            return;
        }
        // The operate reports progress and failures back through mCallBack.
        abstractOperate.dispatch(this, data, mCallBack);
    }

    @Override
    public void finish() {
        // The static dialog is cancelled before the activity closes.
        LoadingDialog.cancel();
        super.finish();
    }


    private void showProtocolDialog(final VoidAction callback) {
        // The callback runs after acceptance; refusal runs exitApp.
        ProtocolPermissionHelper.INSTANCE.showProtocolThenPermissions(this, callback, () -> exitApp());
    }

    private void exitApp() {
        // The config decides between killing the whole process and just closing this activity.
        if (ConfigManager.getInstance().isExitKillProcess()) {
            AppConfigManager.getInstance().exitAndKillProcess();
        } else {
            finish();
        }
    }

}
