package com.zaltatro.ultimatetv.api.network;

import com.zaltatro.ultimatetv.datacollect.apm.api.ApmStatusCodes;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Sorts a failed request's exception into the error ids the APM reports use (ApmStatusCodes).
 */
public class ErrAnalysisUtil {

    public static int getEid(Throwable e) {
        if (e == null) {
            return ApmStatusCodes.CODE_NONE;
        }
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return ApmStatusCodes.CODE_TIMEOUT;
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof NoRouteToHostException) {
            return ApmStatusCodes.CODE_NETWORK;
        }
        return ApmStatusCodes.CODE_UNKNOWN;
    }
}
