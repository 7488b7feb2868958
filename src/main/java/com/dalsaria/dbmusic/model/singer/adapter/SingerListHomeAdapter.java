package com.dalsaria.dbmusic.model.singer.adapter;

import com.dalsaria.dbadapter.adapter.LazyMultiTypeAdapter;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import j.b.e.b.t.c.SingerBeanBinder;

/**
 * 首页歌手列表适配器
 */
public class SingerListHomeAdapter extends LazyMultiTypeAdapter {
    public SingerListHomeAdapter() {
        register(SingerBean.class, new SingerBeanBinder());
        setCacheEnabled(true);
    }
}
