/*
 * Runs the delayed user-info refresh that requestRefresh schedules. It fills the SDK's pid, device
 * id and key from the request bundle when they are missing, and writes them back into the SDK's
 * static fields. When all three are present it asks the SDK to refresh and lets
 * UserInfoRefreshListener report the result. When any one is still empty it reports success
 * directly, and when something throws it reports error -16.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.UltimateTv;

import callback.BiCallback;

import com.dalsaria.dbmusic.playerbase.event.BundlePool;

public class UserInfoRefreshTask implements Runnable {

    /**
     * This is the original request bundle; only the credential keys PID, device_Id and PKEY are
     * read from it here.
     */
    public final Bundle bundle;

    public final BiCallback successCallback;
    public final long progress;
    public final String mvId;
    public final Context context;
    public final BiCallback errorCallback;

    public UserInfoRefreshTask(Bundle bundle, BiCallback successCallback, long progress, String mvId, Context context, BiCallback errorCallback) {
        this.bundle = bundle;
        this.successCallback = successCallback;
        this.progress = progress;
        this.mvId = mvId;
        this.context = context;
        this.errorCallback = errorCallback;
    }

    @Override
    public void run() {
        try {
            // Fall back to the bundle's credentials when the SDK has none yet
            String pid = UltimateTv.getPid();
            if (TextUtils.isEmpty(pid)) {
                pid = bundle.getString("PID", "");
                // The fallback value is stored back into the SDK, so later calls that read these
                // fields see it too, even when it is an empty string.
                UltimateTv.pid = pid;
            }
            String deviceid = UltimateTv.getDeviceId();
            if (TextUtils.isEmpty(deviceid)) {
                deviceid = bundle.getString("device_Id", "");
                UltimateTv.deviceId = deviceid;
            }
            String appkey = UltimateTv.getPKey();
            if (TextUtils.isEmpty(appkey)) {
                appkey = bundle.getString("PKEY", "");
                UltimateTv.pkey = appkey;
            }
            if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(deviceid) && !TextUtils.isEmpty(appkey)) {
                // The listener keeps this task, so its callbacks outlive run() and fire when the
                // SDK answers.
                UltimateTv.getInstance().refreshUserInfo(context, new UserInfoRefreshListener(this));
            } else if (successCallback != null) {
                successCallback.call(progress, mvId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                Bundle errorBundle = BundlePool.obtain();
                // The code -16 and a fixed message are used whatever exception was thrown.
                errorBundle.putInt("int_arg1", -16);
                errorBundle.putString("string_data", "用户信息验证失败，请重试");
                errorCallback.call(-16, errorBundle);
            }
        }
    }
}
