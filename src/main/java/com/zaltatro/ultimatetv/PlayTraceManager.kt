/*
 * Builds one metrics record per karaoke song from an IUltimateKtvPlayer and sends it to a trace
 * listener and to KtvPlayerTracer. The constructor subscribes to player callbacks for prepare,
 * play, pause, MV buffering, MV render and errors. Callers drive the load phase through the public
 * methods: onLoadAccSourceStart starts the clock that every load time is measured from, so it must
 * run before the record* and onReceive* calls for the same song. A single KtvTraceData is filled
 * through the session, reported once and then reset. The playState values set here are 0 on
 * receive or release, 3 on prepare, 4 on play, 5 on pause, 7 on error and 8 on completion.
 */
package com.zaltatro.ultimatetv

import android.text.TextUtils
import com.zaltatro.common.filemanager.downloadengine.file.FileUtil
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo
import com.zaltatro.ultimatetv.data.entity.MvInfo
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo
import com.zaltatro.ultimatetv.datacollect.apm.tracer.KtvPlayerTracer
import com.zaltatro.ultimatetv.entity.Accompaniment
import com.zaltatro.ultimatetv.entity.KtvTraceData
import com.zaltatro.ultimatetv.entity.Mv
import com.zaltatro.ultimatetv.error.LoadErrorCode
import com.zaltatro.ultimatetv.error.PlayErrorCode
import com.zaltatro.ultimatetv.util.KGLog

class PlayTraceManager(private val player: IUltimateKtvPlayer) {
    /**
     * The hash code is part of the tag so log lines from several instances can be told apart.
     */
    private val tag: String = "KtvPlayTraceManager${hashCode()}"
    private val logEnabled = true

    /**
     * This object is reused for every song; reportPlayEnd and reportLoadError clear it after
     * sending.
     */
    private val traceData: KtvTraceData = KtvTraceData()
    private var traceListener: IUltimateKtvPlayer.TraceListener? = null

    /**
     * Start stamps in epoch milliseconds. playStartTime and downloadStartTime use 0 to mean no
     * span is open, and the code checks for that before subtracting.
     */
    private var accLoadStartTime = 0L
    private var downloadStartTime = 0L
    private var prepareStartTime = 0L
    private var mvStartTime = 0L
    private var playStartTime = 0L
    private var mvBufferingStartTime: Long = 0L

    private var isPrepared = false
    /**
     * Buffering events are counted and timed only after the MV has reported prepared, so buffering
     * during startup is not counted.
     */
    private var isMvPrepared = false

    init {
        registerCallback()
    }

    /**
     * Adds the span since countMvBuffering to the total. For example, a start at 1000 and an end
     * at 3500 add 2500 ms. If no start was stamped, the start stays 0 and the span equals the
     * current epoch time, which the hour limit drops.
     */
    private fun accumulateMvBufferingTime() {
        if (isMvPrepared) {
            val duration = System.currentTimeMillis() - mvBufferingStartTime
            // Ignore buffering spans of an hour or more
            if (duration < 3600000) {
                traceData.mvBufferingTime += duration.toInt()
            }
        }
    }

    /**
     * Stamps the start of a buffering span and counts it. accumulateMvBufferingTime closes the
     * span when buffering ends.
     */
    private fun countMvBuffering() {
        if (isMvPrepared) {
            mvBufferingStartTime = System.currentTimeMillis()
            traceData.mvBufferingCount++
        }
    }

    /**
     * Runs on MV prepared and marks the MV as prepared. It copies the player's quality, decoder
     * and extractor flag, and measures prepare time from markRenderStart. Quality 0 to 4 selects
     * the matching size and URL; for example, 3 takes mvSizeHd and mvUrlHd. Any other quality, or
     * a missing mvInfo, gives an empty URL and leaves mvFileSize and mvFormat unchanged.
     */
    private fun recordMvInfo() {
        isMvPrepared = true
        traceData.mvQuality = player.mvQuality
        traceData.decodeType = player.decodeMode
        traceData.extractorType = if (player.isUseFFmpegExtractor) 1 else 0
        traceData.mvPrepareTime = (System.currentTimeMillis() - mvStartTime).toInt()
        val url =
            if (traceData.mvInfo != null) {
                when (traceData.mvQuality) {
                    0 -> {
                        traceData.mvFileSize = traceData.mvInfo.mvSizeLd.toInt()
                        traceData.mvInfo.mvUrlLd
                    }
                    1 -> {
                        traceData.mvFileSize = traceData.mvInfo.mvSizeSd.toInt()
                        traceData.mvInfo.mvUrlSd
                    }
                    2 -> {
                        traceData.mvFileSize = traceData.mvInfo.mvSizeQHd.toInt()
                        traceData.mvInfo.mvUrlQHd
                    }
                    3 -> {
                        traceData.mvFileSize = traceData.mvInfo.mvSizeHd.toInt()
                        traceData.mvInfo.mvUrlHd
                    }
                    4 -> {
                        traceData.mvFileSize = traceData.mvInfo.mvSizeFhd.toInt()
                        traceData.mvInfo.mvUrlFhd
                    }
                    else -> {
                        ""
                    }
                }
            } else {
                ""
            }
        if (!TextUtils.isEmpty(url)) {
            // File extension of the MV url without the dot
            traceData.mvFormat = FileUtil.getFileExtension(url)?.let { it.replace(".", "") }
        }
    }

    /**
     * Sends and resets the record, but only when an accompaniment is set. It is synchronized
     * because completion, error, release and next-song paths all call it. If play is still
     * running, it first adds the open span; for example, a play start at 10000 and a current time
     * of 15000 add 5000 ms. Setting playStartTime back to 0 stops a second call from counting the
     * span again.
     */
    @Synchronized
    private fun reportPlayEnd() {
        if (traceData.accompanimentInfo == null) {
            return
        }
        if (playStartTime > 0L) {
            traceData.actualPlayTime += (System.currentTimeMillis() - playStartTime).toInt()
            playStartTime = 0L
        }
        if (logEnabled && KGLog.DEBUG) {
            KGLog.d(tag, "onPlayEnd, ktvTraceData: $traceData")
        }
        val listener = traceListener
        if (listener != null) {
            listener.onPlayEnd(traceData)
        }
        KtvPlayerTracer.getInstance().trace(traceData)
        traceData.reset()
    }

    /**
     * On natural completion the position is set to the full duration rather than read from the
     * player.
     */
    private fun onPlayerComplete() {
        if (logEnabled && KGLog.DEBUG) {
            KGLog.d(tag, "onPlayerComplete")
        }
        isPrepared = false
        traceData.playState = 8
        traceData.position = traceData.duration
        reportPlayEnd()
    }

    /**
     * Pausing closes the current play span and adds it to actualPlayTime. A pause with no open
     * span adds nothing.
     */
    private fun onPlayerPauseTrace() {
        if (logEnabled && KGLog.DEBUG) {
            KGLog.d(tag, "onPlayerPause")
        }
        traceData.playState = 5
        if (playStartTime > 0L) {
            traceData.actualPlayTime += (System.currentTimeMillis() - playStartTime).toInt()
        }
        playStartTime = 0L
    }

    /**
     * Opens a play span that pause or reportPlayEnd will close.
     */
    private fun onPlayerPlayTrace() {
        if (logEnabled && KGLog.DEBUG) {
            KGLog.d(tag, "onPlayerPlay")
        }
        traceData.playState = 4
        // 开始播放
        playStartTime = System.currentTimeMillis()
    }

    /**
     * Runs when the accompaniment is prepared. The record mode is 1 for recording inside the
     * player, 2 for outer record-data scoring and 0 otherwise. actualPlayTime is cleared here so
     * play spans count only from this prepare. Load time is measured from onLoadAccSourceStart and
     * prepare time from markPrepareStart.
     */
    private fun onPlayerPreparedTrace() {
        isPrepared = true
        if (player.isPlayerWithRecord) {
            traceData.recordMode = 1
        } else if (player.isUseOuterRecordDataScore) {
            traceData.recordMode = 2
        } else {
            traceData.recordMode = 0
        }
        traceData.recordType = player.recordType
        traceData.playState = 3
        traceData.setHQAcc(player.isHqAccQuality)

        traceData.actualPlayTime = 0
        traceData.loadDataSourceTime = (System.currentTimeMillis() - accLoadStartTime).toInt()
        traceData.prepareTime = (System.currentTimeMillis() - prepareStartTime).toInt()
        traceData.duration = player.playDurationMs.toInt()
        traceData.fileSize = traceData.accompanimentInfo.fileSize
        traceData.playStartTime = System.currentTimeMillis()

        if (logEnabled && KGLog.DEBUG) {
            KGLog.d(tag, "onPrepared duration: ${traceData.duration}, quality: ${traceData.mvQuality}")
        }
    }

    /**
     * Only some player events are acted on; the other overrides are left empty.
     */
    private fun registerCallback() {
        player.addCallback(
            object : KtvCallback {
                override fun onLoadError(
                    type: Int,
                    errorCodeWhat: Int,
                    msg: String?,
                ) {
                    // Only type 0 with a nonzero code is reported as a load error; any other
                    // combination is ignored.
                    if (type == 0 && errorCodeWhat != 0) {
                        traceData.setLoadError(true)
                        traceData.errorCodeWhat = errorCodeWhat
                        reportLoadError()
                    }
                }

                override fun onLoadError(
                    type: Int,
                    errorCode: LoadErrorCode?,
                ) {}

                override fun onPlayPrepared() {
                    onPlayerPreparedTrace()
                }

                override fun onSyncMvPositionStart(
                    oldPosition: Long,
                    newPosition: Long,
                ) {
                    // Counts each MV position resync so the report shows how often the MV drifted
                    // from the audio.
                    traceData.mvSyncCount++
                }

                override fun onMvPlayStart() {}

                // MV render time is measured from the same start stamp as mvPrepareTime.
                override fun OnMvFirstFrameRendered() {
                    recordRenderTime()
                }

                override fun onNext(accompaniment: Accompaniment?) {}

                override fun onMvSeekComplete() {}

                override fun onPlayPause() {
                    onPlayerPauseTrace()
                }

                override fun onRestart(mv: Mv?) {}

                override fun onReceiveSingerPhotos(singerPhotoInfo: SingerPhotoInfo?) {}

                override fun onPlayError(
                    code: Int,
                    msg: String?,
                ) {}

                override fun onMvPlayPause() {}

                override fun onSeekComplete() {}

                override fun onMvBufferingEnd() {
                    accumulateMvBufferingTime()
                }

                override fun onPlayStart() {
                    onPlayerPlayTrace()
                }

                override fun onMergeCompleted(path: String?) {}

                override fun onMergeError(
                    code: Int,
                    msg: String?,
                ) {}

                override fun onReceiveAccompaniment(accompaniment: Accompaniment?) {}

                override fun onMergeProgress(progress: Int) {}

                override fun onMvComplete() {}

                override fun onLoadProgressUpdate(progress: Int) {}

                override fun onPlayError(
                    code: PlayErrorCode?,
                ) {}

                override fun onMvPrepared() {
                    recordMvInfo()
                }

                override fun onReceiveMv(mv: Mv?) {}

                override fun onMvBufferingStart() {
                    countMvBuffering()
                }

                override fun onMvPlayError(
                    code: Int,
                    msg: String?,
                ) {}

                override fun onReceiveMvSize(
                    mvSizeLevel: Int,
                    score: Int,
                ) {}

                override fun onPlayError(
                    what: Int,
                    extra: Int,
                    msg: String?,
                ) {
                    handlePlayerError(what, extra, msg)
                }

                override fun onPlayComplete() {
                    onPlayerComplete()
                }
            },
        )
    }

    /**
     * Unlike reportPlayEnd, this reports even when no accompaniment is set and does not close an
     * open play span. It uses the same onPlayEnd listener method and then resets the record.
     */
    private fun reportLoadError() {
        if (logEnabled && KGLog.DEBUG) {
            KGLog.d(tag, "onLoadError, ktvTraceData: $traceData")
        }
        val listener = traceListener
        if (listener != null) {
            listener.onPlayEnd(traceData)
        }
        KtvPlayerTracer.getInstance().trace(traceData)
        traceData.reset()
    }

    fun getTag(): String = tag

    /**
     * Code 0 means success. Only then is the time since onLoadAccSourceStart stored; the lyric,
     * segment and singer-photo recorders follow the same rule.
     */
    fun recordPitchLoadTime(code: Int) {
        if (code == 0) {
            traceData.loadPitchTime = (System.currentTimeMillis() - accLoadStartTime).toInt()
        }
    }

    fun recordSingerPhotoLoadTime(code: Int) {
        if (code == 0) {
            traceData.loadSingerPhotoTime = (System.currentTimeMillis() - accLoadStartTime).toInt()
        }
    }

    /**
     * Sets the start stamp that onPlayerPreparedTrace uses to compute prepareTime.
     */
    fun markPrepareStart() {
        prepareStartTime = System.currentTimeMillis()
    }

    /**
     * Replays the load steps for the current accompaniment. If the song is playing or paused, it
     * is first reported through onLoadAccSourceStart. The receive is then stamped with code 0
     * right after the clock restarts, so loadAccTime is close to zero.
     */
    fun onRestart2() {
        if (logEnabled && KGLog.DEBUG) {
            KGLog.d(tag, "onRestart")
        }
        val accompanimentInfo = traceData.accompanimentInfo
        onLoadAccSourceStart(accompanimentInfo?.accId)
        onReceiveAccompaniment2(accompanimentInfo, 0)
        markPrepareStart()
    }

    fun markDownloadStart() {
        downloadStartTime = System.currentTimeMillis()
    }

    /**
     * After this call, reports still go to KtvPlayerTracer but no longer reach a listener.
     */
    fun clearTraceListener() {
        traceListener = null
    }

    fun setTraceListener(traceListener: IUltimateKtvPlayer.TraceListener) {
        this.traceListener = traceListener
    }

    fun recordLyricSegmentTime(code: Int) {
        if (code == 0) {
            traceData.loadLyricSegmentTime = (System.currentTimeMillis() - accLoadStartTime).toInt()
        }
    }

    /**
     * Reports only a song that is playing or paused, using the player's live position. The state
     * then becomes 8 whether or not a report was sent.
     */
    fun onCompletePlayer() {
        isPrepared = false
        if (traceData.accompanimentInfo != null && (traceData.playState == 4 || traceData.playState == 5)) {
            traceData.position = player.playPositionMs.toInt()
            reportPlayEnd()
        }
        traceData.playState = 8
        if (logEnabled && KGLog.DEBUG) {
            KGLog.d(tag, "onCompletePlayer position: ${traceData.position}")
        }
    }

    fun markRenderStart() {
        mvStartTime = System.currentTimeMillis()
    }

    /**
     * Before switching songs, any playing or paused song is reported with its current position.
     */
    fun beforeNext() {
        if (logEnabled && KGLog.DEBUG) {
            KGLog.d(
                tag,
                "beforeNext accompanimentInfo: ${traceData.accompanimentInfo}, playState: ${traceData.playState}",
            )
        }
        if (traceData.accompanimentInfo != null && (traceData.playState == 4 || traceData.playState == 5)) {
            traceData.position = player.playPositionMs.toInt()
            reportPlayEnd()
        }
    }

    /**
     * Reports a song that is still playing or paused before restarting the load clock, so a new
     * song never overwrites unreported data.
     */
    fun onLoadAccSourceStart(accId: String?) {
        if (logEnabled && KGLog.DEBUG) {
            KGLog.d(tag, "onLoadAccSourceStart accId: $accId")
            KGLog.d(
                tag,
                "onLoadAccSourceStart accompanimentInfo: ${traceData.accompanimentInfo}, playState: ${traceData.playState}",
            )
        }
        if (traceData.accompanimentInfo != null && (traceData.playState == 4 || traceData.playState == 5)) {
            traceData.position = player.playPositionMs.toInt()
            reportPlayEnd()
        }
        accLoadStartTime = System.currentTimeMillis()
    }

    /**
     * The accompaniment is stored and the state set to 0 even on error. playableCode is copied
     * only when the accompaniment is non-null, and loadAccTime is set only for code 0.
     */
    fun onReceiveAccompaniment2(
        accompanimentInfo: AccompanimentInfo?,
        errorCode: Int,
    ) {
        if (logEnabled && KGLog.DEBUG) {
            KGLog.d(tag, "onReceiveAccompaniment accompanimentInfo: $accompanimentInfo, code: $errorCode")
        }
        traceData.accompanimentInfo = accompanimentInfo
        traceData.playState = 0
        if (accompanimentInfo != null) {
            traceData.playableCode = accompanimentInfo.playableCode
        }
        if (errorCode == 0) {
            traceData.loadAccTime = (System.currentTimeMillis() - accLoadStartTime).toInt()
        }
    }

    /**
     * mvInfo is stored even when loading fails; recordMvInfo later reads it to choose the size and
     * URL for the quality in use.
     */
    fun onReceiveMv2(
        mvInfo: MvInfo?,
        errorCode: Int,
        message: String?,
    ) {
        traceData.mvInfo = mvInfo
        if (errorCode == 0) {
            traceData.loadMvTime = (System.currentTimeMillis() - accLoadStartTime).toInt()
        }
    }

    fun recordLyricTime(code: Int) {
        if (code == 0) {
            traceData.loadLyricTime = (System.currentTimeMillis() - accLoadStartTime).toInt()
        }
    }

    /**
     * Download time is stored only if markDownloadStart ran first and the download succeeded.
     */
    fun onDownloadAccComplete(
        accId: String?,
        errorCode: Int,
        path: String?,
    ) {
        if (downloadStartTime > 0 && errorCode == 0) {
            traceData.downloadAccTime = (System.currentTimeMillis() - downloadStartTime).toInt()
        }
    }

    /**
     * Like onCompletePlayer, except the position comes from the caller and the state is then reset
     * to 0 rather than 8.
     */
    fun onPlayerRelease(position: Long) {
        isPrepared = false
        if (traceData.accompanimentInfo != null && (traceData.playState == 4 || traceData.playState == 5)) {
            traceData.position = position.toInt()
            reportPlayEnd()
        }
        traceData.playState = 0
        if (logEnabled && KGLog.DEBUG) {
            KGLog.d(tag, "onPlayerRelease position: ${traceData.position}")
        }
    }

    /**
     * Marks the record as a playback error with load error false and state 7, then sends it
     * through reportPlayEnd. For that reason nothing is reported when no accompaniment is set.
     * loadDataSourceTime is overwritten with the time from the load start up to the error.
     */
    private fun handlePlayerError(
        errorCodeWhat: Int,
        errorCodeExtra: Int,
        msg: String?,
    ) {
        if (logEnabled && KGLog.DEBUG) {
            KGLog.d(tag, "onPlayerError what: $errorCodeWhat, extra: $errorCodeExtra, msg: $msg")
        }
        isPrepared = false
        traceData.setLoadError(false)
        traceData.playState = 7
        traceData.errorCodeWhat = errorCodeWhat
        traceData.errorCodeExtra = errorCodeExtra
        traceData.loadDataSourceTime = (System.currentTimeMillis() - accLoadStartTime).toInt()
        reportPlayEnd()
    }

    private fun recordRenderTime() {
        traceData.renderTime = (System.currentTimeMillis() - mvStartTime).toInt()
    }
}
