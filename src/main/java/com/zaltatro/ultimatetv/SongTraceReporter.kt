package com.zaltatro.ultimatetv

import com.zaltatro.ultimatetv.datacollect.SDKHound
import com.zaltatro.ultimatetv.datacollect.bi.statictis.BiCacheFromApkUtils
import com.zaltatro.ultimatetv.datacollect.bi.task.StatEvent
import com.zaltatro.ultimatetv.datacollect.bi.task.StatTask
import com.zaltatro.ultimatetv.entity.SongInfo
import com.zaltatro.ultimatetv.entity.SongTraceData
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper
import com.zaltatro.ultimatetv.util.KGLog

/**
 * BI play statistics of the song player, beside the APM SongPlayerTracer: the player tells it when
 * a song starts or resumes playing (reportPlay), and SongPlayTraceManager hands it the finished
 * song's trace (report), which is sent as one "播放" stat event through SDKHound.
 */
class SongTraceReporter private constructor() {

    companion object {
        private const val TAG = "SongTraceReporter"

        private val reporter: SongTraceReporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SongTraceReporter() }

        @JvmStatic
        fun getInstance(): SongTraceReporter = reporter
    }

    /** The song last reported as playing, and how to read its live position. */
    private var playingSongId: String? = null
    private var playingSongName: String? = null
    private var positionSupplier: (() -> Long)? = null

    /**
     * Called on every play or resume of the current song. Only the song identity and the position
     * source are kept; the event itself is sent when the song's trace ends.
     */
    @Synchronized
    fun reportPlay(wrapper: KGMusicWrapper?, songInfo: SongInfo?, position: () -> Long) {
        val songId = songInfo?.songId ?: wrapper?.songId
        if (songId != playingSongId) {
            playingSongId = songId
            playingSongName = songInfo?.songName ?: wrapper?.displayName
        }
        positionSupplier = position
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "reportPlay songId: $songId")
        }
    }

    /**
     * Sends the play stat of one finished song. The trace is read here and not kept: the caller
     * resets it right after.
     */
    @Synchronized
    fun report(songTraceData: SongTraceData) {
        val songId = songTraceData.songInfo?.songId ?: songTraceData.kgMusic?.songId
        val songName = songTraceData.songInfo?.songName ?: songTraceData.kgMusic?.songName
        // The position comes from the trace; when it has none, the player's live position is read
        // if the player last reported this same song.
        var position = songTraceData.position.toLong()
        if (position <= 0 && songId != null && songId == playingSongId) {
            position = positionSupplier?.invoke() ?: 0L
        }
        try {
            val task = StatTask(ContextProvider.get().context, StatEvent.play)
                .setFo(BiCacheFromApkUtils.fo)
                .setStatus(songTraceData.playState.toString())
                .setFlag(if (BiCacheFromApkUtils.isBackground) "1" else "0")
                .setSvar2(songId)
                .setSvar3(songName ?: if (songId != null && songId == playingSongId) playingSongName else null)
                .setSvar4(songTraceData.actualPlayTime.toString())
                .setSvar5("$position-${songTraceData.duration}")
                .setSvar6(songTraceData.finalState)
            SDKHound.trace(task)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (songId == playingSongId) {
            playingSongId = null
            playingSongName = null
            positionSupplier = null
        }
    }
}
