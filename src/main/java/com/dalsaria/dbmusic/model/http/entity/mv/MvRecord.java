/*
 * Holds the state of one MV playback: the MV, song, singer and accompaniment ids, the MV and
 * singer names, the play position, the duration and a play id (lvt). Gson can fill it from JSON,
 * where only mvId has an explicit key and the other fields match keys by their own names under
 * default naming. clear blanks the record for reuse, and clone copies it field by field. Every
 * field is a String or a long, so a clone shares no mutable state with its source.
 */
package com.dalsaria.dbmusic.model.http.entity.mv;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * MV 记录
 */

public class MvRecord implements Serializable{

    /**
     * The JSON key mv_id maps here. This is the only field with a SerializedName.
     */
    @SerializedName("mv_id")
    private String mvId; //MV 唯一标识
    private String mvName; //MV 名称
    private String singerId; //歌手ID
    private String singerName; //歌手名称
    private long playTime;  //正在播放时间
    private String songId; //歌曲ID
    private long duration; //歌曲时间
    private long lvt;  //播放唯一标识
    private String accompanyId; //伴奏ID

    /**
     * Strings are set to "" rather than null, numbers to 0, and mvId is left as it was. For
     * example, a record with mvId "a" and lvt 5 still has mvId "a" after clear, but lvt 0.
     */
    public void clear() {
        setMvName("");
        setPlayTime(0L);
        setAccompanyId("");
        setSingerName("");
        setSingerId("");
        setLvt(0L);
        setDuration(0L);
        setSongId("");
    }

    @Override
    public String toString() {
        // String fields are quoted, so a null field prints as 'null' and an empty one as ''.
        return "MvRecord{" +
                "mvId='" + mvId + '\'' +
                ", mvName='" + mvName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", songId='" + songId + '\'' +
                ", duration=" + duration +
                ", playTime=" + playTime +
                ", lvt=" + lvt +
                ", accompanyId='" + accompanyId + '\'' +
                '}';
    }

    @NonNull
    @Override
    public MvRecord clone() {
        // All nine fields are copied through their setters, so a field added later must also be
        // added here or the copy will lose it.
        MvRecord mvRecord = new MvRecord();
        mvRecord.setMvName(mvName);
        mvRecord.setMvId(mvId);
        mvRecord.setPlayTime(playTime);
        mvRecord.setAccompanyId(accompanyId);
        mvRecord.setSingerName(singerName);
        mvRecord.setSingerId(singerId);
        mvRecord.setLvt(lvt);
        mvRecord.setDuration(duration);
        mvRecord.setSongId(songId);
        return mvRecord;
    }




    public String getAccompanyId() {
        return accompanyId;
    }

    public long getDuration() {
        return duration;
    }

    public long getLvt() {
        return lvt;
    }

    public String getMvId() {
        return mvId;
    }

    public String getMvName() {
        return mvName;
    }

    public long getPlayTime() {
        return playTime;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getSongId() {
        return songId;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setLvt(long lvt) {
        this.lvt = lvt;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setMvName(String mvName) {
        this.mvName = mvName;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }
}
