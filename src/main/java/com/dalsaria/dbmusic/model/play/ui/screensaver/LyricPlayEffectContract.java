/*
 * Defines a lyric effect screen's contract: the view gets song details and, on each line change,
 * one lyric with its display time; this presenter takes no disposables.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;

import java.util.List;

/**
 * 歌词特效交互
 */
public interface LyricPlayEffectContract {

    interface IView extends Viewer {
        void showSongInfo(List<String> singerBackImages, String songName, String albumName, String artistsName);

        void showLyricEffect(String currentLyric, long duration);
    }

    interface Presenter {
        void loadCurrentSong();

        void updateProgress(long progress, long duration);
    }
}
