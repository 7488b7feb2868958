/*
 * Binds SongBean rows for a song list whose host adapter is a SongListAdapter, which tracks the
 * current position and the loading state. A full bind fills the text, collect, VIP, MV, order and
 * play-state views. A bind carrying the anim payload only refreshes the playing or loading
 * indicator. Each row's menu callbacks look up the song at the holder's current position and pass
 * it to an optional OnSongMenuListener set through setListener.
 */
package com.dalsaria.dbmusic.model.play.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.adapter.BaseItemBinder;
import app.core2.AppCore;
import app.core2.UserHelper;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.business.MBSongItemViews;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import guide.GuideView;

import java.util.List;

import util.collection.CollectionUtils;

public class PlaySongListAdapter extends BaseItemBinder<SongBean> {

    /**
     * Payload given with a change notification to refresh only the play state and leave the text
     * and buttons untouched.
     */
    public static final String ANIM_PAYLOAD = "anim";

    /**
     * Read again from the app settings each time a view holder is created.
     */
    public boolean canCollect;

    /**
     * May be null. Every menu callback checks it, and without it the callback does nothing or
     * returns true.
     */
    public OnSongMenuListener listener;

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder pHolder, @NonNull SongBean pItem, @NonNull List<Object> pPayloads) {
        // An empty payload list means a full rebind, which super routes to the two-argument
        // overload.
        if (pPayloads.isEmpty()) {
            super.onBindViewHolder(pHolder, pItem, pPayloads);
        } else {
            int position = getPosition(pHolder);
            SongListAdapter adapter = (SongListAdapter) getAdapter();
            MBSongItemViews viewHolder = (MSongItemViews) pHolder.itemView;
            // Non-string payloads and other strings are ignored, so they leave the row unchanged.
            for (Object payload : pPayloads) {
                if (payload instanceof String) {
                    if (TextUtils.equals(ANIM_PAYLOAD, (String) payload)) {
                        // Same rule as the full bind: only the row at the host's current position
                        // shows loading or playing, and every other row is set to not playing.
                        if (position == adapter.getPosition()) {
                            if (adapter.isLoading()) {
                                viewHolder.loading();
                            } else {
                                viewHolder.play(true);
                            }
                        } else {
                            viewHolder.play(false);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder pHolder, @NonNull SongBean pItem) {
        MBSongItemViews viewHolder = (MSongItemViews) pHolder.itemView;
        viewHolder.setSongInfo(pItem.getSongName());
        viewHolder.setAlbumInfo(pItem.getAlbum_name());
        viewHolder.setSingerInfo(pItem.getSingerName());
        viewHolder.setIsCollect(pItem.getIsCollect());
        viewHolder.setIsVip(UserHelper.isVipOnlySong(pItem));
        boolean hasMv = !TextUtils.isEmpty(pItem.getMvId());
        viewHolder.setHasMv(hasMv);

        // The order is 1-based and zero-padded below ten: position 0 shows "01", position 8 shows
        // "09", position 9 shows "10".
        int index = getPosition(pHolder) + 1;
        viewHolder.setOrder(index <= 9 ? "0" + index : String.valueOf(index));
        int position = getPosition(pHolder);
        SongListAdapter adapter = (SongListAdapter) getAdapter();
        // The delete button is hidden when the host adapter's isReady flag is set, and the collect
        // button when isPaused is set.
        if (adapter.isReady()) {
            viewHolder.isHideDeleteButton();
        }
        if (adapter.isPaused()) {
            viewHolder.isHideCollectButton();
        }
        if (position == adapter.getPosition()) {
            if (adapter.isLoading()) {
                viewHolder.loading();
            } else {
                viewHolder.play(true);
            }
        } else {
            viewHolder.play(false);
        }

        // The song is marked as taken off only when a playable message exists and the song has no
        // MV. For example, a non-empty message together with an MV id gives false.
        viewHolder.onTakeOffSong(!(TextUtils.isEmpty(UserHelper.getPlayableMessage(pItem)) || hasMv));
    }

    @Override
    public void initViewHolder(CommonViewHolder pHolder) {
        MSongItemViews itemView = ((MSongItemViews) pHolder.itemView);
        canCollect = AppCore.getInstance().getSettings().isCollectEnabled();
        // One anonymous GuideView per holder maps its callbacks onto menu actions: showText to
        // onShowSinger, isShowing to onSongMenuNextPlay, dismiss to onShowAbum and show to
        // onSongMenuAdd, plus the delete, collect and guide callbacks.
        itemView.setOnClickMenuListener(new GuideView() {


            @Override
            public void showText(String pStr) {
                if (listener != null) {
                    // The position is read at click time because the holder gets reused for other
                    // items. getOrDefault gives null for an index out of range.
                    SongBean pSongBean = (SongBean) CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(pHolder), null);
                    if (pSongBean != null) {
                        listener.onShowSinger(getPosition(pHolder), pStr, pSongBean);
                    }
                }
            }

            @Override
            public boolean isShowing() {
                if (listener != null) {
                    int index = getPosition(pHolder);
                    SongBean pSongBean = (SongBean) CollectionUtils.getOrDefault(getAdapter().getItems(), index, null);
                    // Unlike the callbacks guarded by a null check, this one passes even a null
                    // song to the listener. onDeleteClick does the same.
                    return listener.onSongMenuNextPlay(index, pSongBean);
                } else {
                    return true;
                }
            }

            @Override
            public void dismiss() {
                if (listener != null) {
                    SongBean pSongBean = (SongBean) CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(pHolder), null);
                    // Album navigation is skipped for an empty album id or for one that contains a
                    // comma.
                    if (pSongBean != null && !TextUtils.isEmpty(pSongBean.getAlbum_id()) && !pSongBean.getAlbum_id().contains(",")) {
                        listener.onShowAbum(getPosition(pHolder), pSongBean);
                    }
                }
            }

            @Override
            public void show() {
                if (listener != null) {
                    int index = getPosition(pHolder);
                    SongBean pSongBean = (SongBean) CollectionUtils.getOrDefault(getAdapter().getItems(), index, null);
                    if (pSongBean != null) {
                        listener.onSongMenuAdd(index, pSongBean);
                    }
                }
            }

            /**
             * Item Delete
             */
            @Override
            public boolean onDeleteClick() {
                if (listener != null) {
                    int index = getPosition(pHolder);
                    SongBean pSongBean = (SongBean) CollectionUtils.getOrDefault(getAdapter().getItems(), index, null);
                    return listener.onSongMenuDelete(index, pSongBean);
                } else {
                    return true;
                }
            }

            @Override
            public void onCollectClick() {
                if (listener != null) {
                    SongBean pSongBean = (SongBean) CollectionUtils.getOrDefault(getAdapter().getItems(), getPosition(pHolder), null);
                    if (pSongBean != null) {
                        // Asks for the opposite of the current collect state, so a song that is
                        // already collected asks to be uncollected.
                        listener.onSongMenuCollect(getPosition(pHolder), !UserHelper.isCollected(pSongBean), pSongBean);
                    }

                }
            }

            @Override
            public void onShowGuideView(View view) {
                if (listener != null) {
                    listener.onShowGuideView(view);
                }
            }
        });
    }

    /**
     * Returns this so the binder can be set up in a chain.
     */
    public PlaySongListAdapter setListener(OnSongMenuListener pListener) {
        listener = pListener;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_item_song_list;
    }


    /**
     * Callbacks for a row's menu. The order argument is the row's adapter position at the moment
     * of the click.
     */
    public interface OnSongMenuListener {
        /**
         * Show Abum
         * 点击歌手专辑
         */
        void onShowAbum(int order, SongBean pSongBean);

        /**
         * Show Singer
         * 点击歌手
         */
        boolean onShowSinger(int order, String pSinglerName, SongBean pSongBean);

        /**
         * Add To Song List
         * <p>
         * 添加歌曲到歌单
         */
        void onSongMenuAdd(int order, SongBean pSongBean);

        /**
         * 点击收藏
         */
        void onSongMenuCollect(int order, boolean isCollect, SongBean pSongBean);

        /**
         * Delete
         * <p>
         * 删除歌曲
         */
        boolean onSongMenuDelete(int order, SongBean pSongBean);

        /**
         * to Play
         * <p>
         * 音乐插播
         */
        boolean onSongMenuNextPlay(int order, SongBean pSongBean);

        /**
         * 新版本引导
         */
        void onShowGuideView(View view);
    }
}
