package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.rxweaver.exception.RxCompatException;

public class OnlyPlayMvByCopyrightException extends RxCompatException {

    public SongBean songBean;

    /**
     * Code -44446; songBean stays null until setSongBean is called.
     */
    public OnlyPlayMvByCopyrightException(String message) {
        super(-44446,
                message);
    }

    public SongBean getSongBean() {
        return songBean;
    }

    public void setSongBean(SongBean songBean) {
        this.songBean = songBean;
    }
}
