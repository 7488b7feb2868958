/*
 * Guards the VIP route behind a payment flow. Non-VIP URLs continue at once. For a VIP URL,
 * handleVip first updates PlayReporter from the intent. It continues without payment when needsVip
 * says no. Otherwise it resolves an Activity and starts the JumpBridge payment on the main thread,
 * where the payment result either continues or interrupts the request.
 */
package app.router2;

import android.app.Activity;
import android.text.TextUtils;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.helper.router.exception.VipErrorException;
import com.dalsaria.dbmusic.common.helper.router.exception.VipSuccessErrorException;
import com.dalsaria.utils.MainThreadHelper;
import com.dalsaria.utils.ActivityUtils;
import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.interfaces.IPayCallback;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import base.BaseInterceptor;

import app.cache.RouterRequest;

import route.RouterInterceptor;
import route.InterceptorCallback;

import channel.ChannelUtils;

import app.report2.PlayReporter;

/**
 * VIP拦截器
 */
public class VipInterceptor extends BaseInterceptor implements RouterInterceptor {

    @Override
    public void intercept(RouterRequest request, InterceptorCallback callback) {
        handleVip(request, callback);
    }

    /**
     * 启动VIP操作
     */
    public final void handleVip(RouterRequest request, InterceptorCallback callback) {
        String url = request.getUrl();
        if (!isVipUrl(url)) {
            callback.onContinue(request);
            return;
        }
        try {
            // Any exception from reporting is swallowed, so it cannot block navigation.
            PlayReporter.updateFromIntent(request.getIntent());
        } catch (Exception ignored) {
        }
        // Checked after reporting, so the report is updated even when no payment is required.
        if (!needsVip(request)) {
            callback.onContinue(request);
            return;
        }

        Activity activity = ViewHelper.getActivity(request.getContext());
        // Without an Activity there is nothing to start payment from, so the request is
        // interrupted.
        if (activity == null) {
            callback.onInterrupt(new ClassCastException("context 必须为 activity"));
            return;
        }

        // A finishing Activity is replaced by the current top Activity before launching payment.
        if (activity.isFinishing()) {
            activity = ActivityUtils.getTopActivity();
        }

        if (MainThreadHelper.isMainThread()) {
            startVipPay(activity, request, callback);
        } else {
            // Effectively final copy for the lambda, because activity may have been reassigned.
            Activity finalActivity = activity;
            MainThreadHelper.runOnUiThread(() -> {
                startVipPayOnUi(this, finalActivity, request, callback);
            });
        }

    }

    public final void startVipPay(Activity activity, RouterRequest request, InterceptorCallback callback) {
        PayDefaultConfig cfg = new PayDefaultConfig.PayBuilder()
                .setPayCallback(new IPayCallback() {
                    @Override
                    public void onResult(int i, String s) {
                        // Code 3 continues the request; -1 interrupts with
                        // VipSuccessErrorException; any other code interrupts with
                        // VipErrorException.
                        if (i == 3) {
                            //支付成功
                            callback.onContinue(request);
                        } else if (i == -1) {
                            callback.onInterrupt(new VipSuccessErrorException());
                        } else {
                            callback.onInterrupt(new VipErrorException());
                        }
                    }
                })
                .build();
        // The callback in cfg is the only way the pending request is completed.
        JumpBridgeManage.getInstance().payRouter(activity, cfg);

    }

    /**
     * 是否为支付相关地址
     */
    public final boolean isVipUrl(String url) {
        String cacheUrl = "";
        int i = url.indexOf("?");
        if (i != -1) {
            cacheUrl = url.substring(0, i);
        }
        return TextUtils.equals(cacheUrl, "music://vip");
    }

    /**
     * 需要弹窗的 需要判断连接是否需要渠道和是否包含vip地址
     */
    public final boolean needsVip(RouterRequest request) {
        String url = request.getUrl();
        return !ChannelUtils.isPayPopupDisabled()
                || !url.contains("vip=1");
    }

    /**
     * Static bridge used by the UI-thread lambda in handleVip.
     */
    public static void startVipPayOnUi(VipInterceptor vipInterceptor, Activity finalActivity, RouterRequest request, InterceptorCallback callback) {
        vipInterceptor.startVipPay(finalActivity, request, callback);
    }
}
