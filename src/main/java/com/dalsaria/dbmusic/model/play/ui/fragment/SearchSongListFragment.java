/*
 * Song list fragment whose initAdapter registers SearchSongListAdapter for SongBean rows, with the
 * fragment itself as the adapter's listener, leaving everything else to SongListFragment.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.adapter.PlaySongListAdapter;

public class SearchSongListFragment extends SongListFragment {

    @Override
    public void initAdapter() {
        PlaySongListAdapter adapter = new SearchSongListAdapter(this);
        adapter.setListener(this);
        multiTypeAdapter.register(SongBean.class, adapter);
    }

    public static SearchSongListFragment newInstance() {
        return new SearchSongListFragment();
    }
}
