/*
 * Asks the peer to play a media item and is sent under COMMAND_PLAY_MEDIA_BY_INDEX. It carries the
 * media type, the media id and a list index.
 */
package com.zaltatro.ultimatetv.deviceconnect.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @desc: 控制命令：播放
 */
public class PlayMediaMessage extends DeviceMessage {

    /**
     * The constructor comes before the field declarations, but those fields have no initializers.
     * They keep their defaults of null and 0 until the setters run, so the order has no effect.
     */
    public PlayMediaMessage() {
        super(IMessageParam.COMMAND_PLAY_MEDIA_BY_INDEX);
    }

    //媒体类型
    @SerializedName("media_type")
    private String mediaType;
    //媒体ID
    @SerializedName("media_id")
    private String mediaId;

    //序号
    @SerializedName("index")
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
