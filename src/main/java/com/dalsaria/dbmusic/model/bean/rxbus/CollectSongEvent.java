/*
 * Carries a change in a song's collected state. It holds the whole SongBean rather than an id, so
 * receivers get the song's data together with the new state.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.io.Serializable;

/**
 * @desc 收藏状态改变
 */
public class CollectSongEvent implements Serializable {

    /**
     * isCollect 是否被收藏
     */
    public boolean isCollect;
    /**
     * songBean songBean
     */
    public SongBean songBean;


    /**
     * The bean is stored by reference, so later edits to it are seen by anyone holding this event.
     */
    public CollectSongEvent(boolean isCollect, SongBean songBean) {
        this.isCollect = isCollect;
        this.songBean = songBean;
    }

    public SongBean getSongBean() {
        return songBean;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setSongBean(SongBean songBean) {
        this.songBean = songBean;
    }
}
