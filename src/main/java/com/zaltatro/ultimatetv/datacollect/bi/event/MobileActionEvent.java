/*
 * An event that carries free text. The flag passed to the constructor types it as MobileAction or
 * ForceMobileAction. It formats a readable three-line summary and serializes the text into an
 * EventMessage protobuf as UTF-8 bytes.
 */
package com.zaltatro.ultimatetv.datacollect.bi.event;

import com.google.protobuf.ByteString;

import java.io.UnsupportedEncodingException;

public class MobileActionEvent extends BiEvent {

    public String content;

    public MobileActionEvent(boolean useForce, String content) {
        super(EventType.MobileAction);
        if (useForce) {
            // The type is replaced after super() runs, so the label stays empty and the timestamp
            // stays the construction time.
            type = EventType.ForceMobileAction;
        }
        this.content = content;
    }

    @Override
    public String getContent() {
        // For content "abc" and no force this gives "[类型]：行为流水", "[内容]：abc" and "[时间]：" followed
        // by the raw millisecond value, joined by CRLF.
        String T = "[类型]：" + type.getDescription();
        String C = "[内容]：" + content;
        String TIME = "[时间]：" + timestamp;
        return T + "\r\n" + C + "\r\n" + TIME;
    }

    @Override
    public BiProto.EventMessage toProto() {
        try {
            BiProto.EventMessage message = BiProto.EventMessage.newBuilder().
                    setContent(ByteString.copyFrom(content, "UTF-8")).build();
            return message;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
