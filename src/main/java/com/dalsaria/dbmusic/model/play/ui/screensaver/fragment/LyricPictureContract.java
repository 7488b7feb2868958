/*
 * Declares the picture lyric screen's presenter, fed with playback progress and song changes, and
 * its view, which takes song info with an album image list and a five-line lyric window with the
 * current line's display time.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

public interface LyricPictureContract {
    interface Presenter {
        void updateProgress(long progress, long duration);

        void onSongChanged(SongBean songBean);
    }

    interface IView extends Viewer {
        void showSongInfo(List<String> albumImgs,String songName, String albumName, String singerName, String lrc, float duration, int vipState);

        void showLyric(String beforePreviousLyric, String previousLyric, String currentLyric, long showTime, String nextLyric, String nextSecondLyric);

    }
}
