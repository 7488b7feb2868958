/*
 * Drives a lyric view that shows five consecutive lyric lines around the one being sung.
 * loadCurrentSong reads the player's current song, hands its details to the view and starts
 * parsing its lyric text on a background scheduler; the parsed, sorted lines land in lyricLines on
 * the main scheduler. updateProgress is then called with playback positions, binary-searches
 * lyricLines for the current line and, only when that line changes, sends the neighbouring lines
 * and how long the current one lasts. lyricLines and currentIndex are the state shared between the
 * parse callback and progress updates.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver;

import com.dalsaria.dblog.XLog;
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

public class LyricMagneticPresenter extends BasePresenter<LyricMagneticContract.IView> implements LyricMagneticContract.Presenter {
    /**
     * Kept sorted so findLyricIndex can binary-search it; it is cleared and refilled in place,
     * never reassigned, and holds nothing until a parse finishes.
     */
    public List<LyricLine> lyricLines = new ArrayList<>();
    /**
     * -1 means no line has been sent yet, or that the lyrics were empty. It is reset after every
     * reload, so the next progress update always redraws.
     */
    public int currentIndex = -1;
    /**
     * Set on each load and used by updateProgress to drop lines made of the singer's name plus a
     * colon.
     */
    public String singerName;
    /**
     * Subscription of the latest lyric parse, disposed before a new parse starts so a slower parse
     * of an earlier song cannot overwrite the newer lines.
     */
    private Disposable lyricDisposable;

    public LyricMagneticPresenter(LyricMagneticContract.IView iView) {
        super(iView);
    }

    @Override
    public void loadCurrentSong() {
        SongBean song = PlayerManager.getInstance().getCurrentSong();
        // Without a song or its info the view is not updated and lyricLines keep the previous
        // song's lines.
        if (song == null || song.getSongInfoBean() == null) {
            return;
        }
        singerName = song.getSingerName();
        // Parsing is asynchronous, so the view gets the song info before the new lines exist, and
        // progress updates in between still search the old list.
        loadLyric(song);
        float duration = song.getSongInfoBean().getDuration();
        viewReference.get().showSongInfo(
                song.getSongInfoBean().getSingerBackImages(),
                song.getSongName(),
                song.getAlbum_name(),
                song.getSingerName(),
                song.getSongInfoBean().getLyric(),
                duration
        );
    }

    /**
     * 加载歌词
     */
    private void loadLyric(SongBean song) {
        XLog.e("=============== 加载歌词 ================= ");
        if (lyricDisposable != null) {
            lyricDisposable.dispose();
        }
        if (song == null) {
            XLog.e("=============== 没有歌词 ================= 1");
            lyricLines.clear();
            return;
        }
        SongInfoBean songInfoBean = song.getSongInfoBean();
        String lyric = (songInfoBean == null ? "" : songInfoBean.getLyric());
        if (TextUtils.isEmpty((CharSequence) lyric)) {
            XLog.e("=============== 没有歌词 ================= 2");
            // Clearing without resetting currentIndex means the next progress update gets -1 from
            // findLyricIndex and, unless currentIndex is already -1, sends a blank window.
            lyricLines.clear();
            return;
        }
        // Observable.just("") only starts the chain; the map ignores its input and parses the
        // captured lyric on the background scheduler, and the result comes back on the main
        // scheduler.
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
                        // Stored so the next loadLyric can cancel this parse.
                        lyricDisposable = d;
                    }

                    @Override
                    public void onResult(List<LyricLine> list) {
                        // An empty parse clears the list just as missing lyric text does.
                        if (CollectionUtils.isEmpty(list)) {
                            XLog.e("=============== 没有歌词 ================= 3");
                            lyricLines.clear();
                            return;
                        }
                        XLog.e("=============== 清空、加载新歌词 ================= 3");
                        lyricLines.clear();
                        lyricLines.addAll(list);
                        // Sorted by LyricLine's own ordering; findLyricIndex assumes that ordering
                        // leaves timestamps ascending.
                        Collections.sort(lyricLines);
                        currentIndex = -1;
                    }
                });
    }

    @Override
    public void updateProgress(long progress, long duration) {
        // Example with lines at 0, 4000, 9000 and 15000 ms and progress 10000: index is 2.
        int index = findLyricIndex(progress);
        // Repeated calls within one line return here, so the view hears only once per line change.
        if (currentIndex == index) {
            return;
        }
        // Slots without a neighbouring line stay empty strings, and showDuration stays 0 when
        // index is -1.
        long showDuration = 0;
        String lastLyric = "";
        String currentLyric = null;
        String nextLyric = "";
        String nextLyric2 = "";
        String nextLyric3 = "";
        LyricLine lineBean = null;
        // findLyricIndex returns -1 for an empty list, which has no current line. Progress before
        // the first line also gives 0, so the first line shows from the start.
        if (index >= 0) {
            lineBean = lyricLines.get(index);
        }
        currentIndex = index;
        int lyricCount = lyricLines.size();
        if (index >= 0) {
            if (index == lyricCount - 1) {
                // On the last line the song's end bounds the display, e.g. duration 200000 and
                // timestamp 185000 give 15000 ms, and both following slots stay empty.
                showDuration = duration - lineBean.timestamp;
                LyricLine lastLineBean = CollectionUtils.getOrDefault(lyricLines, index - 1, null);
                if (lastLineBean != null) {
                    lastLyric = lastLineBean.getLyricText();
                }
                LyricLine lastLineBean2 = CollectionUtils.getOrDefault(lyricLines, index - 2, null);
                if (lastLineBean2 != null) {
                    nextLyric3 = lastLineBean2.getLyricText();
                }
            } else {
                LyricLine nextLineBean = CollectionUtils.getOrDefault(lyricLines, index + 1, null);
                if (nextLineBean != null) {
                    // The gap to the next line is how long this one shows, e.g. 9000 to 15000
                    // gives 6000 ms.
                    showDuration = lyricLines.get(index + 1).timestamp - lineBean.timestamp;
                    nextLyric = lyricLines.get(index + 1).getLyricText();
                } else {
                    nextLyric = "";
                }
                LyricLine lastLineBean = CollectionUtils.getOrDefault(lyricLines, index - 1, null);
                if (lastLineBean != null) {
                    lastLyric = lastLineBean.getLyricText();
                }
                LyricLine lastLineBean2 = CollectionUtils.getOrDefault(lyricLines, index - 2, null);
                if (lastLineBean2 != null) {
                    nextLyric3 = lastLineBean2.getLyricText();
                }
                // On the second-to-last line there is no line at index+2, so that slot stays
                // empty.
                if (index != lyricCount - 2) {
                    LyricLine currentLineBean = CollectionUtils.getOrDefault(lyricLines, index + 2, null);
                    if (currentLineBean != null) {
                        nextLyric2 = currentLineBean.getLyricText();
                    }
                }
            }
        }

        if (index >= 0) {
            currentLyric = lineBean.getLyricText();
        }
        // A current line containing a colon is skipped when singerName contains it with its ASCII
        // colons removed or made full-width, e.g. singer "Ann Lee" and line "Ann:"; currentIndex
        // is already updated, so the view keeps its previous window until the next line starts.
        if (!TextUtils.isEmpty((CharSequence) currentLyric) && !TextUtils.isEmpty((CharSequence) singerName) && (currentLyric.contains(":") || currentLyric.contains("："))
                && (singerName.contains(currentLyric.replace(":", ""))
                || singerName.contains(currentLyric.replace(":", "：")))) {
            return;
        }

        // At index -1 the current slot stays empty.
        if (index < 0) {
            // At index -1 none of the neighbour strings were filled, so every slot is blank and
            // the duration is 0.
            viewReference.get().showLyricLines(nextLyric3, lastLyric, "", showDuration, nextLyric, nextLyric2);
        } else {
            viewReference.get().showLyricLines(nextLyric3, lastLyric, currentLyric, showDuration, nextLyric, nextLyric2);
        }
    }

    /**
     * 二分查找歌词位置
     *
     * @param ms 要查找位置的时间
     * @return 返回歌词位置
     */
    private int findLyricIndex(long ms) {
        // An empty list gives -1, so it is not taken for the first line.
        if (CollectionUtils.isEmpty(lyricLines)) {
            return -1;
        }
        int left = 0;
        // right starts at size rather than size-1, yet mid stays below size because the search
        // returns as soon as left reaches size.
        int right = lyricLines.size();
        int mid;
        while (left <= right) {
            mid = (left + right) / 2;
            if (ms < lyricLines.get(mid).timestamp) {
                right = mid - 1;
            } else {
                left = mid + 1;
                // A match needs the next line to start after ms, or no next line, so equal
                // timestamps resolve to the last of them.
                if (left >= lyricLines.size() || ms < lyricLines.get(left).timestamp) {
                    return mid;
                }
            }
        }
        // Reached only when ms is earlier than the first line, which then shows from the start.
        return 0;
    }
}
