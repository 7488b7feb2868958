/*
 * Collects timing measurements for one playback and hands them back through getters and formatted
 * strings. Pause, stall and seek each work as a start/end pair: the start stores a timestamp, and
 * the end adds the elapsed gap to a running total and resets the start to -1, which means nothing
 * is open. getPlayedTime subtracts these totals from the time since start. Pause bookkeeping only
 * runs after startTracing. Ready, done and most checkpoint slots keep the first value they get.
 * Timestamps passed in should use the SystemClock.elapsedRealtime clock, because getPlayedTime and
 * getDoneTimeOrNow subtract them from that clock.
 */
package com.zaltatro.ultimatetv.datacollect.apm.player;

import android.os.SystemClock;

import androidx.annotation.IntRange;

import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.KGLog;

public class PlayerApmEntity {
    /**
     * Slots of the checkpoints array. SECOND_INDEX is filled by setReadyTime, and END_INDEX is the
     * only slot that can be overwritten. SECOND_INDEX and END_INDEX also index the tracker times
     * array.
     */
    public final class CheckpointIndex {
        public static final int START_INDEX = 0;
        public static final int FIRST_INDEX = 1;
        public static final int SECOND_INDEX = 2;
        public static final int END_INDEX = 3;
    }

    public final class StatusCode {
        public static final int CODE_ONE = 1;
        public static final int CODE_THREE = 3;
        public static final int CODE_FOUR = 4;
        public static final int CODE_FIVE = 5;
    }

    /**
     * 当前播放音频
     */
    private KGMusicWrapper musicWrapper = null;
    /**
     * 当前会话id
     */
    private String sessionId;
    /**
     * 开始播放时间
     */
    private long startTime = -1;
    /**
     * 暂停开始时间
     */
    private long pauseStartTime = -1L;
    /**
     * 卡开始时间
     */
    private long stallStartTime = -1;
    /**
     * 暂停总时长
     */
    private long pausedTotal = 0;
    /**
     * 卡总时长
     */
    private long stallTotal = 0;
    /**
     * seek开始时间
     */
    private long seekStartTime = -1;
    /**
     * seek总时长
     */
    private long seekTotal = 0;
    /**
     * 卡顿统计时间起点
     */
    private long chunkStartTime = -1;
    /**
     * 播放过程中卡总时长
     */
    private long bufferTime = 0;
    /**
     * 播放过程中正常卡总时长
     */
    private long normalBufferTime = 0L;

    /**
     * Stays -1 until the first recordSpeed call. It is replaced only while still negative, so a
     * negative first pts lets a later call set it.
     */
    private long firstPts = -1L;

    /**
     * Counts only endBuffer calls that closed an open chunk. normalBufferCount counts the subset
     * flagged as normal.
     */
    private long bufferCount = 0;

    private long normalBufferCount = 0;

    /**
     * speed
     */
    private long[] speedAvg = new long[2];

    /**
     * Paired with speedAvg by slot. Both hold the first two accepted samples, and a slot counts as
     * empty while its average is 0.
     */
    private long[] speedNow = new long[2];

    /**
     * 播放速率,默认1
     */
    private long playbackRate = 1;

    /**
     * 上次播放的具体位置
     */
    private long lastPosition = 0;

    /**
     * Becomes false on the first setSourceUrl call, even if that call passes null.
     */
    private boolean pendingSource = true;

    private String sourceUrl = "";
    /**
     * 停止标志
     */
    private boolean finished = false;
    /**
     * 开始收集数据标记
     */
    private boolean tracing = false;
    /**
     * 被中断标记
     */
    private boolean cancelled = false;

    /**
     * Four milestone times, where -1 means unset. A new long array starts at 0, so both
     * constructors fill it with -1 for the first-write check in setCheckpoint.
     */
    private long[] checkpoints = new long[4];

    /**
     * ready时间
     */
    private long readyTime = -1;
    /**
     * done时间
     */
    private long doneTime = -1;
    /**
     * 核心准备时间
     */
    private long prepareTime = -1L;

    private long resumeTime = 0L;

    private long stopTime = 0L;

    /**
     * seek位置
     */
    private long seekPosition = -1L;

    /**
     * tracker end tme
     */
    private long trackerEndTime = -1L;
    /**
     * tracker cost
     */
    private long trackerCost = -1;
    /**
     * tracker 时间点
     */
    private long[] trackerTimes = null;

    /**
     * Bracketed, semicolon-separated offsets built by setTrackerTimes.
     */
    private String trackerDetail = null;

    private String playerDetail = null;

    private String infoText = null;

    private String errorText = null;

    private String trackName = null;

    private String trackId = null;

    private String extraInfo = null;

    /**
     * 核心准备id3状态
     */
    private int id3Status = 0;

    private boolean sequenceChecked = true;

    public PlayerApmEntity(KGMusicWrapper wrapper) {
        this.musicWrapper = wrapper;

        for (int i = 0; i < this.checkpoints.length; i++) {
            checkpoints[i] = -1L;
        }
    }

    /**
     * Leaves the wrapper null until setMusicWrapper is called.
     */
    public PlayerApmEntity() {
        for (int i = 0; i < this.checkpoints.length; i++) {
            checkpoints[i] = -1L;
        }
    }

    public void setMusicWrapper(KGMusicWrapper wrapper) {
        this.musicWrapper = wrapper;
    }

    public void setSeekStartTime(long time) {
        this.seekStartTime = time;
    }

    /**
     * While tracing, a call made before any start acts as the start instead of closing a pause.
     * Example: pause opened at 5000 and ended at 7000 adds 2000 to pausedTotal. The open pause is
     * cleared even when not tracing.
     */
    public void endPause(long time) {
        if (tracing) {
            if (startTime == -1L) {
                startTime = time;
            } else if (pauseStartTime != -1L) {
                this.pausedTotal += time - pauseStartTime;
            }
        }
        this.pauseStartTime = -1L;
    }

    /**
     * Clears any open pause so that time before the start is not counted as paused.
     */
    public void setStartTime(long time) {
        if (tracing) {
            startTime = time;
            pauseStartTime = -1L;
        }
    }

    /**
     * Keeps only the first start of a pause, so repeated calls during one pause do not shorten it.
     */
    public void startPause(long time) {
        if (pauseStartTime == -1L) {
            pauseStartTime = time;
        }
    }

    /**
     * Called without an open stall, this only resets the start marker.
     */
    public void endStall(long time) {
        if (stallStartTime != -1L) {
            stallTotal += time - stallStartTime;
        }
        stallStartTime = -1L;
    }

    /**
     * Unlike startPause, this overwrites, so a second call during a stall drops the earlier part
     * of it.
     */
    public void startStall(long time) {
        stallStartTime = time;
    }

    public long getBufferTime() {
        return bufferTime;
    }

    public String getInfoText() {
        return infoText != null ? infoText : "";
    }

    public void setLastPosition(@IntRange(from = 0) long position) {
        this.lastPosition = position;
    }

    public void setPlaybackRate(long playbackRate) {
        this.playbackRate = playbackRate;
    }

    public void setSeekPosition(@IntRange(from = 0) long position) {
        this.seekPosition = position;
    }

    /**
     * Returns an empty string only when both parts are missing. Otherwise it returns id:name.
     */
    public String getTrackLabel() {
        if ((trackName == null) && (trackId == null)) {
            return "";
        }
        return trackId + ":" + trackName;
    }

    /**
     * Example: start 10000, now 70000, pausedTotal 5000 plus a pause open since 65000 gives paused
     * 10000. With stall 3000 and seek 2000 the result is 60000 - 10000 - 3000 - 2000 = 45000.
     * Returns 0 if playback never started.
     */
    public long getPlayedTime() {
        long now = SystemClock.elapsedRealtime();
        // 进行中的暂停只计入本次结果，不累加到暂停总时长
        long paused = pausedTotal;
        if (pauseStartTime != -1L) {
            paused += now - pauseStartTime;
        }
        if (startTime == -1L) {
            return 0L;
        }
        return now - startTime - paused - stallTotal - seekTotal;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * A null name is ignored, so the previous name stays. setTrackId and setExtraInfo behave the
     * same way.
     */
    public void setTrackName(String trackName) {
        if (trackName != null) {
            this.trackName = trackName;
        }
    }

    public long getNormalBufferCount() {
        return normalBufferCount;
    }

    /**
     * The first call wins and later calls are only logged. The debug line subtracts readyTime,
     * which may still be -1.
     */
    public void setDoneTime(long time) {
        if (doneTime == -1) {
            doneTime = time;
            if (KGLog.DEBUG) {
                KGLog.d("KGPlayerApmEntity", "setActionDoneTime time:" + time + " donetime:" + (time - getReadyTime()));
            }
        } else {
            if (KGLog.DEBUG) {
                KGLog.d("KGPlayerApmEntity", "setActionDoneTime alread set time:" + doneTime + " ignore time: " + time);
            }
        }
    }

    /**
     * The first call wins, and the same time is offered to checkpoint SECOND_INDEX. That slot also
     * keeps an earlier value if it already has one.
     */
    public void setReadyTime(long time) {
        if (readyTime == -1) {
            readyTime = time;
            setCheckpoint(CheckpointIndex.SECOND_INDEX, time);
        }
    }


    public long getPrepareTime() {
        return prepareTime;
    }

    public String toStatusString() {
        return "pTime=" + prepareTime + ";id3=" + id3Status + ";seqNoC=" + sequenceChecked;
    }

    public String getPlayerDetail() {
        return playerDetail != null ? playerDetail : "";
    }

    /**
     * Each call moves chunkStartTime, opening the buffering chunk that endBuffer closes. Example:
     * averages 0, 300, 0, 500 in four calls leave speedAvg as [300, 500], because a zero average
     * leaves its slot open for the next call.
     */
    public void recordSpeed(@IntRange(from = Integer.MIN_VALUE) long timestamp,
                            @IntRange(from = Integer.MIN_VALUE) long pts, @IntRange(from = Integer.MIN_VALUE) long instant_speed, @IntRange(from = Integer.MIN_VALUE) long avg_Speed) {
        chunkStartTime = timestamp;
        if (firstPts < 0) {
            firstPts = pts;
        }
        if (speedAvg[0] == 0L) {
            speedAvg[0] = avg_Speed;
            speedNow[0] = instant_speed;
        } else if (speedAvg[1] == 0L) {
            speedAvg[1] = avg_Speed;
            speedNow[1] = instant_speed;
        }
    }

    public void setId3Status(@IntRange(from = Long.MIN_VALUE) int id3Status) {
        this.id3Status = id3Status;
    }

    public long getBufferCount() {
        return bufferCount;
    }

    public void setSourceUrl(String sourceUrl) {
        this.pendingSource = false;
        this.sourceUrl = sourceUrl;
    }

    /**
     * Both the unset -1 and a zero value fall back to the current clock.
     */
    public long getDoneTimeOrNow() {
        return doneTime <= 0 ? SystemClock.elapsedRealtime() : doneTime;
    }

    public void setErrorText(String text) {
        errorText = text;
    }

    public void setInfoText(String text) {
        this.infoText = text;
    }

    public long getFirstPts() {
        return firstPts;
    }

    public void setPlayerDetail(String playerDetail) {
        this.playerDetail = playerDetail;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getReadyTime() {
        return readyTime;
    }

    public void setExtraInfo(String extraInfo) {
        if (extraInfo != null) {
            this.extraInfo = extraInfo;
        }
    }

    public String toBufferString() {
        return "buf_cnt：" + bufferCount + ";buf_time:" + bufferTime + ";pts:" + firstPts + ";normal_buf_cnt：" + normalBufferCount + ";normal_buf_time:" + normalBufferTime + ";speedavg:" + speedAvg[0] + ":" + speedAvg[1] + ";speednow:" + speedNow[0] + ":" + speedNow[1];
    }

    /**
     * Acts only on an open seek, which setSeekStartTime opens directly.
     */
    public void endSeek(long time) {
        if (seekStartTime != -1L) {
            seekTotal += time - seekStartTime;
            seekStartTime = -1L;
        }
    }

    /**
     * Example: a chunk opened at 2000 and ended at 2600 with the flag set adds 600 to both buffer
     * times and increments both counts. Without an open chunk nothing is counted.
     */
    public void endBuffer(long time, boolean isNormalBufferSeek) {
        if (chunkStartTime != -1L) {
            if (isNormalBufferSeek) {
                normalBufferCount++;
                normalBufferTime += time - chunkStartTime;
            }

            bufferTime += time - chunkStartTime;
            chunkStartTime = -1L;
            bufferCount++;
        }
    }

    public void setTrackId(String id) {
        if (id != null) {
            trackId = id;
        }
    }

    /**
     * Copies the times. The first positive entry is made relative to seekPosition and later ones
     * relative to the first entry, while non-positive entries print as 0. Example: seek 1000,
     * times [1200,1500,1800,2400], end 2600 gives [200;300;600;1200;200;600;1600]. Indices 2 and 3
     * are read, so a non-empty array needs four entries. With null or empty input, only the end
     * time is stored and the detail stays "[".
     */
    public void setTrackerTimes(@IntRange(from = 0) long trackerEndTime, @IntRange(from = 0) long[] trackerTimes) {
        this.trackerEndTime = trackerEndTime;
        trackerDetail = "[";
        String tpDetail = "s:" + seekPosition;
        if (trackerTimes != null && trackerTimes.length > 0) {
            this.trackerTimes = new long[trackerTimes.length];
            for (int i = 0; i < trackerTimes.length; i++) {
                this.trackerTimes[i] = trackerTimes[i];
                if (this.trackerTimes[i] > 0) {
                    if (i == 0)
                        trackerDetail += (this.trackerTimes[i] - seekPosition) + ";";
                    else
                        trackerDetail += (this.trackerTimes[i] - this.trackerTimes[0]) + ";";
                } else
                    trackerDetail += "0;";
                tpDetail += "[" + i + "]:" + this.trackerTimes[i] + "\n";
            }
            trackerCost = this.trackerTimes[CheckpointIndex.END_INDEX] - this.trackerTimes[CheckpointIndex.SECOND_INDEX];
            if (this.trackerTimes[CheckpointIndex.SECOND_INDEX] > 0) {
                // The END slot accepts overwrites, so the latest positive value wins.
                setCheckpoint(CheckpointIndex.END_INDEX, this.trackerTimes[CheckpointIndex.SECOND_INDEX]);
            }
            tpDetail += "e:" + trackerEndTime + "\n";
            trackerDetail += (this.trackerEndTime - this.trackerTimes[this.trackerTimes.length - 1]) + ";" + trackerCost + ";" + (trackerEndTime - seekPosition) + "]";

            if (KGLog.DEBUG) {
                KGLog.e("KGPlayerApmEntity", "forrychen tracker ts:" + tpDetail + " # " + trackerDetail);
            }
        }
        KGLog.d("KGPlayerApmEntity", "setTrackerEndTime:" + trackerDetail);
    }

    /**
     * Out-of-range indexes are ignored. Any slot except END_INDEX keeps its first value.
     */
    public void setCheckpoint(@IntRange(from = 0) int index, @IntRange(from = 0) long checkpoint) {
        if (index >= 0 && index < checkpoints.length && (checkpoints[index] == -1 || index == CheckpointIndex.END_INDEX)) {
            checkpoints[index] = checkpoint;
        }
    }

    /**
     * An out-of-range index returns -1, the same as an unset slot.
     */
    public long getCheckpoint(@IntRange(from = 0) int index) {
        if (index >= 0 && index < checkpoints.length) {
            return checkpoints[index];
        }
        return -1L;
    }

    public long getDoneTime() {
        return doneTime;
    }

    /**
     * Unlike the ready and done times, this overwrites on every call.
     */
    public void setPrepared(@IntRange(from = 0) long prepareTime, @IntRange(from = 0) int id3Status) {
        this.prepareTime = prepareTime;
        this.id3Status = id3Status;
        if (KGLog.DEBUG) {
            KGLog.d("KGPlayerApmEntity", "setCorePreparedTime " + toStatusString());
        }
    }

    public long getSeekPosition() {
        return seekPosition;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public boolean isPendingSource() {
        return pendingSource;
    }

    /**
     * Turns on the start and pause bookkeeping in endPause and setStartTime.
     */
    public void startTracing() {
        this.tracing = true;
    }

    public void noOp() {
    }

    public void markFinished() {
        this.finished = true;
    }

    public KGMusicWrapper getMusicWrapper() {
        return musicWrapper;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getExtraInfo() {
        return extraInfo == null ? "" : extraInfo;
    }

    public int getId3Status() {
        return id3Status;
    }

    public long getPlaybackRate() {
        return playbackRate;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Clamps the unset -1 and any negative difference to 0.
     */
    public long getTrackerCost() {
        return trackerCost > 0 ? trackerCost : 0;
    }

    public String getTrackerDetail() {
        return trackerDetail == null ? "" : trackerDetail;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getPlaybackRateString() {
        return String.valueOf(playbackRate);
    }

    public long getTrackerEndTime() {
        return trackerEndTime;
    }
}
