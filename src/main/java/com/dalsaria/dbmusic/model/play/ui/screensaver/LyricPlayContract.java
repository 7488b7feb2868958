/*
 * Defines the link between a lyric screen and its presenter: the view gets song details on load
 * and, on each line change, the current lyric, how long it lasts and the following line.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

import io.reactivex.annotations.NonNull;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 歌词交互
 */
public interface LyricPlayContract {

    interface IView extends Viewer {
        void showSongInfo(List<String> singerBackImages, String songName, String albumName, String artistsName);

        void showCurrentLyric(String currentLyric, long duration, String nextLyric);
    }

    interface Presenter {
        void loadCurrentSong();

        void updateProgress(long progress, long duration);

        boolean handleDisposable(@NonNull Disposable disposable);
    }
}
