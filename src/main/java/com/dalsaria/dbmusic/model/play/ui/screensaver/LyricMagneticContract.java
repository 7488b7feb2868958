/*
 * Defines how the magnetic lyric screen and its presenter talk: the presenter pushes song details
 * once per load, and a window of lyric lines with a display duration whenever playback moves to a
 * new line.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

import io.reactivex.annotations.NonNull;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 歌词磁铁交互
 */
public interface LyricMagneticContract {

    interface IView extends Viewer {
        void showSongInfo(List<String> singerBackImages, String songName, String albumName, String artistsName, String lyricLines, float duration);

        void showLyricLines(String preLyric, String currentLyric, String nextLyric,
                            long duration, String nextLyric2, String nextLyric3);
    }

    interface Presenter {
        void loadCurrentSong();

        void updateProgress(long progress, long duration);

        boolean handleDisposable(@NonNull Disposable disposable);
    }
}
