/*
 * Decides whether a navigation request must wait for a login, and either lets it through or runs a
 * login flow whose result continues or interrupts the request. intercept asks needsLogin, which
 * strips the query string and applies per-route rules, the loginExemptUrls list and a VIP config
 * check. When login is needed, handleLogin gets an Activity from the request context. The login
 * route itself goes through startLogin on the main thread: a private-network activation for some
 * channels, or the JumpBridge login otherwise. Any other route is handed to the equalizer
 * service's login, with the intent's "from" extra when the intent carries extras.
 */
package app.router2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.helper.router.exception.LoginErrorException;
import com.dalsaria.dbmusic.common.helper.router.exception.LoginSuccessErrorException;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ToastUtils;
import com.dalsaria.utils.MainThreadHelper;
import com.dalsaria.utils.ActivityUtils;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.interfaces.ILoginCallBack;
import com.zenderex.jumpbridge.login.LoginDefaultConfig;

import base.BaseInterceptor;

import java.util.ArrayList;
import java.util.List;

import app.cache.RouterRequest;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;

import observer.Observer2;

import route.RouterInterceptor;
import route.InterceptorCallback;

import io.reactivex.disposables.Disposable;

import callback2.Consumer;

import config.ConfigManager;
import channel.ChannelUtils;

import scheduler.Schedulers;

/**
 * 登录拦截器
 */

public class LoginInterceptor extends BaseInterceptor implements RouterInterceptor {

    public static final String TAG = "LoginRouterInterceptor";

    /**
     * needsLogin compares query-stripped URLs against this list: a listed route needs login
     * whenever the user is not logged in, except routes that an earlier rule in needsLogin has
     * already decided.
     */
    public static List<String> loginExemptUrls = new ArrayList<String>() {
        {
            add("music://userinfo");
            add("music://mylove");
            add("music://myhistory");
            add("music://norsano");
            add("music://mybuy");
            add("music://playsecondlist");
            add("music://order");
            add("music://switchlogin");
            add("music://login");
            add("music://live");
            add("music://ktvplay");
            add("music://live");
            add("music://ktv-wan-qr");
        }
    };

    @Override
    public void intercept(RouterRequest request, InterceptorCallback callback) {
        // The full URL, query included, is passed; needsLogin strips the query itself.
        if (needsLogin(request, request.getUrl())) {
            handleLogin(request, callback);
        } else {
            callback.onContinue(request);
        }
    }

    /**
     * 启动登录操作
     */
    public final void handleLogin(RouterRequest request, InterceptorCallback callback) {
        Activity activity = ViewHelper.getActivity(request.getContext());
        // Without an Activity no login screen can be shown, so the request is interrupted at once
        // instead of being left pending.
        if (activity == null) {
            callback.onInterrupt(new ClassCastException("context 必须为 activity"));
            XLog.e("context 必须为 activity");
            return;
        }

        //登陆界面中，使用自定义方法
        if (isLoginUrl(request.getUrl())) {
            // A finishing Activity is swapped for the current top Activity, so the login UI is
            // started from a live screen.
            if (activity.isFinishing()) {
                activity = ActivityUtils.getTopActivity();
            }
            // startLogin runs directly on the main thread; from any other thread it is posted to
            // the UI thread through loginOnMainThread.
            if (MainThreadHelper.isMainThread()) {
                startLogin(activity, request, callback);
            } else {
                // The lambda needs an effectively final copy, because activity may have been
                // reassigned just above.
                Activity finalActivity = activity;
                MainThreadHelper.runOnUiThread(() -> {
                    loginOnMainThread(finalActivity, request, callback);
                });
            }
        } else {
            //这里登录的时候，先确定是从哪来的登录，如果不带就走默认自己的方法。
            Intent intent = request.getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Any intent with extras takes the source path; a missing "from" extra becomes
                    // the empty string rather than falling through to loginByDefault.
                    String source = bundle.getString("from", "");
                    loginFromSource(request, source, callback, activity);
                    return;
                }
            }
            //默认使用自己的登录跳转
            loginByDefault(request, callback, activity);
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, which is what the CheckResult lint warning
     * is about.
     */
    @SuppressLint("CheckResult")
    public final void startLogin(Activity activity, RouterRequest request, InterceptorCallback callback) {
        // Channels that ChannelPayHelper reports as private-network activate the user through the
        // music operation on the cache manager, with results observed on the main scheduler.
        if (ChannelPayHelper.requestChannelIsPrivateNetwork(ChannelUtils.getChannel())) {
            //请求专网用户登录
            AppCore.getInstance().getCacheManager().getMusicOperate()
                    .requestActivationPrivateNetworkUserByInit()
                    .observeOn(Schedulers.main())
                    .subscribe(new Observer2<Boolean>() {
                        @Override
                        public void onError(RxCompatException e) {
                            // Failures are logged and shown to the user as a toast.
                            super.onError(e);
                            XLog.e("gotodo 专网用户登录error " + e);
                            ToastUtils.showShort("登录信息异常，请退出应用重新登录");
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean success) {
                            // A successful activation interrupts the request with
                            // LoginSuccessErrorException rather than continuing it.
                            if (success) {
                                //专网登录成功
                                callback.onInterrupt(new LoginSuccessErrorException());
                            } else {
                                XLog.e("gotodo 专网用户登录失败");
                                ToastUtils.showShort("登录失败了，请退出应用重新登录");
                            }
                        }
                    });
        } else {
            LoginDefaultConfig cfg = new LoginDefaultConfig.LoginBuilder()
                    .setPayCallback(new ILoginCallBack() {
                        @Override
                        public void onResult(int i, String s) {
                            // Result code 3 lets the original request proceed; -1 interrupts with
                            // LoginSuccessErrorException; every other code interrupts with
                            // LoginErrorException.
                            if (i == 3) {
                                //登录成功
                                callback.onContinue(request);
                            } else if (i == -1) {
                                callback.onInterrupt(new LoginSuccessErrorException());
                            } else {
                                callback.onInterrupt(new LoginErrorException());
                            }

                        }
                    })
                    .build();
            JumpBridgeManage.getInstance().login(activity, cfg);
        }
    }

    /**
     * 是否为登录地址
     */
    public final boolean isLoginUrl(String url) {
        int i = url.indexOf("?");
        if (i != -1) {
            url = url.substring(0, i);
        }
        return TextUtils.equals(url, "music://login");
    }

    /**
     * 是否需要先登录
     */
    public final boolean needsLogin(RouterRequest request, String url) {
        //规避带参数的url
        int i = url.indexOf("?");
        if (i != -1) {
            url = url.substring(0, i);
        }

        //判断播放列表
        if (TextUtils.equals(url, "music://playsecondlist")) {
            // A missing intent yields type -1. Example: type 68 with isUserLoggedIn true but
            // isKgLogin false returns true. This rule returns before the list check, so
            // playsecondlist is decided here alone.
            Intent intent = request.getIntent();
            int readListType = intent != null ? intent.getIntExtra("type", -1) : -1;

            return (readListType == 1 || readListType == 68) && (!UserHelper.isUserLoggedIn() || !UserHelper.isKgLogin());
        }

        // Only type 103 needs login here, and it needs both login checks to pass to skip it.
        if (TextUtils.equals(url, "music://ktv-list")) {
            Intent intent = request.getIntent();
            int type = intent != null ? intent.getIntExtra("type", -1) : -1;
            return type == 103 && (!UserHelper.isUserLoggedIn() || !UserHelper.isKgLogin());
        }

        // With a null intent no value is returned here, so the URL falls through to the later
        // checks.
        if (TextUtils.equals(url, "music://web")) {
            Intent intent = request.getIntent();
            if (intent != null) {
                return TextUtils.equals(intent.getStringExtra("login"), "1") && !UserHelper.isUserLoggedIn();//判断web中的参数是否判断是登录状态
            }
        }
        if (TextUtils.equals(url, "music://transweb")) {
            Intent intent = request.getIntent();
            if (intent != null) {
                return TextUtils.equals(intent.getStringExtra("login"), "1") && !UserHelper.isUserLoggedIn();//判断web中的参数是否判断是登录状态
            }
        }

        //所有需要登录才可以跳转的页面
        if (loginExemptUrls.contains(url) && !UserHelper.isUserLoggedIn()) {
            // Reached for a listed route while logged out.
            return true;
        }

        // The VIP route needs login only when the config requires it and the user is logged out.
        if (TextUtils.equals(url, "music://vip")) {
            return ConfigManager.isVipLoginRequired() && !UserHelper.isUserLoggedIn();
        }

        // As a last resort only the login route itself needs login, even when the user is already
        // logged in.
        return isLoginUrl(request.getUrl());
    }


    /**
     * Thin wrapper used by the UI-thread lambda in handleLogin.
     */
    private void loginOnMainThread(Activity activity, RouterRequest request, InterceptorCallback callback) {
        startLogin(activity, request, callback);
    }

    /**
     * The equalizer service runs the login for the given source; true continues the request and
     * false interrupts it with LoginErrorException.
     */
    public final void loginFromSource(RouterRequest request, String source, InterceptorCallback callback, Activity activity) {
        AppConfigManager.getInstance().getEqualizerService().loginFrom(activity, source, new Consumer<Boolean>() {
            @Override
            public void call(Boolean success) {
                if (success) {
                    callback.onContinue(request);
                } else {
                    callback.onInterrupt(new LoginErrorException());
                }
            }
        });
    }

    /**
     * Same outcome mapping as loginFromSource, but without a source.
     */
    public final void loginByDefault(RouterRequest request, InterceptorCallback callback, Activity activity) {
        AppConfigManager.getInstance().getEqualizerService().login(activity, new Consumer<Boolean>() {
            @Override
            public void call(Boolean success) {
                if (success) {
                    callback.onContinue(request);
                } else {
                    callback.onInterrupt(new LoginErrorException());
                }
            }
        });
    }
}
