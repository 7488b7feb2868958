/*
 * Room entity for the history_record table, keyed by song id, so the table holds at most one row
 * per song. It is also Serializable and mapped to JSON through Gson. The SongBean constructor
 * copies the ids, names, source and duration. It then stamps play type "1" and the current time in
 * whole seconds. playingTime and lvt are not filled by that constructor.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Adds an index on song_id, the same column that is the primary key.
 */
@Entity(tableName = "history_record" , indices = @Index(value = "song_id"))
public class HistoryRecordBean implements Serializable {

    /**
     * Defaults to an empty string so the NonNull primary key is non-null even after the no-arg
     * constructor.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "song_id")
    @SerializedName("song_id")
    private String songId="";
    @SerializedName("song_name")
    private String songName="";
    @SerializedName("singer_id")
    private String singerId="";
    @SerializedName("singer_name")
    private String singerName="";
    /**
     * Mapped from the JSON key play_time. The SongBean constructor never sets it, so it stays null
     * unless set explicitly.
     */
    @SerializedName("play_time")
    private String playingTime;
    private float duration;
    private String source_api;
    private String source_id;

    /**
     * Not filled by the SongBean constructor, so it stays 0 until setLvt is called.
     */
    private long lvt;
    @SerializedName("play_type")
    private String playType;

    /**
     * Stored as text; JSON maps it from the key ctime.
     */
    @SerializedName("ctime")
    private String time;

    public HistoryRecordBean() {
    }

    /**
     * Duration is copied only when the song carries a SongInfoBean. Otherwise it keeps its default
     * of 0.0f.
     */
    public HistoryRecordBean(SongBean songBean) {
        SongInfoBean songInfoBean = songBean.getSongInfoBean();
        if (songInfoBean != null) {
            this.setDuration(songInfoBean.getDuration());
        }
        this.setSongId(songBean.getSongId());
        this.setSongName(songBean.getSongName());
        this.setSingerId(songBean.getSingerId());
        this.setSingerName(songBean.getSingerName());
        this.setSource_api(songBean.getSourceApi());
        this.setSource_id(songBean.getSourceId());
        this.setPlayType("1");
        // Integer division truncates milliseconds to seconds, for example 12,345,678 ms becomes
        // "12345".
        this.setTime(String.valueOf(System.currentTimeMillis() / 1000));
    }

    public float getDuration() {
        return duration;
    }

    public long getLvt() {
        return lvt;
    }

    public String getPlayType() {
        return playType;
    }

    public String getPlayingTime() {
        return playingTime;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    @NonNull
    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getSource_api() {
        return source_api;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getTime() {
        return time;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setLvt(long lvt) {
        this.lvt = lvt;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setPlayingTime(String playingTime) {
        this.playingTime = playingTime;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongId(@NonNull String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSource_api(String source_api) {
        this.source_api = source_api;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Numeric fields such as duration and lvt are quoted here just like the strings.
        return "HistoryRecordBean{" +
                "songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", playingTime='" + playingTime + '\'' +
                ", duration='" + duration + '\'' +
                ", source_api='" + source_api + '\'' +
                ", source_id='" + source_id + '\'' +
                ", lvt='" + lvt + '\'' +
                ", playType='" + playType + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
