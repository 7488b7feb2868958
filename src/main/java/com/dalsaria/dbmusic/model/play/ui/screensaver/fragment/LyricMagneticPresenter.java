/*
 * Parses a song's lyric text into a sorted list of timed lines and, as progress arrives, sends the
 * view up to five lines around the playing one with how long it lasts. onSongChanged stores the
 * singer name, starts loadLyric and sends song details at once; the parse runs in the background
 * and swaps the lines in on the main thread. updateProgress reaches the view only when
 * findLineIndex gives a new index, so lyrics and currentIndex are shared by both paths.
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

public class LyricMagneticPresenter extends BasePresenter<LyricMagneticContract.IView>
        implements LyricMagneticContract.Presenter {
    /**
     * Subscription of the running parse; disposing it keeps an earlier song's slower parse from
     * replacing later lines.
     */
    private Disposable lyricDisposable;
    /**
     * Sorted after parsing; findLineIndex's binary search assumes ascending timestamps.
     */
    public List<LyricLine> lyrics = new ArrayList<>();
    /**
     * Index last handled by updateProgress; -1 after new lines load, so the next update is not
     * skipped as unchanged.
     */
    public int currentIndex = -1;
    /**
     * Compared with the current line to hold back lines that name the singer.
     */
    public String singerName;

    public LyricMagneticPresenter(LyricMagneticContract.IView view) {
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
            // An empty list reports -1, which updateProgress treats as having no current line.
            return -1;
        }
        // Finds the last line whose timestamp is at or below curProgress: timestamps 0, 5000, 9000
        // and progress 6000 give mid 1, which is at least 5000 and below 9000, so 1 is returned.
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
        // Progress before the first timestamp also ends here, so the first line shows from the
        // start.
        return 0;
    }

    /**
     * 加载歌词
     */
    public final void loadLyric(final SongBean song) {
        XLog.e("=============== 加载歌词 ================= ");
        // Disposing first keeps the earlier parse from overwriting this song's lines.
        if (null != lyricDisposable) {
            lyricDisposable.dispose();
            lyricDisposable = null;
        }
        if (null == song) {
            XLog.e("=============== 没有歌词 ================= 1");
            // Cleared at once but currentIndex is kept, so the next update gets -1 and sends an
            // empty window unless the index was already -1.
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
        // just only starts the chain; parsing runs on the background scheduler and lyrics is
        // written on the main thread.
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
                        // Resetting lets the next update through even if its index equals the one
                        // reached in the previous song.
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
        // Ticks within one line stop here, so the view hears once per line.
        if (this.currentIndex == currentIndex) {
            return;
        }

        long showTime = 0;

        final LyricLine currentLine;
        // Index -1 gives no current line, so the window is then sent with empty neighbours.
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
            final LyricLine previousLine = CollectionUtils.getOrDefault(lyrics, currentIndex - 1, null);
            if (null != previousLine) {
                previousLyric = previousLine.getLyricText();
            }
            final LyricLine beforePreviousLine = CollectionUtils.getOrDefault(lyrics, currentIndex - 2, null);
            if (null != beforePreviousLine) {
                beforePreviousLyric = beforePreviousLine.getLyricText();
            }
            // showTime is the gap to the next timestamp: lines at 5000 and 9000 give 4000.
            if (currentIndex != lineSize - 1) {
                final LyricLine nextLine = CollectionUtils.getOrDefault(lyrics, currentIndex + 1, null);
                if (null != nextLine) {
                    showTime = lyrics.get(currentIndex + 1).getTimestamp() - currentLine.getTimestamp();
                    nextLyric = lyrics.get(currentIndex + 1).getLyricText();
                }

                if (currentIndex != lineSize - 2) {
                    final LyricLine nextSecondLine = CollectionUtils.getOrDefault(lyrics, currentIndex + 2, null);
                    if (null != nextSecondLine) {
                        nextSecondLyric = nextSecondLine.getLyricText();
                    }
                }

            } else {
                // The last line lasts to the end: duration 215000 and timestamp 200000 give 15000.
                showTime = duration - currentLine.getTimestamp();
            }
        }

        //当前播放的歌词
        String currentLyric = null;
        if (currentIndex >= 0) {
            currentLyric = currentLine.getLyricText();
        }

        // A line with a colon whose text, its ASCII colons removed or made full-width, occurs in
        // singerName is not sent: singer Alice and line Alice: give Alice, so the view keeps its
        // old window.
        if (!TextUtils.isEmpty(currentLyric)
                && !TextUtils.isEmpty(singerName)
                && (currentLyric.contains(":") || currentLyric.contains("："))
                && (singerName.contains(currentLyric.replace(":", ""))
                || singerName.contains(currentLyric.replace(":", "：")))) {
            return;
        }

        // Index -1 sends an empty string rather than null as the current line.
        if (currentIndex < 0) {
            viewReference.get().showLyric(beforePreviousLyric, previousLyric, "", showTime, nextLyric, nextSecondLyric);
        } else {
            viewReference.get().showLyric(beforePreviousLyric, previousLyric, currentLyric, showTime, nextLyric, nextSecondLyric);
        }
    }

    @Override
    public void onSongChanged(SongBean song) {
        // Raw lyric text, passed to the view unparsed; empty without a song or song info.
        final String lrc = null == song || null == song.getSongInfoBean() ? "" : song.getSongInfoBean().getLyric();
        singerName = null == song ? "" : song.getSingerName();

        // Parsing may still run after this returns, so showSongInfo arrives before the new lines.
        loadLyric(song);

        // duration is 0 without a song or its info; the VIP state sent is -1 without a song.
        float duration = null == song || null == song.getSongInfoBean()
                ? 0 : song.getSongInfoBean().getDuration();
        viewReference.get().showSongInfo(null == song ? "" : song.getSongName(),
                null == song ? "" : song.getAlbum_name(),
                null == song ? "" : song.getSingerName(),
                lrc, duration, null == song ? -1 : song.getIsVipSong());
    }
}
