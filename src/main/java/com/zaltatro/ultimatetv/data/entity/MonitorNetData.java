package com.zaltatro.ultimatetv.data.entity;

import com.zaltatro.ultimatetv.entity.InterfaceCallData;

import java.util.ArrayList;
import java.util.List;

/**
 * An InterfaceCallData row of the monitor database (one API call: delay, sizes, errors), with its
 * upload state. id is the row id.
 */
public class MonitorNetData {

    public long id;

    public long delay;

    public int apn;

    public String serverIp;

    public int errorType;

    public int errorCode;

    public long requestTimeStamp;

    public long requestSize;

    public long responseSize;

    public int retry;

    public String api;

    public String clientIp;

    public boolean upload;

    public long uploadClock;

    public int failedCount;

    public int failedCode;

    public String failedMessage = "";

    public static List<InterfaceCallData> toInterfaceCallData(List<MonitorNetData> list) {
        List<InterfaceCallData> result = new ArrayList<>(list.size());
        for (MonitorNetData item : list) {
            InterfaceCallData data = new InterfaceCallData();
            data.delay = item.delay;
            data.apn = item.apn;
            data.serverIp = item.serverIp;
            data.errorType = item.errorType;
            data.errorCode = item.errorCode;
            data.requestTimeStamp = item.requestTimeStamp;
            data.requestSize = item.requestSize;
            data.responseSize = item.responseSize;
            data.retry = item.retry;
            data.api = item.api;
            data.clientIp = item.clientIp;
            result.add(data);
        }
        return result;
    }
}
