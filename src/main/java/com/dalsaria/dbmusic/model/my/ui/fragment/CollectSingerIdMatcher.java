package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import shared.app.func.data.list.ListFinder;

/**
 * 判断元素是否匹配
 */
public class CollectSingerIdMatcher implements ListFinder.Matcher<String, Object> {

    public final CollectSingerEventSubscriber subscriber;

    public CollectSingerIdMatcher(CollectSingerEventSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    /**
     * Only SingerBean items can match, by singer id. TextUtils.equals treats two nulls as equal.
     */
    @Override
    public boolean matches(String targetValue, Object value) {
        if (value instanceof SingerBean) {
            return TextUtils.equals(targetValue, ((SingerBean) value).getSinger_id());
        }
        return false;
    }
}
