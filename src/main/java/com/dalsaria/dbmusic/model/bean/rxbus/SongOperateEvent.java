package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * A song operation was chosen; type names it.
 */
public class SongOperateEvent implements Serializable {

    public int type;

    public SongOperateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
