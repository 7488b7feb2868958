/*
 * Carries one playback update as a serializable event, where the type field says which of the
 * three KEY_ constants the event stands for. The two constructors set only type, or type plus
 * current and duration. The state, playListType, sessionId and songBean fields stay 0 or null
 * until their setters are called, so a receiver should read only the fields that match the event's
 * type.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.io.Serializable;

/**
 * 播放状态改变
 */
public class PlayStatusChangedEvent implements Serializable {

    //播放状态
    public static final int KEY_PLAY_STATUS = 1;

    //播放进度
    public static final int KEY_PLAY_PROGRESS = 2;
    //播放集合改变
    public static final int KEY_PLAY_LIST_TYPE = 3;
    /**
     * Neither constructor sets this, so it stays 0 unless setState is called.
     */
    private int state;
    private long current; //当前播放的时长
    private long duration;  //当前音乐总时长
    /**
     * Holds one of KEY_PLAY_STATUS, KEY_PLAY_PROGRESS or KEY_PLAY_LIST_TYPE, set by both
     * constructors.
     */
    private int type;   //事件类型
    private int playListType;

    /**
     * Stays 0 unless setSessionId is called.
     */
    private long sessionId;
    private SongBean songBean;

    public PlayStatusChangedEvent(int type) {
        this.type = type;
    }

    /**
     * Fills the progress fields in one step. For example, type KEY_PLAY_PROGRESS, current 30000
     * and duration 180000 give an event whose other fields are still at their defaults.
     */
    public PlayStatusChangedEvent(int type, long current, long duration) {
        this.type = type;
        this.current = current;
        this.duration = duration;
    }

    public long getCurrent() {
        return current;
    }

    public long getDuration() {
        return duration;
    }

    public int getPlayListType() {
        return playListType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public SongBean getSongBean() {
        return songBean;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPlayListType(int playListType) {
        this.playListType = playListType;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setSongBean(SongBean songBean) {
        this.songBean = songBean;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "PlayStatusChangedEvent{" +
                "state=" + state +
                ", current=" + current +
                ", duration=" + duration +
                ", type=" + type +
                ", playListType=" + playListType +
                ", sessionId=" + sessionId +
                ", songBean=" + songBean +
                '}';
    }
}
