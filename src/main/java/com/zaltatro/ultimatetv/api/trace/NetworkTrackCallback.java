package com.zaltatro.ultimatetv.api.trace;

/**
 * Told the outcome of each traced SSO request (NetworkTraceManager.setCallback).
 */
public interface NetworkTrackCallback {

    void onCallSuccess(NetworkTraceData networkTraceData);

    void onCallFail(NetworkTraceData networkTraceData);
}
