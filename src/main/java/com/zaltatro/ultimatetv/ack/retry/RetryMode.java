package com.zaltatro.ultimatetv.ack.retry;

/**
 * One way of retrying a failed request (another URL for it), with the outcome of its last
 * attempt.
 */
public class RetryMode {

    private final RetryExtraParam extraParam;

    private volatile boolean succeeded;

    private volatile Exception lastFailure;

    public RetryMode(RetryExtraParam extraParam) {
        this.extraParam = extraParam;
    }

    public RetryExtraParam getExtraParam() {
        return extraParam;
    }

    public void onSuccess() {
        succeeded = true;
        lastFailure = null;
    }

    public void onFailure(Exception e) {
        succeeded = false;
        lastFailure = e;
    }

    @Override
    public String toString() {
        return "RetryMode{url=" + extraParam.mUrl + ", succeeded=" + succeeded
                + ", lastFailure=" + lastFailure + "}";
    }
}
