package com.zaltatro.ultimatetv.datacollect.apm;

import com.zaltatro.ultimatetv.util.UrlEncoderUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * One line of an APM packet (see ApmPacketEncoder): the record kind, a tab, then the params as
 * URL-encoded key=value pairs joined by '&', ending in CRLF.
 */
public class ApmRecord {

    public final int recordType;

    public Map<String, String> mParams;

    public ApmRecord(int recordType, Map<String, String> params) {
        this.recordType = recordType;
        this.mParams = params;
    }

    public byte[] toBytes() {
        if (mParams == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(recordType).append(ApmPacketEncoder.SEP_TAB);
        boolean first = true;
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(UrlEncoderUtil.encode(entry.getKey())).append('=')
                    .append(UrlEncoderUtil.encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        sb.append(ApmPacketEncoder.LINE_END);
        try {
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
}
