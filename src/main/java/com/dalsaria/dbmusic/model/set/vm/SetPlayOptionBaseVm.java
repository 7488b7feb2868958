package com.dalsaria.dbmusic.model.set.vm;

import java.io.Serializable;

/**
 * A row of the play settings page: its type (which setting it is), title and subtitle.
 */
public class SetPlayOptionBaseVm implements Serializable {

    private String type;
    private String title;
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
