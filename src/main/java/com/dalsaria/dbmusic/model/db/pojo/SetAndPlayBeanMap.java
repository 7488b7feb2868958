/*
 * Serializable carrier for three values, a string id, an int set_id and a string user_id, each
 * with one plain getter and setter and no other logic or checks.
 */
package com.dalsaria.dbmusic.model.db.pojo;

import java.io.Serializable;

public class SetAndPlayBeanMap implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public int getSet_id() {
        return set_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSet_id(int set_id) {
        this.set_id = set_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    private int set_id;   //setbean中的 id
    private String user_id;  //userbean中的 id
}
