package com.zenderex.logupdate.http;

/**
 * The server's answer to recording an uploaded log.
 */
public class UploadRequest {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "UploadRequest{code='" + code + "', message='" + message + "'}";
    }
}
