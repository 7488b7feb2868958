/*
 * Tracks one song's playback in a single SongTraceData record and hands it to an optional
 * TraceListener when playback ends. The constructor registers a SongPlayEventListener whose
 * callbacks set the record's playState, quality and duration, and store new SongInfo. Stop,
 * completion, error, trial end, and a song switch while playing or paused each set position and
 * call reportPlayEnd. reportPlayEnd delivers the record and then resets it. prePlayerStop sets
 * position for the stop path, because onPlayerStop does not read a position itself.
 */
package app.music.cache

import com.zaltatro.ultimatetv.IUltimateSongPlayer
import com.zaltatro.ultimatetv.SongPlayEventListener
import com.zaltatro.ultimatetv.entity.SongInfo
import com.zaltatro.ultimatetv.entity.SongTraceData
import com.zaltatro.ultimatetv.framework.entity.KGMusic
import com.zaltatro.ultimatetv.util.KGLog

class SongPlayTraceManager(private val ultimateSongPlayer: IUltimateSongPlayer) {
    /**
     * Appending hashCode() lets log lines from separate instances be told apart.
     */
    val tag: String = "SongPlayTraceManager" + hashCode()
    private var traceListener: IUltimateSongPlayer.TraceListener? = null
    /**
     * One record is reused for every song, and reportPlayEnd resets it after each delivery.
     */
    private val songTraceData = SongTraceData()

    init {
        // The listener is registered during construction, so events are tracked from the moment
        // the object exists.
        registerListener()
    }

    private fun registerListener() {
        ultimateSongPlayer.addSongPlayStateListener(object : SongPlayEventListener {
            override fun onPrepared() {
                songTraceData.playState = 3
                songTraceData.quality = ultimateSongPlayer.currentPlayQuality
                val songInfo = songTraceData.songInfo
                // For trial songs, duration is the length of the trial window. For example,
                // tryBeginPos 30000 and tryEndPos 90000 give 60000.
                if (songInfo != null && songInfo.isTryListen) {
                    songTraceData.duration = songTraceData.songInfo.tryEndPos - songTraceData.songInfo.tryBeginPos
                } else {
                    songTraceData.duration = ultimateSongPlayer.playDurationMs.toInt()
                }
                KGLog.d(tag, "onPrepared duration: " + songTraceData.duration + ", quality: " + songTraceData.quality)
            }

            override fun onCompletion() {
                onPlayerComplete()
            }

            override fun onError(i: Int, i1: Int, s: String?) {
                onPlayerError(i, i1, s)
            }

            override fun onPlay() {
                songTraceData.playState = 4
            }

            override fun onPause() {
                songTraceData.playState = 5
            }

            override fun onStop() {
                onPlayerStop()
            }

            override fun onTrialPlayEnd(i: Int) {
                onPlayerTrialPlayEnd(i)
            }

            override fun onPlaySongInfoModified(info: SongInfo?) {
                onMediaSourceChanged(info)
            }

            override fun onSeekComplete() {

            }

            override fun onPlaySongModified(music: KGMusic?) {

            }

            override fun onPlayQueueModified() {

            }

            override fun onBufferingStart() {

            }

            override fun onBufferingUpdate(i: Int) {

            }

            override fun onBufferingEnd() {

            }

            override fun onSoundEffectStatusChange(success: Boolean, errorCode: Int) {

            }

            override fun onAutoNextOnError(i: Int, i1: Int) {

            }

            // Only the three-argument onError reports; this two-argument overload records nothing.
            override fun onError(i: Int, s: String?) {

            }

            override fun onWarning(i: Int, s: String?, o: Any?) {

            }
        })
    }

    @Synchronized
    private fun reportPlayEnd() {
        // An end event that arrives before any SongInfo has been set is dropped.
        if (songTraceData.songInfo == null) {
            return
        }
        if (KGLog.DEBUG) {
            KGLog.d(tag, "onPlayEnd, songInfo: " + songTraceData.songInfo)
            KGLog.d(tag, "onPlayEnd, playState: " + songTraceData.playState)
            KGLog.d(tag, "onPlayEnd, currDuration: " + songTraceData.duration)
            KGLog.d(tag, "onPlayEnd, position: " + songTraceData.position)
            KGLog.d(tag, "onPlayEnd, quality: " + songTraceData.quality)
        }
        // The listener receives the shared record itself, and reset() is called on that same
        // object right after.
        traceListener?.onPlayEnd(songTraceData)
        songTraceData.reset()
    }

    fun onPlayerStop() {
        // Position is not read here; it comes from prePlayerStop if that ran first, otherwise it
        // is whatever the record already held.
        songTraceData.playState = 6
        KGLog.d(tag, "onPlayerStop position: " + songTraceData.position)
        reportPlayEnd()
    }

    fun prePlayerStop() {
        KGLog.d(tag, "prePlayerStop")
        val songInfo = songTraceData.songInfo
        // For trial songs, the whole trial window counts as played, and duration is set equal to
        // it.
        if (songInfo != null && songInfo.isTryListen) {
            val endPosition = songTraceData.songInfo.tryEndPos
            val startPosition = songTraceData.songInfo.tryBeginPos
            songTraceData.position = endPosition - startPosition
            songTraceData.duration = songTraceData.position
        } else {
            songTraceData.position = ultimateSongPlayer.playPositionMs.toInt()
        }
    }

    fun clearTraceListener() {
        traceListener = null
    }

    fun onPlayerComplete() {
        KGLog.d(tag, "onPlayerComplete")
        songTraceData.playState = 8
        // When quality is -2 and tryEndPos is positive, position is the trial window length. In
        // every other case, position is the duration recorded at onPrepared, so completion counts
        // as played to the end.
        if (songTraceData.quality == -2 && songTraceData.songInfo != null) {
            if (songTraceData.songInfo.tryEndPos > 0) {
                songTraceData.position = songTraceData.songInfo.tryEndPos - songTraceData.songInfo.tryBeginPos
            } else {
                songTraceData.position = songTraceData.duration
            }
        } else {
            songTraceData.position = songTraceData.duration
        }
        reportPlayEnd()
    }

    fun setTraceListener(traceListener: IUltimateSongPlayer.TraceListener) {
        this.traceListener = traceListener
    }

    fun beforePlayerSetMediaSource(song: KGMusic) {
        if (KGLog.DEBUG) {
            KGLog.d(tag, "beforePlayerSetMediaSource Song: $song")
            KGLog.d(tag, "beforePlayerSetMediaSource songInfo: " + songTraceData.songInfo + ", playState: " + songTraceData.playState)
        }
        // A report is made only when the current song is in the state set by onPlay (4) or onPause
        // (5). Any other state switches without a report.
        if (songTraceData.songInfo != null && (songTraceData.playState == 4 || songTraceData.playState == 5)) {
            val songInfo = songTraceData.songInfo
            if (songInfo != null && songInfo.isTryListen) {
                // Trial position is measured from the trial start. For example, player position
                // 45000 with tryBeginPos 30000 gives 15000.
                songTraceData.position = ultimateSongPlayer.playPositionMs.toInt() - songTraceData.songInfo.tryBeginPos
            } else {
                songTraceData.position = ultimateSongPlayer.playPositionMs.toInt()
            }
            reportPlayEnd()
        }
    }

    /**
     * Sets playState to 0 and replaces the SongInfo without reporting the previous song;
     * beforePlayerSetMediaSource is the path that reports a switch.
     */
    @Synchronized
    fun onMediaSourceChanged(info: SongInfo?) {
        KGLog.d(tag, "onMediaSourceChanged mediaSource: $info")
        songTraceData.playState = 0
        songTraceData.songInfo = info
    }

    fun onPlayerError(what: Int, extra: Int, msg: String?) {
        KGLog.d(tag, "onPlayerError what: $what, extra: $extra, msg: $msg")
        songTraceData.playState = 7
        reportPlayEnd()
    }

    fun onPlayerTrialPlayEnd(trialType: Int) {
        KGLog.d(tag, "onPlayerTrialPlayEnd, trialType: $trialType")
        songTraceData.playState = 8
        // With no SongInfo, the full track duration is used, but reportPlayEnd then returns early
        // because songInfo is null.
        songTraceData.position = if (songTraceData.songInfo != null) songTraceData.songInfo.tryEndPos - songTraceData.songInfo.tryBeginPos else ultimateSongPlayer.playDurationMs.toInt()
        reportPlayEnd()
    }
}
