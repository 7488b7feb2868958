/*
 * Carries a change in an MV's collected state: the MV id and the new flag. Both are set in the
 * constructor and can be changed later through the setters.
 */
package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * @desc 收藏事件
 */

public class CollectMvEvent implements Serializable {

    /**
     * isCollection  是否收藏
     */
    public boolean isCollection;
    /**
     * mvId mvId
     */
    public String mvId;

    public CollectMvEvent(String mvId, boolean isCollection) {
        this.mvId = mvId;
        this.isCollection = isCollection;
    }

    public String getMvId() {
        return mvId;
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }
}
