/*
 * Carries the outcome of one request: a status code, a copy of it in resultCode, a message, a raw
 * payload in obj and a few identity fields. Each set*Return helper writes a fixed negative code,
 * or 0 for success, to retCode, mirrors it into resultCode and sets the matching message constant.
 * isSuccessed reads only retCode. getHttpResult interprets obj as either a ready BesTVHttpResult
 * or a JSON string to parse, and getHttpResponse takes the string payload from that.
 */
package com.lanvezo.ott.beans;

import com.lanvezo.ott.auth.config.AuthConfig;
import com.lanvezo.ott.utils.JsonUtils;
import com.lanvezo.ott.utils.StringConstantsUtils;

public class BesTVResult {
    /**
     * Both codes start at -1, so a new result counts as failed until a set*Return helper or
     * setRetCode(0) runs.
     */
    public int retCode = -1;
    public int resultCode = -1;

    public String resultMsg = "";
    /**
     * Raw response payload, either a BesTVHttpResult object or its JSON text; getHttpResult
     * accepts both forms.
     */
    public Object obj = null;
    public Object resultObj = null;

    public String clientID;

    public String status;

    public String uni;
    public String userid;
    public String videoID;

    public String getHttpResponse() {
        String ret = null;

        BesTVHttpResult httpResult = getHttpResult();

        // Returns the inner payload only when it is a String; a missing HTTP result or a
        // non-string payload gives null.
        if ((httpResult != null) && (httpResult.getObj() instanceof String)) {
            ret = (String) httpResult.getObj();
        }

        return ret;
    }

    public BesTVHttpResult getHttpResult() {
        BesTVHttpResult ret = null;
        Object obj = getObj();

        if (obj instanceof BesTVHttpResult) {
            ret = (BesTVHttpResult) obj;
        } else if (obj instanceof String) {
            // The JSON is parsed again on every call, so each call over a string payload builds a
            // new object and changes to it are not kept in obj.
            ret = JsonUtils.ObjFromJson((String) obj, BesTVHttpResult.class);
        }

        return ret;
    }

    public void setDnsExceptionReturn() {
        setRetCode(-89);
        // Every set*Return helper copies retCode into resultCode this way, so the two stay equal
        // unless a setter changes one alone.
        setResultCode(retCode);
        setResultMsg(StringConstantsUtils.RESULT_MSG_FAILURE_DNS_EXCEPTION);
    }

    public void setExceptionReturn() {
        setRetCode(-99);
        setResultCode(retCode);
        setResultMsg(StringConstantsUtils.RESULT_MSG_FAILURE_EXCEPTION);
    }

    public void setFailedReturn() {
        // Uses the same -1 as setHttpFailedReturn and the initial value, so only resultMsg tells
        // these failures apart.
        setRetCode(-1);
        setResultCode(retCode);
        setResultMsg(StringConstantsUtils.RESULT_MSG_FAILURE_DEFAULT);
    }

    public void setHttpCanNotConnectReturn() {
        setRetCode(-92);
        setResultCode(retCode);
        setResultMsg(StringConstantsUtils.RESULT_MSG_FAILURE_HTTP_CAN_NOT_CONNECT);
    }

    public void setHttpExceptionReturn() {
        setRetCode(-95);
        setResultCode(retCode);
        setResultMsg(StringConstantsUtils.RESULT_MSG_FAILURE_HTTP_EXCEPTION);
    }

    public void setHttpFailedReturn() {
        setRetCode(-1);
        setResultCode(retCode);
        setResultMsg(StringConstantsUtils.RESULT_MSG_FAILURE_HTTP_FAILED);
    }

    public void setHttpTimeoutReturn() {
        setRetCode(-94);
        setResultCode(retCode);
        setResultMsg(StringConstantsUtils.RESULT_MSG_FAILURE_HTTP_TIMEOUT);
    }

    public void setParamErrReturn() {
        setRetCode(-90);
        setResultCode(retCode);
        setResultMsg(StringConstantsUtils.RESULT_MSG_FAILURE_PARAMETER_ERROR);
    }

    /**
     * Leaves resultMsg untouched, so a message from an earlier failure stays on a result that now
     * reports success.
     */
    public void setSuccessReturn() {
        setRetCode(0);
        setResultCode(retCode);
    }

    public void setTimeoutReturn() {
        setRetCode(-91);
        setResultCode(retCode);
        setResultMsg(StringConstantsUtils.RESULT_MSG_FAILURE_TIMEOUT);
    }

    public String getClientID() {
        return clientID;
    }

    public String getDeviceID() {
        // Not stored in this object; read from AuthConfig on each call.
        return AuthConfig.getDeviceId();
    }

    public Object getObj() {
        return obj;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public Object getResultObj() {
        return resultObj;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getStatus() {
        return status;
    }

    public String getUni() {
        return uni;
    }

    public String getUserid() {
        return userid;
    }

    public String getVideoID() {
        return videoID;
    }

    public boolean isSuccessed() {
        boolean ret = false;

        // Only retCode decides; resultCode is ignored, so calling setRetCode(0) alone makes the
        // result count as success.
        if (retCode == 0) {
            ret = true;
        }

        return ret;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setResultObj(Object resultObj) {
        this.resultObj = resultObj;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUni(String uni) {
        this.uni = uni;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    @Override
    public String toString() {
        // status, uni, userid and videoID are left out of this text.
        return "BesTVResult{" +
                "retCode=" + retCode +
                ", resultCode=" + resultCode +
                ", resultMsg='" + resultMsg + '\'' +
                ", obj=" + obj +
                ", resultObj=" + resultObj +
                ", clientID=" + clientID +
                '}';
    }
}
