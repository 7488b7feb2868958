/*
 * Contract between the full-width play screen and its presenter. The presenter adds previous,
 * next, play-mode switching, reading and reporting, an MV switch and subscription registration to
 * the shared song operations. The view receives the play mode through two separate callbacks.
 * IMvInfo combines this view with the MV operations.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

/**
 * 音乐播放页面
 */
public interface OverallWidthPlayContract {

    interface Presenter extends SongOperateContract.Operations {

        // 查询播放状态
        void queryPlaying();

        // 上一首
        void playPrevious();

        // 下一首
        void playNext();

        // 切换播放模式
        void switchPlayMode();

        // 请求将播放模式写入服务器
        void reportPlayMode(Integer currentPlayMode);

        // 请求当前播放模式
        void requestPlayMode();

        //跳转到mv播放页
        void openIxdeTro(Context mContext);

        boolean add(@NonNull Disposable d) ;
    }


    interface IView extends Viewer, SongOperateContract.IView {

        // 请求播放模式
        void onRequestPlayMode(int playMode);

        // 请求切换播放模式
        void onRequestPlayMode2(int playMode);


    }

    interface IMvInfo extends IView, SongOperateContract.IMvOperate {

    }
}
