/*
 * Collects playback metrics for one player into a single reusable MvTraceData record and hands it
 * to the trace listener and to IxdeTroTracer.getInstance() each time a play session ends. Player
 * events arrive through a callback registered in the constructor and update timings, the play
 * state and counters. The public on... methods are called by the surrounding player code to mark
 * URL loading, source changes, prepare start, completion, errors and release. A session is
 * reported when the state leaves playing or paused, and the record is then reset for the next
 * item. The start timestamps must be set before the matching end events for the measured durations
 * to mean anything.
 */
package com.zaltatro.ultimatetv

import android.text.TextUtils
import com.zaltatro.common.filemanager.downloadengine.util.FileNameUtil
import com.zaltatro.ultimatetv.data.entity.MvInfo
import com.zaltatro.ultimatetv.datacollect.apm.tracer.IxdeTroTracer
import com.zaltatro.ultimatetv.entity.Mv
import com.zaltatro.ultimatetv.entity.MvTraceData
import com.zaltatro.ultimatetv.error.LoadErrorCode
import com.zaltatro.ultimatetv.error.PlayErrorCode
import com.zaltatro.ultimatetv.util.KGLog

/**
 * One instance is tied to one player for its lifetime and stops observing it after release().
 */
class MvPlayTraceManager(ultimateIxdeTro: IUltimateIxdeTro) {

    private val player: IUltimateIxdeTro = ultimateIxdeTro

    /**
     * The hash code separates log lines of several instances alive at once.
     */
    val tag = "MvPlayTraceManager" + hashCode()
    /**
     * Logging needs both this flag and KGLog.DEBUG.
     */
    private val DEBUG = true

    /**
     * One record is shared by every session and handler; each report is followed by
     * traceData.reset().
     */
    private val traceData = MvTraceData()

    /**
     * Start marks in epoch milliseconds; the end events subtract them from the current time.
     */
    private var loadDataSourceStartTime: Long = 0
    private var loadUrlStartTime: Long = 0

    private var prepareStartTime: Long = 0
    /**
     * Zero means playing time is not being counted; a non-zero value is folded into actualPlayTime
     * on pause or report.
     */
    private var lastPlayTime: Long = 0
    private var bufferingStartTime: Long = 0
    /**
     * Buffering is only counted between onPrepared and stop/error/completion, so initial loading
     * is not counted as stalls.
     */
    private var prepared: Boolean = false
    private var released: Boolean = false
    private val playerCallback: IUltimateIxdeTro.Callback = object : IUltimateIxdeTro.Callback {
        override fun onNext(mv: Mv?) {
        }

        override fun onTrialPlayEnd() {
            handleTrialPlayEnd()
        }

        override fun onPlayQueueModify() {
        }

        override fun onReceiveMvSize(vw: Int, vh: Int) {
        }

        override fun onReceiveSupportQualityInfoList(list: List<IUltimateIxdeTro.VideoQualityInfo>?) {
        }

        override fun onLoadError(error: LoadErrorCode?) {
        }

        override fun onPlayError(error: PlayErrorCode?) {
        }

        override fun onPlayError(code: Int, msg: String?) {
        }

        override fun onPrepared() {
            handlePrepared()
        }

        override fun onPlayStart() {
            handlePlay()
        }

        override fun onPlayStop() {
            this@MvPlayTraceManager.onPlayerStop()
        }

        override fun onPlayPause() {
            handlePause()
        }

        override fun OnFirstFrameRendered() {
            handleFirstFrameRendered()
        }

        override fun onPlayComplete() {
            this@MvPlayTraceManager.onPlayComplete()
        }

        override fun onSeekComplete() {
        }

        override fun onBufferingStart() {
            handleBufferingStart()
        }

        override fun onBufferingUpdate(percent: Int) {
        }

        override fun onBufferingUpdate(text: String?, percent: Int) {
        }

        override fun onBufferingEnd() {
            handleBufferingEnd()
        }

        // A load error is reported at once as its own session; errorCodeExtra is not stored.
        override fun onLoadError(errorCodeWhat: Int, errorCodeExtra: String?) {
            traceData.setLoadError(true)
            traceData.errorCodeWhat = errorCodeWhat
            reportLoadError()
        }

        override fun onPlayError(what: Int, extra: Int, msg: String?) {
            this@MvPlayTraceManager.onPlayerError(what, extra, msg)
        }
    }

    /**
     * Registering here means events are observed from construction until release() removes the
     * callback.
     */
    init {
        ultimateIxdeTro.addCallback(playerCallback)
    }

    private var traceListener: IUltimateIxdeTro.TraceListener? = null


    private fun handleTrialPlayEnd() {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onPlayerTrialPlayEnd")
        }
    }

    /**
     * Example: play at t=10000 and pause at t=13500 adds 3500 ms, and clearing lastPlayTime stops
     * a repeated pause from adding it twice.
     */
    private fun handlePause() {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onPause")
        }
        if (released) return
        // 5: paused
        traceData.playState = 5
        if (lastPlayTime > 0) {
            traceData.actualPlayTime += (System.currentTimeMillis() - lastPlayTime).toInt()
        }
        lastPlayTime = 0
    }

    private fun handleFirstFrameRendered() {
        if (released) return
        // Measured from markPrepareStart, so this includes the prepare time as well as the wait
        // for the first frame.
        traceData.renderTime = (System.currentTimeMillis() - prepareStartTime).toInt()
    }

    private fun handlePlay() {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onPlayerPlay")
        }
        if (released) return
        // 4: playing
        traceData.playState = 4
        lastPlayTime = System.currentTimeMillis()
    }

    /**
     * Captures the player's settings and the load and prepare timings once the source is ready,
     * and starts a fresh play-time count.
     */
    private fun handlePrepared() {
        if (released) return
        prepared = true
        // 3: prepared
        traceData.playState = 3
        traceData.quality = player.mvQuality
        traceData.decodeType = player.decodeMode
        traceData.extractorType = if (player.isUseFFmpegExtractor) 1 else 0
        traceData.actualPlayTime = 0
        // Spans from onLoadDataSourceStart, or from a quality switch or restart that calls it, to
        // this callback.
        traceData.loadDataSourceTime =
            (System.currentTimeMillis() - loadDataSourceStartTime).toInt()
        traceData.prepareTime = (System.currentTimeMillis() - prepareStartTime).toInt()
        traceData.setTry(player.isTrialMode)
        traceData.trialBeginTime = player.trialBeginTime
        traceData.trialEndTime = player.trialEndTime
        traceData.playStartTime = System.currentTimeMillis()

        val url: String?
        // quality codes 0..4 map to LD, SD, QHD, HD, FHD
        url = when (traceData.quality) {
            0 -> {
                val mvInfo: MvInfo = traceData.getMvInfo()
                traceData.fileSize = mvInfo.getMvSizeLd().toInt()
                mvInfo.getMvUrlLd()
            }

            1 -> {
                val mvInfo: MvInfo = traceData.getMvInfo()
                traceData.fileSize = mvInfo.getMvSizeSd().toInt()
                mvInfo.getMvUrlSd()
            }

            2 -> {
                val mvInfo: MvInfo = traceData.getMvInfo()
                traceData.fileSize = mvInfo.getMvSizeQHd().toInt()
                mvInfo.getMvUrlQHd()
            }

            3 -> {
                val mvInfo: MvInfo = traceData.getMvInfo()
                traceData.fileSize = mvInfo.getMvSizeHd().toInt()
                mvInfo.getMvUrlHd()
            }

            4 -> {
                val mvInfo: MvInfo = traceData.getMvInfo()
                traceData.fileSize = mvInfo.getMvSizeFhd().toInt()
                mvInfo.getMvUrlFhd()
            }

            else -> ""
        }
        // The format is the URL's extension without dots, such as "mp4" for a URL ending in
        // ".mp4"; an empty URL leaves the format unchanged.
        if (!TextUtils.isEmpty(url)) {
            val suffix = FileNameUtil.getExtension(url)
            traceData.format = suffix?.replace(".", "")
        }
        // In trial mode the reported duration is the trial window, not the full MV length.
        if (traceData.isTry()) {
            traceData.duration = traceData.trialEndTime - traceData.trialBeginTime
        } else {
            traceData.duration = player.mvDuration
        }
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onPrepared duration: " + traceData.duration + ", quality: " + traceData.quality)
        }
    }

    /**
     * Unlike reportPlayEnd, this neither checks for MvInfo nor folds in the running play time.
     */
    private fun reportLoadError() {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onLoadError, mvTraceData: $traceData")
        }
        if (released) return
        traceListener?.onPlayEnd(traceData)
        IxdeTroTracer.getInstance().trace(traceData)
        traceData.reset()
    }

    /**
     * Synchronized together with onMediaSourceChanged, so a report cannot interleave with a source
     * swap on this instance. With no MvInfo nothing is sent and the record is not reset.
     */
    @Synchronized
    private fun reportPlayEnd() {
        if (released) return
        if (traceData.getMvInfo() == null) return
        if (lastPlayTime > 0) {
            traceData.actualPlayTime += (System.currentTimeMillis() - lastPlayTime).toInt()
            lastPlayTime = 0
        }
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onPlayEnd, mvTraceData: $traceData")
        }
        traceListener?.onPlayEnd(traceData)
        IxdeTroTracer.getInstance().trace(traceData)
        traceData.reset()
    }

    private fun handleBufferingStart() {
        if (released) return
        if (prepared) {
            bufferingStartTime = System.currentTimeMillis()
            traceData.bufferingCount++
        }
    }

    /**
     * Intervals of an hour or more are dropped. This also covers an end without a start, where
     * bufferingStartTime is 0 and the difference is huge. Example: start at t=5000 and end at
     * t=7000 adds 2000 ms.
     */
    private fun handleBufferingEnd() {
        if (released) return
        if (prepared) {
            val time = System.currentTimeMillis() - bufferingStartTime
            if (time < AVOID_INTERVAL_MILLISECONDS) traceData.bufferingTime += time.toInt()
        }
    }

    fun onLoadMvUrlStart(mvId: String) {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onLoadMvUrlStart mvId: $mvId")
        }
        if (released) return
        loadUrlStartTime = System.currentTimeMillis()
    }

    /**
     * A quality switch closes any session in progress and starts a new one for the same MV.
     */
    fun onSetMvQuality(mvInfo: MvInfo) {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onSetMvQuality")
        }
        if (released) return
        val mvId = mvInfo.getMvId()
        onLoadDataSourceStart(mvId)
        onMediaSourceChanged(mvInfo)
    }

    /**
     * Must be called before prepare for prepareTime and renderTime to be meaningful.
     */
    fun markPrepareStart() {
        if (released) return
        prepareStartTime = System.currentTimeMillis()
    }

    /**
     * Sets the position to the full length, or to the trial window, ahead of the stop event; it
     * does not report.
     */
    fun onPrePlayerStop() {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "prePlayerStop")
        }
        if (released) return
        if (traceData.isTry()) {
            traceData.duration = traceData.trialEndTime - traceData.trialBeginTime
            traceData.position = traceData.duration
        } else {
            traceData.position = player.mvDuration
        }
    }

    fun release() {
        released = true
        player.removeCallback(playerCallback)
        traceListener = null
    }

    /**
     * If the previous item was playing or paused it is reported here, before the load timer
     * restarts. For a trial, the position is the current position relative to the trial start.
     */
    fun onLoadDataSourceStart(mvId: String) {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onLoadDataSourceStart mvId: $mvId")
            KGLog.d(
                tag,
                "onLoadDataSourceStart mvInfo: ${traceData.getMvInfo()}, playState: ${traceData.playState}"
            )
        }
        if (released) return
        if (traceData.getMvInfo() != null
            && (traceData.playState == 4 || traceData.playState == 5)
        ) {
            if (traceData.isTry()) {
                traceData.position = player.mvCurrentPosition - player.trialBeginTime
            } else {
                traceData.position = player.mvDuration
            }
            reportPlayEnd()
        }
        loadDataSourceStartTime = System.currentTimeMillis()
    }

    /**
     * Only marks the state; the session is reported later by a new load, release, completion or
     * error.
     */
    fun onPlayerStop() {
        if (released) return
        prepared = false
        // 6: stopped
        traceData.playState = 6
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onPlayerStop position: " + traceData.position)
        }
    }

    /**
     * Same as a quality switch, and it also restarts the prepare timer.
     */
    fun onRestart(mvInfo: MvInfo) {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onRestart")
        }
        if (released) return
        val mvId = mvInfo.getMvId()
        onLoadDataSourceStart(mvId)
        onMediaSourceChanged(mvInfo)
        markPrepareStart()
    }

    fun onPlayerTrialEnd(trialType: Int) {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onPlayerTrialPlayEnd, trialType: $trialType")
        }
        if (released) return
        // 8: stopped on completion
        traceData.playState = 8
        // With an MV loaded the position is the trial length; otherwise the player's full duration
        // is used.
        traceData.position = if (traceData.getMvInfo() != null) {
            traceData.trialEndTime - traceData.trialBeginTime
        } else {
            player.mvDuration
        }
        reportPlayEnd()
    }

    fun setTraceListener(traceListener: IUltimateIxdeTro.TraceListener) {
        if (released) return
        this.traceListener = traceListener
    }

    /**
     * On error, loadUrlTime keeps its previous value.
     */
    fun onLoadMvUrlEnd(mvId: String, error: Boolean = false) {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onLoadMvUrlEnd mvId: $mvId, error: $error")
        }
        if (released) return
        if (!error) {
            traceData.loadUrlTime = (System.currentTimeMillis() - loadUrlStartTime).toInt()
            if (DEBUG && KGLog.DEBUG) {
                KGLog.d(tag, "onLoadSongUrlEnd cost: " + traceData.loadUrlTime)
            }
        }
    }

    /**
     * The position is set to the end of the content, so a completed play reports full progress.
     */
    fun onPlayComplete() {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onPlayerComplete")
        }
        if (released) return
        prepared = false
        traceData.playState = 8
        if (traceData.isTry()) {
            traceData.position = traceData.trialEndTime - traceData.trialBeginTime
        } else {
            traceData.position = traceData.duration
        }
        reportPlayEnd()
    }

    /**
     * Resetting playState to 0 keeps a later onLoadDataSourceStart or onPlayerRelease from
     * reporting this item twice.
     */
    @Synchronized
    fun onMediaSourceChanged(mvInfo: MvInfo) {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onMediaSourceChanged mvInfo: $mvInfo")
        }
        if (released) return
        // 0: no state
        traceData.playState = 0
        traceData.setMvInfo(mvInfo)
        traceData.playableCode = mvInfo.getPlayableCode()
    }

    /**
     * setLoadError(false) marks this as a playback error, unlike the load-error callback. The load
     * time is measured up to the failure.
     */
    fun onPlayerError(errorCodeWhat: Int, errorCodeExtra: Int, msg: String?) {
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(
                tag,
                "onPlayerError what: $errorCodeWhat, extra: $errorCodeExtra, msg: $msg"
            )
        }
        if (released) return
        prepared = false
        traceData.setLoadError(false)
        // 7: error
        traceData.playState = 7
        traceData.errorCodeWhat = errorCodeWhat
        traceData.errorCodeExtra = errorCodeExtra
        traceData.loadDataSourceTime = (System.currentTimeMillis() - loadDataSourceStartTime).toInt()
        reportPlayEnd()
    }

    /**
     * The caller supplies the final position. The state is cleared afterwards even when nothing
     * was reported.
     */
    fun onPlayerRelease(position: Int) {
        if (released) return
        prepared = false
        if (traceData.getMvInfo() != null
            && (traceData.playState == 4 || traceData.playState == 5)
        ) {
            traceData.position = position
            reportPlayEnd()
        }
        traceData.playState = 0
        if (DEBUG && KGLog.DEBUG) {
            KGLog.d(tag, "onPlayerRelease position: " + traceData.position)
        }
    }

    companion object {
        private const val AVOID_INTERVAL_MILLISECONDS = 1000 * 60 * 60 // 一小时
    }
}
