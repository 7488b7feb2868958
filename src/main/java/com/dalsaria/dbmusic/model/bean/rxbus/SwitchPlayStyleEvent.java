package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * The play style was switched; id is the chosen style.
 */
public class SwitchPlayStyleEvent implements Serializable {

    public String id;

    public SwitchPlayStyleEvent() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
