/*
 * Binds song rows for the song-list fragment on top of PlaySongListAdapter, adjusting each row to
 * the fragment's current music source. For source type 2, the first three rows get rank badge
 * images. On long-style rows it decides whether the singer and album links show by comparing the
 * song's singer or album id with the source id. It then fills in the singer fields and hides the
 * collect control, unless no source is set. Each new holder gets a SongBeanItemActionListener,
 * which reaches the protected adapter and position lookups through the two package-private
 * accessors at the end.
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

public class SongBeanAdapter extends PlaySongListAdapter {

    public final SongListFragment fragment;

    public SongBeanAdapter(SongListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder commonViewHolder, @NonNull SongBean songBean) {
        super.onBindViewHolder(commonViewHolder, songBean);
        MBSongItemViews songItemViews = (MSongItemViews) commonViewHolder.itemView;
        // The position comes from the holder, so badges follow the row's current adapter position,
        // and rows past the third get no badge here.
        int position = getPosition(commonViewHolder);
        if (fragment.mPlayViewModel.getMusicSource() != null && fragment.mPlayViewModel.getMusicSource().type() == 2) {
            if (position == 0) {
                songItemViews.setOrderImage(R.drawable.icon_playlist_number_one);
            } else if (position == 1) {
                songItemViews.setOrderImage(R.drawable.icon_playlist_number_two);
            } else if (position == 2) {
                songItemViews.setOrderImage(R.drawable.icon_playlist_number_three);
            }
        }
        if (commonViewHolder.itemView instanceof MSongLongStyleItemView) {
            // With no source, the singer and album links are hidden and the method returns before
            // the singer fields below are set.
            if (fragment.mPlayViewModel == null || fragment.mPlayViewModel.getMusicSource() == null) {
                ((MSongLongStyleItemView) commonViewHolder.itemView).setShowSinger(false);
                ((MSongLongStyleItemView) commonViewHolder.itemView).setShowAlbum(false);
                return;
            } else if (fragment.mPlayViewModel.getMusicSource().type() == 5) {
                // Type 5: the album link shows only when the song's album id is non-empty and
                // differs from a non-empty source id. For example, source A1 with album A2 shows
                // it, while album A1 hides it. The singer link shows whenever the song has a
                // singer id.
                if (!TextUtils.isEmpty(songBean.getAlbum_id()) && !TextUtils.equals(fragment.mPlayViewModel.getMusicSource().id(), songBean.getAlbum_id()) && !TextUtils.isEmpty(fragment.mPlayViewModel.getMusicSource().id())) {
                    ((MSongLongStyleItemView) commonViewHolder.itemView).setShowAlbum(true);
                } else {
                    ((MSongLongStyleItemView) commonViewHolder.itemView).setShowAlbum(false);
                }
                ((MSongLongStyleItemView) commonViewHolder.itemView).setShowSinger(!TextUtils.isEmpty(songBean.getSingerId()));
            } else if (fragment.mPlayViewModel.getMusicSource().type() == 60) {
                String singerId = songBean.getSingerId();
                // Type 60: the singer link is hidden when the song has no singer id or its id
                // equals the source id. Otherwise it shows, and the row is given the source id as
                // the current singer.
                if (TextUtils.isEmpty(singerId) || TextUtils.equals(singerId, fragment.mPlayViewModel.getMusicSource().id())) {
                    ((MSongLongStyleItemView) commonViewHolder.itemView).setShowSinger(false);
                } else {
                    ((MSongLongStyleItemView) commonViewHolder.itemView).setShowSinger(true);
                    ((MSongLongStyleItemView) commonViewHolder.itemView).setCurrentSingerId(fragment.mPlayViewModel.getMusicSource().id());
                }
                ((MSongLongStyleItemView) commonViewHolder.itemView).setShowAlbum(!TextUtils.isEmpty(songBean.getAlbum_id()));
            }
        }
        // Runs for every long-style row that passed the early return, including source types other
        // than 5 and 60.
        if (commonViewHolder.itemView instanceof MSongLongStyleItemView) {
            ((MSongLongStyleItemView) commonViewHolder.itemView).setSingerId(songBean.getSingerId());
            ((MSongLongStyleItemView) commonViewHolder.itemView).setSingerName(songBean.getSingerName());
            ((MSongLongStyleItemView) commonViewHolder.itemView).setShowCollect(false);
        }

    }

    @Override
    public void initViewHolder(CommonViewHolder commonViewHolder) {
        super.initViewHolder(commonViewHolder);
        MSongItemViews songItemViews = (MSongItemViews) commonViewHolder.itemView;
        // One click listener per holder, created once when the holder is made rather than on each
        // bind.
        songItemViews.setOnSongItemClickListener(new SongBeanItemActionListener(this, commonViewHolder, songItemViews));
    }

    // 供同包的点击监听访问父类的受保护方法
    MultiTypeAdapter getOwnerAdapter() {
        return getAdapter();
    }

    /**
     * Gives the same-package listener access to the inherited getPosition.
     */
    int getHolderPosition(RecyclerView.ViewHolder holder) {
        return getPosition(holder);
    }

}
