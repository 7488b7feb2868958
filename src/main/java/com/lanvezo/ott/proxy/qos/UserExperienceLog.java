/*
 * Collects twelve measurements of one service request for a user experience log. setParamString
 * copies them, in a fixed order, into the paramArray inherited from BuildLog. The two timing
 * setters take long values and store their decimal text. Any field never set stays null in the
 * array.
 */
package com.lanvezo.ott.proxy.qos;

import android.util.Log;

public class UserExperienceLog extends BuildLog {
    public final String TAG = "UserExperienceLog";
    /**
     * This total of 20 includes the BuildLog head and system fields. The array below gets 20 minus
     * both counts, and that size must be at least 12 to hold the twelve values written into it.
     */
    public int filedNumber = 20;

    public String appID = null;  //产品（应用）ID
    public String serviceUrl = null; //服务器请求的URL
    public String serviceParam = null;   //服务器的请求参数
    public String serviceName = null; //服务名称
    public String httpResponseCode = null;  //HTTP应答码
    public String serviceResponseCode = null;   //服务器应答码
    public String serverResponseTime = null; //服务器应答时间
    public String terminalHandleTime = null; //终端处理时间
    public String apSSID = null; //接入点SSID
    public String taskID = null;     //业务逻辑ID
    public String pageCode = null; //页面ID
    public String serverIP = null;   //服务器IP

    @Override
    public void setParamString() {
        String[] parms = new String[filedNumber - BuildLog.HEAD_FIELD - BuildLog.SYSTEM_FIELD];
        Log.v(TAG, "" + filedNumber);
        // Each value's index fixes its position in the output. Changing the order or adding a
        // field means changing these indexes and possibly filedNumber.
        parms[0] = this.appID;
        parms[1] = this.serviceUrl;
        parms[2] = this.serviceParam;
        parms[3] = this.serviceName;

        parms[4] = this.httpResponseCode;
        parms[5] = this.serviceResponseCode;
        parms[6] = this.serverResponseTime;
        parms[7] = this.terminalHandleTime;

        parms[8] = this.apSSID;
        parms[9] = this.taskID;
        parms[10] = this.pageCode;
        parms[11] = this.serverIP;

        // Each call builds a new array from the current field values. Setters called afterward do
        // not change the array until setParamString runs again.
        super.paramArray = parms;
    }

    public void setApSSID(String apSSID) {
        this.apSSID = apSSID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setHttpResponseCode(String httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    /**
     * Stores the decimal text, so 350 becomes "350".
     */
    public void setServerResponseTime(long serverResponseTime) {
        this.serverResponseTime = Long.toString(serverResponseTime);
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceParam(String serviceParam) {
        this.serviceParam = serviceParam;
    }

    public void setServiceResponseCode(String serviceResponseCode) {
        this.serviceResponseCode = serviceResponseCode;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public void setTerminalHandleTime(long terminalHandleTime) {
        this.terminalHandleTime = Long.toString(terminalHandleTime);
    }

}
