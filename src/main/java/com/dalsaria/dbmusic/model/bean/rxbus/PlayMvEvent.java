package com.dalsaria.dbmusic.model.bean.rxbus;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import java.io.Serializable;

/**
 * Asks the player to play the MV of songBean; isforcibly plays it even when music is playing.
 */
public class PlayMvEvent implements Serializable {

    public SongBean songBean;

    public boolean isforcibly;

    public PlayMvEvent(SongBean songBean) {
        this.songBean = songBean;
    }

    public SongBean getSongBean() {
        return songBean;
    }

    public void setIsforcibly(boolean isforcibly) {
        this.isforcibly = isforcibly;
    }
}
