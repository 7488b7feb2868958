/*
 * Reports a start or pause state under COMMAND_PLAY_STATUS, together with the media type and id of
 * the item concerned.
 */
package com.zaltatro.ultimatetv.deviceconnect.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @desc: 播放状态消息
 */
public class PlayStatusMessage extends DeviceMessage{
    public PlayStatusMessage() {
        super(IMessageParam.COMMAND_PLAY_STATUS);
    }

    //播放状态
    @SerializedName("status")
    private String status;

    //当前播放的媒体类型
    @SerializedName("media_type")
    private String mediaType;

    //当前播放的音乐ID
    @SerializedName("media_id")
    private String mediaId;

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * The start and pause strings in IMessageParam are the defined values. This parameter has no
     * PlayStatusDef annotation, so any String is accepted.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getStatus() {
        return status;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
