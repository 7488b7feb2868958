/*
 * Matches a row of the collected-list adapter against a playlist id, for the lookup in
 * CollectSongListEventSubscriber.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import util.collection.CollectionSearch;

public class PlaylistIdPredicate implements CollectionSearch.Matcher2<String, Object> {
    public final CollectSongListEventSubscriber subscriber;

    public PlaylistIdPredicate(CollectSongListEventSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public boolean test(String playlistId, Object item) {
        // Rows that are not SongListBean never match; TextUtils.equals also treats two null ids as
        // equal.
        if (item instanceof SongListBean) {
            return TextUtils.equals(playlistId, ((SongListBean) item).getPlaylist_id());
        }
        return false;
    }
}
