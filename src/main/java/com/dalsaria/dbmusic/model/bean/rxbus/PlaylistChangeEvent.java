package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * A playlist category changed; nav names it.
 */
public class PlaylistChangeEvent implements Serializable {

    public String nav;

    public PlaylistChangeEvent(String nav) {
        this.nav = nav;
    }
}
