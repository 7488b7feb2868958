package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * A USB drive was attached, removed, or a file was picked from it (path, empty for attach/detach).
 */
public class RxUsbEvent implements Serializable {

    public String path;

    public RxUsbEvent(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
