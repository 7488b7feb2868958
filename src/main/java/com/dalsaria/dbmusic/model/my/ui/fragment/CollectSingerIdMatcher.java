/*
 * Decides whether a list entry is the singer with a given id, for the collection search in the
 * event subscriber.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import util.collection.CollectionSearch;

/**
 * 判断元素是否匹配
 */
public class CollectSingerIdMatcher implements CollectionSearch.Matcher2<String, Object> {

    public final CollectSingerEventSubscriber subscriber;

    public CollectSingerIdMatcher(CollectSingerEventSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public boolean test(String targetValue, Object value) {
        if (value instanceof SingerBean) {
            // TextUtils.equals is true when both ids are null, so a null target matches a bean
            // with a null id.
            return TextUtils.equals(targetValue, ((SingerBean) value).getSinger_id());
        }
        return false;
    }
}
