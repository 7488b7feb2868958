package com.dalsaria.dbmusic.model.search.vm;

import java.io.Serializable;
import java.util.List;

/**
 * The search history row: all remembered keywords, newest first, shown as one horizontal list.
 */
public class SearchHistoryBean implements Serializable {

    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
