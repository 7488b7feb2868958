/*
 * Reports a playback failure under COMMAND_PLAY_ERROR_INFO, which the constructor fixes. The
 * caller sets the failing item's media type, id and list index, plus a numeric error code and a
 * text message. The fields are serialized under the snake_case keys given in @SerializedName.
 */
package com.zaltatro.ultimatetv.deviceconnect.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @desc: 播放错误
 */
public class PlayErrorMessage extends DeviceMessage {

    // 媒体类型
    @SerializedName("media_type")
    private String mediaType;

    // 媒体ID
    @SerializedName("media_id")
    private String mediaId;

    // 播放错误码
    @SerializedName("error_code")
    private int errorCode;

    //错误描述
    @SerializedName("error_msg")
    private String errorMsg;

    // 歌曲序号
    @SerializedName("index")
    private int index;

    public PlayErrorMessage() {
        super(IMessageParam.COMMAND_PLAY_ERROR_INFO);
    }

    /**
     * errorCode is 0 until this setter runs. IMessageParam defines no constants for its values.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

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
