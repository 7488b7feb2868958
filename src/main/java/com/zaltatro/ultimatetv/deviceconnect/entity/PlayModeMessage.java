/*
 * Queries or sets the play mode under COMMAND_PLAY_MODE, pairing a media type and a mode string
 * with an int playMode.
 */
package com.zaltatro.ultimatetv.deviceconnect.entity;

import com.google.gson.annotations.SerializedName;

public class PlayModeMessage extends DeviceMessage {

    public PlayModeMessage() {
        super(IMessageParam.COMMAND_PLAY_MODE);
    }

    @SerializedName("media_type")
    private String mediaType;

    //方式
    @SerializedName("mode")
    private String mode;
    /**
     * playMode is an int, while PlayModeDef in IMessageParam lists strings, so that annotation
     * cannot be applied to this field.
     */
    @SerializedName("play_mode")
    private int playMode;

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayMode() {
        return playMode;
    }
}
