/*
 * Binds a header row for song lists by copying the three titles of a SongListTitleBean into the
 * song, singer and album text views.
 */
package com.dalsaria.dbmusic.model.play.adapter;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.bean.everyday.SongListTitleBean;

public class SongListTitleAdapter extends BaseItemBinder<SongListTitleBean> {
    /**
     * Sets nothing up, so the header row has no click handling.
     */
    @Override
    public void initViewHolder(CommonViewHolder pHolder) {

    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder pHolder, @NonNull SongListTitleBean pItem) {
        pHolder.setText(R.id.layout_item_song_list_title_song, pItem.getTitle1());
        pHolder.setText(R.id.layout_item_song_list_title_singer, pItem.getTitle2());
        pHolder.setText(R.id.layout_item_song_list_title_album, pItem.getTitle3());

    }


    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_song_list_title;
    }
}
