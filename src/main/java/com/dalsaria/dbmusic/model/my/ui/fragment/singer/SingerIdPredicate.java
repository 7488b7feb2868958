/*
 * Matches list items against a singer id for CollectionSearch. An item matches only if it is a
 * SingerBean whose singer id equals the key, and TextUtils.equals treats two nulls as equal.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.singer;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import util.collection.CollectionSearch;

public class SingerIdPredicate implements CollectionSearch.Matcher2<String, Object> {
    public final CollectSingerSubscriber subscriber;

    @Override
    public boolean test(String key, Object item) {
        return item instanceof SingerBean && TextUtils.equals(key, ((SingerBean) item).getSinger_id());
    }

    public SingerIdPredicate(CollectSingerSubscriber collectSingerSubscriber) {
        this.subscriber = collectSingerSubscriber;
    }
}
