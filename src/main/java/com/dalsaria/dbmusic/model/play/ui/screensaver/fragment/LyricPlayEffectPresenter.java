/*
 * Shows lyrics one line at a time: the view receives only the current line and how long it lasts.
 * onSongChanged stores the song and singer, has loadLyric parse the song's lyric in the background
 * into a sorted list, and sends song details with a null image list. Each updateProgress call
 * posts its work to the main thread, where findLineIndex's result is compared with currentIndex,
 * so only changed lines with a positive showTime reach the view.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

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

public class LyricPlayEffectPresenter extends BasePresenter<LyricPlayEffectContract.IView> implements LyricPlayEffectContract.Presenter {
    /**
     * Read by loadLyric, so onSongChanged must set it before calling loadLyric.
     */
    public SongBean song;
    public List<LyricLine> lyrics = new ArrayList<>();
    /**
     * Last handled index; reset to -1 when new lines load so the next update is not skipped.
     */
    public int currentIndex = -1;
    private Disposable lyricDisposable;
    /**
     * 歌手名
     */
    public String singerName;

    public LyricPlayEffectPresenter(LyricPlayEffectContract.IView view) {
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
            // An empty list reports 0 here, not -1; updateProgress then finds no line at that
            // index and sends nothing.
            return 0;
        }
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
        return 0;
    }

    /**
     * 加载歌词
     */
    public final void loadLyric() {
        if (null == song) return;
        final SongInfoBean songInfoBean = song.getSongInfoBean();
        if (null == songInfoBean) return;
        // Disposing first keeps an earlier song's slower parse from adding its lines to this
        // song's.
        if (null != lyricDisposable) lyricDisposable.dispose();
        // Cleared before parsing starts, so until the new list arrives updateProgress finds no
        // current line and sends nothing.
        lyrics.clear();
        final String lyric = songInfoBean.getLyric();
        if (TextUtils.isEmpty(lyric)) return;
        Observable.just("").subscribeOn(Schedulers.background())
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
                        // An empty result leaves the list empty, as cleared above.
                        if (CollectionUtils.isEmpty(lyricLines)) return;
                        lyrics.addAll(lyricLines);
                        Collections.sort(lyrics);
                        // Also undoes the 0 that updateProgress may have stored while the list was
                        // empty.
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
        // The work runs on the main thread and the subscription is registered through
        // add(). lyrics and currentIndex are also written by loadLyric on the main thread.
        Observable.just("").observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void handleNext(String s) {
                        final int index = findLineIndex(progress);
                        if (index < 0) return;
                        if (currentIndex == index) return;
                        // Stored before the checks below, so a skipped line is not re-examined on
                        // later ticks.
                        currentIndex = index;
                        int lineSize = lyrics.size();
                        final LyricLine currentLine = CollectionUtils.getOrDefault(lyrics, currentIndex, null);
                        long showTime = 0;
                        if (null != currentLine){
                            // showTime spans to the next line, or to duration for the last: lines
                            // at 5000 and 9000 give 4000.
                            if (currentIndex == lineSize - 1){
                                showTime = duration;
                            }else{
                                showTime = lyrics.get(currentIndex+1).getTimestamp();
                            }
                            showTime -= currentLine.getTimestamp();
                        }
                        // A missing current line leaves showTime 0 and returns here, so
                        // currentLine is non-null below; a last line whose timestamp is not before
                        // duration, such as duration 0, is dropped too.
                        if (showTime <= 0) return;
                        String lyric = currentLine.getLyricText();
                        // A colon-bearing line whose colon-stripped text occurs in singerName is
                        // not shown: singer Alice and line Alice: give Alice.
                        if (!TextUtils.isEmpty(singerName)
                                && (lyric.contains(":") || lyric.contains("："))
                                && (singerName.contains(lyric.replace(":", ""))
                                || singerName.contains(lyric.replace(":", "：")))) {
                            return;
                        }
                        // This is called on the main thread.
                        getView().showLyricLine(lyric, showTime);
                    }

                    @Override
                    public void handleSubscribe(Disposable disposable) {
                        add(disposable);
                    }
                });
    }

    @Override
    public void onSongChanged(SongBean song) {
        this.song = song;
        singerName = null == song ? "" : song.getSingerName();
        loadLyric();
        viewReference.get().showSongInfo(null,this.song == null ? "" : this.song.getSongName(),
                this.song == null ? "" : this.song.getAlbum_name(),
                this.song == null ? "" : this.song.getSingerName(),
                this.song == null ? -1 : this.song.getIsVipSong());
    }

}
