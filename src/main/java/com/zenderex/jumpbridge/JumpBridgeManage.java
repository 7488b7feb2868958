package com.zenderex.jumpbridge;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.jumpbridge.login.LoginDefaultConfig;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

/**
 * Entry point for channel login and payment. Calls go to the strategy set by the channel module;
 * without one, login and pay answer "not supported" (3) so the app uses its own pages.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class JumpBridgeManage {

    private static final String TAG = "JumpBridgeManage";
    private static final int CODE_NOT_SUPPORTED = 3;
    private static final String MSG_NOT_SUPPORTED = "当前设备或者渠道不支持";

    private static final JumpBridgeManage INSTANCE = new JumpBridgeManage();

    private volatile BaseJumpStrategy strategy;

    private JumpBridgeManage() {
    }

    public static JumpBridgeManage getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the strategy every later call goes to.
     */
    public void setLoadImgStrategy(BaseJumpStrategy strategy) {
        this.strategy = strategy;
    }

    public BaseJumpStrategy getStrategy() {
        return strategy;
    }

    public void init(Application application, InitDefaultConfig config) {
        BaseJumpStrategy s = strategy;
        if (s == null) {
            return;
        }
        try {
            s.init(application, s.todoI(config));
        } catch (Exception e) {
            Log.e(TAG, "init failed", e);
            if (config != null && config.getInitCallBack() != null) {
                config.getInitCallBack().onResult(1, e.getMessage());
            }
        }
    }

    public void resume(Application application, InitDefaultConfig config) {
        BaseJumpStrategy s = strategy;
        if (s != null) {
            s.resume(application, s.todoI(config));
        }
    }

    public void login(Activity activity, LoginDefaultConfig config) {
        BaseJumpStrategy s = strategy;
        if (s == null) {
            if (config != null && config.getoginCallBack() != null) {
                config.getoginCallBack().onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
            }
            return;
        }
        s.login(activity, s.todoL(config));
    }

    public void pay(Activity activity, PayDefaultConfig config) {
        BaseJumpStrategy s = strategy;
        if (s == null) {
            notSupported(config);
            return;
        }
        s.pay(activity, s.todoP(config));
    }

    public void payRouter(Activity activity, PayDefaultConfig config) {
        BaseJumpStrategy s = strategy;
        if (s == null) {
            notSupported(config);
            return;
        }
        s.payRouter(activity, s.todoP(config));
    }

    public void onViewerDestroy() {
        BaseJumpStrategy s = strategy;
        if (s != null) {
            s.onViewerDestroy();
        }
    }

    private static void notSupported(PayDefaultConfig config) {
        if (config != null && config.getPayCallback() != null) {
            config.getPayCallback().onResult(CODE_NOT_SUPPORTED, MSG_NOT_SUPPORTED);
        }
    }
}
