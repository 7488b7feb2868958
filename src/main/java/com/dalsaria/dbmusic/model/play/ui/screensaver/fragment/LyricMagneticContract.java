/*
 * Declares the magnetic lyric screen's two sides: a presenter that takes playback progress and
 * song changes and can take Disposables, and a view that shows a five-line lyric window with a
 * display time, plus song details.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

public interface LyricMagneticContract {

    interface Presenter {
        boolean add(@NonNull Disposable disposable);

        void updateProgress(long progress, long duration);

        void onSongChanged(SongBean songBean);
    }

    interface IView extends Viewer {

        void showLyric(String beforePreviousLyric, String previousLyric, String currentLyric, long showTime,
                       String nextLyric, String nextSecondLyric);

        void showSongInfo(String songName, String albumName, String singerName, String lrc, float duration, int vipState);
    }

}
