package com.dalsaria.dbmusic.model.http.entity.mv;

import java.io.Serializable;

/**
 * One MV category tab (the "mvNavs" of an MV listing): its id, name and the category id its page
 * requests.
 */
public class MvTitleBean implements Serializable {

    private int id;
    private String name;
    private int category_id;

    public int getCategory_id() {
        return category_id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
