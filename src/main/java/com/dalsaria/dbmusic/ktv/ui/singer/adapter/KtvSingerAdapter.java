/*
 * Grid adapter that renders SingerBean items through SingerItem. It carries an index, category id,
 * category name and title as public fields with plain accessors for callers to set and read.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.adapter;

import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import singer.SingerItem;

import callback2.BiConsumer;
import callback2.Consumer;

public class KtvSingerAdapter extends StatisticsAdapter {

    public int index;
    public String categoryId;
    public String categoryName;
    public String title;

    public KtvSingerAdapter(BiConsumer<SingerBean, Integer> bigConsumer, Consumer<Integer> consumer) {
        // Both callbacks go straight to SingerItem. Every adapter instance binds SingerBean rows
        // this way from construction on, before any items are set.
        register(SingerBean.class, new SingerItem(bigConsumer,consumer));
    }

    public int getIndex() {
        return index;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTitle() {
        return title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
