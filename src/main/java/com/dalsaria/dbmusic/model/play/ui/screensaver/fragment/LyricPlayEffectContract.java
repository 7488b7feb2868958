/*
 * Declares a presenter fed with playback progress and song changes, and a view that shows one
 * lyric line at a time with its display time, plus song info and images.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

public interface LyricPlayEffectContract {
    interface Presenter{
        void updateProgress(long progress, long duration);

        void onSongChanged(SongBean songBean);
    }

    interface IView extends Viewer{
        void showLyricLine(String lyric, long showTime);

        void showSongInfo(List<String> imgs, String songName, String albumName, String singer, int vipStatus);
    }
}
