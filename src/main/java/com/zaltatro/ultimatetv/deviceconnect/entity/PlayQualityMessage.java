/*
 * Reports playback quality under COMMAND_PLAY_QUALITY. Alongside the media type, id and mode, it
 * holds the current quality as an int and an array of PlayQualityInfo entries under the infos key.
 */
package com.zaltatro.ultimatetv.deviceconnect.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @desc: 通知清晰度
 */
public class PlayQualityMessage extends DeviceMessage {
    public PlayQualityMessage() {
        super(IMessageParam.COMMAND_PLAY_QUALITY);
    }

    //媒体类型
    @SerializedName("media_type")
    private String mediaType;

    //媒体ID
    @SerializedName("media_id")
    private String mediaId;

    //方式
    @SerializedName("mode")
    private String mode;

    //音质
    @SerializedName("quality")
    private int quality;

    @SerializedName("infos")
    private PlayQualityInfo[] infos;

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaId() {
        return mediaId;
    }

    /**
     * The array reference is stored as given and the getter returns that same reference, so later
     * changes the caller makes to its elements show up in this message. infos stays null until
     * set, and by default Gson leaves null fields out of its JSON.
     */
    public void setInfos(PlayQualityInfo[] infos) {
        this.infos = infos;
    }

    public PlayQualityInfo[] getInfos() {
        return infos;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMode() {
        return mode;
    }

    public int getQuality() {
        return quality;
    }
}
