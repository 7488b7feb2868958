package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * The network came up (hasNetState) or went down.
 */
public class NetStateEvent implements Serializable {

    public boolean hasNetState;

    public NetStateEvent(boolean hasNetState) {
        this.hasNetState = hasNetState;
    }

    public boolean isHasNetState() {
        return hasNetState;
    }
}
