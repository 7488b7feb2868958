/*
 * Reports a player state code together with the SongBean it applies to.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.io.Serializable;

public class MvPlayState implements Serializable {
    /**
     * state 当前播放器状态
     */
    public int state;

    /**
     * A null songBean prints as an empty string rather than "null": state 2 with no song gives
     * MvPlayState{state=2, songBean=}.
     */
    @Override
    public String toString() {
        return "MvPlayState{" +
                "state=" + state +
                ", songBean=" + (songBean == null ? "" : songBean.toString()) +
                '}';
    }

    public MvPlayState(int state, SongBean songBean) {
        this.state = state;
        this.songBean = songBean;
    }

    /**
     * songBean MV播放信息
     */
    public SongBean songBean;

    public SongBean getSongBean() {
        return songBean;
    }

    public int getState() {
        return state;
    }

    public void setSongBean(SongBean songBean) {
        this.songBean = songBean;
    }

    public void setState(int state) {
        this.state = state;
    }
}
