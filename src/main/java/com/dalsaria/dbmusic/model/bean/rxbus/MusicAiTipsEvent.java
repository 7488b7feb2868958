package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * Shows (isShow) or hides the AI DJ tip on the music player.
 */
public class MusicAiTipsEvent implements Serializable {

    public boolean isShow;

    public MusicAiTipsEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
