package com.lanvezo.ott.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvezo.ott.auth.callback.LoginCallBack;
import com.lanvezo.ott.beans.BesTVResult;

/**
 * Stand-in for the OTT operator's authentication SDK (its facade class), which is not available
 * here. There is no operator service to talk to: init only opens the SDK's local key-value store,
 * appEnd has nothing to release, and login always refuses (the callback gets a failed result),
 * so the app takes its not-authenticated path.
 */
public final class AuthSdk {

    /** The SDK's local store, opened by init. */
    public static SharedPreferences sp;

    private AuthSdk() {
    }

    public static void init(Context context, boolean debug, String mac, String... accountInfo) {
        sp = context.getApplicationContext().getSharedPreferences("ott_auth_sdk", Context.MODE_PRIVATE);
    }

    /**
     * Always refuses: the callback gets a failed result.
     */
    public static void login(boolean silent, int timeoutMs, LoginCallBack callBack) {
        if (callBack == null) {
            return;
        }
        BesTVResult result = new BesTVResult();
        result.setFailedReturn();
        callBack.onResult(result);
    }

    public static void appEnd(int level) {
    }
}
