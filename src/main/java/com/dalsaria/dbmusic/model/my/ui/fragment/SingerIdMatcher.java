/*
 * Tells CollectionSearch whether a grid item belongs to a given singer id. Only SingerBean items
 * whose singer id equals the id match; TextUtils.equals treats two nulls as equal, and any other
 * item type never matches.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import util.collection.CollectionSearch;

public class SingerIdMatcher implements CollectionSearch.Matcher2<String, Object> {
    public final CollectSingerSubscriber subscriber;

    public SingerIdMatcher(CollectSingerSubscriber subscriber) {
        this.subscriber = subscriber;
    }


    @Override
    public boolean test(String id, Object o) {
        if (o instanceof SingerBean) {
            SingerBean singer = (SingerBean) o;
            return TextUtils.equals(id, singer.getSinger_id());
        } else {
            return false;
        }
    }
}
