/*
 * Turns playback progress into timed lyric lines for a scene view. When the song changes, the
 * presenter stores the song and singer name, parses the lyric text on the io scheduler into a
 * sorted list, and pushes the title, album, singer and VIP flag to the view. On each progress tick
 * it moves to the main thread, finds the current line by binary search, and, only when that line
 * changes, sends its text and display time to the view.
 */
package com.dalsaria.dbmusic.model.play.ui.scene

import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import app.util2.LyricLine
import io.reactivex.Observable
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import util.collection.CollectionUtils
import android.text.TextUtils
import observer.Observer2

class ScenePresenter(viewer: SceneContract.IView) : BasePresenter<SceneContract.IView>(viewer), SceneContract.Listener {

    private var song: SongBean? = null
    private var singerName: String? = null
    private val lyricLines: MutableList<LyricLine> = ArrayList<LyricLine>()
    /**
     * Set to -1 when no line has been sent yet for the current lyric list, so the first valid
     * index always differs from it.
     */
    private var currentIndex = -1
    private var lyricDisposable: Disposable? = null

    // Binary search for the last lyric line that starts at or before the given time
    private fun findLineIndex(time: Long): Int {
        if (CollectionUtils.isEmpty(lyricLines)) {
            return 0
        }
        var left = 0
        var right = lyricLines.size
        // Example: timestamps 0, 5000 and 12000 with time 7000 give middle 1; 7000 is not below
        // 5000, left becomes 2, and 7000 < 12000, so 1 is returned.
        while (left <= right) {
            val middle = (left + right) / 2
            if (time < lyricLines[middle].timestamp) {
                right = middle - 1
            } else {
                left = middle + 1
                if (left >= lyricLines.size || time < lyricLines[left].timestamp) {
                    return middle
                }
            }
        }
        // Reached only when time is earlier than the first line's timestamp.
        return -1
    }

    private fun loadLyrics() {
        val songInfo = song?.songInfoBean
        // Disposing the previous parse keeps a late result for an older song from being appended
        // to the new list.
        lyricDisposable?.dispose()
        lyricLines.clear()
        if (songInfo != null && !TextUtils.isEmpty(song?.songInfoBean?.lyric)) {
            val lyricText = song?.songInfoBean?.lyric
            Observable.just("")
                .subscribeOn(Schedulers.io())
                .map { LyricLine.parseLrcText(lyricText) }
                .observeOn(Schedulers.mainThread())
                .subscribe(object : Observer2<List<LyricLine>>() {
                    override fun onSubscribeCompat(d: Disposable) {
                        lyricDisposable = d
                    }
                    override fun onNextCompat(lrcEntries: List<LyricLine>) {
                        if (CollectionUtils.isEmpty(lrcEntries)) {
                            return
                        }
                        lyricLines.addAll(lrcEntries)
                        // Sorting is needed because the binary search assumes lines are in order.
                        lyricLines.sort()
                        // Resetting lets the next progress tick send a line, even if it has the
                        // same index as before the reload.
                        currentIndex = -1
                    }
                })
        }
    }

    override fun onProgress(time: Long, duration: Long) {
        Observable.just("").observeOn(Schedulers.mainThread())
            .subscribe(object : Observer2<String?>() {
                override fun onSubscribeCompat(d: Disposable) {
                    add(d)
                }

                override fun onNextCompat(s: String?) {
                    val index = findLineIndex(time)
                    if (index < 0) {
                        return
                    }
                    if (currentIndex == index) {
                        return
                    }
                    currentIndex = index
                    val size = lyricLines.size
                    val line = CollectionUtils.getOrDefault(lyricLines, index, null)
                    val duration2Show = if (line != null) (if (index != size - 1) lyricLines[index + 1].timestamp else duration) - line.timestamp else 0L
                    if (duration2Show <= 0) {
                        return
                    }
                    val lyric = line!!.getLyricText()
                    if (!TextUtils.isEmpty(singerName)) {
                        // Skip lines such as "Singer:" that only credit the singer
                        if (lyric.contains(":") || lyric.contains("：")) {
                            // Example: singer "Ann Lee" and lyric "Ann:" give "Ann", which the
                            // name contains, so nothing is shown.
                            if (singerName?.contains(lyric.replace(":", "")) == true) {
                                return
                            }
                            if (singerName?.contains(lyric.replace("：", "")) == true) {
                                return
                            }
                        }
                    }
                    view.onSceneChanged(lyric, duration2Show)
                }
            })
    }

    override fun onSongChanged(song: SongBean?) {
        this.song = song
        // An empty name turns off the singer-credit check in onProgress.
        singerName = song?.singerName ?: ""
        loadLyrics()
        viewReference.get()!!.showSceneInfo(null, song?.songName ?: "", song?.album_name ?: "", song?.singerName ?: "", song?.isVipSong ?: -1)

    }
}
