package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * The screensaver setting changed; type is its new value.
 */
public class SetScreensaverEvent implements Serializable {

    public int type;

    public SetScreensaverEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
