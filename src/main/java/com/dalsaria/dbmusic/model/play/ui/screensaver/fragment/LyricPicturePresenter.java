/*
 * Parses a song's lyric text into a sorted list of timed lines and, as progress arrives, sends the
 * view up to five lines around the playing one with the time it lasts. onSongChanged stores the
 * singer name, starts loadLyric and sends song info at once, with a null image list, null lyric
 * text and a 0 duration. Parsing runs in the background and the lines are replaced on the main
 * thread; updateProgress calls the view only when findLineIndex yields a new index.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util2.LyricLine;

import io.reactivex.Observable;

import android.text.TextUtils;

import util.collection.CollectionUtils;

import observer.Observer2;

public class LyricPicturePresenter extends BasePresenter<LyricPictureContract.IView> implements LyricPictureContract.Presenter {
    /**
     * Lines sorted after parsing; findLineIndex assumes they ascend by timestamp.
     */
    public List<LyricLine> lyrics = new ArrayList<>();
    /**
     * Last index handled by updateProgress; -1 after new lines load, so the next update is not
     * skipped as unchanged.
     */
    public int currentIndex = -1;
    public String singerName;
    /**
     * Subscription of the running parse, disposed when loadLyric is called again.
     */
    private Disposable lyricDisposable;

    public LyricPicturePresenter(LyricPictureContract.IView view) {
        super(view);
    }

    /**
     * 顺序二分查找
     *
     * @param curProgress 当前播放位置
     * @return 当前歌词下标
     */
    public final int findLineIndex(final long curProgress) {
        if (CollectionUtils.isEmpty(lyrics)){
            return -1;
        }
        // A line is current from its own timestamp: timestamps 1000, 4000, 8000, 12000 and
        // progress 4000 move mid from 2 to 0 to 1, and 1 is returned.
        int low = 0, high = lyrics.size();
        while (low <= high) {
            int mid = (low + high) / 2;
            if (curProgress < lyrics.get(mid).getTimestamp()) {
                high = mid - 1;
            } else {
                if (mid + 1 >= lyrics.size()) {
                    return mid;
                }
                if (curProgress < lyrics.get(mid + 1).getTimestamp()) {
                    return mid;
                }
                low = mid + 1;
            }
        }
        // Progress before the first timestamp also returns 0, so the first line shows from the start.
        return 0;
    }

    /**
     * 加载歌词
     */
    public final void loadLyric(final SongBean song) {
        XLog.e("=============== 加载歌词 ================= ");
        // Disposing first keeps a slower earlier parse from replacing this song's lines.
        if (null != lyricDisposable) {
            lyricDisposable.dispose();
        }
        if (null == song) {
            XLog.e("=============== 没有歌词 ================= 1");
            // Cleared without resetting currentIndex, so the next update gets -1 and, unless the
            // index was already -1, sends an empty window.
            lyrics.clear();
            return;
        }
        final SongInfoBean songInfoBean = song.getSongInfoBean();
        final String lyric = null == songInfoBean ? "" : songInfoBean.getLyric();
        if (TextUtils.isEmpty(lyric)) {
            XLog.e("=============== 没有歌词 ================= 2");
            lyrics.clear();
            return;
        }
        // just only starts the chain; parsing runs on the background scheduler and results arrive
        // on the main thread.
        Observable.just("")
                .subscribeOn(Schedulers.background())
                .map(new Function<String, List<LyricLine>>() {
                    @Override
                    public List<LyricLine> apply(String s) throws Exception {
                        return LyricLine.parseLrcText(lyric);
                    }
                })
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<List<LyricLine>>() {
                    @Override
                    public void handleNext(List<LyricLine> lyricLines) {
                        if (CollectionUtils.isEmpty(lyricLines)) {
                            XLog.e("=============== 没有歌词 ================= 3");
                            lyrics.clear();
                            return;
                        }
                        XLog.e("=============== 清空、加载新歌词 ================= 3");
                        lyrics.clear();
                        lyrics.addAll(lyricLines);
                        Collections.sort(lyrics);
                        // Resetting means the next update is not skipped even if its index matches
                        // the previous song's.
                        currentIndex = -1;
                    }

                    @Override
                    public void handleSubscribe(Disposable disposable) {
                        lyricDisposable = disposable;
                    }
                });
    }

    @Override
    public void updateProgress(long progress, long duration) {
        final int currentIndex = findLineIndex(progress);
        // Ticks within the same line stop here, so the view hears once per line.
        if (this.currentIndex == currentIndex) {
            return;
        }

        long showTime = 0;

        final LyricLine currentLine;
        // Index -1 (no lines) gives no current line, and all neighbours then stay empty.
        if (currentIndex >= 0) {
            currentLine = lyrics.get(currentIndex);
        } else {
            currentLine = null;
        }
        // Stored before the singer check, so a held-back line is not re-checked on later ticks.
        this.currentIndex = currentIndex;

        int lineSize = lyrics.size();

        String nextLyric = "";
        String previousLyric = "";
        String beforePreviousLyric = "";
        String nextSecondLyric = "";

        if (currentIndex >= 0) {
            // Only a line that is not the last gets neighbours and a gap to the next timestamp; on
            // the last line every neighbour stays empty and only showTime is set.
            if (currentIndex != lineSize - 1) {
                final LyricLine nextLine = CollectionUtils.getOrDefault(lyrics, currentIndex + 1, null);
                if (null != nextLine) {
                    // Lines at 1000 and 4000 give a showTime of 3000.
                    showTime = lyrics.get(currentIndex + 1).getTimestamp() - currentLine.getTimestamp();
                    nextLyric = lyrics.get(currentIndex + 1).getLyricText();
                }

                final LyricLine previousLine = CollectionUtils.getOrDefault(lyrics, currentIndex - 1, null);
                if (null != previousLine) {
                    previousLyric = previousLine.getLyricText();
                }
                final LyricLine beforePreviousLine = CollectionUtils.getOrDefault(lyrics, currentIndex - 2, null);
                if (null != beforePreviousLine) {
                    beforePreviousLyric = beforePreviousLine.getLyricText();
                }

                // The line two ahead exists only when this is not the second-to-last line.
                if (currentIndex != lineSize - 2) {
                    final LyricLine nextSecondLine = CollectionUtils.getOrDefault(lyrics, currentIndex + 2, null);
                    if (null != nextSecondLine) {
                        nextSecondLyric = nextSecondLine.getLyricText();
                    }
                }

            } else {
                // The last line lasts to the end: duration 180000 and timestamp 170000 give 10000.
                showTime = duration - currentLine.getTimestamp();
            }
        }

        //当前播放的歌词
        String currentLyric = null;
        if (currentIndex >= 0) {
            currentLyric = currentLine.getLyricText();
        }

        // A colon-bearing line whose text, ASCII colons removed or made full-width, occurs in
        // singerName is dropped: singer Alice and line Alice: give Alice.
        if (!TextUtils.isEmpty(currentLyric)
                && !TextUtils.isEmpty(singerName)
                && (currentLyric.contains(":") || currentLyric.contains("："))
                && (singerName.contains(currentLyric.replace(":", ""))
                || singerName.contains(currentLyric.replace(":", "：")))) {
            return;
        }

        if (currentIndex < 0) {
            // For index -1 an empty string is sent instead of null.
            viewReference.get().showLyric(beforePreviousLyric, previousLyric, "", showTime, nextLyric, nextSecondLyric);
        } else {
            viewReference.get().showLyric(beforePreviousLyric, previousLyric, currentLyric, showTime, nextLyric, nextSecondLyric);
        }
    }

    @Override
    public void onSongChanged(SongBean song) {
        // Set before loadLyric so later updates compare against this singer.
        singerName = null == song ? "" : song.getSingerName();

        loadLyric(song);

        viewReference.get().showSongInfo(null,null == song ? "" : song.getSongName(),
                null == song ? "" : song.getAlbum_name(),
                null == song ? "" : song.getSingerName(),
                null, 0.0F, null == song ? -1 : song.getIsVipSong());
    }
}
