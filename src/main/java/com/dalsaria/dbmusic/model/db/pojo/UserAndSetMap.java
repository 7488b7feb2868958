/*
 * Holds a user's play and screensaver settings as int fields, plus a String user id, for Room.
 * Only playMode and id get explicit column names; the rest use their field names.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import androidx.room.ColumnInfo;

import java.io.Serializable;

public class UserAndSetMap implements Serializable {
    @ColumnInfo(name = "play_mode")
    private int playMode;

    private int backgroundPlay;

    private int bitRate;

    /**
     * Room fills id from the column "set_id", so a query must return that name and not "id" for
     * this field to be set.
     */
    @ColumnInfo(name = "set_id")
    private int id;

    private int screensaverStartTime;

    private int screensaverType;

    /**
     * This is the only String field. With no annotation, it maps to the column "user_id".
     */
    private String user_id;

    public int getBackgroundPlay() {
        return backgroundPlay;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getId() {
        return id;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getScreensaverStartTime() {
        return screensaverStartTime;
    }

    public int getScreensaverType() {
        return screensaverType;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setBackgroundPlay(int backgroundPlay) {
        this.backgroundPlay = backgroundPlay;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setScreensaverStartTime(int screensaverStartTime) {
        this.screensaverStartTime = screensaverStartTime;
    }

    public void setScreensaverType(int screensaverType) {
        this.screensaverType = screensaverType;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
