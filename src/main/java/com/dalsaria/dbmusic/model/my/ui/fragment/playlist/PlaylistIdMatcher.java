/*
 * Matches adapter items against a playlist id for CollectionSearch: an item matches only when it
 * is a SongListBean whose playlist id equals the id, and since TextUtils.equals is used, two nulls
 * also match.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.playlist;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import util.collection.CollectionSearch;

public class PlaylistIdMatcher implements CollectionSearch.Matcher2<String, Object> {
    private final CollectEventSubscriber subscriber;

    @Override
    public boolean test(String id, Object item) {
        // Items of any other type in the adapter never match.
        if (item instanceof SongListBean) {
            return TextUtils.equals(id, ((SongListBean) (item)).getPlaylist_id());
        }
        return false;
    }

    public PlaylistIdMatcher(CollectEventSubscriber subscriber) {
        this.subscriber = subscriber;
    }
}
