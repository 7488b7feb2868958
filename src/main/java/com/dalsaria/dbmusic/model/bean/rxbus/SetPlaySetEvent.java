package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * A play setting changed; type names it.
 */
public class SetPlaySetEvent implements Serializable {

    public int type;

    public SetPlaySetEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
