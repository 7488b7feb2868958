/*
 * Declares a presenter that takes progress, song changes and song updates and can take
 * Disposables, and a view that shows song details, a full list of lyric lines, upcoming lines, or
 * one line with its display time and translate text, and can clear them.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import java.util.List;

public interface LyricPlayContract {

    interface Presenter {
        boolean add(@NonNull Disposable disposable);

        void updateProgress(long progress, long duration);

        void onSongChanged(SongBean songBean);

        void onSongUpdated(SongBean songBean);
    }

    interface IView extends Viewer{

        void showSongDetail(String song, String album, String singer, int vipState);

        void showLyricLines(List<String> lyricList);

        void clearLyric();

        void showNextLines(List<String> nexts);

        void showLyricLine(String lyric, long showTime, String translate);
    }
}
