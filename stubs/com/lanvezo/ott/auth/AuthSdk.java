package com.lanvezo.ott.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the OTT operator's authentication SDK (its facade class), which is not available
 * here. There is no operator service to talk to: init only opens the SDK's local key-value store,
 * and appEnd has nothing to release.
 */
public final class AuthSdk {

    /** The SDK's local store, opened by init. */
    public static SharedPreferences sp;

    private AuthSdk() {
    }

    public static void init(Context context, boolean debug, String mac, String... accountInfo) {
        sp = context.getApplicationContext().getSharedPreferences("ott_auth_sdk", Context.MODE_PRIVATE);
    }

    public static void appEnd(int level) {
    }
}
