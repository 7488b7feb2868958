/*
 * Binds song rows in the search song list, adding rank images and choosing which singer and album
 * links a long-style row shows, based on the music source in the owning fragment's mPlayViewModel.
 * The source's type() selects the rules: 2 adds rank images, 5 compares the source id with album
 * ids, and 60 compares it with singer ids. Each row gets a SongItemActionListener when its holder
 * is created, and that listener reaches the item list and row position through the static
 * adapterFor and positionFor helpers.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.business.MBSongItemViews;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.common.widget.business.MSongLongStyleItemView;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.adapter.PlaySongListAdapter;

public class SearchSongListAdapter extends PlaySongListAdapter {

    /**
     * Owning fragment; it supplies the view model for the bind rules and receives the menu actions
     * that SongItemActionListener forwards.
     */
    public final SearchSongListFragment fragment;

    public SearchSongListAdapter(SearchSongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SongBean songBean) {
        super.onBindViewHolder(holder, songBean);
        // The row view is cast to MSongItemViews and held as its MBSongItemViews supertype to set
        // the rank image.
        MBSongItemViews songItemView = (MSongItemViews) holder.itemView;
        int position = getPosition(holder);

        // For type 2, rows at positions 0, 1 and 2 get the number one, two and three images; later
        // rows keep whatever the super call bound.
        if (fragment.mPlayViewModel.getMusicSource() != null && fragment.mPlayViewModel.getMusicSource().type() == 2){
            if (position == 0){
                songItemView.setOrderImage(R.drawable.icon_playlist_number_one);
            }else if (position == 1){
                songItemView.setOrderImage(R.drawable.icon_playlist_number_two);
            }else if (position == 2){
                songItemView.setOrderImage(R.drawable.icon_playlist_number_three);
            }
        }
        if (holder.itemView instanceof MSongLongStyleItemView) {
            // With no view model or no source, both links are hidden and the method returns before
            // the singer id, name and collect setup at the end.
            if (fragment.mPlayViewModel == null || fragment.mPlayViewModel.getMusicSource() == null) {
                ((MSongLongStyleItemView) holder.itemView).setShowSinger(false);
                ((MSongLongStyleItemView) holder.itemView).setShowAlbum(false);
                return;
            }else{
                if (fragment.mPlayViewModel.getMusicSource().type() == 5){
                    // Example: with source id "a1", a song whose album id is "a1" hides the album
                    // link and one with "a2" shows it; an empty id on either side also hides it.
                    // The singer link shows whenever the song has a singer id.
                    if (TextUtils.isEmpty(songBean.getAlbum_id())||
                            TextUtils.equals(fragment.mPlayViewModel.getMusicSource().id(),songBean.getAlbum_id())
                            || TextUtils.isEmpty(fragment.mPlayViewModel.getMusicSource().id())) {
                        ((MSongLongStyleItemView) holder.itemView).setShowAlbum(false);
                    }else{
                        ((MSongLongStyleItemView) holder.itemView).setShowAlbum(true);
                    }
                    ((MSongLongStyleItemView) holder.itemView).setShowSinger(!TextUtils.isEmpty(songBean.getSingerId()));

                } else if (fragment.mPlayViewModel.getMusicSource().type() == 60) {
                    // For type 60 the singer link is hidden when the song's singer id is empty or
                    // equals the source id; otherwise it shows, and the row is given the source id
                    // as its current singer.
                    String singerId = songBean.getSingerId();
                    if (!TextUtils.isEmpty(singerId)) {
                        if (TextUtils.equals(singerId,fragment.mPlayViewModel.getMusicSource().id())) {
                            ((MSongLongStyleItemView) holder.itemView).setShowSinger(false);
                        }else{
                            ((MSongLongStyleItemView) holder.itemView).setShowSinger(true);
                            ((MSongLongStyleItemView) holder.itemView).setCurrentSingerId(fragment.mPlayViewModel.getMusicSource().id());
                        }
                    } else  {
                        ((MSongLongStyleItemView) holder.itemView).setShowSinger(false);
                    }
                    ((MSongLongStyleItemView) holder.itemView).setShowAlbum(!TextUtils.isEmpty(songBean.getAlbum_id()));
                }
            }
        }
        // Runs for every long-style row that has a source, whatever its type; the collect control
        // is always hidden in this list.
        if (holder.itemView instanceof MSongLongStyleItemView) {
            ((MSongLongStyleItemView) holder.itemView).setSingerId(songBean.getSingerId());
            ((MSongLongStyleItemView) holder.itemView).setSingerName(songBean.getSingerName());
            ((MSongLongStyleItemView) holder.itemView).setShowCollect(false);
        }

    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        super.initViewHolder(holder);
        MSongItemViews itemView = (MSongItemViews) holder.itemView;

        // One listener per holder; it keeps the holder and looks up the position when clicked
        // rather than at creation.
        SongItemActionListener onSongItemClickListener = new SongItemActionListener(this, holder, itemView);
        itemView.setOnSongItemClickListener(onSongItemClickListener);
    }

    // 供条目点击回调获取适配器与条目位置
    public static MultiTypeAdapter adapterForDialog(SearchSongListAdapter adapter) {
        return adapter.getAdapter();
    }

    public static int positionForDialog(SearchSongListAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }

    /**
     * All four adapterFor and positionFor pairs return the same values; the separate names only
     * mark which click path calls them.
     */
    public static MultiTypeAdapter adapterForDelete(SearchSongListAdapter adapter) {
        return adapter.getAdapter();
    }

    public static int positionForDelete(SearchSongListAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }

    public static MultiTypeAdapter adapterForCollect(SearchSongListAdapter adapter) {
        return adapter.getAdapter();
    }

    public static int positionForCollect(SearchSongListAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }

    public static MultiTypeAdapter adapterForPlay(SearchSongListAdapter adapter) {
        return adapter.getAdapter();
    }

    public static int positionForPlay(SearchSongListAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }
}
