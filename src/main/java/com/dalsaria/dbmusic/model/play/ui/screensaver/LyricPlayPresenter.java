/*
 * Presents a lyric view that shows the current line and the next one. loadCurrentSong stores the
 * player's current song, shows its details even without song info, and parses the lyric text in
 * the background into lyricLines. updateProgress maps a playback position to a line by binary
 * search and, on each change of line, sends its text, its display time and the following line's
 * text.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import player.PlayerManager;
import scheduler.Schedulers;
import app.util2.LyricLine;
import observer.Observer2;
import android.text.TextUtils;
import util.collection.CollectionUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class LyricPlayPresenter extends BasePresenter<LyricPlayContract.IView> implements LyricPlayContract.Presenter {
    public List<LyricLine> lyricLines = new ArrayList<>();
    public int currentIndex = -1;
    public String singerName;
    /**
     * Read by loadLyric after loadCurrentSong assigns it.
     */
    public SongBean song;
    private Disposable lyricDisposable;

    public LyricPlayPresenter(LyricPlayContract.IView iView) {
        super(iView);
    }

    @Override
    public void loadCurrentSong() {
        song = PlayerManager.getInstance().getCurrentSong();
        if (song == null) {
            return;
        }
        singerName = song.getSingerName();
        loadLyric();
        // Song info may be missing here, so the view can receive null back images while the name
        // fields still show.
        List<String> backImages = song.getSongInfoBean() == null ? null : song.getSongInfoBean().getSingerBackImages();
        viewReference.get().showSongInfo(backImages, song.getSongName(), song.getAlbum_name(), song.getSingerName());
    }

    private void loadLyric() {
        if (song == null) {
            return;
        }
        // Cancels any parse still running for the previous song.
        if (lyricDisposable != null) {
            lyricDisposable.dispose();
        }
        SongInfoBean songInfoBean = song.getSongInfoBean();
        String lyric = (songInfoBean == null ? "" : songInfoBean.getLyric());
        // No lyric text returns without clearing, so the previous song's lines stay in lyricLines.
        if (TextUtils.isEmpty((CharSequence) lyric)) {
            return;
        }
        // The emitted string is ignored; it only starts parsing on the background scheduler, with
        // the result handled on the main one.
        Observable.just("")
                .subscribeOn(Schedulers.background())
                .map(new Function<String, List<LyricLine>>(){
                    @Override
                    public List<LyricLine> apply(String s) throws Exception {
                        return LyricLine.parseLrcText(lyric);
                    }
                })
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<List<LyricLine>>() {
                    @Override
                    public void onSubscribed(Disposable d) {
                        lyricDisposable = d;
                    }

                    @Override
                    public void onResult(List<LyricLine> list) {
                        // An empty parse leaves the existing lines and currentIndex as they were.
                        if (CollectionUtils.isEmpty(list)) {
                            return;
                        }
                        lyricLines.clear();
                        lyricLines.addAll(list);
                        Collections.sort(lyricLines);
                        // Reset so the next progress update sends a line even if its index matches
                        // the previous one.
                        currentIndex = -1;
                    }
                });
    }

    @Override
    public void updateProgress(long progress, long duration) {
        int index = findLyricIndex(progress);
        // -1 means no lines have been parsed, and nothing is sent.
        if (index < 0) {
            return;
        }
        // Within one line the call returns here, so the view is updated once per line change.
        if (currentIndex == index) {
            return;
        }
        currentIndex = index;

        int lyricCount = lyricLines.size();
        LyricLine lineBean = lyricLines.get(index);
        long showDuration;
        String nextLyric = "";
        if (index == lyricCount - 1) {
            // The last line's time runs to the song's end, and with no next line nextLyric stays
            // empty.
            showDuration = duration - lineBean.timestamp;
        } else {
            // Time until the next line starts, e.g. lines at 4000 and 9000 ms give 5000 ms for the
            // line at 4000.
            showDuration = lyricLines.get(index + 1).timestamp - lineBean.timestamp;
            nextLyric = lyricLines.get(index + 1).getLyricText();
        }
        String currentLyric = lineBean.getLyricText();
        viewReference.get().showCurrentLyric(currentLyric, showDuration, nextLyric);
    }

    /**
     * 二分查找歌词位置
     *
     * @param ms 要查找位置的时间
     * @return 返回歌词位置，没有歌词时返回 -1
     */
    private int findLyricIndex(long ms) {
        if (CollectionUtils.isEmpty(lyricLines)) {
            return -1;
        }
        int left = 0;
        int right = lyricLines.size();
        int mid;
        // Finds the last line starting at or before ms, e.g. timestamps 0, 4000 and 9000 with ms
        // 5000 return 1; a position before the first line falls through to 0.
        while (left <= right) {
            mid = (left + right) / 2;
            if (ms < lyricLines.get(mid).timestamp) {
                right = mid - 1;
            } else {
                left = mid + 1;
                if (left >= lyricLines.size() || ms < lyricLines.get(left).timestamp) {
                    return mid;
                }
            }
        }
        return 0;
    }
}
