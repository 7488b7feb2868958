package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * 收藏伴奏: an accompaniment was added to (isCollect) or removed from the favourites.
 */
public class CollectAccEvent implements Serializable {

    public boolean isCollect;

    public String id;

    public CollectAccEvent(boolean isCollect, String id) {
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
