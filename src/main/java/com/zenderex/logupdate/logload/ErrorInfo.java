package com.zenderex.logupdate.logload;

import com.zenderex.logupdate.http.AppInfoRequest;

/**
 * Why a log upload failed. Codes: 10 request failed, 11 bad storage answer, 12 request error,
 * 20 upload failed, 30 write failed.
 */
public class ErrorInfo {
    public static final int CODE_UPLOAD_FAILED = 20;

    private int errorCode;
    private String errorInfo;
    private AppInfoRequest appInfoRequest;

    public static ErrorInfo createUpLoadError(String filePath) {
        ErrorInfo info = new ErrorInfo();
        info.setErrorCode(CODE_UPLOAD_FAILED);
        info.setErrorInfo("upload failed: " + filePath);
        return info;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public AppInfoRequest getAppInfoRequest() {
        return appInfoRequest;
    }

    public void setAppInfoRequest(AppInfoRequest appInfoRequest) {
        this.appInfoRequest = appInfoRequest;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", errorInfo='" + errorInfo + "'}";
    }
}
