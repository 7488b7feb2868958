/*
 * Callback contract: onResult delivers a code, message and extra object, and onError delivers a
 * code and message.
 */
package com.zaltatro.ultimatetv.deviceconnect;

public interface ResultCallback {
    void onResult(int code, String message, Object extra);
    void onError(int code, String message);
}
