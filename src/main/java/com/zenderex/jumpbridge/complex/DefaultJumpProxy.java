package com.zenderex.jumpbridge.complex;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zenderex.jumpbridge.BaseJumpStrategy;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.jumpbridge.login.LoginDefaultConfig;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

/**
 * Wraps a channel strategy: converts the default configs with the strategy's todo* methods and
 * forwards the call. A channel whose classes are missing from the build (NoClassDefFoundError)
 * answers "not supported" (3) instead of crashing.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DefaultJumpProxy extends BaseJumpStrategy<PayDefaultConfig, LoginDefaultConfig, InitDefaultConfig> {

    private static final String TAG = "DefaultJumpProxy";
    private final BaseJumpStrategy strategy;

    public DefaultJumpProxy(BaseJumpStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void init(Application application, InitDefaultConfig config) throws PackageManager.NameNotFoundException {
        try {
            strategy.init(application, strategy.todoI(config));
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "init: " + e);
            if (config != null && config.getInitCallBack() != null) {
                config.getInitCallBack().onResult(3, "当前设备或者渠道不支持");
            }
        }
    }

    @Override
    public void resume(Application application, InitDefaultConfig config) {
        try {
            strategy.resume(application, strategy.todoI(config));
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "resume: " + e);
        }
    }

    @Override
    public void login(Activity activity, LoginDefaultConfig loginConfig) {
        try {
            strategy.login(activity, strategy.todoL(loginConfig));
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "login: " + e);
            if (loginConfig != null && loginConfig.getoginCallBack() != null) {
                loginConfig.getoginCallBack().onResult(3, "当前设备或者渠道不支持");
            }
        }
    }

    @Override
    public void pay(Activity activity, PayDefaultConfig payConfig) {
        try {
            strategy.pay(activity, strategy.todoP(payConfig));
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "pay: " + e);
            if (payConfig != null && payConfig.getPayCallback() != null) {
                payConfig.getPayCallback().onResult(3, "当前设备或者渠道不支持");
            }
        }
    }

    @Override
    public void payRouter(Activity activity, PayDefaultConfig payConfig) {
        try {
            strategy.payRouter(activity, strategy.todoP(payConfig));
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "payRouter: " + e);
            if (payConfig != null && payConfig.getPayCallback() != null) {
                payConfig.getPayCallback().onResult(3, "当前设备或者渠道不支持");
            }
        }
    }

    @Override
    public void onViewerDestroy() {
        try {
            strategy.onViewerDestroy();
        } catch (NoClassDefFoundError e) {
            Log.e(TAG, "onViewerDestroy: " + e);
        }
    }

    @Override
    public InitDefaultConfig todoI(InitDefaultConfig initDefaultConfig) {
        return initDefaultConfig;
    }

    @Override
    public PayDefaultConfig todoP(PayDefaultConfig payDefaultConfig) {
        return payDefaultConfig;
    }

    @Override
    public LoginDefaultConfig todoL(LoginDefaultConfig loginDefaultConfig) {
        return loginDefaultConfig;
    }
}
