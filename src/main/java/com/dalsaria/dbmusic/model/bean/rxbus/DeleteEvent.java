package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * A song was deleted from a list; id is the song id.
 */
public class DeleteEvent implements Serializable {

    public String id;

    public DeleteEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
