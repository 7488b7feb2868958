/*
 * Binds song rows for a song list fragment on top of an inherited item binder. Each new view
 * holder gets a SongItemMenuCallback that handles its clicks. Each bind adjusts the row to the
 * fragment's current play info: rank icons go on the top three rows of one list type, and
 * long-style rows get settings for whether singer and album links show. The static accessors give
 * the callback the inherited adapter and the holder position.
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

import lib.core.music.app.play.item.JumpConfig2;

public class SongItemAdapter extends JumpConfig2 {
    /**
     * The owning fragment; the menu callback also reaches its view model, listener, presenter and
     * click timestamps through this field.
     */
    public final SongListFragment fragment;

    public SongItemAdapter(SongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void initViewHolder(CommonViewHolder holder) {
        super.initViewHolder(holder);
        MSongItemViews views = (MSongItemViews) holder.itemView;
        // The listener is set once per holder, not on each bind. The callback looks up its item
        // and position when clicked, so a recycled holder still acts on its current row.
        views.setOnSongItemClickListener(new SongItemMenuCallback(this, holder, views));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull SongBean songBean) {
        super.onBindViewHolder(holder, songBean);
        MBSongItemViews songItemViews = (MSongItemViews) holder.itemView;
        // The position is read from the holder at bind time and only decides which rank icon, if
        // any, the row gets.
        int position = getPosition(holder);
        // Only rows 0, 1 and 2 get an icon here, for first to third place as the inline notes say.
        if (fragment.mPlayViewModel.getPlayInfo() != null && fragment.mPlayViewModel.getPlayInfo().type() == 2) {
            if (position == 0) { //第一名
                songItemViews.setOrderImage(R.drawable.icon_playlist_number_one);
            } else if (position == 1) { //第二名
                songItemViews.setOrderImage(R.drawable.icon_playlist_number_two);
            } else if (position == 2) { //第三名
                songItemViews.setOrderImage(R.drawable.icon_playlist_number_three);
            }
        }

        if (holder.itemView instanceof MSongLongStyleItemView) {
            // With no view model or play info, singer and album are both hidden, and the method
            // returns before the singer id and name are set.
            if (fragment.mPlayViewModel == null || fragment.mPlayViewModel.getPlayInfo() == null) {
                ((MSongLongStyleItemView) holder.itemView).setShowSinger(false);
                ((MSongLongStyleItemView) holder.itemView).setShowAlbum(false);
                return;
            } else if (fragment.mPlayViewModel.getPlayInfo().type() == 5) {
                // The album shows only when the song has an album id, the play info id is
                // non-empty, and the two differ. For example, a song from album "a" listed under
                // play info id "b" shows it, while under "a" it is hidden. The singer shows
                // whenever the song has a singer id.
                if (!TextUtils.isEmpty(songBean.getAlbum_id())
                        && !TextUtils.equals(fragment.mPlayViewModel.getPlayInfo().id(), songBean.getAlbum_id())
                        && !TextUtils.isEmpty(fragment.mPlayViewModel.getPlayInfo().id())) {
                    ((MSongLongStyleItemView) holder.itemView).setShowAlbum(true);
                } else {
                    ((MSongLongStyleItemView) holder.itemView).setShowAlbum(false);
                }

                ((MSongLongStyleItemView) holder.itemView).setShowSinger(!TextUtils.isEmpty(songBean.getSingerId()));
            } else if (fragment.mPlayViewModel.getPlayInfo().type() == 60) {
                // For this type, the song's singer id is compared with the play info id. The
                // current singer id is passed only when the singer is shown. The album shows
                // whenever the song has one.
                String artistId = songBean.getSingerId();
                if (!TextUtils.isEmpty(artistId) && !TextUtils.equals(artistId, fragment.mPlayViewModel.getPlayInfo().id())) { //不在当前歌手页面，显示歌手名。
                    ((MSongLongStyleItemView) holder.itemView).setShowSinger(true);//显示歌手
                    ((MSongLongStyleItemView) holder.itemView).setCurrentSingerId(fragment.mPlayViewModel.getPlayInfo().id());//设置歌手
                } else {
                    ((MSongLongStyleItemView) holder.itemView).setShowSinger(false);//隐藏歌手
                }
                ((MSongLongStyleItemView) holder.itemView).setShowAlbum(!TextUtils.isEmpty(songBean.getAlbum_id()));
            }
            ((MSongLongStyleItemView) holder.itemView).setSingerId(songBean.getSingerId());
            ((MSongLongStyleItemView) holder.itemView).setSingerName(songBean.getSingerName());
        }
    }

    /**
     * All four adapter accessors return the same inherited adapter, and all four position
     * accessors below return the holder's inherited position; one pair exists for each click
     * action.
     */
    public static MultiTypeAdapter getPlayAdapter(SongItemAdapter adapter) {
        return adapter.getAdapter();
    }

    public static MultiTypeAdapter getDeleteAdapter(SongItemAdapter adapter) {
        return adapter.getAdapter();
    }

    public static MultiTypeAdapter getCollectAdapter(SongItemAdapter adapter) {
        return adapter.getAdapter();
    }

    public static MultiTypeAdapter getMenuAdapter(SongItemAdapter adapter) {
        return adapter.getAdapter();
    }

    public static int getPlayPosition(SongItemAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }

    public static int getDeletePosition(SongItemAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }

    public static int getCollectPosition(SongItemAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }

    public static int getMenuPosition(SongItemAdapter adapter, RecyclerView.ViewHolder holder) {
        return adapter.getPosition(holder);
    }
}
