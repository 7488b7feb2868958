/*
 * Matches a target id string against a list item by comparing it with the item's playlist id, for
 * use with CollectionSearch.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import util.collection.CollectionSearch;

public class PlaylistIdMatcher implements CollectionSearch.Matcher2<String, Object> {
    public final CollectionEventSubscriber subscriber;

    public PlaylistIdMatcher(final CollectionEventSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public boolean test(final String target, final Object item) {
        // Any item that is not a SongListBean never matches, so mixed adapter lists are handled.
        if (item instanceof SongListBean) {
            SongListBean obj = (SongListBean) item;
            return TextUtils.equals(target, obj.getPlaylist_id());
        }
        return false;
    }
}
