package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * The play mode (order, shuffle, repeat one...) changed.
 */
public class PlayModeEvent implements Serializable {

    public int mode;

    public PlayModeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
