package com.dalsaria.dbmusic.model.song.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.http.entity.song.SongListBean;

import java.util.List;

/**
 * Contract between the add-to-playlist list view and its presenter. Playlist pages are numbered
 * from 1.
 */
public interface AddSongListContract {
    interface IView extends PageStateViewer {

        /**
         * page is the 1-based page just loaded. Page 1 replaces the shown list and later pages are
         * appended.
         */
        void onRequestSongList(int page, List<SongListBean> data);


        void onRequestShowLoading();

        void onRequestCancelLoading();


        void onRequestCreateSuccess(SongListBean bean);

        /**
         * 添加到歌单 网络请求成功
         */
        void onRequestAddToSongListSuccess();
    }

    interface Presenter {
        void requestSongLists();

        /**
         * 矩阵加载 下一页数据
         */
        void loadNextPage();

        /**
         * Create song list.
         *
         * @param songBean the current song bean
         * @param songListName   the new The play list name
         */
        void createSongList(SongBean songBean, String songListName);

        /**
         * Shows loading first. On success it calls onRequestAddToSongListSuccess before
         * onRequestCancelLoading.
         */
        void addToSongList(SongListBean songListBean, SongBean currentSongBean);
    }
}
