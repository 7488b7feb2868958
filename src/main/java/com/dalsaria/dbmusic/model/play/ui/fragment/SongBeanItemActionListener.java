package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.widget.business.MBSongItemViews;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.dialog.MusicItemOperateRightDialog;

import java.util.List;

import app.report3.ListNavReports;

import util.collection.CollectionUtils;

/**
 * Click handler for one row. Position and items are read at click time, and each action goes to
 * the fragment.
 */
public class SongBeanItemActionListener implements MBSongItemViews.OnSongItemClickListener {

    private final SongBeanAdapter adapter;
    private final CommonViewHolder holder;
    private final MSongItemViews views;

    public SongBeanItemActionListener(SongBeanAdapter adapter, CommonViewHolder holder, MSongItemViews views) {
        this.adapter = adapter;
        this.holder = holder;
        this.views = views;
    }

    /**
     * Handles one menu id. A null song returns false. 203 returns onShowSinger's result, and 205
     * returns true only in the list tagged my_love_song_list. Every other id, known or not,
     * returns true.
     */
    private boolean handleMenuAction(SongBean songBean, int position, List items, int id) {
        if (songBean == null) {
            return false;
        }
        switch (id) {
            case 201:// 添加到歌单
                adapter.fragment.onSongMenuAdd(position, songBean);
                break;
            case 202:// 下一首播放
                adapter.fragment.onSongMenuNextPlay(position, songBean);
                break;
            case 203:  // 显示歌手
                return adapter.fragment.onShowSinger(position, songBean.getSingerId(), songBean);
            case 204: // 显示专辑
                adapter.fragment.onShowAbum(position, songBean);
                break;
            case 205:// 收藏/取消收藏
                // isCollect 1 means collected, so the request flips that state.
                adapter.fragment.onSongMenuCollect(position, songBean.getIsCollect() != 1, songBean);

                // 仅在"我喜欢"列表中返回 true
                return TextUtils.equals(adapter.fragment.getTag(), "my_love_song_list");
            case 206:// 删除
                // Deletes the song at this position in the list captured when the menu opened.
                adapter.fragment.onSongMenuDelete(position, (SongBean) items.get(position));
                break;
        }
        return true;
    }

    @Override
    public void onMoreClick() {
        List items = adapter.getOwnerAdapter().getItems();
        int position = adapter.getHolderPosition(holder);
        // The range check drops clicks from holders whose position is negative or past the list.
        if (position >= 0 && position < items.size()) {
            SongBean songBean = (SongBean) CollectionUtils.getOrNull(items, position);
            if (songBean != null) {
                if (adapter.fragment.onSelectItemListener != null && adapter.fragment.onSelectItemListener.getNavStatisticsType() != null) {
                    ListNavReports.reportListAction("more", adapter.fragment.onSelectItemListener.getNavStatisticsType(), songBean, 0, position);
                }
                if (adapter.fragment.onSelectItemListener != null) {
                    adapter.fragment.onSelectItemListener.onSongSelected(position, songBean);
                }
            }
            // The dialog also opens when the slot is null. Then it shows as not collected and
            // every menu action returns false.
            MusicItemOperateRightDialog
                    .newInstance(adapter.fragment.getContext(), views.getMenuComponentBuild(), songBean != null && songBean.getIsCollect() == 1)
                    .setItemFilter(id -> handleMenuAction(songBean, position, items, id))
                    .show();
        }
    }

    @Override
    public void onDeleteClick() {
        List items = adapter.getOwnerAdapter().getItems();
        int position = adapter.getHolderPosition(holder);
        if (position >= 0 && position < items.size()) {
            adapter.fragment.onSongMenuDelete(position, (SongBean) items.get(position));
        }
    }

    @Override
    public void onCollectClick() {
        List items = adapter.getOwnerAdapter().getItems();
        int position = adapter.getHolderPosition(holder);
        if (position >= 0 && position < items.size()) {
            SongBean songBean = (SongBean) CollectionUtils.getOrNull(items, position);
            if (songBean == null) {
                return;
            }
            adapter.fragment.onSongMenuCollect(position, songBean.getIsCollect() != 1, songBean);
            if (adapter.fragment.onSelectItemListener != null) {
                adapter.fragment.onSelectItemListener.onSongCollectChanged(position, songBean);
            }
        }
    }

    @Override
    public void onContentClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // Uses the fragment-wide timestamp, so quick clicks on different rows are dropped as well.
        if (currentTimeMillis - adapter.fragment.mTempLastClickTime < 300) {
            return;
        }
        adapter.fragment.mTempLastClickTime = currentTimeMillis;
        List items = adapter.getOwnerAdapter().getItems();
        int position = adapter.getHolderPosition(holder);
        SongListFragment.lastClickTime = 0L;// 停止选中项的焦点同步
        // Recorded even for a negative position, clamped to 0.
        adapter.fragment.lastPlaySelectPosition = Math.max(position, 0);
        if (position < 0) {
            return;
        }
        adapter.fragment.mPresenter.playSongs(adapter.fragment.mPlayViewModel.getMusicSource(), items, position, adapter.fragment.onSelectItemListener);
    }
}
