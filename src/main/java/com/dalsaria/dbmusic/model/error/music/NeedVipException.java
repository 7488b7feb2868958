/*
 * An unchecked RuntimeException, not an RxCompatException, that marks a paid song and keeps the
 * SongBean passed in.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

/**
 * 标识当前歌曲的权限状态
 */
public class NeedVipException extends RuntimeException {

    public SongBean songBean;

    public NeedVipException(SongBean songBean) {
        super("当前歌曲是付费歌曲");
        this.songBean = songBean;
    }

    public SongBean getSongBean() {
        return songBean;
    }


}
