package com.zenderex.jumpbridge.interfaces;

/**
 * Result of a login request: -1 success, 1 failure, 2 cancelled, 3 not supported by this device
 * or channel, 4 error.
 */
public interface ILoginCallBack {
    void onResult(int code, String msg);
}
