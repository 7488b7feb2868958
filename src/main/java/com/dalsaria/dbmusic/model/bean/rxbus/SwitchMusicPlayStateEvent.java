package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * Switches the music page between its states (music, MV...). With isRxBusForcibly the state is forced for the song songId.
 */
public class SwitchMusicPlayStateEvent implements Serializable {

    public String state;

    public boolean isRxBusForcibly;

    public String songId;

    public SwitchMusicPlayStateEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public boolean isRxBusForcibly() {
        return isRxBusForcibly;
    }

    public void setRxBusForcibly(boolean isRxBusForcibly) {
        this.isRxBusForcibly = isRxBusForcibly;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }
}
