package com.lanvezo.ott.auth.callback;

import com.lanvezo.ott.beans.BesTVResult;

/**
 * Stand-in (see AuthSdk): receives the outcome of an OTT sign-in.
 */
public interface LoginCallBack {
    void onResult(BesTVResult result);
}
