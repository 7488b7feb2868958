/*
 * Reports that a song's MV cannot play, with code -44445, and keeps the SongBean it concerns. The
 * show flag is set to true in the constructor and can be cleared afterwards through
 * setShowMvState.
 */
package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.rxweaver.exception.RxCompatException;

public class MvStateException extends RxCompatException {

    public SongBean songBean;


    public boolean isShowMvState;

    public MvStateException(SongBean songBean) {
        super(-44445, "MV不能播放");
        this.songBean = songBean;
        setShowMvState(true);
    }

    public SongBean getSongBean() {
        return songBean;
    }

    public boolean isShowMvState() {
        return isShowMvState;
    }

    public void setShowMvState(boolean showMvState) {
        isShowMvState = showMvState;
    }

    public void setSongState(boolean songState) {
    }
}
