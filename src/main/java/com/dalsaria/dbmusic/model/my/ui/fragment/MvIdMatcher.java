package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import collection.ListSearcher;

/**
 * Matches list items by MV id. Items that are not MvBean never match, and TextUtils.equals treats
 * two nulls as equal.
 */
public class MvIdMatcher implements ListSearcher.Matcher<String, Object> {
    public final CollectMvSubscriber subscriber;

    public MvIdMatcher(CollectMvSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public boolean matches(String mvId, Object item) {
        if (item instanceof MvBean) {
            return TextUtils.equals(mvId, ((MvBean) item).getMv_id());
        }
        return false;
    }
}
