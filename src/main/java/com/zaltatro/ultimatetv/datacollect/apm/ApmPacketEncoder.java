/*
 * Serializes a batch of APM records into one byte packet. The packet is a single tab-separated
 * header line ending in CRLF, followed by each record's own bytes back to back. The header carries
 * the format version, the record count, and app and device identifiers. These are read from
 * ApmConfig, ApmConfig2, SystemUtil and UltimateTv at the moment of encoding.
 */
package com.zaltatro.ultimatetv.datacollect.apm;

import android.os.Build;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.util.SystemUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class ApmPacketEncoder {

    public static final String SEP_TAB = "\t";
    public static final String LINE_END = "\r\n";
    private static final int VERSION = 4;

    public static byte[] encodeRecords(List<ApmRecord> records) {
        // A null list gives null, while an empty list still yields a header with count 0 and no
        // record bytes.
        if (records == null) {
            return null;
        }
        String header = buildHeader(records.size());
        byte[] headerBytes = null;
        try {
            headerBytes = header.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            baos.write(headerBytes);
            for (int i = 0; i < records.size(); i++) {
                byte[] bytes = records.get(i).toBytes();
                // Records whose toBytes returns null are left out, yet they still count in the
                // header, because the count comes from records.size().
                if (bytes != null) {
                    baos.write(bytes);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If an IOException interrupts the writes, whatever was written up to then is returned.
        return baos.toByteArray();
    }

    private static String buildHeader(int recordCount) {
        String appid = ApmConfig2.getInstance().getAppId();
        String platform = ApmConfig.getPlatform();
        StringBuilder sb = new StringBuilder();
        // Thirteen fields go out in fixed order, each followed by a tab except the last, which
        // ends the line with CRLF. The device id is written twice, and the debug flag is rendered
        // as 1 or 0.
        sb.append(VERSION).append("\t");
        sb.append(recordCount).append("\t");
        sb.append(appid).append("\t");
        sb.append(ApmConfig.isDebug ? 1 : 0).append("\t");
        sb.append(platform).append("\t");
        sb.append(144).append("\t");
        sb.append(ApmConfig.getChannel()).append("\t");
        sb.append(String.valueOf(SystemUtil.SDK_INT)).append("\t");
        sb.append(Build.MODEL).append("\t");
        sb.append(UltimateTv.getDeviceId()).append("\t");
        sb.append(UltimateTv.getDeviceId()).append("\t");
        sb.append(ApmConfig.extraId).append("\t");
        sb.append("000000000000000000000000000000000000").append(LINE_END);
        return sb.toString();
    }
}
