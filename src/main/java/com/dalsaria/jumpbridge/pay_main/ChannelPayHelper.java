/*
 * Static entry points that connect the app to the ad module and to the payment jump-bridge module.
 * The payment helpers look up the IJumpStrategyName or IOperate implementation through Discoveries
 * on every call. A missing implementation yields a neutral answer instead of an error. init hands
 * the discovered init config and strategy to ComplxManage. onDestroy releases the bridge when an
 * Activity is destroyed.
 */
package com.dalsaria.jumpbridge.pay_main;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dalsaria.jumpbridge.pay_base.IJumpStrategyName;
import com.dalsaria.jumpbridge.pay_base.IOperate;
import com.dalsaria.jumpbridge.pay_base.SimpleJumpStrategyName;
import com.zenderex.jumpbridge.BaseJumpStrategy;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.complex.ComplxManage;
import com.zenderex.jumpbridge.init.InitDefaultConfig;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import callback2.VoidAction;
import app.module.ad.AdManager;
import app.discovery.Discoveries;

public final class ChannelPayHelper {

    /**
     * Codes returned by requestInitSuccess. -1 covers every case where no private-network strategy
     * is in use; 0 to 2 report that strategy's activation state.
     */
    public static final int KEY_NO_ACTIVATION_REQUIRED = -1;//不需要激活
    public static final int KEY_ACTIVATION_SUCCESS = 0;//激活成功
    public static final int KEY_ACTIVATION_ERROR = 1;//激活错误
    public static final int KEY_ACTIVATION_WAIT = 2;//激活中

    /**
     * 初始化ad
     *
     * @param context
     */
    public static void initAd(Context context, String appKey, String channelKey, String reportKey) {
        AdManager.init(context, appKey, channelKey, reportKey);
    }

    /**
     * 取消续费按钮接口
     *
     * @param appOrderId
     */
    public static <T extends PayDefaultConfig> void cancelRenewOrder(String appOrderId, T payDefaultConfig) {
        // When no IOperate implementation is registered, the caller's pay callback gets code 1 and
        // a failure message, or nothing happens if there is no callback. payDefaultConfig must
        // therefore be non-null.
        IOperate iOperate = Discoveries.getDiscoveries().findInstance(IOperate.class);
        if (iOperate == null) {
            if (payDefaultConfig.getPayCallback() != null) {
                payDefaultConfig.getPayCallback().onResult(1, "取消失败");
            }
            return;
        }
        iOperate.cancelOrder(payDefaultConfig);
    }

    /**
     * 展示广告
     *
     * @param activity
     * @param videoLoad
     * @param videoClose
     * @param videoFinish
     */
    public static void startAd(Context activity, VoidAction videoLoad, VoidAction videoClose, VoidAction videoFinish) {
        // Each lambda null-checks its action. Callers may pass null for events they ignore, while
        // AdManager always receives three non-null callbacks.
        AdManager.show(activity,
                () -> {
                    if (videoLoad != null) {
                        videoLoad.call();
                    }
                },
                () -> {
                    if (videoClose != null) {
                        videoClose.call();
                    }
                },
                () -> {
                    if (videoFinish != null) {
                        videoFinish.call();
                    }
                });
    }

    public static boolean isDisplaying(Context context) {
        return AdManager.isDisplaying(context);
    }

    public static void init(Application application, String flavor, boolean isPayChannel, String payHost) {
        Log.e("ChannelPayHelper", "渠道初始化,是否是支付渠道:true");
        try {
            // Without a discovered strategy, init returns before the host is stored and
            // ComplxManage is never initialised.
            IJumpStrategyName iJumpStrategyName = Discoveries.getDiscoveries().findInstance(IJumpStrategyName.class);
            if (iJumpStrategyName == null) {
                Log.e("ChannelPayHelper", "渠道模块加载错误，加载数据为空");
                return;
            }
            // The host is stored statically on SimpleJumpStrategyName before the init config and
            // jump strategy are requested from the discovered instance.
            SimpleJumpStrategyName.setHost(payHost);
            Log.e("ChannelPayHelper", "渠道模块加载：当前需要的模块：" + flavor + "：持有的对象=" + iJumpStrategyName);
            InitDefaultConfig initDefaultConfig = iJumpStrategyName.provideInitConfig();
            BaseJumpStrategy baseJumpStrategy = iJumpStrategyName.provideJumpStrategy();
            // The application, the strategy's init config and its jump strategy are handed
            // together to ComplxManage to start the module.
            ComplxManage.init().initStrategy(application, initDefaultConfig, baseJumpStrategy);
        } catch (Exception e) {
        }
    }

    /**
     * 模块初始化是否成功：只有是支付模块的才会返回真正的结果，否则返回的都是 {@link #KEY_NO_ACTIVATION_REQUIRED}
     *
     * @param flavor
     * @return
     */
    public static int requestInitSuccess(String flavor) {
        // A missing strategy, a strategy that is not a SimpleJumpStrategyName, or a
        // non-private-network user all give -1. Success is tested before error, so if both flags
        // are true the result is 0. If neither is true, the result is 2, meaning still activating.
        IJumpStrategyName iJumpStrategyName = Discoveries.getDiscoveries().findInstance(IJumpStrategyName.class);
        if (iJumpStrategyName == null) {
            return KEY_NO_ACTIVATION_REQUIRED;
        }
        if (iJumpStrategyName instanceof SimpleJumpStrategyName) {
            SimpleJumpStrategyName simpleJumpStrategyName = (SimpleJumpStrategyName) iJumpStrategyName;
            if (!simpleJumpStrategyName.privateNetworkUser()) {
                return KEY_NO_ACTIVATION_REQUIRED;
            }
            if (simpleJumpStrategyName.isInitSuccess()) {
                return KEY_ACTIVATION_SUCCESS;
            }
            if (simpleJumpStrategyName.isInitError()) {
                return KEY_ACTIVATION_ERROR;
            }
            return KEY_ACTIVATION_WAIT;
        }
        return KEY_NO_ACTIVATION_REQUIRED;
    }

    /**
     * 当前模块是否是独立计费的：只有是支付模块的才会返回真正的结果，否则返回的都是 false
     *
     * @param flavor
     * @return
     */
    public static boolean requestChannelIsPrivateNetwork(String flavor) {
        // Any exception thrown during lookup or the check is turned into false, matching the
        // not-found case.
        try {
            IJumpStrategyName iJumpStrategyName = Discoveries.getDiscoveries().findInstance(IJumpStrategyName.class);
            if (iJumpStrategyName == null) {
                return false;
            }
            if (iJumpStrategyName instanceof SimpleJumpStrategyName) {
                SimpleJumpStrategyName simpleJumpStrategyName = (SimpleJumpStrategyName) iJumpStrategyName;
                return simpleJumpStrategyName.privateNetworkUser();
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 需要再Activity的onDestroy中调用。销毁资源
     *
     * @param context
     */
    public static void onDestroy(Context context) {
        // The context is not used; the JumpBridgeManage singleton is told the viewer is gone.
        JumpBridgeManage.getInstance().onViewerDestroy();
    }
}
