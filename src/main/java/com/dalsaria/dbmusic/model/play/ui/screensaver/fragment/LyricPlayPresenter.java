/*
 * Drives a lyric-and-singer-photo screen view. onSongChanged stores the song and parses its lyric
 * text off the main thread into a sorted list. updateProgress maps each playback position to a
 * line index and pushes the current line, how long it lasts and the next line to the view.
 * onSongUpdated fetches singer photos for up to three comma-separated singer ids. The lyric list,
 * current index and singer id are shared fields that both the network callbacks and the progress
 * path read, and parse and network results are observed on the main thread.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.db.pojo.SongInfoBean;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.SingerPhoto;
import com.zaltatro.ultimatetv.entity.SingerPhotoList;

import app.mapper.KgHttpManager;

import io.reactivex.Observable;

import util.collection.CollectionUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util2.LyricLine;

import observer.Observer2;

import scheduler.Schedulers;

import android.text.TextUtils;

public class LyricPlayPresenter extends BasePresenter<LyricPlayContract.IView> implements LyricPlayContract.Presenter {
    /**
     * findLyricIndex runs a binary search over this list, so it must be ordered by timestamp;
     * parseLyric sorts it after each parse.
     */
    public List<LyricLine> lyricLines = new ArrayList<>();
    public SongBean songBean;
    /**
     * Index of the line last sent to the view, where -1 means none. It is reset after each parse
     * so the next progress tick pushes a line.
     */
    public int currentIndex = -1;
    /**
     * Raw singer id string of the current song, possibly comma-separated. Photo callbacks check it
     * to drop results for a song that has since changed.
     */
    public String singerId;
    public String singerName;
    /**
     * Handle to the running lyric parse, so a new song can cancel an unfinished one.
     */
    private Disposable lyricDisposable;

    public LyricPlayPresenter(LyricPlayContract.IView iView) {
        super(iView);
    }


    public final int findLyricIndex(long ms) {
        int low = 0;
        if (CollectionUtils.isEmpty(lyricLines)) {
            return low;
        }
        int high = lyricLines.size();
        while (low <= high) {
            int middle = (low + high) / 2;
            if (ms < lyricLines.get(middle).getTimestamp()) {
                high = middle - 1;
            } else {
                low = middle + 1;
                // A match requires either that middle is the last line or that the following line
                // starts after ms.
                if (low >= lyricLines.size() || ms < lyricLines.get(low).getTimestamp()) {
                    return middle;
                }
            }
        }
        return 0;
    }


    /**
     * Fetches photo URLs for one singer id and reports the outcome through showNextLines. It
     * passes null on an error, a stale singer id or an empty result, and otherwise passes the list
     * with empty URLs removed.
     */
    public final void loadSingerPhotos(String singerId) {
        KgHttpManager.INSTANCE.fetchSingerPhotos(singerId)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Response<SingerPhotoList>>() {
                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        getView().showNextLines(null);
                    }

                    @Override
                    public void onNext(Response<SingerPhotoList> singerPhotoResponse) {
                        // Drops the response if the current singer id string no longer contains
                        // the requested id, meaning the song changed while the request ran.
                        if (!(LyricPlayPresenter.this.singerId).contains(singerId)) {
                            getView().showNextLines(null);
                            return;
                        }

                        List<String> photos = new ArrayList<>();
                        if (singerPhotoResponse != null) {

                            // photos ends up as the photoUrls of the last entry; earlier entries
                            // are overwritten, not merged.
                            for (SingerPhoto singerPhoto : singerPhotoResponse.getData().list) {
                                photos = singerPhoto.photoUrls;
                            }

                        }

                        if (CollectionUtils.isEmpty(photos)) {
                            getView().showNextLines(null);
                        } else {
                            // Removes null or empty URLs in place from the list taken from the
                            // response.
                            Iterator<String> it = photos.iterator();
                            while (it.hasNext()) {
                                String photo = it.next();
                                if (TextUtils.isEmpty(photo)) {
                                    it.remove();
                                }
                            }
                            getView().showNextLines(photos);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }
                });
    }

    /**
     * Same fetch as loadSingerPhotos, used for secondary singers. A successful result arrives 2
     * seconds later and, if non-empty, is appended through showLyricLines. Stale or empty results
     * send nothing to the view.
     */
    public final void loadSingerPhotosDelayed(String singerId) {
        KgHttpManager.INSTANCE.fetchSingerPhotos(singerId)
                .delay(2, TimeUnit.SECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Response<SingerPhotoList>>() {

                    @Override
                    public void onNext(Response<SingerPhotoList> singerPhotoResponse) {
                        if (!(LyricPlayPresenter.this.singerId).contains(singerId)) {
                            return;
                        }

                        List<String> photos = new ArrayList<>();
                        if (singerPhotoResponse != null) {

                            for (SingerPhoto singerPhoto : singerPhotoResponse.getData().list) {
                                photos = singerPhoto.photoUrls;
                            }

                        }

                        if (!CollectionUtils.isEmpty(photos)) {
                            Iterator<String> it = photos.iterator();
                            while (it.hasNext()) {
                                String photo = it.next();
                                if (TextUtils.isEmpty(photo)) {
                                    it.remove();
                                }
                            }
                            getView().showLyricLines(photos);
                        }
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }
                });
    }

    /**
     * Clears the lyric list and, when the song has lyric text, parses it on the io scheduler; the
     * sorted lines and a reset currentIndex land on the main thread. A previous parse is disposed
     * first so its result cannot be appended after the clear.
     */
    public final void parseLyric() {
        if (songBean == null) {
            return;
        }
        if (lyricDisposable != null) {
            lyricDisposable.dispose();
        }
        lyricLines.clear();
        SongInfoBean songInfoBean = songBean.getSongInfoBean();
        // A missing song info counts as an empty lyric, so the list stays cleared.
        String rawLyric = songInfoBean == null ? "" : songInfoBean.getLyric();
        if (TextUtils.isEmpty(rawLyric)) {
            return;
        }
        // just("") only serves as a trigger, so the parse runs inside map on the io thread.
        Observable.just("").subscribeOn(Schedulers.io())
                .map(new Function<String, List<LyricLine>>() {
                    @Override
                    public List<LyricLine> apply(String s) throws Exception {
                        return LyricLine.parseLrcText(rawLyric);
                    }
                })
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<List<LyricLine>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so the next parseLyric call can dispose this subscription.
                        lyricDisposable = d;
                    }

                    @Override
                    public void onNext(List<LyricLine> lyricLines) {
                        if (CollectionUtils.isEmpty(lyricLines)) {
                            return;
                        }
                        LyricPlayPresenter.this.lyricLines.addAll(lyricLines);
                        // Sorted here because findLyricIndex needs the lines in timestamp order.
                        Collections.sort(LyricPlayPresenter.this.lyricLines);
                        currentIndex = -1;
                    }
                });

    }

    /**
     * Called on each progress tick. clearLyric runs first on every tick, and a line is pushed only
     * when the index changes. remainingDuration is the next timestamp minus this one. For the last
     * line it is the song duration minus its timestamp: duration 200000 with a last line at 185000
     * gives 15000 and an empty next text.
     */
    @Override
    public void updateProgress(long position, long duration) {
        getView().clearLyric();
        int lyricIndex = findLyricIndex(position);
        // Skips ticks that still fall on the line already shown.
        if (lyricIndex < 0 || currentIndex == lyricIndex) {
            return;
        }
        currentIndex = lyricIndex;
        long remainingDuration;
        String nextLyric;
        String currentLyric;
        // An index past the end yields null and ends the tick without a view update.
        LyricLine current = CollectionUtils.getOrDefault(lyricLines, lyricIndex, null);
        if (current == null) {
            return;
        }
        if (lyricIndex != lyricLines.size() - 1) {
            remainingDuration = lyricLines.get(lyricIndex + 1).getTimestamp() - current.getTimestamp();
            nextLyric = lyricLines.get(lyricIndex + 1).getLyricText();
        } else {
            remainingDuration = duration - current.getTimestamp();
            nextLyric = "";
        }
        currentLyric = current.getLyricText();
        viewReference.get().showLyricLine(currentLyric, remainingDuration, nextLyric);
    }

    /**
     * Stores the song, including null. A non-null song then has its lyrics parsed and its name,
     * album, singer and VIP flag shown. A null song leaves the old lyric list and singer name in
     * place.
     */
    @Override
    public void onSongChanged(SongBean songBean) {
        this.songBean = songBean;
        if (songBean == null) {
            return;
        }
        this.singerName = songBean.getSingerName();
        parseLyric();
        getView().showSongDetail(this.songBean.getSongName(), this.songBean.getAlbum_name()
                , this.songBean.getSingerName(), this.songBean.getIsVipSong());
    }

    /**
     * Loads photos only when the singer id differs from the stored one; a missing id makes the
     * view fall back through showNextLines(null). For "a,b,c,d", a loads at once with replace
     * semantics, b and c load delayed and append, and d is ignored because of the i > 2 break.
     */
    @Override
    public void onSongUpdated(SongBean songBean) {
        if (songBean == null || TextUtils.isEmpty(songBean.getSingerId())) {
            getView().showNextLines(null);
            return;
        }

        // Same singer as before, so the photos already loaded are kept.
        if (singerId != null && songBean != null && singerId.equals(songBean.getSingerId())) {
            return;
        }
        this.singerId = songBean.getSingerId();
        String singerIdArr = songBean.getSingerId();

        if (singerIdArr.contains(",")) {
            String[] arrs = singerIdArr.split(",");
            for (int i = 0; i < arrs.length; i++) {
                if (i > 2) {
                    break;
                }
                if (i == 0) {
                    loadSingerPhotos(arrs[i]);
                } else {
                    loadSingerPhotosDelayed(arrs[i]);
                }
            }
        } else {
            loadSingerPhotos(singerIdArr);
        }
    }
}
