/*
 * Sets or reports volume under COMMAND_VOLUME, which the constructor fixes. value holds the level,
 * mode holds a control-method string, and mediaType names the kind of media.
 */
package com.zaltatro.ultimatetv.deviceconnect.entity;

import com.google.gson.annotations.SerializedName;

public class VolumeMessage extends DeviceMessage {
    //媒体类型
    @SerializedName("media_type")
    private String mediaType;

    //方式
    @SerializedName("mode")
    private String mode;

    //音量
    @SerializedName("value")
    private int value;


    public VolumeMessage() {
        super(IMessageParam.COMMAND_VOLUME);
    }

    public String getMediaType() {
        return mediaType;
    }

    /**
     * No range is enforced here, and the value is stored exactly as passed, including negative
     * numbers.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getValue() {
        return value;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
