/*
 * Handles the four click actions on one song row: opening the more-options menu, deleting,
 * toggling collect and playing. Each handler reads the adapter's items and the holder's position
 * again at click time and drops positions outside the list. It then hands the song to the owning
 * fragment, its item listener or its presenter. Play clicks are debounced per fragment, and songs
 * marked VIP-only play only for a logged-in user.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.text.TextUtils;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.business.widget.business.MBSongItemViews;
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.home.dialog.MusicItemOperateRightDialog;

import java.util.List;

import app.core2.AppConfigManager;
import app.core2.UserHelper;
import app.report3.ListNavReports;
import util.collection.CollectionUtils;

public class SongItemMenuCallback implements MBSongItemViews.OnSongItemClickListener {
    public final CommonViewHolder holder;
    public final SongItemAdapter adapter;
    public final MSongItemViews views;

    public SongItemMenuCallback(SongItemAdapter adapter, CommonViewHolder holder, MSongItemViews views) {
        this.adapter = adapter;
        this.holder = holder;
        this.views = views;
    }

    @Override
    public void onMoreClick() {
        List songBeans = SongItemAdapter.getMenuAdapter(adapter).getItems();
        int position = SongItemAdapter.getMenuPosition(adapter, holder);
        // A negative position, or one past the end, means the holder no longer maps to a row, so
        // the click is dropped.
        if (position < 0 || position >= songBeans.size()) {
            return;
        }
        SongBean songBean = (SongBean) CollectionUtils.getOrNull(songBeans, position);
        if (songBean != null) {
            if (adapter.fragment.onSelectItemListener != null) {
                // The "more" action is reported only when a listener exists and supplies a
                // statistics type.
                if (adapter.fragment.onSelectItemListener.getNavStatisticsType() != null) {
                    ListNavReports.reportListAction("more", adapter.fragment.onSelectItemListener.getNavStatisticsType(), songBean, position, 0);
                }
            }

            if (adapter.fragment.onSelectItemListener != null) {
                adapter.fragment.onSelectItemListener.onItemMore(position, songBean);
            }
        }
        // The dialog opens even when no song was found; its flag marks the song as collected only
        // when its collect value is 1.
        MusicItemOperateRightDialog.newInstance(adapter.fragment.getContext(),
                views.getMenuComponentBuild(), songBean != null && songBean.getIsCollect() == 1)
                .setInterceptor(operate -> {
                    // With no song, the interceptor returns false for every operation.
                    if (songBean == null) {
                        return false;
                    }
                    switch (operate) {
                        case 201: //添加至歌单
                            adapter.fragment.onSongMenuAdd(position, songBean);
                            break;
                        case 202: //下首播放
                            adapter.fragment.onSongMenuNextPlay(position, songBean);
                            break;
                        case 203: { //关联歌手
                            // The related-singer case returns whatever the fragment reports
                            // instead of true.
                            return adapter.fragment.onShowSinger(position, songBean.getSingerId(), songBean);
                        }
                        case 204: //关联专辑
                            adapter.fragment.onShowAbum(position, songBean);
                            break;
                        case 205: //我的收藏
                            adapter.fragment.onSongMenuCollect(position, songBean.getIsCollect() != 1, songBean);
                            // After collect is toggled, this returns true only when the fragment's
                            // tag is "my_love_song_list"; all other lists get false.
                            return TextUtils.equals(adapter.fragment.getTag(), "my_love_song_list");
                        case 206:
                            // Reads the row again from the list captured when the menu opened, at
                            // the same position.
                            SongBean beanTag = (SongBean) songBeans.get(position);
                            adapter.fragment.onSongMenuDelete(position, beanTag);
                            break;
                        default:
                            break;
                    }
                    // Every other handled operation, and any unknown code, returns true.
                    return true;
                })
                .show();
    }

    @Override
    public void onDeleteClick() {
        List songBeans = SongItemAdapter.getDeleteAdapter(adapter).getItems();
        int position = SongItemAdapter.getDeletePosition(adapter, holder);
        if (position < 0 || position >= songBeans.size()) {
            return;
        }
        SongBean songBean = (SongBean) songBeans.get(position);
        adapter.fragment.onSongMenuDelete(position, songBean);
    }

    @Override
    public void onCollectClick() {
        List songBeans = SongItemAdapter.getCollectAdapter(adapter).getItems();
        int position = SongItemAdapter.getCollectPosition(adapter, holder);
        if (position < 0 || position >= songBeans.size()) {
            return;
        }
        SongBean songBean = (SongBean) CollectionUtils.getOrNull(songBeans, position);
        if (songBean == null) {
            return;
        }
        // Passes true when the current collect value is anything but 1. So a song with value 2
        // becomes collected, and one with value 1 becomes uncollected.
        adapter.fragment.onSongMenuCollect(position, songBean.getIsCollect() != 1, songBean);

        if (adapter.fragment.onSelectItemListener != null) {
            adapter.fragment.onSelectItemListener.onItemCollect(position, songBean);
        }
    }

    @Override
    public void onContentClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks that come less than 300 ms after the last accepted one are ignored and do not
        // move the timestamp. With an accepted click at 1000 ms, a click at 1200 ms is dropped and
        // one at 1350 ms is taken. The timestamp is shared by all rows of the fragment.
        if (currentTimeMillis - adapter.fragment.mTempLastClickTime < 300) {
            return;
        }
        adapter.fragment.mTempLastClickTime = currentTimeMillis;
        List songBeans = SongItemAdapter.getPlayAdapter(adapter).getItems();
        int position = SongItemAdapter.getPlayPosition(adapter, holder);
        // Clears the static time that voice playlist events set.
        SongListFragment.lastClickTime = 0;
        // The selected position is stored, clamped to 0, before the range check, so it changes
        // even for a click that is then dropped.
        adapter.fragment.lastPlaySelectPosition = Math.max(position, 0);

        if (position < 0 || position >= songBeans.size()) {
            return;
        }

        SongBean songBean = (SongBean) songBeans.get(position);
        // When a user is logged in or the song is not VIP-only, playback is requested with the
        // whole list and the clicked index; otherwise a login is started instead.
        if (UserHelper.isUserLoggedIn() || !UserHelper.isVipOnlySong(songBean)) { //已登录||非VIP歌曲
            adapter.fragment.mPresenter.requestPlay(adapter.fragment.mPlayViewModel.getPlayInfo(), songBeans, position, adapter.fragment.onSelectItemListener);
        } else {
            AppConfigManager.getInstance().getEqualizerService().login(adapter.fragment.getContext(), null);
        }
    }
}
