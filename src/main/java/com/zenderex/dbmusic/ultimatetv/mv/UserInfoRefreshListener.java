/*
 * Receives the result of a user-info refresh and routes it to the callbacks stored in the task
 * that started it. Code 0 reports success with the task's progress and MV id. Any other code
 * reports error -14 with the SDK's code and message in a pooled bundle.
 */
package com.zenderex.dbmusic.ultimatetv.mv;

import android.os.Bundle;
import android.util.Log;

import com.dalsaria.dblog.XLog;
import com.zaltatro.ultimatetv.UltimateTv;

import com.dalsaria.dbmusic.playerbase.event.BundlePool;

public class UserInfoRefreshListener implements UltimateTv.UserInfoRefreshCallback {

    /**
     * The listener reads its callbacks and playback values from this task, and never changes them.
     */
    public final UserInfoRefreshTask task;

    public UserInfoRefreshListener(UserInfoRefreshTask task) {
        this.task = task;
    }

    @Override
    public void onRefreshUserInfoResult(final int i, final String s) {
        if (i == 0) {
            if (task.successCallback != null) {
                task.successCallback.call(task.progress, task.mvId);
            }
        } else {
            Log.e("X-LOG", "刷新用户信息失败：code=" + i + ":信息=" + s);
            Bundle bundle = BundlePool.obtain();
            // The SDK's own failure code is kept in int_arg1, while the callback's first argument
            // is always -14.
            bundle.putInt("int_arg1", i);
            bundle.putString("string_data", s);
            if (task.errorCallback != null) {
                task.errorCallback.call(-14, bundle);
            }
        }
        XLog.tag("X-LOG-UltimatetvPlayer").d("UserInfoRefreshCallback----> i:" + i + "--------->" + "msg:" + s);
    }
}
