package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

/**
 * The user chose to continue from the MV dialog.
 */
public class RetryMvStateException extends MvStateException {

    public RetryMvStateException(SongBean songBean) {
        super(songBean);
    }
}
