package com.zenderex.jumpbridge.interfaces;

/**
 * Result of a initialisation request: -1 success, 1 failure, 2 cancelled, 3 not supported by this device
 * or channel, 4 error.
 */
public interface IInitCallBack {
    void onResult(int code, String msg);
}
