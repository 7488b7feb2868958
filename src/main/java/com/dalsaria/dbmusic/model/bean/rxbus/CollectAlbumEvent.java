package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 收藏专辑: an album was added to (isCollect) or removed from the favourites.
 */
public class CollectAlbumEvent implements Serializable {

    public boolean isCollect;

    public String id;

    public CollectAlbumEvent(boolean isCollect, String id) {
        this.isCollect = isCollect;
        this.id = id;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public String getId() {
        return id;
    }
}
