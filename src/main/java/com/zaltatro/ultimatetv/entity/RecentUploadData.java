package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One play-history record as uploaded to the server.
 */
public class RecentUploadData implements Serializable {

    @SerializedName("song_id")
    public String songId;

    @SerializedName("song_extra_id")
    public String songExtraId;

    @SerializedName("play_count")
    public int playCount;

    /**
     * When the song was last played, epoch seconds.
     */
    @SerializedName("op_time")
    public long opTime;

    @SerializedName("device_type")
    public int deviceType;
}
