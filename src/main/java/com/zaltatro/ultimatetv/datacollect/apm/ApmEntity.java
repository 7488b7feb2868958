package com.zaltatro.ultimatetv.datacollect.apm;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One APM measurement queued with ApmManager. toParams gives the fields that are set (and the
 * extra params) as the key/value pairs of one ApmRecord; businessType marks it for sending.
 */
public class ApmEntity {

    public String businessType;

    public int type;

    public long cost = -1;

    // Stage times (ms) of a song play: loading the url and preparing the player.
    public int loadUrlTime = -1;

    public int prepareTime = -1;

    public int status = -1;

    public String errorCode;

    public String errorType;

    public String errorMessage;

    public String extra;

    public int time = -1;

    public int state = -1;

    public String value;

    public String detail;

    public String source;

    public String reportLogId;

    public String reportSessionId;

    public String reportTrigger;

    public String reportValue;

    public String te;

    public String position;

    public String fs;

    public final HashMap<String, String> params = new HashMap<>();

    public Map<String, String> toParams() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("type", String.valueOf(type));
        map.put("state", String.valueOf(state));
        if (businessType != null) {
            map.put("business_type", businessType);
        }
        if (cost >= 0) {
            map.put("cost", String.valueOf(cost));
        }
        if (status >= 0) {
            map.put("status", String.valueOf(status));
        }
        if (time >= 0) {
            map.put("time", String.valueOf(time));
        }
        putIfSet(map, "error_code", errorCode);
        putIfSet(map, "error_type", errorType);
        putIfSet(map, "error_msg", errorMessage);
        putIfSet(map, "extra", extra);
        putIfSet(map, "value", value);
        putIfSet(map, "detail", detail);
        putIfSet(map, "source", source);
        putIfSet(map, "report_log_id", reportLogId);
        putIfSet(map, "report_session_id", reportSessionId);
        putIfSet(map, "report_trigger", reportTrigger);
        putIfSet(map, "report_value", reportValue);
        putIfSet(map, "te", te);
        putIfSet(map, "position", position);
        putIfSet(map, "fs", fs);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            putIfSet(map, entry.getKey(), entry.getValue());
        }
        return map;
    }

    private static void putIfSet(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "ApmEntity" + toParams();
    }
}
