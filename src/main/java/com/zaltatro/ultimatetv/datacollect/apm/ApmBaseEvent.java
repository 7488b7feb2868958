package com.zaltatro.ultimatetv.datacollect.apm;

import java.util.HashMap;

/**
 * Base of an APM event being filled in before it is reported: its time and state, the measured
 * value with detail and source, the report ids and any extra key/values. Subclasses say how the
 * event is reported and name its type.
 */
public abstract class ApmBaseEvent {

    public int type;

    public boolean file;

    public boolean overTime;

    public boolean uploadImmediately;

    public boolean innerClear;

    public int time = -1;

    public int state = -1;

    public String reportLogId;

    public String reportSessionId;

    public String reportTrigger;

    public String reportValue;

    public HashMap<String, Object> extras;

    private String value;

    private String detail;

    private String source;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The extras as key=value pairs joined by '&', or null without extras.
     */
    public String getExtra() {
        if (extras == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<String, Object> entry : extras.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public abstract void report();

    public abstract String getTypeString();
}
