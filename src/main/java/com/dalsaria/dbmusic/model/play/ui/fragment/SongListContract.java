/*
 * Declares the song list contract in three parts: IView holds screen callbacks for login,
 * navigation and result updates, SongListPresenter2 is the presenter the list drives, and
 * OnSelectItemListener is the host callback set reached through the fragment. IView also extends
 * LoadViewer and LifecycleOwner, so a view supplies loading states and a lifecycle alongside these
 * callbacks.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm;

import java.util.List;

import data.paging.DataSource2;

import app.report3.JumpConfig2;

import io.reactivex.Single;

public interface SongListContract {
    /**
     * onRequestLogin returns an RxJava Single<Boolean>, so the login outcome arrives
     * asynchronously instead of from the call itself.
     */
    interface IView extends LoadViewer, LifecycleOwner {
        /**
         * 请求登录
         */
        Single<Boolean> onRequestLogin();

        /**
         * 跳转MV播放
         */
        void onRequestGoToPlayMvActivity(SongBean songBean);

        /**
         * 跳转歌曲播放
         */
        void onRequestGoToPlayActivity(SongBean songBean);

        /**
         * 跳转播放试听弹窗
         */
        void onRequestShowAuditionDialog(SongBean songBean);

        /**
         * 播放选中的歌曲
         */
        void onRequestPlayAllSong(int selectIndex);

        /**
         * 收藏歌单
         */
        void onRequestCollectSongListSuccess(int position);

        /**
         * 删除歌曲成功
         */
        void onRequestDeleteSuccess(int position);

        /**
         * 收藏成功
         *
         * @param songBean   歌曲
         * @param songBeanId songid
         */
        void onRequestCollectionSuccess(int songBeanId, SongBean songBean);

        /**
         * 取消收藏成功
         */
        void onRequestUnCollectionSuccess(int songBeanId, SongBean songBean);

        /**
         * 清空歌曲成功
         */
        void onRequestDeleteAllSuccess();

        /**
         * 移除歌曲
         *
         * @param songBeanCollectId 歌曲ID
         * @param index             下标
         */
        void onRequestRemoveSong(Integer songBeanCollectId, final int index);

    }

    /**
     * Reached through the fragment's onSelectItemListener field, which SongItemActionListener
     * null-checks before each call, so a list may run with no host listener.
     */
    interface OnSelectItemListener {
        boolean onKeyLeft();


        boolean onKeyUp();
        /**
         * 歌曲选中回调
         *
         * @param position  位置
         * @param songBeans 歌曲
         */
        void onSongSelected(int position, SongBean songBeans);

        void doTitleAnimation(boolean up, long distance);

        void onSongCollectChanged(int position, SongBean songBean);

        void onRequestDeleteAllSuccess();

        void onItemRemoved(int index);

        /**
         * @param data  data
         * @param index 位置
         * @return boolean 是否删除
         */
        boolean confirmDelete(int index, SongBean data);

        /**
         * May return null; SongItemActionListener then skips the "more" report but still calls
         * onSongSelected.
         */
        JumpConfig2 getNavStatisticsType();
    }

    interface SongListPresenter2 {
        void deleteAllSongs();

        /**
         * SongItemActionListener calls this after its debounce, passing the fragment's music
         * source, the adapter's full item list and a non-negative tapped index.
         */
        void playSongs(DataSource2<SongBean> dataSource, List<SongBean> data, int position, OnSelectItemListener onSelectItemListener);

        void onSongsLoaded(DataSource2<SongBean> source, List<SongBean> songListVs);

        void onSongItemUpdated(DataSource2<SongBean> oldDataSource, int songId, SongBean newSongListBean);

        void onSongStateChanged(int songId, SongBean songListBean, boolean songStateChanged);

        boolean isSongPlayable(SongBean songListBean);

        void onPlaylistUpdated(PlayViewModelVm.PlayListState playListState, List<?> musicInfoVs);

        void showMoreActions(Context context, int position, String musicSourceType, int musicSourceId, int state);
    }
}
