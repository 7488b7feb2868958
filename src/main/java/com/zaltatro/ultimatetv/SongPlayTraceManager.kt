/*
 * Builds one trace record per song play from player events and reports it when the play ends. The
 * constructor adds a listener to the player. Its callbacks, plus the public hooks the player code
 * calls, write timing, state and position into one shared SongTraceData. A play ends on stop or
 * new data-source load while playing or paused, or on completion, trial end or error.
 * endPlayRecord then adds any open play interval, hands the record to the trace listener and both
 * reporters, and resets it. Timing needs order: markPrepareStart and onLoadDataSourceStart before
 * onPrepared, and onLoadSongUrlStart before onLoadSongUrlEnd.
 */
package com.zaltatro.ultimatetv

import android.text.TextUtils
import com.zaltatro.ultimatetv.datacollect.apm.tracer.SongPlayerTracer
import com.zaltatro.ultimatetv.entity.SongInfo
import com.zaltatro.ultimatetv.entity.SongTraceData
import com.zaltatro.ultimatetv.error.ErrorCode
import com.zaltatro.ultimatetv.framework.entity.KGMusic
import com.zaltatro.ultimatetv.util.KGLog

/**
 * 播放记录
 * 1.Stop 一首歌，认为歌曲被终止
 * 2.播放完成一首歌，认为歌曲完整播放完成
 * 3.没有播放到最后就停止，则认为是歌曲被终止
 */
internal class SongPlayTraceManager(private val ultimateSongPlayer: IUltimateSongPlayer) {

    /**
     * The hash code makes log lines from different instances tell apart.
     */
    private val logTag = "SongPlayTraceManager" + hashCode()
    /**
     * Always true here, so debug logging depends only on KGLog.DEBUG.
     */
    private val traceEnabled = true
    /**
     * Reused for every song: endPlayRecord reports this same object and then calls reset() on it
     * instead of creating a new one.
     */
    private val songTraceData = SongTraceData()
    private var traceListener: IUltimateSongPlayer.TraceListener? = null

    // 开始加载url时间
    private var urlStartTime: Long = 0
    // 开始加载数据源时间
    private var dataSourceStartTime: Long = 0

    init {
        // Added during construction, so player events reach this object as soon as it exists.
        registerPlayerListener()
    }

    fun getLogTag() = logTag

    private fun registerPlayerListener() {
        val listener = object : SongPlayEventListener {
            override fun onPlaySongModified(music: KGMusic?) {
                // A media change sets playState to 0, so stop and data-source loads do not close a
                // record until onPlay sets 4 again.
                applyKgMusic(music)
            }

            override fun onPlaySongInfoModified(song: SongInfo?) {
                applySongInfo(song)
            }

            override fun onPlayQueueModified() {}

            override fun onPrepared() {
                recordPrepared()
            }

            override fun onCompletion() {
                onPlayerComplete()
            }

            override fun onStop() {
                onPlayerStop()
            }

            override fun onWarning(what: Int, msg: String?, extra: Any?) {}

            override fun onError(what: Int, extra: Int, msg: String?) {
                onPlayerError(what, extra, msg)
            }

            override fun onError(errorCode: ErrorCode?) {}

            override fun onError(what: Int, msg: String?) {}

            override fun onAutoNextOnError(playWhat: Int, msg: Int) {}

            override fun onPlay() {
                if (traceEnabled && KGLog.DEBUG) {
                    KGLog.d(logTag, "onPlay")
                }
                // 播放中
                songTraceData.playState = 4
                // 记录播放开始时间
                playResumeTime = System.currentTimeMillis()
            }

            override fun onPause() {
                if (traceEnabled && KGLog.DEBUG) {
                    KGLog.d(logTag, "onPause")
                }
                // 暂停
                songTraceData.playState = 5
                // 累加播放时间
                if (playResumeTime > 0) {
                    songTraceData.actualPlayTime += (System.currentTimeMillis() - playResumeTime).toInt()
                }
                // Zeroed so a second pause or endPlayRecord does not count the same interval
                // twice.
                playResumeTime = 0L
            }

            override fun onBufferingStart() {
                // Buffering before onPrepared, or after stop, completion or error clears the flag,
                // is neither counted nor timed.
                if (!prepared) return

                bufferingStartTime = System.currentTimeMillis()
                songTraceData.bufferingCount++
            }

            override fun onBufferingEnd() {
                // If no counted start came first, bufferingStartTime is 0 or from an earlier
                // stall. A 0 start gives a difference near the whole epoch time, which the
                // one-hour check below drops.
                val bufferingTime = System.currentTimeMillis() - bufferingStartTime
                // 当bufferingTime小于1小时时，认为bufferingTime是合理的
                if (bufferingTime < 60 * 60 * 1000) {
                    songTraceData.bufferingTime += bufferingTime.toInt()
                }
            }

            override fun onBufferingUpdate(percent: Int) {}

            override fun onSeekComplete() {}

            override fun onSoundEffectStatusChange(supported: Boolean, enabled: Int) {
            }

            override fun onTrialPlayEnd(trialType: Int) {
                onPlayerTrialPlayEnd(trialType)
            }
        }
        ultimateSongPlayer.addSongPlayStateListener(listener)
    }

    /**
     * @return 是否完整播放
     */
    private fun isFinishedPlaying(): Boolean {
        // Counts as finished only when duration and play start are known and position is within
        // 1000 ms of duration. For example, duration 240000 with position 239300 differs by 700
        // and counts; position 200000 does not.
        return songTraceData.getDuration() > 0 && songTraceData.getPlayStartTime() > 0
                && Math.abs(songTraceData.getDuration() - songTraceData.getPosition()) <= 1000
    }

    /**
     * 记录歌曲是否已调过prepared
     */
    private var prepared = false


    /**
     * 记录歌曲prepare开始时间
     */
    private var prepareStartTime: Long = 0L

    // 代表播放时间
    private var playResumeTime = 0L

    // 记录bufferingStart时间
    private var bufferingStartTime = 0L

    private fun recordPrepared() {
        // Enables buffering counting until the next stop, completion or error.
        prepared = true
        songTraceData.setPreparedEver(true)
        // 已准备
        songTraceData.playState = 3
        songTraceData.quality = ultimateSongPlayer.currentPlayQuality
        // Play time restarts at each prepare; onPlay and onPause then add to it.
        songTraceData.actualPlayTime = 0
        // 预加载dataSource耗时
        songTraceData.loadDataSourceTime =
            (System.currentTimeMillis() - dataSourceStartTime).toInt()
        // prepared 耗时
        songTraceData.prepareTime = (System.currentTimeMillis() - prepareStartTime).toInt()
        // 记录播放开始时间
        songTraceData.playStartTime = System.currentTimeMillis()
        // The file format has its dots removed, e.g. ".mp3" becomes "mp3".
        songTraceData.format = songTraceData.songInfo?.currFileFormat
        if (!TextUtils.isEmpty(songTraceData.format)) {
            songTraceData.format = songTraceData.format.replace(".", "")
        }
        songTraceData.songInfo?.let {
            // File size is looked up for the quality just read from the player.
            songTraceData.fileSize = it.getQualityFileSize(songTraceData.quality)
        }
        // A trial's duration is its window, e.g. tryEndPos 60000 minus tryBeginPos 30000 gives
        // 30000.
        if (songTraceData.songInfo?.isTryListen == true) {
            // 试听取试听点的时长
            songTraceData.duration =
                songTraceData.songInfo!!.tryEndPos - songTraceData.songInfo!!.tryBeginPos
        } else {
            // 一般取完整的时长
            songTraceData.duration = ultimateSongPlayer.playDurationMs.toInt()
        }
        songTraceData.playSpeeds = ultimateSongPlayer.playSpeed
        if (traceEnabled && KGLog.DEBUG) {
            KGLog.d(
                logTag,
                "onPrepared duration: " + songTraceData.duration + ", quality: " + songTraceData.quality + " playSpeeds:" + songTraceData.playSpeeds
            )
        }
    }

    /**
     * 设置缓冲状态，当前为6或7时忽略切换到4
     */
    fun setBufferState(bufferState: Int) {
        if (songTraceData.bufferState == 6 || songTraceData.bufferState == 7) {
            if (4 == bufferState) {
                return
            }
        }
        songTraceData.bufferState = bufferState
    }

    fun onPlayerStop() {
        // Stops buffering from being counted until the next prepare.
        prepared = false
        // A record is closed only while playing (4) or paused (5). A second stop finds state 6 and
        // does not report again.
        if (songTraceData.songInfo != null &&
            (songTraceData.playState == 4 || songTraceData.playState == 5)
        ) {
            val songInfo = songTraceData.songInfo
            songTraceData.position =
                if (songInfo != null && songInfo.isTryListen) {
                    // In a trial, position is made relative to the trial start, e.g. player at
                    // 45000 with tryBeginPos 30000 gives 15000, comparable to the trial duration.
                    ultimateSongPlayer.playPositionMs.toInt() - songInfo.tryBeginPos
                } else {
                    ultimateSongPlayer.playPositionMs.toInt()
                }

            // A quality-change mark survives as the final state unless the song counts as
            // finished.
            songTraceData.finalState = if (isFinishedPlaying()) {
                "完整播放"
            } else if (songTraceData.finalState.equals("换码率中止")) {
                songTraceData.finalState
            } else {
                "被终止"
            }
            endPlayRecord()
        }
        // 已停止
        songTraceData.playState = 6
        if (traceEnabled && KGLog.DEBUG) {
            KGLog.d(logTag, "onPlayerStop position: " + songTraceData.position)
        }
    }

    fun markPrepareStart() {
        prepareStartTime = System.currentTimeMillis()
    }

    /**
     * 停止前强制设置播放位置
     */
    fun prePlayerStop() {
        if (traceEnabled && KGLog.DEBUG) {
            KGLog.d(logTag, "prePlayerStop")
        }
        // Forces position to the end before stopping. In a trial, position and duration are both
        // set to the trial length, so their difference is 0.
        if (songTraceData.songInfo != null && songTraceData.songInfo!!.isTryListen) {
            songTraceData.position =
                songTraceData.songInfo!!.tryEndPos - songTraceData.songInfo!!.tryBeginPos
            songTraceData.duration = songTraceData.position
        } else {
            // 一般取完整的时长
            songTraceData.position = ultimateSongPlayer.playDurationMs.toInt()
        }
    }

    fun setMusicType(type: Int) {
        songTraceData.musicType = type
    }

    /** 1 when the song plays with a magic sound, else 0. */
    fun setMagicSoundMode(mode: Int) {
        songTraceData.magicSoundMode = mode
    }

    /**
     * applyKgMusic, applySongInfo and endPlayRecord share this object's lock.
     */
    @Synchronized
    private fun applyKgMusic(music: KGMusic?) {
        if (traceEnabled && KGLog.DEBUG) {
            KGLog.d(logTag, "onMediaSourceChanged KGMusic: $music")
        }
        // A new source returns playState to 0; see the song-change callback above.
        songTraceData.playState = 0
        songTraceData.kgMusic = music
    }

    fun onLoadSongUrlStart(song: KGMusic) {
        if (traceEnabled && KGLog.DEBUG) {
            KGLog.d(logTag, "onLoadSongUrlStart Song: " + song.songId)
        }
        // Read by onLoadSongUrlEnd to compute loadUrlTime.
        urlStartTime = System.currentTimeMillis()
    }

    /**
     * 标记切换音质中止
     */
    fun markQualityChangeStopped(qualityChangeStop: Boolean) {
        // False leaves an earlier mark in place. The mark is read when the play ends.
        if (qualityChangeStop) {
            songTraceData.finalState = "换码率中止"
        }
    }

    fun setTraceListener(traceListener: IUltimateSongPlayer.TraceListener) {
        this.traceListener = traceListener
    }

    fun onPlayerComplete() {
        if (traceEnabled && KGLog.DEBUG) {
            KGLog.d(logTag, "onPlayerComplete")
        }
        // Completion, like stop and error, turns off buffering counting.
        prepared = false
        // 播放完成
        songTraceData.playState = 8
        val songInfo = songTraceData.songInfo
        // -2 为试听音质
        if (songTraceData.quality == -2 && (songInfo != null && songInfo.tryEndPos > 0)) {
            songTraceData.position = songInfo.tryEndPos - songInfo.tryBeginPos
        } else {
            songTraceData.position = songTraceData.duration
        }
        // Completion is still checked, so a record without a play start or duration ends as
        // terminated.
        songTraceData.finalState = if (isFinishedPlaying()) {
            "完整播放"
        } else if (songTraceData.finalState.equals("换码率中止")) {
            songTraceData.finalState
        } else {
            "被终止"
        }
        endPlayRecord()
    }

    fun onLoadDataSourceStart(song: KGMusic) {
        if (traceEnabled && KGLog.DEBUG) {
            KGLog.d(logTag, "onLoadDataSourceStart Song: $song")
            KGLog.d(
                logTag,
                "onLoadDataSourceStart songInfo: " + songTraceData.songInfo + ", playState: " + songTraceData.playState
            )
        }
        // A new source arriving while playing or paused closes the previous song's record at the
        // player's current position.
        if (songTraceData.songInfo != null &&
            (songTraceData.playState == 4 || songTraceData.playState == 5)
        ) {
            val songInfo = songTraceData.songInfo
            songTraceData.position =
                if (songInfo != null && songInfo.isTryListen) {
                    ultimateSongPlayer.playPositionMs.toInt() - songInfo.tryBeginPos
                } else {
                    ultimateSongPlayer.playPositionMs.toInt()
                }

            songTraceData.finalState = if (isFinishedPlaying()) {
                "完整播放"
            } else if ("换码率中止" == songTraceData.finalState) {
                songTraceData.finalState
            } else {
                "被终止"
            }
            // 当前播放中收到下一首切歌指令 认为被终止
            endPlayRecord()
        }

        // Start point for loadDataSourceTime, computed at prepare or at error.
        dataSourceStartTime = System.currentTimeMillis()

    }

    /**
     * 重置loadUrlTime
     */
    fun resetLoadUrlTime() {
        // Clears only the URL cost; the URL start time is kept.
        songTraceData.loadUrlTime = 0
    }

    @Synchronized
    private fun endPlayRecord(error: Boolean = false) {
        if (traceEnabled && KGLog.DEBUG) {
            KGLog.d(
                logTag,
                "onPlayEnd, error: $error, songTraceData: $songTraceData"
            )
        }

        // With neither a KGMusic nor a SongInfo set, nothing is reported and the record is not
        // reset.
        if (songTraceData.kgMusic == null && songTraceData.songInfo == null) {
            return
        }

        // 更新可能存在的播放时间
        if (playResumeTime > 0) {
            songTraceData.actualPlayTime += (System.currentTimeMillis() - playResumeTime).toInt()
            playResumeTime = 0
        }
        // The listener, then both reporters, get the same object before reset() runs on it.
        traceListener?.onPlayEnd(songTraceData)
        // 上报埋点
        SongPlayerTracer.getInstance().report(songTraceData)
        SongTraceReporter.getInstance().report(songTraceData)
        songTraceData.reset()
    }

    fun onLoadSongUrlEnd(song: KGMusic, error: Boolean = false) {
        if (traceEnabled && KGLog.DEBUG) {
            KGLog.d(logTag, "onLoadSongUrlEnd Song: " + song.songId + ", error: " + error)
        }
        // A failed load leaves loadUrlTime at its earlier value.
        if (!error) {
            songTraceData.loadUrlTime = (System.currentTimeMillis() - urlStartTime).toInt()
            if (traceEnabled && KGLog.DEBUG) {
                KGLog.d(logTag, "onLoadSongUrlEnd cost: " + songTraceData.loadUrlTime)
            }
        }
    }

    @Synchronized
    private fun applySongInfo(song: SongInfo?) {
        if (traceEnabled && KGLog.DEBUG) {
            KGLog.d(logTag, "onMediaSourceChanged mediaSource: $song")
        }
        songTraceData.playState = 0
        songTraceData.songInfo = song
    }

    fun onPlayerError(errorCodeWhat: Int, errorCodeExtra: Int, msg: String?) {
        if (traceEnabled && KGLog.DEBUG) {
            KGLog.d(logTag, "onPlayerError what: $errorCodeWhat, extra: $errorCodeExtra, msg: $msg")
        }
        // An error closes the record in any playState and passes true, which here only shows in
        // the log.
        prepared = false
        // 播放错误
        songTraceData.playState = 7
        songTraceData.errorCodeWhat = errorCodeWhat
        songTraceData.errorCodeExtra = errorCodeExtra
        // This replaces the load time set at prepare with the time from load start up to the
        // error.
        songTraceData.loadDataSourceTime =
            (System.currentTimeMillis() - dataSourceStartTime).toInt()
        songTraceData.finalState = "播放错误"
        endPlayRecord(true)
    }

    fun onPlayerTrialPlayEnd(trialType: Int) {
        if (traceEnabled && KGLog.DEBUG) {
            KGLog.d(logTag, "onPlayerTrialPlayEnd, trialType: $trialType")
        }
        // A trial end closes the record as completed (8). Position is the trial length, or the
        // full duration when no SongInfo is set.
        songTraceData.playState = 8
        songTraceData.position =
            if (songTraceData.songInfo != null) {
                songTraceData.songInfo!!.tryEndPos - songTraceData.songInfo!!.tryBeginPos
            } else {
                ultimateSongPlayer.playDurationMs.toInt()
            }
        songTraceData.finalState = if (isFinishedPlaying()) {
            "完整播放"
        } else if (songTraceData.finalState.equals("换码率中止")) {
            songTraceData.finalState
        } else {
            "被终止"
        }
        endPlayRecord()
    }

    fun clearTraceListener() {
        // Records are still sent to both reporters after the listener is cleared.
        traceListener = null
    }

}
