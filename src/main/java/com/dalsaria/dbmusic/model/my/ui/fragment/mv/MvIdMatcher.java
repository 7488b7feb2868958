/*
 * Lets CollectionSearch match list items against an MV id. Only MvBean items can match, compared
 * with TextUtils.equals, so two null ids count as equal and any other item type never matches.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.mv;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import util.collection.CollectionSearch;

class MvIdMatcher implements CollectionSearch.Matcher2<String, Object> {
    private final CollectMvSubscriber subscriber;

    public MvIdMatcher(CollectMvSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public boolean test(String sid, Object o) {

        if (o instanceof MvBean) {
            return TextUtils.equals(sid, ((MvBean) o).getMv_id());
        }
        return false;
    }
}
