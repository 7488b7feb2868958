/*
 * Defines numeric error codes grouped by thousands-wide ranges: open near 0, login 10000, OS
 * upgrade 20000, network 30000, app 40000 and media 50000, with further bases at 100000 to 130000.
 * Within a range, the offset picks the detail, e.g. 20000 + 100 + 9 = 20109 for a missing initial
 * package. The string constants are the six-digit text form of codes, which formatErrCode produces
 * from an int. getErrMsg turns only OS-upgrade codes into message text.
 */
package com.lanvezo.ott.defines;

import com.lanvezo.ott.utils.StringConstantsUtils;

public class ErrCodeDef {
    public static final int SUCCESS = 0;

    public static final int E_OPEN_BASE = 0;
    public static final int E_OPEN_INCORRECT_SN = E_OPEN_BASE + 1;

    /**
     * Has the same value 0 as SUCCESS and E_OPEN_BASE, so the number alone cannot tell them apart.
     */
    public static final int E_OPEN_UNKNOWN = E_OPEN_BASE;

    public static final int E_OPEN_SVR_CAN_NOT_CONNECT = E_OPEN_BASE + 100;
    public static final int E_OPEN_SVR_TIMEOUT = E_OPEN_BASE + 101;
    public static final int E_OPEN_ILLEGAL_USER = E_OPEN_BASE + 200;
    public static final int E_OPEN_INVALID_USER = E_OPEN_BASE + 201;

    public static final int E_OPEN_OTHER_SVR_RET = E_OPEN_BASE + 248; //other reason.
    public static final int E_OPEN_SVR_RET_EXCEPTION = E_OPEN_BASE + 249; //server process exception


    /**
     * Six-digit text of 100 and 101, the same values as E_OPEN_SVR_CAN_NOT_CONNECT and
     * E_OPEN_SVR_TIMEOUT, as formatErrCode would render them.
     */
    public static final String E_OPEN_FAIL = "000100";
    public static final String E_OPEN_TIMEOUT = "000101";


    public static final int E_OPER_OPEN_BASE = 100000;


    public static final int E_LOGIN_BASE = 10000;
    public static final int E_LOGIN_UNKNOWN= E_LOGIN_BASE;
    public static final int E_LOGIN_SVR_CAN_NOT_CONNECT = 10100;
    public static final int E_LOGIN_SVR_TIMEOUT = 10101;
    public static final int E_LOGIN_ILLEGAL_USER = 10200;
    public static final int E_LOGIN_INSUFFICIENT_BALANCE = 10201;

    /**
     * formatErrCode(10100) and formatErrCode(10101) give these strings.
     */
    public static final String E_LOGIN_FAIL = "010100";
    public static final String E_LOGIN_TIMEOUT = "010101";


    public static final int E_OPER_LOGIN_BASE = 110000;

    /**
     * Operator-login base 110000 plus 100 and 101, written as six digits.
     */
    public static final String E_OPERATOR_LOGIN_FAIL = "110100";
    public static final String E_OPERATOR_LOGIN_TIMEOUT = "110101";


    public static final int E_UPGRADE_OS_FAIL = 20000;

    /**
     * Request codes sit at 20100 and above; the invalid URL is 20103, the service error 20105 and
     * the missing initial package 20109.
     */
    public static final int E_UPGRADE_OS_REQ_BASE = E_UPGRADE_OS_FAIL+100;
    /*URL地址非法*/
    public static final int E_UPGRADE_OS_INVALID_URL = E_UPGRADE_OS_REQ_BASE+3;

    /*后台服务内部错误*/
    public static final int E_UPGRADE_OS_REQ_SERVICE_RET_ERROR = E_UPGRADE_OS_REQ_BASE+5;

    /*没有初始包*/
    public static final int E_UPGRADE_OS_REQ_NO_INIT_PACKAGE = E_UPGRADE_OS_REQ_BASE+9;

    /*文件下载失败*/
    public static final int E_UPGRADE_OS_FILE_BASE = E_UPGRADE_OS_FAIL+200;


    /**
     * File codes run from 20200 (cannot connect) to 20210 (unknown), leaving gaps at 20206 to
     * 20208.
     */
    public static final int E_UPGRADE_OS_FILE_CAN_NOT_CONNECT = E_UPGRADE_OS_FILE_BASE;
    public static final int E_UPGRADE_OS_FILE_HTTP_TIMEOUT = E_UPGRADE_OS_FILE_BASE + 1;
    public static final int E_UPGRADE_OS_FILE_MD5_NOT_MATH = E_UPGRADE_OS_FILE_BASE + 2;
    public static final int E_UPGRADE_OS_FILE_NO_ENOUGH_SPACE = E_UPGRADE_OS_FILE_BASE + 3;
    public static final int E_UPGRADE_OS_FILE_READ_FAILED = E_UPGRADE_OS_FILE_BASE + 4;
    public static final int E_UPGRADE_OS_FILE_WRITE_FAILED = E_UPGRADE_OS_FILE_BASE + 5;
    public static final int E_UPGRADE_OS_FILE_CALL_BSP = E_UPGRADE_OS_FILE_BASE + 9;
    public static final int E_UPGRADE_OS_FILE_UNKNOWN = E_UPGRADE_OS_FILE_BASE + 10;

    public static final int E_NET_BASE = 30000;
    /*内网连接失败*/
    public static final int E_NET_NO_INTRANET = E_NET_BASE;

    /*外网网络连接失败*/
    public static final int E_NET_NO_INTERNET = E_NET_BASE+100;

    /**
     * Text forms of 30000 (E_NET_BASE) and of 30101.
     */
    public static final String E_NET_FAIL = "030000";

    public static final String E_NET_SERVER_FAIL = "030101";

    public static final int E_APP_BASE = 40000;

    public static final int E_APP_SVR_CAN_NOT_CONNECT = E_APP_BASE;
    public static final int E_APP_SVR_TIMEOUT = E_APP_BASE + 1;

    public static final int E_APP_EXCEPTION = E_APP_BASE + 100;

    public static final int E_MEDIA_BASE = 50000;

    public static final int E_MEDIA_SVR_CAN_NOT_CONNECT = E_MEDIA_BASE;
    public static final int E_MEDIA_SVR_TIMEOUT = E_MEDIA_BASE + 1;
    public static final int E_MEDIA_INVALID_URL = E_MEDIA_BASE + 2;
    public static final int E_MEDIA_FORMAT_NOT_SUPPORT = E_MEDIA_BASE + 200;




    public static final int E_UPGRADE_BEAN_BASE = 120000;
    public static final int E_CHANGE_DEV_BASE = 130000;



    /**
     * Drops the sign and pads to at least six digits: -10101 gives "010101" and 20 gives "000020".
     * Values over six digits keep their full length, and Integer.MIN_VALUE stays negative because
     * Math.abs cannot negate it.
     */
    public static String formatErrCode(int errCode) {
        return String.format("%06d", Math.abs(errCode));
    }

    /**
     * Starts from the generic upgrade-failure text and replaces it only for a matching upgrade
     * code. Any other value, such as login code 10101, returns that generic text.
     */
    public static String getErrMsg(int errCode) {
        String msg = StringConstantsUtils.E_MSG_UPGRADE_OS_FAIL;
        switch (errCode) {
            case E_UPGRADE_OS_REQ_BASE:
                msg = StringConstantsUtils.E_MSG_UPGRADE_OS_REQ_BASE;
                break;
            case E_UPGRADE_OS_REQ_NO_INIT_PACKAGE:
                msg = StringConstantsUtils.E_MSG_UPGRADE_OS_REQ_NO_INIT_PACKAGE;
                break;
            case E_UPGRADE_OS_REQ_SERVICE_RET_ERROR:
                msg = StringConstantsUtils.E_MSG_UPGRADE_OS_REQ_SERVICE_RET_ERROR;
                break;
            case E_UPGRADE_OS_INVALID_URL:
                msg = StringConstantsUtils.E_MSG_UPGRADE_OS_INVALID_URL;
                break;

            case E_UPGRADE_OS_FILE_CAN_NOT_CONNECT:
                msg = StringConstantsUtils.E_MSG_UPGRADE_OS_FILE_CAN_NOT_CONNECT;
                break;
            case E_UPGRADE_OS_FILE_HTTP_TIMEOUT:
                msg = StringConstantsUtils.E_MSG_UPGRADE_OS_FILE_HTTP_TIMEOUT;
                break;
            case E_UPGRADE_OS_FILE_MD5_NOT_MATH:
                msg = StringConstantsUtils.E_MSG_UPGRADE_OS_FILE_MD5_NOT_MATH;
                break;
            case E_UPGRADE_OS_FILE_NO_ENOUGH_SPACE:
                msg = StringConstantsUtils.E_MSG_UPGRADE_OS_FILE_NO_ENOUGH_SPACE;
                break;
            case E_UPGRADE_OS_FILE_READ_FAILED:
                msg = StringConstantsUtils.E_MSG_UPGRADE_OS_FILE_READ_FAILED;
                break;
            case E_UPGRADE_OS_FILE_WRITE_FAILED:
                msg = StringConstantsUtils.E_MSG_UPGRADE_OS_FILE_WRITE_FAILED;
                break;
            case E_UPGRADE_OS_FILE_CALL_BSP:
                msg = StringConstantsUtils.E_MSG_UPGRADE_OS_FILE_CALL_BSP;
                break;
            case E_UPGRADE_OS_FILE_UNKNOWN:
                msg = StringConstantsUtils.E_MSG_UPGRADE_OS_FILE_UNKNOWN;
                break;
            // 120000 shares the request-base message with 20100.
            case E_UPGRADE_BEAN_BASE:
                msg = StringConstantsUtils.E_MSG_UPGRADE_OS_REQ_BASE;
                break;
        }
        return msg;
    }
}
