/*
 * Sets up a LazyMultiTypeAdapter that shows SingerBean items through a SingerListAdapter, with
 * caching switched on once built.
 */
package com.dalsaria.dbmusic.model.singer.adapter;

import com.dalsaria.dbadapter.adapter.LazyMultiTypeAdapter;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import com.dalsaria.dbmusic.model.singer.adapter.SingerListAdapter;

/**
 * 首页歌手列表适配器
 */
public class SingerListHomeAdapter extends LazyMultiTypeAdapter {
    public SingerListHomeAdapter() {
        // Maps SingerBean entries to a SingerListAdapter, which is built with a null argument.
        register(SingerBean.class, new SingerListAdapter(null));
        setCacheEnabled(true);
    }
}
