/*
 * Carries a change in a song list's collected state, identified by id. The isCollect field is
 * declared after the methods and is filled by the constructor.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @desc 收藏状态改变
 */
public class CollectSongListEvent implements Serializable {
    /**
     * id 歌单id
     */
    public String id;

    public CollectSongListEvent(boolean isCollect, String id) {
        this.isCollect = isCollect;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * isCollect 是否被收藏
     */
    public boolean isCollect;


}
