/*
 * Serializable holder for a list of singer beans; the constructor and setter store the given list
 * itself rather than a copy.
 */
package com.dalsaria.dbmusic.ktv.ui.search.vm;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import java.io.Serializable;
import java.util.List;

public class SearchSingerDataVm implements Serializable {
    private List<SingerBean> data;

    public SearchSingerDataVm(List<SingerBean> data) {
        this.data = data;
    }

    public List<SingerBean> getData() {
        return this.data;
    }

    public void setData(List<SingerBean> data) {
        this.data = data;
    }
}
