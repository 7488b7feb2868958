package com.zaltatro.ultimatetv.datacollect.apm.api;

/**
 * Reply of the APM post. status 1 is accepted; errcode says why not. eid is set locally when the
 * post failed on the device (see ErrAnalysisUtil).
 */
public class ApmResp {

    /**
     * Error code of a reply whose encryption key the server no longer accepts.
     */
    public static final int ERR_KEY_INVALID = ApmStatusCodes.CODE_STATUS_A;

    public int status;

    public int errcode;

    public int eid;

    public int getCode() {
        return errcode;
    }

    /**
     * True when the server refused the key, so a new one must be generated before the next send.
     */
    public boolean shouldReGen() {
        return status != 1 && errcode == ERR_KEY_INVALID;
    }

    @Override
    public String toString() {
        return "ApmResp{status=" + status + ", errcode=" + errcode + ", eid=" + eid + "}";
    }
}
