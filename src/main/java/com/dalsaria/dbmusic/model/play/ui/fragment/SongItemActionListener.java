/*
 * Handles the clicks on one search song row: delete, collect, content tap and the more menu. Each
 * handler reads the adapter's item list and the holder's position at click time, checks that
 * position, then calls the owning fragment, its presenter or its onSelectItemListener. The more
 * menu opens MusicItemOperateRightDialog and routes each chosen action ID to handleMenuAction.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.widget.business.MBSongItemViews;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.dialog.MusicItemOperateRightDialog;

import java.util.List;

import util.collection.CollectionUtils;

import app.report3.ListNavReports;

/**
 * 搜索歌曲列表item的点击回调
 */
public class SongItemActionListener implements MBSongItemViews.OnSongItemClickListener {

    public final SearchSongListAdapter adapter;
    public final CommonViewHolder holder;
    public final MSongItemViews views;

    public SongItemActionListener(SearchSongListAdapter adapter, CommonViewHolder holder, MSongItemViews views) {
        this.adapter = adapter;
        this.holder = holder;
        this.views = views;
    }

    /**
     * 　清除操作
     */
    @Override
    public void onDeleteClick() {
        // The position is read now rather than stored, and an out-of-range value, such as a
        // negative one, ends the click without action.
        MultiTypeAdapter multiTypeAdapter = SearchSongListAdapter.adapterForDelete(adapter);
        List<SongBean> songBeans = (List<SongBean>) multiTypeAdapter.getItems();
        int position = SearchSongListAdapter.positionForDelete(adapter,holder);
        if (position < 0 || position >= songBeans.size()) {
            return;
        }
        adapter.fragment.onSongMenuDelete(position, songBeans.get(position));
    }

    @Override
    public void onCollectClick() {
        MultiTypeAdapter multiTypeAdapter = SearchSongListAdapter.adapterForCollect(adapter);
        List<SongBean> songBeans = (List<SongBean>) multiTypeAdapter.getItems();
        int position = SearchSongListAdapter.positionForCollect(adapter, holder);
        if (position < 0 || position >= songBeans.size()) {
            return;
        }
        // getOrNull still guards against a null element after the bounds check.
        final SongBean songBean = (SongBean) CollectionUtils.getOrNull(songBeans, position);
        if (songBean == null) {
            return;
        }
        // Passes the inverse of the current state: a song with isCollect 1 is uncollected and any
        // other value collects it; the host listener is told afterwards, if one is set.
        adapter.fragment.onSongMenuCollect(position, !(songBean.getIsCollect() == 1), songBean);
        if (adapter.fragment.onSelectItemListener != null) {
            adapter.fragment.onSelectItemListener.onSongCollectChanged(position, songBean);
        }
    }

    @Override
    public void onContentClick() {
        long systemTime = System.currentTimeMillis();
        // Taps less than 300 ms after the last accepted one are dropped; with taps at 1000, 1200
        // and 1350 ms, the second is dropped and the third passes, since the gap is measured from
        // 1000.
        if (systemTime - adapter.fragment.mTempLastClickTime < 300) {
            return;
        }
        adapter.fragment.mTempLastClickTime = systemTime;

        List<SongBean> songBeans = (List<SongBean>) SearchSongListAdapter.adapterForDialog(adapter).getItems();
        int position = SearchSongListAdapter.positionForDialog(adapter,holder);
        // Resets the shared static click time and records the selection before the position check,
        // so a negative position still stores 0.
        SongListFragment.lastClickTime = 0;
        adapter.fragment.lastPlaySelectPosition = Math.max(position, 0);

        if (position < 0) {
            return;
        }
        // Hands the presenter the full item list and the tapped index together with the fragment's
        // current music source.
        adapter.fragment.mPresenter.playSongs(adapter.fragment.mPlayViewModel.getMusicSource(), songBeans, position, adapter.fragment.onSelectItemListener);
    }

    @Override
    public void onMoreClick() {
        List<SongBean> songBeans = (List<SongBean>) SearchSongListAdapter.adapterForPlay(adapter).getItems();
        final int position = SearchSongListAdapter.positionForPlay(adapter,holder);
        if (position < 0 || position >= songBeans.size()) {
            return;
        }
        final SongBean songBean = (SongBean) CollectionUtils.getOrNull(songBeans, position);
        if (songBean != null) {
            // Reporting needs a host listener with a non-null statistics type; the selection
            // callback only needs the listener.
            if (adapter.fragment.onSelectItemListener != null&&adapter.fragment.onSelectItemListener.getNavStatisticsType()!=null) {
                ListNavReports.reportListAction("more",
                        adapter.fragment.onSelectItemListener.getNavStatisticsType(), songBean,0, position);
            }
            if (adapter.fragment.onSelectItemListener != null){
                adapter.fragment.onSelectItemListener.onSongSelected(position, songBean);
            }

        }

        // The dialog opens even when the song is null; its collected flag is then false and
        // handleMenuAction rejects every action.
        MusicItemOperateRightDialog.newInstance(adapter.fragment.getContext(),views.getMenuComponentBuild(),songBean != null && songBean.getIsCollect() == 1)
                .setItemFilter(actionId -> handleMenuAction(songBean, position, songBeans, actionId)).show();
    }
    /**
     * Returns false for a null song; 205 toggles collection and returns true only in the fragment
     * tagged my_love_song_list; 203 returns the result of onShowSinger; 204, 201, 202, 206 and
     * unknown IDs return true. The position and list are those captured when the menu opened, not
     * re-read.
     */
    private boolean handleMenuAction(SongBean songBean, int position,List<SongBean> songBeans, int actionId) {
        if (songBean == null) return false;

        switch (actionId) {
            case 205:
                adapter.fragment.onSongMenuCollect(position, !(songBean.getIsCollect() == 1), songBean);
                return TextUtils.equals(adapter.fragment.getTag(), "my_love_song_list");
            case 204:
                adapter.fragment.onShowAbum(position, songBean);
                break;
            case 203:
                return adapter.fragment.onShowSinger(position, songBean.getSingerId(), songBean);
            case 201:
                adapter.fragment.onSongMenuAdd(position, songBean);
                break;
            case 202:
                adapter.fragment.onSongMenuNextPlay(position, songBean);
                break;
            case 206:
                adapter.fragment.onSongMenuDelete(position, songBeans.get(position));
                break;
        }
        return true;
    }

}
