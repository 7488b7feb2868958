/*
 * Describes the media currently being played and is sent under COMMAND_MEDIA_INFO, which the
 * constructor sets. The setters fill in the item's type, id and list index, a playability code, a
 * trial-listen flag, begin and end times, total duration and quality. Every field maps to a
 * snake_case JSON key through @SerializedName, so renaming a Java field does not change the wire
 * format.
 */
package com.zaltatro.ultimatetv.deviceconnect.entity;

import com.google.gson.annotations.SerializedName;

/**
 * @desc: 媒体信息
 */
public class MediaInfoMessage extends DeviceMessage {

    //媒体类型
    @SerializedName("media_type")
    private String mediaType;

    //媒体ID
    @SerializedName("media_id")
    private String mediaId;

    //序号
    @SerializedName("index")
    private int index;

    //可播放状态码
    @SerializedName("playable_code")
    private int playableCode;

    //是否试听歌曲
    @SerializedName("is_try_listen")
    private boolean isTryListen;

    //当前歌曲开始时间
    @SerializedName("begin_time")
    private int beginTime;

    //当前歌曲结束时间
    @SerializedName("end_time")
    private int endTime;

    //歌曲总时长
    @SerializedName("duration")
    private int duration;

    //音质
    @SerializedName("quality")
    private int quality;


    public MediaInfoMessage() {
        super(IMessageParam.COMMAND_MEDIA_INFO);
    }

    /**
     * The boolean field is named isTryListen, while its accessors are setTryListen and
     * isTryListen. Gson reads and writes the field itself under is_try_listen and does not call
     * these methods.
     */
    public void setTryListen(boolean tryListen) {
        isTryListen = tryListen;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public int getEndTime() {
        return endTime;
    }

    /**
     * begin_time, end_time and duration are plain ints with no unit stated here. All three stay 0
     * until set, so an unset time looks the same as a time of zero.
     */
    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getDuration() {
        return duration;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getIndex() {
        return index;
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getQuality() {
        return quality;
    }

    public boolean isTryListen() {
        return isTryListen;
    }

    public int getPlayableCode() {
        return playableCode;
    }
}
