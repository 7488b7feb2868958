/*
 * Reuses the song row binding and menu handling with a search row layout.
 */
package com.dalsaria.dbmusic.model.play.adapter;

import com.dalsaria.dbmusic.R;

public class SearchSongListAdapter extends PlaySongListAdapter {


    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_search_song_list;
    }
}
