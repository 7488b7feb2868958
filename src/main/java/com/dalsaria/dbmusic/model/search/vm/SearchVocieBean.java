package com.dalsaria.dbmusic.model.search.vm;

import java.io.Serializable;

/**
 * One name/value parameter of a voice search command, sent on as JSON.
 */
public class SearchVocieBean implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
