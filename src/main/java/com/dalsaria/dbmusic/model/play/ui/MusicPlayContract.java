/*
 * Declares the play page's view and song-source contracts. The view receives results for a
 * switched song or video, an audition prompt, the current song, and a login requirement. The
 * source keeps disposables and loads songs from a paged data source.
 */
package com.dalsaria.dbmusic.model.play.ui;

import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import data.paging.DataSource2;

public interface MusicPlayContract {

    interface IView extends PageStateViewer, LifecycleOwner {
        /**
         * 切换音乐
         *
         * @param songBean 歌曲
         */
        void onRequestCurrentSongAndSwitchMusic(SongBean songBean);

        /**
         * 切换视频后返回歌曲信息
         *
         * @param songBean 歌曲
         */
        void onRequestCurrentSongAndSwitchMv(SongBean songBean);

        /**
         * 请求未登录或开通的试听
         *
         * @param songBean 歌曲信息
         */
        void onRequestShowAuditionDialog(SongBean songBean);

        /**
         * 这里是请求当前单曲的结果
         */
        void onRequestCurrentData(SongBean songBean);

        void onRequestLoginButNotLogin();
    }

    interface PlaySongSource {

        boolean add(@NonNull Disposable disposable);

        /**
         * Loads songs for the given data source using the base URL and config strings.
         */
        void requestSongs(DataSource2<SongBean> dataSource, String baseUrl, String config);
    }

}
