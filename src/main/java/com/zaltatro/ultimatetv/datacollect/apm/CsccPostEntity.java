/*
 * Holds the outcome of one post attempt, namely a status, an error code and an eid, and classifies
 * it through boolean checks on those fields. Its code constants have the same values as
 * ApmStatusCodes.
 */
package com.zaltatro.ultimatetv.datacollect.apm;

import android.text.TextUtils;

public class CsccPostEntity {
    public int status;
    public int errCode;
    public String eid;
    public long firstPostTime = 0L;

    public static final int CODE_NONE = 0;
    public static final int CODE_TIMEOUT = 1201;
    public static final int CODE_NETWORK = 1202;
    public static final int CODE_SERVER = 1203;
    public static final int CODE_UNKNOWN = 1299;
    public static final int CODE_STATUS_A = 1310;
    public static final int CODE_STATUS_B = 1311;

    /**
     * The result is terminal when status is 1, or when errCode is 1310 or 1311, whatever eid
     * holds.
     */
    public boolean isTerminal() {
        return status == 1 || errCode == CODE_STATUS_A || errCode == CODE_STATUS_B;
    }

    public boolean isUploadFailed() {
        return errCode == CODE_TIMEOUT || errCode == CODE_NETWORK;
    }

    /**
     * A null or empty eid still passes when errCode is CODE_SERVER or CODE_UNKNOWN; any non-empty
     * eid passes regardless of code.
     */
    public boolean hasValidEid() {
        if (TextUtils.isEmpty(eid)) {
            return errCode == CODE_SERVER || errCode == CODE_UNKNOWN;
        }
        return true;
    }

    /**
     * Tracing it: an empty eid with 1299 passes the first check and returns true, eid "x" with
     * 1201 returns false, and eid "x" with 0 returns true.
     */
    public boolean needsRepost() {
        if (TextUtils.isEmpty(eid) && errCode != CODE_UNKNOWN) {
            return false;
        }
        return !(errCode == CODE_TIMEOUT || errCode == CODE_NETWORK || errCode == CODE_SERVER);
    }

    @Override
    public String toString() {
        return "CsccPostEntity{" +
                "firstPostTime=" + firstPostTime +
                ", status=" + status +
                ", errCode=" + errCode +
                ", eid='" + eid + '\'' +
                '}';
    }
}
