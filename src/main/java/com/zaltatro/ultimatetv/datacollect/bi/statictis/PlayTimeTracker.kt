/*
 * Tracks one playback at a time in a singleton. recordState appends timestamped PLAY, PAUSE and
 * STOP events, and traceRecord turns them into a PlayRecord, hands it to SDKHound as a TraceTask
 * and then resets. Fields set by markPlayStart, setSourceFromIds, beginPause and endPause, plus
 * isAutoTriggered and networkType, are read while the record is built, so they must be set before
 * traceRecord. All times come from SystemClock.elapsedRealtime.
 */
package com.zaltatro.ultimatetv.datacollect.bi.statictis

import android.content.Context
import android.os.SystemClock
import com.zaltatro.ultimatetv.ContextProvider
import com.zaltatro.ultimatetv.datacollect.SDKHound
import com.zaltatro.ultimatetv.datacollect.bi.task.TraceTask

/**
 * @Description:播放时间追踪
 */
object PlayTimeTracker {
    private var events: MutableList<PlayEvent> = mutableListOf()
    /**
     * 0 means unset. markPlayStart fills it only then, so the first call since the last reset
     * wins.
     */
    var playStartTime: Long = 0
    private var pauseStartTime: Long = 0L
    var sourceId: Int = -1
    var isAutoTriggered: Boolean = false//是否是自动播放
    var isPaused: Boolean = false
    /**
     * reset leaves this field alone, so the network type carries over to later records.
     */
    var networkType: Int = 0

    enum class MediaType2 {
        SONG,
        MV,
        K_SING;
    }

    enum class PlayState {
        PLAY,
        PAUSE,
        STOP;
    }

    class PlayEvent(
        val status: PlayState,
        val timestamp: Long
    ) {
    }

    private fun reset() {
        events.clear()
        playStartTime = 0
        sourceId = -1
        pauseStartTime = 0L
        isAutoTriggered = false
        isPaused = false
    }

    fun markPlayStart() {
        if (playStartTime <= 0) {
            playStartTime = SystemClock.elapsedRealtime()
        }
    }

    fun setSourceFromIds(sourceType: Int, sourceId: Int) {
        // The parameter shadows the property, hence this. For example, sourceType 3 and sourceId
        // 25 give 3025.
        this.sourceId = sourceType * 1000 + sourceId
    }

    fun traceRecord(
        type: MediaType2,
        songId: String,
        mvName: String,
        mvHash: String,
        recordType: Int,
        trackLocation: Long,
        startSource: Long,
        endSource: Long
    ) {
        // Any exception is swallowed, and reset is then skipped, so the events stay for the next
        // traceRecord.
        try {
            val context: Context = ContextProvider.get().getContext()
            val build: PlayRecord = buildRecord(
                type,
                songId,
                mvName,
                mvHash,
                recordType,
                trackLocation,
                startSource,
                endSource
            )
            SDKHound.trace(TraceTask(context, build))
            reset()
        } catch (e: java.lang.Exception) {
        }
    }

    private fun buildRecord(
        type: MediaType2,
        songId: String,
        mvName: String,
        mvHash: String,
        recordType: Int,
        trackLocation: Long,
        startSource: Long,
        endSource: Long
    ): PlayRecord {
        var startTime = -1L
        var lastStopTime = 0L
        val entity = PlayRecord()
        if (events.isEmpty()) {
            entity.setPlayDuration(0)
        } else {
            val nowTime = SystemClock.elapsedRealtime()
            var playSongTotalDuration = 0L
            // 累计每段从 PLAY 到 PAUSE/STOP 的播放时长：index 为本段起点，playTime 在播放中跟随当前位置
            var index = 0
            var playTime = -1
            for (event in events) {
                // Idle branch: a PLAY opens a segment at index and moves playTime to the next
                // event, and the first PLAY sets startTime. Any other event just moves index past
                // itself.
                if (index > playTime) {
                    if (event.status == PlayState.PLAY) {
                        playTime = index + 1
                        if (startTime < 0) {
                            startTime = events[index].timestamp
                        }
                    } else {
                        index++
                    }
                    continue
                }
                // Playing branch, where playTime equals this event's position: a PAUSE or STOP
                // closes the segment. For PLAY@100, PAUSE@400, PLAY@500, STOP@900 the segments
                // give 300 and 400, for a total of 700, each capped at trackLocation. A segment
                // still open at the end adds nothing.
                if (event.status == PlayState.STOP || event.status == PlayState.PAUSE) {
                    var playDuration = events[playTime].timestamp - events[index].timestamp
                    playDuration = if (playDuration < 0) {
                        0
                    } else {
                        playDuration.coerceAtMost(trackLocation)
                    }
                    // The coerceAtMost result is clamped to non-negative.
                    if (playDuration < 0) playDuration = 0
                    playSongTotalDuration += playDuration
                    index = playTime + 1
                    lastStopTime = events[playTime].timestamp
                } else {
                    // A repeated PLAY keeps the segment open, so PLAY@100, PLAY@200, PAUSE@300
                    // counts 200.
                    playTime++
                }
            }

            entity.setPlayDuration(playSongTotalDuration)
            entity.setStartTime(if (startTime >= 0) startTime else nowTime)
            entity.setEndTime(if (lastStopTime >= 0) lastStopTime else nowTime)

            // A start marked by markPlayStart overrides the start taken from the events.
            if (playStartTime > 0) {
                entity.setStartTime(playStartTime)
            }
        }

        entity.setSongId(songId)
        entity.setMvName(mvName)
        entity.setHash(mvHash)
        entity.setDuration(trackLocation)
        entity.setStartOffset(startSource)
        entity.setEndOffset(endSource)
        entity.setRecordType(recordType)
        entity.setPauseStart(pauseStartTime.toInt())
        entity.setTraceId(trackLocation)


        val mediaType = when (type) {
            MediaType2.SONG -> "SONG"
            MediaType2.MV -> "MV"
            MediaType2.K_SING -> "K_SING"
        }
        entity.setMediaType(mediaType)
        entity.setNetworkType(networkType)

        if (type == MediaType2.MV) {
            entity.setMv(true)
        } else if (type == MediaType2.K_SING) {
            entity.setKSing(true)
        }

        // Replaces the end time set above with the current time.
        entity.setEndTime(SystemClock.elapsedRealtime())
        entity.setSourceId(sourceId)
        entity.setAutoTriggered(isAutoTriggered)
        entity.setPlayMode(if (entity.isAutoPlay()) "自动" else "手动")
        entity.setHash(entity.getDisplayName())

        return entity
    }


    /**
     * The timestamp is taken before locking, and the event is appended while holding a lock on the
     * list.
     */
    fun recordState(state: PlayState) {
        val currentTimeMillis = SystemClock.elapsedRealtime()
        try {
            synchronized(events) {
                events.add(
                    PlayEvent(
                        status = state,
                        timestamp = currentTimeMillis
                    )
                )
            }
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
        }

    }

    /**
     * Turns the stored start into the pause length: beginPause at 10000 and endPause at 13500
     * leave 3500. With no start stored, it leaves 0.
     */
    fun endPause() {
        val currentTimeMillis = SystemClock.elapsedRealtime()
        pauseStartTime = if (pauseStartTime > 0) {
            currentTimeMillis - pauseStartTime
        } else {
            0
        }
    }

    fun beginPause() {
        pauseStartTime = SystemClock.elapsedRealtime()
    }


}
