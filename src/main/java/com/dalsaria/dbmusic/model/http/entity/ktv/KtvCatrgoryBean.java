package com.dalsaria.dbmusic.model.http.entity.ktv;

import java.io.Serializable;

import app.report3.ContentInfo;

/**
 * A KTV song category: opening it shows the accompaniments of categoryId.
 */
public class KtvCatrgoryBean implements Serializable, ContentInfo {

    private int id;
    private String name;
    private String img;
    private int categoryId;

    public int getCategoryId() {
        return categoryId;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * For reports: the category is reported by the id the KTV list is opened with.
     */
    @Override
    public String getContentId() {
        return String.valueOf(categoryId);
    }

    @Override
    public String getContentName() {
        return name;
    }
}
