package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

/**
 * The user declined the MV dialog after its second callback: the list plays as music.
 */
public class PlayListMvStateException extends MvStateException {

    public PlayListMvStateException(SongBean songBean) {
        super(songBean);
    }
}
