/*
 * Feeds a lyric effect view one line at a time. loadCurrentSong stores the player's current song,
 * shows its details and parses its lyric text on a background scheduler into lyricLines. Each
 * updateProgress call binary-searches that list and, when playback enters a new line that has a
 * positive display time and is not a singer-name line, sends the line and its duration.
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

public class LyricPlayEffectPresenter extends BasePresenter<LyricPlayEffectContract.IView> implements LyricPlayEffectContract.Presenter {
    public List<LyricLine> lyricLines = new ArrayList<>();
    public int currentIndex = -1;
    public String singerName;
    /**
     * Shared by loadCurrentSong and loadLyric; reassigned on every load, even to null.
     */
    public SongBean song;
    private Disposable lyricDisposable;

    public LyricPlayEffectPresenter(LyricPlayEffectContract.IView iView) {
        super(iView);
    }

    @Override
    public void loadCurrentSong() {
        song = PlayerManager.getInstance().getCurrentSong();
        // Without song info nothing is shown and the previous lyric lines stay in use.
        if (song == null || song.getSongInfoBean() == null) {
            return;
        }
        singerName = song.getSingerName();
        loadLyric();
        viewReference.get().showSongInfo(
                song.getSongInfoBean().getSingerBackImages(),
                song.getSongName(),
                song.getAlbum_name(),
                song.getSingerName()
        );
    }

    private void loadLyric() {
        if (song == null) {
            return;
        }
        // Cancels an unfinished parse of the previous song so its result cannot land after this
        // one.
        if (lyricDisposable != null) {
            lyricDisposable.dispose();
        }
        SongInfoBean songInfoBean = song.getSongInfoBean();
        if (songInfoBean == null) {
            return;
        }
        String lyric = (songInfoBean == null ? "" : songInfoBean.getLyric());
        // Missing lyric text returns without clearing, so lyricLines still hold the previous
        // song's lines.
        if (TextUtils.isEmpty((CharSequence) lyric)) {
            return;
        }
        // The empty string only starts the chain; parsing runs on the background scheduler and the
        // list is applied on the main one.
        Observable.just("")
                .subscribeOn(Schedulers.background())
                .map(new Function<String, List<LyricLine>>() {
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
                        // An empty parse leaves the old list and currentIndex untouched.
                        if (CollectionUtils.isEmpty(list)) {
                            return;
                        }
                        lyricLines.clear();
                        lyricLines.addAll(list);
                        // Sorted so findLyricIndex's binary search sees ascending timestamps,
                        // assuming LyricLine orders by time.
                        Collections.sort(lyricLines);
                        // Reset so the first progress update after a reload sends a line even at
                        // the same index.
                        currentIndex = -1;
                    }
                });
    }

    @Override
    public void updateProgress(long progress, long duration) {
        int index = findLyricIndex(progress);
        // No lines parsed yet gives -1, and nothing is sent.
        if (index < 0) {
            return;
        }
        if (currentIndex == index) {
            return;
        }
        // Recorded before the checks below, so a skipped line is not retried until playback moves
        // to another line.
        currentIndex = index;

        int lyricCount = lyricLines.size();
        LyricLine lineBean = lyricLines.get(index);
        long showDuration;
        if (index == lyricCount - 1) {
            // The last line lasts until the song ends, e.g. duration 200000 and timestamp 185000
            // give 15000 ms.
            showDuration = duration - lineBean.timestamp;
        } else {
            showDuration = lyricLines.get(index + 1).timestamp - lineBean.timestamp;
        }
        // A last line whose timestamp is at or past duration gives 0 or less and is skipped, e.g.
        // duration 180000 with a line at 185000.
        if (showDuration <= 0) {
            return;
        }

        String currentLyric = lineBean.getLyricText();

        // Skips a line containing a colon whose colon-stripped or full-width form appears in
        // singerName, e.g. "Ann:" with singer "Ann Lee".
        if (!TextUtils.isEmpty((CharSequence) singerName) && (currentLyric.contains(":") || currentLyric.contains("："))
                && (singerName.contains(currentLyric.replace(":", ""))
                || singerName.contains(currentLyric.replace(":", "：")))) {
            return;
        }

        viewReference.get().showLyricEffect(currentLyric, showDuration);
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
        while (left <= right) {
            mid = (left + right) / 2;
            if (ms < lyricLines.get(mid).timestamp) {
                right = mid - 1;
            } else {
                left = mid + 1;
                // Returns the last line starting at or before ms; an ms earlier than every line
                // falls through to 0.
                if (left >= lyricLines.size() || ms < lyricLines.get(left).timestamp) {
                    return mid;
                }
            }
        }
        return 0;
    }
}
