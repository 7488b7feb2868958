/*
 * Hosts a transparent, title-less WebView page opened through the router with a required "url"
 * extra, and offers public methods marked @JavascriptInterface so page scripts can read user,
 * device, channel and version data, open routes, show dialogs and toasts, and close the page.
 * onCreate reads the url, forces WebView provider creation through hookWebView, configures the
 * settings, installs TransWebViewClient and hands loading to HtmlActivity.loadPage. The LoadSir
 * LoadService is shared with the client, which switches it between the loading, net-error and
 * success layouts. Bridge methods that touch UI move onto the main thread through runMainThread or
 * MainThreadHelper.post, because JavaScript bridge calls arrive on a WebView background thread.
 */
package com.dalsaria.dbmusic.model.html;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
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
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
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

import app.core2.AppCore;
import app.core2.DeviceInfo2;
import app.core2.UserHelper;

import app.jump2.JumpLauncher;

import app.prefs.GsonProvider;

import callback2.VoidAction;

import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

import channel.ChannelUtils;

/**
 * The route declares url and login params, but onCreate and onReload read only the url extra.
 */
@RRUri(uri = "music://transweb", params = {@RRParam(name = "url"), @RRParam(name = "login"), @RRParam(name = "url")})
public class TransHtmlActivity extends BusinessBaseActivity implements Callback.OnReloadListener {

    // Inflated from the layout in onCreate; it stays null when onCreate finishes early, which
    // unregisterWebView checks for.
    private WebView webView;

    @SuppressLint("PrivateApi")
    public static void hookWebView() {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            // Reads the static provider cached by WebViewFactory; if one already exists, there is
            // nothing to force and the method returns.
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field field = factoryClass.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            Object sProviderInstance = field.get(null);
            if (sProviderInstance != null) {
                return;
            }
            Method getProviderClassMethod;
            // API 23 and up expose the lookup as getProviderClass and API 22 as getFactoryClass;
            // below 22 the method returns without changing anything.
            if (sdkInt > 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            } else if (sdkInt == 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
            } else {
                return;
            }
            getProviderClassMethod.setAccessible(true);
            // This is a static method, so the receiver argument is ignored; it returns the
            // provider implementation class.
            Class<?> providerClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            // The provider is built around a new WebViewDelegate from its hidden no-arg
            // constructor and stored in the static field, so later WebView creation finds it
            // there. Because the field is static, the first argument to field.set is ignored.
            Constructor<?> providerConstructor = providerClass.getConstructor(delegateClass);
            if (providerConstructor != null) {
                providerConstructor.setAccessible(true);
                Constructor<?> declaredConstructor = delegateClass.getDeclaredConstructor();
                declaredConstructor.setAccessible(true);
                field.set("sProviderInstance", providerConstructor.newInstance(declaredConstructor.newInstance()));
            }
        } catch (Throwable e) {
            // Any reflection failure is printed and swallowed, so onCreate continues either way.
            e.printStackTrace();
        }
    }

    // Registered over this activity's content in onCreate, with this activity as the reload
    // listener.
    private LoadService loadService;

    // Detaches the WebView from its parent, stops it, clears it and disables JavaScript before
    // destroy. Destroy comes last because the view must not be used afterwards. Called from
    // onDestroy.
    private void unregisterWebView() {
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.getSettings().setJavaScriptEnabled(false);
            if (webView.getChildCount() > 0) {
                webView.removeAllViews();
            }
            webView.destroy();
        }
    }

    @JavascriptInterface
    public void breakUserInfo() {
        // Refreshes user info through UserPresenter only for a logged-in user; otherwise it does
        // nothing.
        if (UserHelper.isUserLoggedIn()) {
            new UserPresenter<>(null).requestUserInfo(null, null, null);
        }
    }

    // Returns toString of a named field of the DeviceInfo2 singleton, but only when clsName is
    // "ProviderApplicationInfo". Any other class name yields an empty string. An unknown field, or
    // a null field value whose toString throws, is caught and also yields an empty string.
    @JavascriptInterface
    public String getField(String clsName, String fieldName) {
        String value = "";
        try {
            Class client = null;
            if (TextUtils.equals(clsName, "ProviderApplicationInfo")) {
                client = DeviceInfo2.getInstance().getClass();
            }
            if (client != null) {
                Field field = client.getDeclaredField(fieldName);
                field.setAccessible(true);
                value = field.get(DeviceInfo2.getInstance()).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @JavascriptInterface
    public String getPhone() {
        // The user getters here return an empty string when nobody is logged in, otherwise the
        // current user's mobile, id or Gson JSON.
        if (UserHelper.isUserLoggedIn()) {
            return AppCore.getInstance().getUserRepository().getCurrentUser().getMobile();
        }
        return "";
    }

    @JavascriptInterface
    public String getUserId_2() {
        if (UserHelper.isUserLoggedIn()) {
            return AppCore.getInstance().getUserRepository().getCurrentUser().getId();
        }
        return "";
    }

    @JavascriptInterface
    public String getUserInfo() {
        if (UserHelper.isUserLoggedIn()) {
            return GsonProvider.getGson().toJson(AppCore.getInstance().getUserRepository().getCurrentUser());
        }
        return "";
    }

    @JavascriptInterface
    public void gotoRouter(final String json) {
        // Logs the raw JSON, then parses it into a JumpConfig and starts the target on the main
        // thread. Malformed JSON or a failed launch is printed and dropped.
        XLog.i("mHtml--------->" + json);
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                JumpConfig config;
                try {
                    config = GsonProvider.getGson().fromJson(json, JumpConfig.class);
                    JumpLauncher.startActivity(TransHtmlActivity.this, config);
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
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // A missing intent or empty url closes the page at once, still ending the onCreate trace
        // so begin and end stay paired.
        if (getIntent() == null) {
            finish();
            PageManger.onTracePageEnd(this, "onCreate", true);
            return;
        }
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            PageManger.onTracePageEnd(this, "onCreate", true);
            return;
        }
        XLog.i("HtmlActivity 跳转的url=" + url);

        // Forces the WebView provider before the layout inflates the WebView.
        hookWebView();

        setContentView(R.layout.activity_trans_html);
        // Registering after setContentView wraps the inflated content, so the loading and
        // net-error layouts can replace it.
        loadService = LoadSir.getDefault().register(this, this);

        webView = findViewById(R.id.activity_html_webView);
        // A transparent background lets whatever is behind the activity show until the page draws.
        webView.setBackgroundColor(ContextCompat.getColor(this, R.color.trans));
        webView.setBackgroundResource(R.color.trans);

        webView.setFocusable(true);
        webView.setFocusableInTouchMode(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 是否允许缩放
        webSettings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources; the setting
            // exists only from Lollipop.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is enabled only when the app runs in debug mode.
            WebView.setWebContentsDebuggingEnabled(
                    AppCore.getInstance()
                            .isDebugMode()
            );
        }
        // 滚动条显示
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);

        webView.setWebViewClient(new TransWebViewClient());
        // The first load uses the same HtmlActivity.loadPage path as in-page navigation and
        // reloads.
        HtmlActivity.loadPage(webView, this, url);

        PageManger.onTracePageEnd(this, "onCreate", true);
    }


    // Tracks whether the current main-frame load failed, so onPageFinished does not replace the
    // error layout with the success one.
    public class TransWebViewClient extends WebViewClient {
        private boolean loadFailed;

        public TransWebViewClient() {
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // After each resource loads, it injects script that passes the html element's markup,
            // wrapped in head tags, to window.java_obj.getSource. Because this runs per resource,
            // it fires many times per page.
            view.loadUrl("javascript:window.java_obj.getSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The view is shown and the loading dialog cancelled even on failure. Only a
            // successful load switches LoadSir to success, takes focus and calls the page's
            // enable() function.
            ViewHelper.show(view);
            TransHtmlActivity.this.cancelLoadingDialog();
            if (loadFailed) {
                return;
            }
            loadService.showSuccess();
            webView.requestFocus();
            // evaluateJavascript exists from KitKat; older versions fall back to a javascript:
            // URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.evaluateJavascript("enable();", null);
            } else {
                view.loadUrl("javascript:enable();");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From Marshmallow, the request-based overload below handles errors, so this one
            // returns there and leaves the handling to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            loadFailed = true;
            if (webView.getParent() != null) {
                webView.stopLoading();
            }
            loadService.showCallback(LayoutNetError.class);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures show the error layout; a failed image or script inside the
            // page is ignored.
            if (request.isForMainFrame()) {
                loadFailed = true;
                if (webView.getParent() != null) {
                    webView.stopLoading();
                }
                loadService.showCallback(LayoutNetError.class);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is passed to HtmlActivity.loadPage, and returning true stops the
            // WebView's own load of the url.
            HtmlActivity.loadPage(view, TransHtmlActivity.this, url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Reset on each new page, so an earlier failure does not suppress the success layout.
            loadFailed = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL certificate error cancels the request, with no prompt to proceed.
            handler.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the WebView before the base class destroys the activity.
        unregisterWebView();
        super.onDestroy();
    }

    @Override
    public void onReload(View v) {
        // LoadSir calls this when the error layout is tapped. It shows loading, then reloads the
        // url from the intent, not the last page visited.
        loadService.showCallback(LayoutLoading.class);
        HtmlActivity.loadPage(webView, this, getIntent().getStringExtra("url"));
    }

    // Runs the action inline when already on the main thread, otherwise posts it through
    // runOnUiThread.
    public void runMainThread(final VoidAction voidAction) {
        if (MainThreadHelper.isMainThread()) {
            voidAction.call();
        } else {
            runOnUiThread(() -> voidAction.call());
        }
    }

    @JavascriptInterface
    public void closePage() {
        runMainThread(new VoidAction() {
            @Override
            public void call() {
                finish();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @JavascriptInterface
    public void finisActivity() {
        runMainThread(new VoidAction() {
            @Override
            public void call() {
                onBackPressed();
            }
        });
    }

    @JavascriptInterface
    public String getChannel() {
        // The device and app getters below need no login, unlike the user getters above.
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
        // Reads the model from app.util2.DeviceInfo2, not from the imported app.core2 class.
        return app.util2.DeviceInfo2.getModel();
    }

    @JavascriptInterface
    public String getProductBrand() {
        return app.util2.DeviceInfo2.getBrand();
    }

    @JavascriptInterface
    public String getStaticParam() {
        // Returns the v1 statistics parameters as Gson JSON; getStaticParamV2 returns the current
        // parameters the same way.
        return GsonProvider.getGson()
                .toJson(DeviceInfoCollector.getV1Params());
    }

    @JavascriptInterface
    public String getStaticParamV2() {
        return GsonProvider.getGson()
                .toJson(DeviceInfoCollector.getCurrentParams());
    }

    @JavascriptInterface
    public String getVersionCode() {
        // The integer version code is returned as a decimal string.
        return AppCore.getInstance().getAppConfig().getVersionCode() + "";
    }

    @JavascriptInterface
    public String getVersionName() {
        return AppCore.getInstance().getAppConfig().getVersionName();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The trace calls bracket the super call, so the recorded span covers the base lifecycle
        // work.
        PageManger.onTracePageBegin(this, "onPause", true);
        super.onPause();
        PageManger.onTracePageEnd(this, "onPause", true);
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
    public void onStart() {
        LaunchManager.onTracePage(this, "page_onStart", true);
        PageManger.onTracePageBegin(this, "onStart", true);
        super.onStart();
        PageManger.onTracePageEnd(this, "onStart", true);
    }

    @Override
    public void onStop() {
        LaunchManager.onTracePage(this, "page_onStop", true);
        super.onStop();
    }

    @JavascriptInterface
    public void printLog(String msg) {
        // Page messages are logged at error level whatever their content.
        XLog.e(msg);
    }

    @JavascriptInterface
    public void showConfirmDialog(String title, String msg) {
        // Uses the dialog's default buttons; nothing is reported back to the page.
        runMainThread(new VoidAction() {
            @Override
            public void call() {
                new BConfirmationBoxDialog(TransHtmlActivity.this, title, msg).show();
            }
        });
    }

    @JavascriptInterface
    public void showDialog(final String title, final String msg, final String positiveText, final String negativeText, final String callback) {
        runMainThread(new VoidAction() {
            private void loadJsFunction(String callback) {
                if (!TextUtils.isEmpty(callback)) {
                    webView.loadUrl("javascript:" + callback + "()");
                }
            }

            @Override
            public void call() {
                BConfirmationBoxDialog dialog = new BConfirmationBoxDialog(TransHtmlActivity.this, title, msg, positiveText, negativeText);
                dialog.setConfirmAction(new VoidAction() {
                    @Override
                    public void call() {
                        loadJsFunction(callback);
                    }
                });
                dialog.show();
            }
        });
    }

    @JavascriptInterface
    public void showToast(final String msg) {
        // The toast is posted to the main thread, because bridge calls arrive on a background
        // thread.
        runMainThread(new VoidAction() {
            @Override
            public void call() {
                ToastUtils.showShort(msg);
            }
        });
    }
}
