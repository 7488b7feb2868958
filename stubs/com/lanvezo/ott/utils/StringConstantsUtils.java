package com.lanvezo.ott.utils;

/**
 * Stand-in for the OTT SDK's result message texts (see com.lanvezo.ott.auth.AuthSdk).
 */
public final class StringConstantsUtils {

    private StringConstantsUtils() {
    }

    public static final String RESULT_MSG_FAILURE_DEFAULT = "failed";
    public static final String RESULT_MSG_FAILURE_DNS_EXCEPTION = "dns exception";
    public static final String RESULT_MSG_FAILURE_EXCEPTION = "exception";
    public static final String RESULT_MSG_FAILURE_HTTP_CAN_NOT_CONNECT = "http can not connect";
    public static final String RESULT_MSG_FAILURE_HTTP_EXCEPTION = "http exception";
    public static final String RESULT_MSG_FAILURE_HTTP_FAILED = "http failed";
    public static final String RESULT_MSG_FAILURE_HTTP_TIMEOUT = "http timeout";
    public static final String RESULT_MSG_FAILURE_PARAMETER_ERROR = "parameter error";
    public static final String RESULT_MSG_FAILURE_TIMEOUT = "timeout";
    public static final String E_MSG_UPGRADE_OS_FAIL = "os upgrade failed";
    public static final String E_MSG_UPGRADE_OS_FILE_CALL_BSP = "os upgrade: platform call failed";
    public static final String E_MSG_UPGRADE_OS_FILE_CAN_NOT_CONNECT = "os upgrade: can not connect";
    public static final String E_MSG_UPGRADE_OS_FILE_HTTP_TIMEOUT = "os upgrade: http timeout";
    public static final String E_MSG_UPGRADE_OS_FILE_MD5_NOT_MATH = "os upgrade: md5 mismatch";
    public static final String E_MSG_UPGRADE_OS_FILE_NO_ENOUGH_SPACE = "os upgrade: not enough space";
    public static final String E_MSG_UPGRADE_OS_FILE_READ_FAILED = "os upgrade: read failed";
    public static final String E_MSG_UPGRADE_OS_FILE_UNKNOWN = "os upgrade: unknown error";
    public static final String E_MSG_UPGRADE_OS_FILE_WRITE_FAILED = "os upgrade: write failed";
    public static final String E_MSG_UPGRADE_OS_INVALID_URL = "os upgrade: invalid url";
    public static final String E_MSG_UPGRADE_OS_REQ_BASE = "os upgrade request failed";
    public static final String E_MSG_UPGRADE_OS_REQ_NO_INIT_PACKAGE = "os upgrade: no initial package";
    public static final String E_MSG_UPGRADE_OS_REQ_SERVICE_RET_ERROR = "os upgrade: service returned an error";
}
