package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * Play list operation; type 1 opens the current play list.
 */
public class PlayListEvent implements Serializable {

    public int type;

    public PlayListEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
