/*
 * Base class for the message classes in this package. It holds the id, the millisecond timestamp
 * and the command path they all share. Each subclass passes its IMessageParam command constant to
 * the one constructor here, so no message can be built without a command.
 */
package com.zaltatro.ultimatetv.deviceconnect.entity;

import com.google.gson.annotations.SerializedName;

public class DeviceMessage {
    //消息ID
    @SerializedName("msg_id")
    private String msgId;

    // 消息生成毫秒时间戳
    @SerializedName("timestamp")
    private long timestamp;

    //消息命令
    @SerializedName("command")
    private String command;

    public DeviceMessage(String command) {
        // One clock reading feeds both msgId and timestamp, so a fresh message's id is its
        // timestamp as text: a reading of 1234 gives timestamp 1234 and msg_id "1234". Two
        // messages built in the same millisecond get the same id unless setMsgId replaces it.
        long now = System.currentTimeMillis();
        msgId = String.valueOf(now);
        timestamp = now;
        this.command = command;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getCommand() {
        return command;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
