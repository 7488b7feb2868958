/*
 * Tests whether a list item is the MV with a given id. Only MvBean items can match. Ids are
 * compared with TextUtils.equals, so two null ids count as equal.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import util.collection.CollectionSearch;

public class MvIdMatcher implements CollectionSearch.Matcher2<String, Object> {
    public final CollectMvSubscriber subscriber;

    public MvIdMatcher(CollectMvSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public boolean test(String mvId, Object item) {
        if (item instanceof MvBean) {
            return TextUtils.equals(mvId, ((MvBean) item).getMv_id());
        }
        return false;
    }
}
