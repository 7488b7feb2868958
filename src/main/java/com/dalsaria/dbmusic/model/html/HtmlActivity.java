/*
 * Shows a web page in a WebView and exposes this activity to the page's JavaScript as
 * mHtmlActivity, but only while the loaded URL is an http or https address on one of the app's own
 * hosts. onCreate reads the url extra, prepares the WebView provider and settings, installs
 * HtmlWebViewClient and hands the URL to loadPage. Later in-page navigations and reloads also go
 * through loadPage, so the bridge is decided again for each URL. The client and the LoadSir
 * service share the loading, error and success layouts, and a loadFailed flag keeps the error
 * layout once a main-frame error arrives. Bridge methods either return user, device, player and
 * app values as strings or act on the UI, and the UI ones run on the main thread.
 */
package com.dalsaria.dbmusic.model.html;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError;
import com.dalsaria.dbmusic.business.dialog.BConfirmationBoxDialog;
import com.dalsaria.dbmusic.model.BusinessBaseActivity;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.rapidrouter.api.annotations.RRParam;
import com.dalsaria.rapidrouter.api.annotations.RRUri;
import com.dalsaria.statistics.DeviceInfoCollector;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.utils.MainThreadHelper;
import com.efs.sdk.launch.LaunchManager;
import com.kingja.loadsir.callback.Callback;
import com.umeng.pagesdk.PageManger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import app.core2.AppCore;
import app.core2.DeviceInfo2;
import app.core2.UserHelper;
import app.endpoints.ServerConfig;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

import app.prefs.GsonProvider;

import channel.ChannelUtils;

import app.jump2.JumpLauncher;

import player.PlayerManager;

import callback2.VoidAction;

/**
 * 超链接跳转页面
 * 这里并不是纯粹加载HTML链接  结合JS
 */
@RRUri(uri = "music://web",
        params = {
                @RRParam(name = "url"),
                @RRParam(name = "login"),
                @RRParam(name = "url")
        })
public class HtmlActivity extends BusinessBaseActivity implements Callback.OnReloadListener {

    private WebView webView;
    // Wraps the activity content so showCallback can swap in the loading or network-error layout
    // and showSuccess can bring the page back; reload taps on those layouts come to onReload.
    private LoadService loadService;

    /**
     * The hosts of the app's own servers: only http(s) pages on these get the JS interface.
     */
    private static final List<String> ownHosts = Arrays.asList(ServerConfig.primaryApiHost, ServerConfig.mirrorApiHost, Uri.parse(ServerConfig.testApiUrl).getHost());

    /**
     * Loads a page in place: the app's own pages with the JS interface, any other page without it.
     */
    static void loadPage(WebView view, Object bridge, String url) {
        // Example: for https on one of ownHosts both checks pass and the bridge is added; for a
        // file: URL, or https on any other host, it is removed, so a page reached by navigating
        // away runs without it.
        Uri uri = Uri.parse(url);
        if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && ownHosts.contains(uri.getHost())) {
            view.addJavascriptInterface(bridge, "mHtmlActivity");
        } else {
            view.removeJavascriptInterface("mHtmlActivity");
        }
        // The interface is added or removed before loadUrl because WebView reflects such changes
        // in JavaScript only from the next page load.
        view.loadUrl(url);
    }

    // Creates and stores the WebView provider through reflection on WebViewFactory when none is
    // cached yet; it does nothing if a provider already exists, below API 22, or when any
    // reflective step throws, since every Throwable is caught and printed.
    @SuppressLint("PrivateApi")
    public static void hookWebView() {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field field = factoryClass.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            Object sProviderInstance = field.get(null);
            if (sProviderInstance != null) {
                return;
            }
            Method getProviderClassMethod;
            // API 23 and above look the provider class up through getProviderClass, API 22 through
            // getFactoryClass.
            if (sdkInt > 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            } else if (sdkInt == 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
            } else {
                return;
            }
            getProviderClassMethod.setAccessible(true);
            Class<?> providerClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> providerConstructor = providerClass.getConstructor(delegateClass);
            if (providerConstructor != null) {
                providerConstructor.setAccessible(true);
                Constructor<?> declaredConstructor = delegateClass.getDeclaredConstructor();
                declaredConstructor.setAccessible(true);
                // The provider is built around a new WebViewDelegate and written into the static
                // sProviderInstance field, the same field checked at the top, so a second call
                // returns early.
                sProviderInstance = providerConstructor.newInstance(declaredConstructor.newInstance());
                field.set("sProviderInstance", sProviderInstance);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        unregisterWebView();
        super.onDestroy();
    }

    @Override
    public void onReload(View view) {
        // Switches to the loading layout and reloads the intent's url extra, so after a failed
        // in-page link the first page is loaded again rather than the failed one.
        loadService.showCallback(LayoutLoading.class);
        loadPage(webView, this, getIntent().getStringExtra("url"));
    }

    // loadFailed lives for one page load: set false in onPageStarted, set true by a main-frame
    // error and read in onPageFinished.
    public class HtmlWebViewClient extends WebViewClient {
        private boolean loadFailed;

        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            loadPage(view, HtmlActivity.this, url);
            // Returning true tells WebView this client handled the URL, so the load goes only
            // through loadPage, which re-checks the host before offering the bridge.
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // After every resource load the page is asked to pass '<head>' plus the html element's
            // inner markup to window.java_obj.getSource, so this runs once per loaded resource.
            view.loadUrl("javascript:window.java_obj.getSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            XLog.e("HtmlActivity-----onPageFinished");
            super.onPageFinished(view, url);
            ViewHelper.show(view);
            cancelLoadingDialog();//取消加载
            // A main-frame error already switched to the error layout; returning here keeps it
            // instead of showing success.
            if (loadFailed) {
                return;
            }
            loadService.showSuccess();
            // android 4.4版本才开始支持此方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Calls the page's enable() once loading succeeded; evaluateJavascript exists from
                // KITKAT on, older levels use a javascript: URL.
                view.evaluateJavascript("enable();", null);
            } else {
                view.loadUrl("javascript:enable();");
            }
            webView.requestFocus();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            XLog.e("HtmlActivity-----onPageStarted");
            super.onPageStarted(view, url, favicon);
            // Clearing the flag at the start of each load keeps an earlier page's error from
            // hiding this one.
            loadFailed = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request instead of proceeding with it.
            handler.cancel();
        }

        @Override
        @TargetApi(23)//API 23才开始支持WebResourceError
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (error != null) {
                XLog.e("HtmlActivity--------->" + error.getDescription());
            }
            // Only main-frame errors mark the load failed and show the network-error layout;
            // failures of images, scripts and other subresources are only logged.
            if (request.isForMainFrame()) {
                loadFailed = true;
                // stopLoading is skipped once unregisterWebView has detached the WebView from its
                // parent.
                if (webView.getParent() != null) {
                    webView.stopLoading();
                }
                loadService.showCallback(LayoutNetError.class);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (description != null) {
                XLog.e("HtmlActivity-----1---->" + description);
            }
            // API 23以上将不在走这里
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Below M this is the only error callback; on M and later the request-based
                // overload handles errors and its super call can reach this method too, so the
                // check stops one error being handled twice.
                loadFailed = true;
                if (webView.getParent() != null) {
                    webView.stopLoading();
                }
                loadService.showCallback(LayoutNetError.class);
            }
        }
    }


    // Removes the WebView from its parent before stopping and destroying it, since a WebView is
    // meant to be out of the view hierarchy before destroy; webView is null when onCreate finished
    // early, so nothing happens then.
    private void unregisterWebView() {
        if (this.webView != null) {
            ViewParent parent = this.webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.clearHistory();
            this.webView.getSettings().setJavaScriptEnabled(false);
            if (this.webView.getChildCount() > 0) {
                this.webView.removeAllViews();
            }
            this.webView.destroy();
        }
    }


    /**
     * JS接口，重新请求用户信息
     */
    @JavascriptInterface
    public void breakUserInfo() {
        // Asks for fresh user info only when a user is logged in; otherwise the call does nothing.
        if (UserHelper.isUserLoggedIn()) {
            AppCore.getInstance().getCacheManager().getMusicOperate().requestUserInfo(null, null, null);
        }
    }

    /**
     * JS接口，获得字段值
     */
    @JavascriptInterface
    public String getField(final String key, String valueKey) {
        DeviceInfo2 target = null;
        try {
            // Only the key ProviderApplicationInfo selects a source, the DeviceInfo2 singleton;
            // any other key leaves target null and the method returns an empty string.
            if (TextUtils.equals(key, "ProviderApplicationInfo")) {
                target = DeviceInfo2.getInstance();
            }
            if (target != null) { // 做一次特殊处理
                // valueKey names a declared field, read reflectively even if private; e.g.
                // getField("ProviderApplicationInfo", "someField") returns that field's
                // toString(). An unknown name, or a null value whose toString throws, is caught
                // and yields "".
                final Field field = target.getClass().getDeclaredField(valueKey);
                field.setAccessible(true);
                return field.get(DeviceInfo2.getInstance()).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @JavascriptInterface
    public String getPhone() {
        // Like getUserId_2 and getUserInfo, this returns an empty string rather than null when no
        // user is logged in.
        String phone = "";
        if (UserHelper.isUserLoggedIn()) {
            phone = AppCore.getInstance().getUserRepository().getCurrentUser().getMobile();
        }
        return phone;
    }

    @JavascriptInterface
    public String getUserId_2() {
        String user_id = "";
        if (UserHelper.isUserLoggedIn()) {
            user_id = AppCore.getInstance().getUserRepository().getCurrentUser().getId();
        }
        return user_id;
    }

    @JavascriptInterface
    public String getUserInfo() {
        String user_info = "";
        if (UserHelper.isUserLoggedIn()) {
            // The whole current user object is serialized with the shared Gson instance, so the
            // page gets every field it writes.
            user_info = GsonProvider.getGson().toJson(AppCore.getInstance().getUserRepository().getCurrentUser());
        }
        return user_info;
    }

    @JavascriptInterface
    public void gotoRouter(final String jump) {
        XLog.i("mHtml--------->" + jump);
        // JavascriptInterface methods run on a WebView background thread, so parsing and starting
        // the activity are posted to the main thread; jump must be JSON for JumpConfig, and
        // malformed input is caught and printed.
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JumpConfig jumpConfig = GsonProvider.getPlainGson().fromJson(jump, JumpConfig.class);
                    JumpLauncher.startActivity(HtmlActivity.this, jumpConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LaunchManager.onTracePage(this, "page_onCreate", true);
        PageManger.onTracePageBegin(this, "onCreate", true);
        super.onCreate(savedInstanceState);

        // Both early exits still end the onCreate trace opened above, keeping begin and end calls
        // paired.
        if (getIntent() == null) {
            this.finish();
            PageManger.onTracePageEnd(this, "onCreate", true);
            return;
        }
        String url = getIntent().getStringExtra("url");
        // A missing or empty url finishes the page before any WebView is created.
        if (TextUtils.isEmpty(url)) {
            this.finish();
            PageManger.onTracePageEnd(this, "onCreate", true);
            return;
        }
        XLog.i("HtmlActivity 跳转的url=" + url);
        // Runs before setContentView inflates the WebView, because hookWebView returns early once
        // a provider exists.
        hookWebView();
        setContentView(R.layout.activity_html);
        loadService = LoadSir.getDefault().register(this, this);
        webView = findViewById(R.id.activity_html_webView);
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.trans));
        webView.setBackgroundResource(R.color.trans);

        int sdkInt = Build.VERSION.SDK_INT;
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // JavaScript and DOM storage are on because the page drives this activity through the
        // bridge and the enable() call.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // COMPATIBILITY_MODE lets an https page load some http subresources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Web调试
        if (sdkInt >= 19) {
            // Remote debugging of page contents follows the app's debug mode, and only from API
            // 19, where the call exists.
            WebView.setWebContentsDebuggingEnabled(AppCore.getInstance().isDebugMode());
        }
        // 滚动条
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        // Page console output goes to XLog with its line and source; returning false keeps the
        // WebView's default console handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                XLog.e("HtmlActivity", message + " -- From line "
                        + lineNumber + " of "
                        + sourceID);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
                return false;
            }
        });
        webView.setWebViewClient(new HtmlWebViewClient());
        // The first load goes through loadPage like every later one, so the bridge is attached
        // only if this URL is on an own host.
        loadPage(webView, this, url);
        PageManger.onTracePageEnd(this, "onCreate", true);
    }

    @Override
    public void onStart() {
        // These lifecycle overrides wrap the super call in PageManger begin and end traces and, in
        // most of them, add a LaunchManager mark; they change no page state.
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onRestart() {
        LaunchManager.onTracePage(this, "page_onReStart", true);
        super.onRestart();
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public void runMainThread(final VoidAction cb) {
        // Calls already on the main thread run at once; bridge calls from the WebView thread are
        // posted, so the UI work always runs on the main thread.
        if (MainThreadHelper.isMainThread()) {
            cb.call();
        } else {
            runOnUiThread(() -> cb.call());
        }
    }

    @JavascriptInterface
    public void closePage() {
        runMainThread(new VoidAction() {
            @Override
            public void call() {
                HtmlActivity.this.finish();
            }
        });
    }

    @JavascriptInterface
    public void finisActivity() {
        runMainThread(new VoidAction() {
            @Override
            public void call() {
                // Unlike closePage, this goes through onBackPressed, so any back handling in the
                // activity chain runs before the page closes.
                HtmlActivity.this.onBackPressed();
            }
        });
    }

    @JavascriptInterface
    public String getChannel() {
        return ChannelUtils.getChannel();
    }

    @JavascriptInterface
    public String getDeviceId_2() {
        return DeviceInfo2.getInstance().getDeviceId();
    }

    @JavascriptInterface
    public String getMac() {
        return DeviceInfo2.getInstance().getMac();
    }

    @JavascriptInterface
    public String getMode() {
        return DeviceInfo2.getInstance().getEncodedSystemInfo();
    }

    @JavascriptInterface
    public String getProductBrand() {
        return DeviceInfo2.getInstance().getEncodedUserAgent();
    }

    @JavascriptInterface
    public boolean getSongIsPlaying() {
        return PlayerManager.getInstance().isPlaying();
    }

    @JavascriptInterface
    public String getStaticParam() {
        return GsonProvider.getPlainGson().toJson(DeviceInfoCollector.getV1Params());
    }

    @JavascriptInterface
    public String getStaticParamV2() {
        return GsonProvider.getPlainGson().toJson(DeviceInfoCollector.getCurrentParams());
    }

    @JavascriptInterface
    public String getVersionCode() {
        // The version code is turned into text by concatenation, since the bridge returns it as a
        // string.
        return AppCore.getInstance().getAppConfig().getVersionCode() + "";
    }

    @JavascriptInterface
    public String getVersionName() {
        return AppCore.getInstance().getAppConfig().getVersionName();
    }

    @JavascriptInterface
    public void printLog(String log) {
        XLog.e(log);
    }

    @JavascriptInterface
    public void showConfirmDialog(final String title, final String content) {
        runMainThread(new VoidAction() {
            @Override
            public void call() {
                new BConfirmationBoxDialog(HtmlActivity.this, title, content).show();
            }
        });
    }

    /**
     * 显示一个comfirm对话框
     */
    @JavascriptInterface
    public void showDialog(final String title, final String content, final String commitButtonText, final String cancelButtonText, final String callback) {
        runMainThread(new VoidAction() {
            @Override
            public void call() {
                BConfirmationBoxDialog confirmationBoxDialog = new BConfirmationBoxDialog(HtmlActivity.this, title, content, commitButtonText, cancelButtonText);
                // The confirm button calls the page function named by callback with no arguments;
                // e.g. callback "onOk" loads javascript:onOk(), while a null or empty callback
                // does nothing.
                confirmationBoxDialog.setConfirmAction(() -> callJavascript(callback));
                confirmationBoxDialog.show();
            }

            private void callJavascript(String callback) {
                if (!TextUtils.isEmpty(callback)) {
                    webView.loadUrl("javascript:" + callback + "()");
                }
            }
        });
    }

    @JavascriptInterface
    public void showToast(final String toast) {
        runMainThread(new VoidAction() {
            @Override
            public void call() {
                ToastUtils.showShort(toast);
            }
        });
    }

}
