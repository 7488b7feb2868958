/*
 * A QR-code login view that loads a WeChat QR login page in a WebView, watches the page's resource
 * loads for the QR image URL, downloads that image itself and shows it in the inherited image
 * view. Script on the page calls back through a bridge named "external"; call code 534 with a
 * non-empty JSON string starts an auth request, which then fetches user info, saves the user and
 * reports through a local broadcast and the LoginCallback. Three disposables track the 20-second
 * load timeout, the image download and the auth chain, and the failure and result paths cancel all
 * three through disposeAll. loadQRCode builds the WebView lazily on the main thread, and
 * onViewDestroy cancels the work before tearing the WebView down.
 */
package com.zaltatro.ultimatetv.widgets.qrcode;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.api.LoginApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.api.network.ServerException;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.framework.preferences.CommonPreferences;
import scheduler.Schedulers;
import com.zaltatro.ultimatetv.util.CallbackUtil;
import com.zaltatro.ultimatetv.util.IOUtils;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.widgets.CustomWebView;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

/**
 * 微信扫码登录界面
 */
@Deprecated
@Keep
public class LoginWxQRCodeView extends BaseQRCodeView {
    /**
     * Matched by substring rather than true prefix in isInvisibleUrl; a page starting with any of
     * these switches the view to its loading state instead.
     */
    private static final String[] invisibleUrlPrefixs = {"https://openplat-user.music.example/wechat_callback",
            "http://cross.music.example/callmsg/"};

    /**
     * Adding hashCode() keeps log lines from several live instances apart.
     */
    private final String TAG = LoginWxQRCodeView.class.getSimpleName() + hashCode();

    /**
     * Created on the first loadQRCode and set back to null by destroyWebView, so a later
     * loadQRCode builds a fresh one.
     */
    private WebView mWvWechat;

    private Disposable mAuthDisposable;
    /**
     * Disposed as soon as a QR image URL is seen, so the timeout only covers the wait for the page
     * to request the QR image.
     */
    private Disposable mTimeoutDisposable;
    private Disposable mDisplayQRCodeDisposable;

    /**
     * Every use goes through CallbackUtil.catchAndCheckNull, so leaving this unset is tolerated.
     */
    public LoginCallback mCallback;

    public LoginWxQRCodeView(@NonNull Context context) {
        super(context);
    }

    public LoginWxQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginWxQRCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
    }

    public void setLoginCallback(LoginCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Detaches the view first, then turns off JavaScript and drops both clients so that later page
     * events no longer reach this view's handlers; any failure from destroy() is ignored, and the
     * field is nulled so loadQRCode rebuilds it.
     */
    private void destroyWebView() {
        if (mWvWechat != null) {
            ViewParent parent = mWvWechat.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWvWechat);
            }
            mWvWechat.stopLoading();
            mWvWechat.getSettings().setJavaScriptEnabled(false);
            mWvWechat.setWebChromeClient(null);
            mWvWechat.setWebViewClient(null);
            mWvWechat.clearHistory();
            mWvWechat.clearView();
            mWvWechat.removeAllViews();
            try {
                mWvWechat.destroy();
            } catch (Throwable ignored) {
            }
            mWvWechat = null;
        }
    }

    public static class LoginChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView webView, String url, String message,
                                 final JsResult result) {
            return super.onJsAlert(webView, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    public class LoginWebViewClient extends WebViewClient {
        private LoginWebViewClient() {
        }

        private boolean isInvisibleUrl(String url) {
            String[] prefixs = getInvisibleUrlPrefixes();
            boolean isInvisibleUrl = false;
            if (prefixs != null) {
                for (String prefix : prefixs) {
                    if (url.contains(prefix)) {
                        isInvisibleUrl = true;
                    }
                }
            }
            return isInvisibleUrl;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KGLog.d(getLogTag(LoginWxQRCodeView.this), "shouldOverrideUrlLoading, url: " + url);
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            KGLog.d(getLogTag(LoginWxQRCodeView.this), "onLoadResource, url: " + url);

            // 判断获取二维码
            if (url != null && url.indexOf("//open.weixin.qq.com/connect/qrcode/") > 0) {
                showQRCodeForUrl(LoginWxQRCodeView.this, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            KGLog.d(getLogTag(LoginWxQRCodeView.this), "onPageFinished, url: " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KGLog.d(getLogTag(LoginWxQRCodeView.this), "onPageStarted, url: " + url);

            // The inherited loading state covers these pages instead of showing them.
            if (isInvisibleUrl(url)) {
                showLoading();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            String msg = "onReceivedError, failingUrl: " + failingUrl +
                    ", errorCode: " + errorCode +
                    ", description: " + description;
            KGLog.d(getLogTag(LoginWxQRCodeView.this), msg);
        }
    }

    public static String[] getInvisibleUrlPrefixes() {
        return invisibleUrlPrefixs;
    }

    /**
     * Exposed to page script as the object named "external"; the capitalised and lower-case method
     * names share one implementation.
     */
    public class LoginJsBridge {
        private LoginJsBridge() {
        }

        @JavascriptInterface
        public void showWebPage() {
            KGLog.d(getLogTag(LoginWxQRCodeView.this), "JavaWebExternal, showWebPage");
        }

        @JavascriptInterface
        public String SuperCall(int callCode, String json) {
            return superCall(callCode, json);
        }

        /**
         * Bridge methods run on a WebView background thread, which is why wxAuth posts its UI
         * change to the main thread. Only code 534 with non-empty JSON acts, and the return value
         * is always empty. The debug log trims long payloads: a 100-character string logs its
         * first 30 characters, a 50-character one logs whole.
         */
        @JavascriptInterface
        public String superCall(int callCode, String json) {
            if (KGLog.DEBUG) {
                KGLog.d(getLogTag(LoginWxQRCodeView.this), "JavaWebExternal, superCall, code:" + callCode + ", str:" + ((json.length() > 60) ? json.substring(0, 30) : json));
            }
            switch (callCode) {
                case 534:
                    if (!TextUtils.isEmpty(json)) {
                        startWxAuth(LoginWxQRCodeView.this, json);
                    }
                    break;
            }
            return "";
        }

        @JavascriptInterface
        public String SuperCall(int callCode) {
            return superCall(callCode);
        }

        @JavascriptInterface
        public String superCall(int callCode) {
            return "";
        }
    }

    /**
     * Cancels the timeout, since the QR URL has now been found, and any earlier download. The
     * image is fetched and decoded on the io scheduler and delivered on the main thread. A non-200
     * reply fails with the HTTP code and message, a stream that decodes to null fails with the
     * default "no bitmap" error, and a connect failure thrown inside create also reaches the error
     * handler; every failure is reported as loadQRCodeFailed with code -1.
     */
    private void showQRCode(final String url) {
        RxUtil.dispose(mTimeoutDisposable);
        RxUtil.dispose(mDisplayQRCodeDisposable);
        mDisplayQRCodeDisposable = Observable.create((ObservableEmitter<Bitmap> emitter) -> {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url)
                            .openConnection();
                    conn.setReadTimeout(CommonPreferences.getInstance().getReadTimeout());
                    conn.setConnectTimeout(CommonPreferences.getInstance().getConnectTimeout());
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.connect();

                    InputStream is = null;
                    Bitmap bmp = null;
                    // Stays the error when the response is 200 but BitmapFactory returns null.
                    Throwable throwable = new ServerException(-1, "no bitmap");
                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        try {
                            is = conn.getInputStream();
                            bmp = BitmapFactory.decodeStream(is);
                        } catch (IOException e) {
                            throwable = e;
                            e.printStackTrace();
                        } finally {
                            IOUtils.closeQuietly(is);
                        }
                    } else {
                        throwable = new ServerException(conn.getResponseCode(), conn.getResponseMessage());
                    }
                    conn.disconnect();
                    if (bmp != null) {
                        emitter.onNext(bmp);
                        emitter.onComplete();
                    } else {
                        emitter.onError(throwable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                            if (mIvQRCode != null) {
                                mIvQRCode.setImageBitmap(bitmap);
                                mIvQRCode.setVisibility(VISIBLE);
                                // Hides the progress bar only once the image is actually in place.
                                mPbLoading.setVisibility(GONE);
                                CallbackUtil.catchAndCheckNull(mCallback, callback -> {
                                    callback.onQRCodeDisplay();
                                });
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            loadQRCodeFailed(-1, throwable.getMessage());
                        });
    }

    /**
     * The timer emits once after 20 seconds and then completes; only the completion handler acts,
     * reporting a load-timeout error. Without an observeOn it runs on RxJava's computation
     * scheduler, so loadQRCodeFailed and the callback run there on this path.
     */
    private void startTimeout() {
        RxUtil.dispose(mTimeoutDisposable);
        mTimeoutDisposable = Observable.timer(20L, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                        },
                        throwable -> {
                        },
                        () -> loadQRCodeFailed(-1, "加载超时，请重试"));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initWebView() {
        KGLog.d(getLogTag(LoginWxQRCodeView.this), "loadQRCode");

        // API 17 and above use CustomWebView; older devices get a plain WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWvWechat = new CustomWebView(getContext());
        } else {
            mWvWechat = new WebView(getContext());
        }

        final WebSettings settings = mWvWechat.getSettings();
        // JavaScript is needed both for the login page and for the bridge; file and content access
        // are turned off below.
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowContentAccess(false);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);


        // The name must match what page script calls, here window.external.
        mWvWechat.addJavascriptInterface(new LoginJsBridge(), "external");
        mWvWechat.setWebViewClient(new LoginWebViewClient());
        mWvWechat.setWebChromeClient(new LoginChromeClient());
    }

    /**
     * Shows the progress bar, then keeps a snapshot of the current login user so it can be
     * restored on failure. The auth data is saved to UserManager before user info is requested; a
     * failed auth response is turned into Response.fail with the same code and message, so the
     * subscriber's failure branch handles both steps alike. The user-info call is wrapped in
     * RetryWhenHandler(2). Results and errors are handled on the io scheduler, so loginResult and
     * the callback run off the main thread.
     */
    private void wxAuth(String json) {
        onLogin();

        RxUtil.dispose(mAuthDisposable);
        final User user = new User();
        final User originUser = UserManager.getInstance().getLoginUser();
        mAuthDisposable = LoginApi.getUserAuthByWechat(json)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(authResponse -> {
                    if (authResponse.isSuccess() && authResponse.getData() != null) {
                        UserManager.getInstance().saveUserAuth(authResponse.getData());
                        user.setUserAuth(authResponse.getData());
                        return LoginApi.getUserInfo()
                                .retryWhen(new RetryWhenHandler(2));
                    }
                    return Observable.just(Response.fail(authResponse.getCode(), authResponse.getMsg()));
                })
                .observeOn(Schedulers.io())
                .subscribe(userInfoResponse -> {
                            KGLog.d(TAG, "wxAuth subscribe: " + userInfoResponse);

                            if (userInfoResponse.isSuccess() && userInfoResponse.getData() != null) {
                                // Merges the profile into the User that already holds the auth
                                // data, so the saved user carries both.
                                user.add(userInfoResponse.getData());
                                UserManager.getInstance().saveUser(user);
                                loginResult(0, "登录成功");
                            } else {
                                //登录失败，恢复之前的登录信息，不影响已登录状态
                                if (originUser != null) {
                                    UserManager.getInstance().saveUser(originUser);
                                } else {
                                    UserManager.getInstance().clearUser(false);
                                }
                                loginResult(userInfoResponse.getCode(), userInfoResponse.getMsg());
                            }
                        },
                        throwable -> {
                            KGLog.d(TAG, "wxAuth, throwable: " + throwable);

                            //登录失败，恢复之前的登录信息，不影响已登录状态
                            if (originUser != null) {
                                UserManager.getInstance().saveUser(originUser);
                            } else {
                                UserManager.getInstance().clearUser(false);
                            }
                            loginResult(-1, throwable.getMessage());
                        }
                );
    }

    /**
     * Posted to the main thread because wxAuth is reached from the bridge's background thread.
     */
    private void onLogin() {
        AndroidSchedulers.mainThread()
                .createWorker()
                .schedule(new Runnable() {
                    @Override
                    public void run() {
                        mPbLoading.setVisibility(VISIBLE);
                    }
                });
    }

    /**
     * Cancels all pending work before reporting, so a late timeout or download cannot report a
     * second result.
     */
    private void loadQRCodeFailed(int code, String msg) {
        KGLog.d(TAG, "loadQRCodeFailed, code: " + code + ", msg: " + msg);

        disposeAll();
        CallbackUtil.catchAndCheckNull(mCallback, callback -> {
            callback.loadError(code, msg);
        });
    }

    /**
     * Code 0 means success; only then is the local broadcast sent, carrying under "user" the user
     * just saved, as read back from UserManager. The callback gets the code and message in every
     * case.
     */
    private void loginResult(int code, String msg) {
        disposeAll();
        if (code == 0) {
            Intent intent = new Intent("com.zaltatro.ultimatetv.action.login");
            intent.putExtra("user", UserManager.getInstance().getLoginUser());
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            KGLog.w(TAG, "loginResult, User: " + UserManager.getInstance().getLoginUser());
        }
        CallbackUtil.catchAndCheckNull(mCallback, callback -> {
            callback.loginResult(code, msg);
        });
    }

    /**
     * Cancels all three subscriptions but leaves the WebView alone; onViewDestroy also destroys
     * it.
     */
    @Override
    public void disposeAll() {
        KGLog.d(TAG, "disposeAll");
        RxUtil.dispose(mAuthDisposable);
        RxUtil.dispose(mTimeoutDisposable);
        RxUtil.dispose(mDisplayQRCodeDisposable);
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Static accessors let the inner client and bridge classes reach private members of the outer
     * view.
     */
    public static String getLogTag(LoginWxQRCodeView loginWxQRCodeView) {
        return loginWxQRCodeView.TAG;
    }

    public static void showQRCodeForUrl(LoginWxQRCodeView loginWxQRCodeView, String url) {
        loginWxQRCodeView.showQRCode(url);
    }

    public static void startWxAuth(LoginWxQRCodeView loginWxQRCodeView, String json) {
        loginWxQRCodeView.wxAuth(json);
    }

    /**
     * Posted to the main thread because the WebView must be created and driven there. An existing
     * WebView is reused, and the 20-second timeout starts right after the load is requested.
     */
    @Override
    public void loadQRCode() {
        KGLog.d(TAG, "loadQRCode-schedule");
        AndroidSchedulers.mainThread().createWorker().schedule(new Runnable() {
            @Override
            public void run() {
                if (mWvWechat == null) {
                    initWebView();
                }
                KGLog.d(getLogTag(LoginWxQRCodeView.this), "loadQRCode");
                String wxAuthUrl = UltimateTv.getInstance().getWechatQRCodeLoginUrl();
                if (mWvWechat != null) {
                    mWvWechat.loadUrl(wxAuthUrl);
                }
                startTimeout();
            }
        });
    }

    @Override
    public void reloadQRCode() {
        super.reloadQRCode();
    }

    @Override
    public void onReloadTooFrequently() {
        KGLog.d(TAG, "onReloadTooFrequently");
        // Code -20 tells the callback that a reload was refused for being too frequent.
        CallbackUtil.catchAndCheckNull(mCallback, callback -> callback.loadError(-20, "调用重新加载太频繁"));
    }

    @Override
    public void setLoadWhenVisible(boolean loadWhenVisible) {
        super.setLoadWhenVisible(loadWhenVisible);
    }

    @Override
    public void onViewDestroy() {
        // Subscriptions are cancelled first so no pending result arrives after the WebView has
        // been destroyed.
        disposeAll();
        destroyWebView();
    }

}
