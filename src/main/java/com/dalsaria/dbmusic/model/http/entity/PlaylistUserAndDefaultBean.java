/*
 * Holds two lists of playlist category beans, a default set and a user set, reachable both as
 * public fields and through plain getters and setters.
 */
package com.dalsaria.dbmusic.model.http.entity;

import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;

import java.util.List;

/**
 * @desc: 分类
 */
public class PlaylistUserAndDefaultBean {

    /**
     * 默认数据
     */
    public List<PlaylistCategoryBean> default_navs;

    /**
     * Kept apart from default_navs; nothing here merges or checks the two lists, and either may
     * stay null.
     */
    public List<PlaylistCategoryBean> user_navs;

    public List<PlaylistCategoryBean> getDefault_navs() {
        return default_navs;
    }

    public List<PlaylistCategoryBean> getUser_navs() {
        return user_navs;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the getter.
     */
    public void setDefault_navs(List<PlaylistCategoryBean> default_navs) {
        this.default_navs = default_navs;
    }

    public void setUser_navs(List<PlaylistCategoryBean> user_navs) {
        this.user_navs = user_navs;
    }
}
