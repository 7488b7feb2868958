package com.zaltatro.ultimatetv.framework.manager;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zaltatro.common.eq.VirtualSurroundManager;
import com.zaltatro.common.eq.multitrack.MultiTrackManager;
import com.zaltatro.common.player.kgplayer.effect.EffectManager;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.manager.QueuePlayerManager;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.constant.PlayerErrorCode;
import com.zaltatro.ultimatetv.datacollect.SDKHound;
import com.zaltatro.ultimatetv.datacollect.apm.ApmDataType;
import com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApmManager;
import com.zaltatro.ultimatetv.datacollect.apm.player.PlayerStatus;
import com.zaltatro.ultimatetv.datacollect.bi.statictis.SongPlayRecord;
import com.zaltatro.ultimatetv.datacollect.bi.task.SongPlayTraceTask;
import com.zaltatro.ultimatetv.entity.MagicSoundUrl;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.entity.SongInfoHelper;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.ISongQuality;
import com.zaltatro.ultimatetv.framework.filemanager.FileManager;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import dj.Disposable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class NewSongPlayerManager extends QueuePlayerManager<KGMusicWrapper> implements Handler.Callback, ISongQuality {
    private static final int BUFFER_TIMEOUT_MS = 30000;
    private static final int DEFAULT_ERROR_CODE = 2003;

    public boolean isPlayCacheEnabled() {
        return AppPreferences.getInstance().isPlayCacheEnabled();
    }

    public static final int MODE_DEFAULT = 3;

    /**
     * Buffering info is set and committed before the status report that carries the same count.
     */
    public void reportBufferingCount(int bufferingCount, int preloadedGotPaddingDurationMs, int readFileSizeBytes) {
        PlayerApmManager.getInstance().setBufferingInfo(bufferingCount, preloadedGotPaddingDurationMs, readFileSizeBytes);
        PlayerApmManager.getInstance().commitBufferingInfo();
        PlayerStatus playerStatus = new PlayerStatus(isPlaybackAllowed(), false, "" + bufferingCount, apmTimestamp);
        PlayerApmManager.getInstance().report(currentWrapper, ApmDataType.APM_NEW_SONG_BUFFERING_COUNT, playerStatus);
    }

    private final String logTag = "NewSongPlayerManager" + hashCode();
    private boolean multiChannelEnabled = false;

    private final VirtualSurroundManager eqController;

    private final MultiTrackManager multiTrackManager;

    private final EffectManager effectManager;


    private SongInfo currentSongInfo;
    private boolean isStreamReady = false;
    private SongUrl nextSongUrl = null;

    private MagicSoundUrl currentMagicSoundUrl = null;//仅用于获取音效KGFile
    private KGMusicWrapper currentWrapper;

    private long apmTimestamp;

    private volatile String currentFilePath;

    private Disposable fadeSubscription;

    private volatile float playbackSpeed = 1.0f; //播放速度


    private int lastQuality = 0;//上一次播放质量

    private int trialModeType = 0;

    public int getTrialModeType() {
        return trialModeType;
    }

    public int getStallCount() {
        return lastQuality;
    }


    private boolean autoNextOnError = true;


    public boolean isAutoPlay2() {
        return autoNextOnError;
    }

    private boolean released;


    private String downloadingSongId = "";

    private boolean downloadQualityFirst = false;

    public static class PlayPosition {
        private int position;
        private long timestamp;

        /**
         * position holds a SongStatus value (1 start, 2 pause, 3 stop), which getQuality returns.
         * The wrapper argument is not stored.
         */
        public PlayPosition(KGMusicWrapper kgMusicWrapper, int status, long time) {
            this.position = status;
            this.timestamp = time;
        }

        public static int getQuality(PlayPosition songPlay) {
            return songPlay.position;
        }

        public static long getTimestamp(PlayPosition songPlay) {
            return songPlay.timestamp;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SongStatus {
        int START = 1;
        int PAUSE = 2;
        int STOP = 3;
    }

    private boolean isBuffering = false;

    public boolean isBuffering() {
        return isBuffering;
    }

    private boolean resetPending = false;

    private boolean preloadMagicSoundFile(KGMusicWrapper kgMusicWrapper, MagicSoundUrl magicSoundUrl) {
        if (kgMusicWrapper == null) {
            KGLog.w(logTag, "preloadMagicSoundKgFileIfNeed kgMusicWrapper==null");
            return false;
        }
        if (magicSoundUrl == null) {
            KGLog.w(logTag, "preloadMagicSoundKgFileIfNeed magicSoundUrl==null");
            return false;
        }
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "preloadMagicSoundKgFileIfNeed  downloadMusicFile:" + magicSoundUrl.soundEffectQuality + "  songId:" + magicSoundUrl.songId);
        }
        // The download works on the cloneNew() result rather than the wrapper's own KGFile. The
        // backup URL and path are blanked so that only the magic sound URL and its key drive the
        // download.
        KGFile kgFile = kgMusicWrapper.getKGFile().cloneNew();
        kgFile.setQualityType(0);
        kgFile.setFileUrl(magicSoundUrl.url);
        kgFile.setFileUrlBk("");
        kgFile.setFileKey(FileManager.getInstance().buildFileKey(magicSoundUrl.songId, magicSoundUrl.soundEffectQuality, 0, true));
        kgFile.setFilePath("");
        kgFile.setSongId(magicSoundUrl.songId);
        FileManager.getInstance().downloadFile(kgFile, magicSoundUrl.soundEffectQuality);
        // True means the download was requested, not that it finished.
        return true;
    }


    /**
     * Returns false when nothing is started: empty quality, no list, no matching entry, playable 1
     * or 2, or a cached URL that is not valid. Returns true once a file download or a network
     * request has been issued.
     */
    private boolean preloadMagicSoundUrl(final KGMusicWrapper kgMusicWrapper, final SongUrl songUrl, final String magicSoundQuality) {
        final String songId = kgMusicWrapper.getSongId();
        if (TextUtils.isEmpty(magicSoundQuality)) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "preloadMagicSoundUrlIfNeed  magicSoundQuality is empty, no need preload, songId:" + songId);
            }
            return false;
        }

        SongInfo.MagicSoundInfo magicInfo = null;
        List<SongInfo.MagicSoundInfo> magicSoundInfoList = songUrl.getMagicSoundInfoList();
        if (magicSoundInfoList == null) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "preloadMagicSoundUrlIfNeed fail, magicSoundInfoList is null, magicSoundQuality:" + magicSoundQuality + "  songId:" + songId);
            }
            return false;
        }
        // The first entry whose soundQuality equals the request is used. Playable values other
        // than 1 and 2 are allowed through.
        for (SongInfo.MagicSoundInfo info : magicSoundInfoList) {
            if (magicSoundQuality.equals(info.soundQuality)) {
                magicInfo = info;
                break;
            }
        }
        if (magicInfo == null) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "preloadMagicSoundUrlIfNeed fail, magicSoundInfoList is empty, magicSoundQuality:" + magicSoundQuality + "  songId:" + songId);
            }
            return false;
        }

        final int playable = magicInfo.playable;
        if (playable == 1) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "preloadMagicSoundUrlIfNeed fail, magicSound not support, magicSoundQuality: " + magicSoundQuality + "  songId:" + songId);
            }
            return false;
        } else if (playable == 2) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "preloadMagicSoundUrlIfNeed fail, no permission to play this magicSound, magicSoundQuality: " + magicSoundQuality + "  songId:" + songId);
            }
            return false;
        }

        if (isMagicSoundUrlUsable(currentMagicSoundUrl, songId, magicSoundQuality)) {
            if (KGLog.DEBUG) {
                KGLog.i(logTag, "preloadMagicSoundUrlIfNeed from cache, magicSoundQuality: " + magicSoundQuality + "  songId:" + songId);
            }
            if (isMagicSoundUrlValid(currentMagicSoundUrl)) {
                return preloadMagicSoundFile(kgMusicWrapper, currentMagicSoundUrl);
            }
            return false;
        }

        if (KGLog.DEBUG) {
            KGLog.d(logTag, "preloadMagicSoundUrlIfNeed from net, magicSoundQuality:" + magicSoundQuality + " songId:" + songId);
        }

        // Any earlier request is disposed first, so only the latest callback can replace
        // currentMagicSoundUrl and start playback.
        RxUtil.dispose(fadeSubscription);
        fadeSubscription = requestMagicSoundUrl(songId, magicSoundQuality, new MagicSoundUrlCallback() {
            @Override
            public void onSuccess(MagicSoundUrl magicSoundUrl) {
                if (KGLog.DEBUG) {
                    KGLog.d(NewSongPlayerManager.getLogTag(NewSongPlayerManager.this), "preloadMagicSoundUrlIfNeed onSuc:" + magicSoundUrl);
                }
                // songId and quality are stamped onto the stored URL so that isMagicSoundUrlUsable
                // can match it on a later call for the same song and quality.
                NewSongPlayerManager.setMagicSoundUrl(NewSongPlayerManager.this, magicSoundUrl);
                NewSongPlayerManager.getMagicSoundUrl(NewSongPlayerManager.this).songId = songId;
                NewSongPlayerManager.getMagicSoundUrl(NewSongPlayerManager.this).soundEffectQuality = magicSoundQuality;

                if (NewSongPlayerManager.loadMagicSoundUrl(NewSongPlayerManager.this, magicSoundUrl)) {
                    NewSongPlayerManager.playWithMagicSoundUrl(NewSongPlayerManager.this, kgMusicWrapper, magicSoundUrl);
                } else {
                    if (KGLog.DEBUG) {
                        KGLog.d(NewSongPlayerManager.getLogTag(NewSongPlayerManager.this), "preloadMagicSoundUrlIfNeed  magicSoundUrl can not play, magicSoundUrl:" + magicSoundUrl + "  songId:" + songId);
                    }
                    NewSongPlayerManager.playWithSongUrl(NewSongPlayerManager.this, kgMusicWrapper, songUrl);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Errors are only logged; this path starts no playback.
                if (KGLog.DEBUG) {
                    KGLog.e(NewSongPlayerManager.getLogTag(NewSongPlayerManager.this), "preloadMagicSoundUrlIfNeed onError:" + code + "  " + message);
                }
            }
        });
        return true;

    }

    // 合并已有的各音轨音量后写入播放器，并返回播放器当前的音量设置
    public PlayController.StreamVolume[] updateStreamVolumes(PlayController.StreamVolume[] volumes) {
        // Current player volumes are merged with the request. An existing entry with the same
        // index gets its volume overwritten, and an unknown index is appended. A repeated index in
        // the request keeps its last value. With nothing to send, null is passed as the data.
        PlayController.StreamVolume[] currentVolumes = getStreamVolumes();
        List<PlayController.StreamVolume> volumeList = new ArrayList<>();
        if (currentVolumes != null) {
            volumeList.addAll(Arrays.asList(currentVolumes));
        }
        if (volumes != null) {
            for (PlayController.StreamVolume volume : volumes) {
                boolean found = false;
                Iterator<PlayController.StreamVolume> iterator = volumeList.iterator();
                while (iterator.hasNext()) {
                    PlayController.StreamVolume current = iterator.next();
                    if (current.index == volume.index) {
                        current.volume = volume.volume;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    volumeList.add(volume);
                }
            }
        }
        PlayController.StreamVolume[] resultVolumes = null;
        byte[] data;
        if (volumeList.size() > 0) {
            // Each entry is two 32-bit ints (index, volume), so 8 bytes per entry. Example: 3
            // entries gives 24 bytes. Native byte order is used on both write and read.
            ByteBuffer buffer = ByteBuffer.allocate(volumeList.size() * 2 * 32 / 8).order(ByteOrder.nativeOrder());
            for (PlayController.StreamVolume volume : volumeList) {
                buffer.putInt(volume.index).putInt(volume.volume);
            }
            data = buffer.array();
        } else {
            data = null;
        }
        byte[] result = PlayController.Param.fromBytes(setPlayerParam(PlayController.intArrayToByteArray(new int[]{3000}), data)).v;
        if (result != null && result.length > 0) {
            List<PlayController.StreamVolume> resultList = new ArrayList<>();
            ByteBuffer buffer = ByteBuffer.wrap(result).order(ByteOrder.nativeOrder());
            // The reply is read in whole 8-byte records, and any trailing bytes shorter than a
            // record are ignored. A null or empty reply makes the method return null.
            for (int i = 0; i < result.length / 8; i++) {
                PlayController.StreamVolume volume = new PlayController.StreamVolume();
                volume.index = buffer.getInt();
                volume.volume = buffer.getInt();
                resultList.add(volume);
            }
            resultVolumes = new PlayController.StreamVolume[resultList.size()];
            resultList.toArray(resultVolumes);
        }
        return resultVolumes;
    }

    // 合并已有的各音轨左右声道音量后写入播放器，并返回播放器当前的设置
    public PlayController.StreamVolumeBalance[] updateStreamVolumeBalances(PlayController.StreamVolumeBalance[] balances) {
        // Merging follows the same rules as updateStreamVolumes: a matching index updates both
        // channels in place, and a new index is appended.
        PlayController.StreamVolumeBalance[] currentBalances = getStreamVolumeBalances();
        List<PlayController.StreamVolumeBalance> balanceList = new ArrayList<>();
        if (currentBalances != null) {
            balanceList.addAll(Arrays.asList(currentBalances));
        }
        if (balances != null) {
            for (PlayController.StreamVolumeBalance balance : balances) {
                boolean found = false;
                Iterator<PlayController.StreamVolumeBalance> iterator = balanceList.iterator();
                while (iterator.hasNext()) {
                    PlayController.StreamVolumeBalance current = iterator.next();
                    if (current.index == balance.index) {
                        current.volumeLeft = balance.volumeLeft;
                        current.volumeRight = balance.volumeRight;
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    balanceList.add(balance);
                }
            }
        }
        PlayController.StreamVolumeBalance[] resultBalances = null;
        byte[] data;
        if (balanceList.size() > 0) {
            // Each entry is three 32-bit ints (index, left, right), so 12 bytes per entry.
            // Example: 2 entries gives 24 bytes.
            ByteBuffer buffer = ByteBuffer.allocate(balanceList.size() * 3 * 32 / 8).order(ByteOrder.nativeOrder());
            for (PlayController.StreamVolumeBalance balance : balanceList) {
                buffer.putInt(balance.index).putInt(balance.volumeLeft).putInt(balance.volumeRight);
            }
            data = buffer.array();
        } else {
            data = null;
        }
        byte[] result = PlayController.Param.fromBytes(setPlayerParam(PlayController.intArrayToByteArray(new int[]{1651925363}), data)).v;
        if (result != null && result.length > 0) {
            List<PlayController.StreamVolumeBalance> resultList = new ArrayList<>();
            ByteBuffer buffer = ByteBuffer.wrap(result).order(ByteOrder.nativeOrder());
            // The reply is read in whole 12-byte records, and leftover bytes are ignored.
            for (int i = 0; i < result.length / 12; i++) {
                PlayController.StreamVolumeBalance balance = new PlayController.StreamVolumeBalance();
                balance.index = buffer.getInt();
                balance.volumeLeft = buffer.getInt();
                balance.volumeRight = buffer.getInt();
                resultList.add(balance);
            }
            resultBalances = new PlayController.StreamVolumeBalance[resultList.size()];
            resultList.toArray(resultBalances);
        }
        return resultBalances;
    }


    public int bufferingCount;

    public interface MagicSoundUrlCallback {
        void onSuccess(MagicSoundUrl magicSoundUrl);
        void onError(int code, String message);
    }

    public interface SongUrlCallback {
        void onSuccess(SongUrl songUrl);
        void onError(int code, String message);
    }

    public interface BooleanCallback {
        public void onResult2(boolean b);
    }


    private final List<PlayPosition> pendingPlays = new ArrayList<>();
    private long forcedStartTime = 0;

    public synchronized void traceSongPlay(KGMusicWrapper changeFile, String extraTrace, long startPos, long newPos, long toPlayPos, int currentQuality, int newQuality, boolean isAutoPlay) {
        if (isPlaying()) {
            addStatusRecord(3);
        }

        // playState is read once here, so a change made while the record is built does not switch
        // which branch is taken.
        int tempEhc = playState;
        List<NewSongPlayerManager.PlayPosition> copyOnWriteArrayList;
        // The loop works on a snapshot so the pendingPlays lock is not held while records are
        // walked; the list is then emptied so the next song starts with no status records.
        synchronized (pendingPlays) {
            copyOnWriteArrayList = new ArrayList<>(pendingPlays);
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "浅拷贝一份数据来防止同步问题 mSongStatusList:" + pendingPlays.size());
            }
        }
        synchronized (pendingPlays) {
            pendingPlays.clear();
        }
        long currentTime = SystemClock.elapsedRealtime();
        long startTime = -1;
        // A missing or zero end position falls back to the track duration, which also becomes the
        // upper clamp for each segment below.
        if (toPlayPos <= 0) {
            toPlayPos = changeFile.getDuration();
        }
        long pauseTime = 0;
        long totalPlayTime = 0;
        // 初始化索引
        int index = -1;
        int i = 0;
        for (NewSongPlayerManager.PlayPosition songPlay : copyOnWriteArrayList) {
            if (songPlay == null) {
                continue;
            }
            if (i > index) {
                if (NewSongPlayerManager.PlayPosition.getQuality(songPlay) == 1) {
                    index = i + 1;
                    if (startTime < 0 && copyOnWriteArrayList.get(i) != null) {
                        startTime = NewSongPlayerManager.PlayPosition.getTimestamp(copyOnWriteArrayList.get(i));
                    }
                    continue;
                }
                i++;
                continue;
            }
            if (NewSongPlayerManager.PlayPosition.getQuality(songPlay) != 2 && NewSongPlayerManager.PlayPosition.getQuality(songPlay) != 3) {
                index++;
                continue;
            }
            // Each finished segment's length is clamped to 0..toPlayPos, so clock jumps or stale
            // records can neither subtract time nor add more than one full track.
            long pause = NewSongPlayerManager.PlayPosition.getTimestamp(copyOnWriteArrayList.get(index)) - NewSongPlayerManager.PlayPosition.getTimestamp(copyOnWriteArrayList.get(i));
            if (pause < 0) {
                pause = 0;
            } else {
                pause = Math.min(pause, toPlayPos);
            }
            if (pause < 0) {
                pause = 0;
            }
            totalPlayTime += pause;
            i = index + 1;
            pauseTime = NewSongPlayerManager.PlayPosition.getTimestamp(copyOnWriteArrayList.get(index));
        }
        if (startTime < 0) {
            startTime = currentTime;
        }
        if (pauseTime >= 0) {
            currentTime = pauseTime;
        }
        // The remainder of the wall span is counted as paused. Example: start 1000, end 9000 and
        // 6000 ms played gives a pause total of 2000; a negative result is clamped to 0.
        long pauseTotalTime = currentTime - startTime - totalPlayTime;
        if (pauseTotalTime < 0) {
            pauseTotalTime = 0;
        }
        // 有强制开始时间时，用它覆盖开始时间
        if (forcedStartTime > 0) {
            startTime = forcedStartTime;
        }
        boolean isRangePlay = containsWrapper(changeFile);
        clearCachedWrappers();
        if (KGLog.DEBUG) {
            KGLog.dF(logTag, "doTrace SongStatus startTime:%s, endTime:%s, pauseTotalTime:%s, totalPlayTime:%s, isPrepared:%s, startTimeFormat:%s", startTime, currentTime, pauseTotalTime, totalPlayTime, isPrepared(), DateUtil.formatTime(startTime, "yyyy-MM-dd HH:mm:ss.SSS"));
        }
        boolean isOnlineMode = playSource != lastPlaySource;
        SongPlayRecord kgdTrackedSong;
        if (tempEhc == 0) {
            String message = "setSongNewEHC: doTrace: newEhc:" + playState + ",tempEhc:" + tempEhc + ",totalPlayTime:" + totalPlayTime + ",mHowDoIfError:" + autoNextState;
            String path = message + ", \n" + Log.getStackTraceString(new Throwable());
            int convertEHC;
            // newQuality is -1 on the normal path from traceSong and carries the error code on the
            // path from traceError. The 101/102/103 mapping is the same one traceError applies to
            // playState.
            if (newQuality != -1) {
                if (autoNextState == 3) {
                    convertEHC = 101;
                } else if (autoNextState == 1) {
                    convertEHC = 102;
                } else {
                    convertEHC = 103;
                }
            } else if (path.contains("ExitGlobalBack")) {
                convertEHC = 48;
            } else if (path.contains("KugouPlaybackService") && path.contains("onTransact")) {
                convertEHC = 49;
            } else if (path.contains("onCompletion")) {
                convertEHC = 100;
            } else {
                convertEHC = 0;
            }
            if (KGLog.DEBUG && convertEHC == 0) {
                KGLog.d("jamesPxy", "doTrace setSongNewEHC: setSongNewEHC: doTrace: newEhc = 0, convertEHC = " + convertEHC + ", totalPlayTime = " + totalPlayTime + ", mHowDoIfError = " + autoNextState);
            }
            kgdTrackedSong = SongPlayTraceTask.createRecord(extraTrace, changeFile, getRepeatMode(), startPos, newPos, toPlayPos, newQuality, currentQuality, startTime, isRangePlay, currentTime, pauseTotalTime, isOnlineMode, totalPlayTime, isAutoPlay, getQueueSize(), bufferingCount, convertEHC, autoNextPending);
        } else {
            kgdTrackedSong = SongPlayTraceTask.createRecord(extraTrace, changeFile, getRepeatMode(), startPos, newPos, toPlayPos, newQuality, currentQuality, startTime, isRangePlay, currentTime, pauseTotalTime, isOnlineMode, totalPlayTime, isAutoPlay, getQueueSize(), bufferingCount, tempEhc, autoNextPending);
        }
        kgdTrackedSong.setPlayingCount(playingCount);
        if (forcedStartTime > 0) {
            kgdTrackedSong.setForcedStartTime(DateUtil.formatTime(startTime, "yyyy-MM-dd HH:mm:ss.SSS"));
        }
        // Both counters are reset only after a record is built, so the next song's record starts
        // from zero and has no forced start.
        playingCount = 0;//上报完之后，重置播放歌曲数量
        forcedStartTime = 0;//上报完之后，重置强制播放开始时间
    }


    /**
     * 上报歌曲播放信息
     *
     * @param changeFile 要播的歌
     * @param maxTime    歌的总时长
     */
    public void traceSong(KGMusicWrapper changeFile, long startPos, long newPos, long maxTime, boolean isAutoPlay) {
        if (changeFile == null) {
            return;
        }
        String extraTrace = buildSongKey(changeFile);
        int newQuality = changeFile.getKGFile().getFileType();

        // Ignored keys still clear pending status records so they do not carry into the next
        // song's record. The file type goes in the currentQuality slot, and -1 marks this as a
        // non-error record.
        if (!SongPlayTraceTask.isIgnored(extraTrace)) {
            traceSongPlay(changeFile, extraTrace, startPos, newPos, maxTime, newQuality, -1, isAutoPlay);
        } else {
            synchronized (pendingPlays) {
                pendingPlays.clear();
            }
        }
        SDKHound.trace(new SongPlayTraceTask(traceContext, extraTrace));

    }

    /**
     * 上报播放错误，错误码为 start * 1000 + end
     */
    public void traceError(KGMusicWrapper wrapper, int start, int end) {
        KGLog.d(logTag, "traceError-" + start + ", " + end + ", song:\n" + (wrapper == null ? null : new Gson().toJson(wrapper)));
        String key = buildSongKey(wrapper);
        int type = wrapper.getKGFile().getFileType();
        // Example: start 3 and end 12 give 3012. This code travels in traceSongPlay's newQuality
        // slot.
        int convertEHC = start * 1000 + end;
        // playState is set before tracing so traceSongPlay sees a non-zero value and reports it
        // directly.
        if (autoNextState == 3) {
            playState = 101;
        } else if (autoNextState == 1) {
            playState = 102;
        } else {
            playState = 103;
        }
        // The same position is used as both the start and the new position of the error record.
        long pos = getCurrentPosition();
        traceSongPlay(wrapper, key, pos, pos, getDuration(), type, convertEHC, wrapper.isAutoPlay());
    }

    /**
     * 生成播放区间，格式为[start;end;0或1]，start不大于0时返回null
     */
    private String formatPlayRange(long start, long end, boolean isVip) {
        // Example: (15000, 45000, true) gives "[15000;45000;1]".
        if (start > 0) {
            return "[" + start + ";" + end + ";" + (isVip ? "1" : "0") + "]";
        }

        return null;
    }


    private void handleVipUnplayable(boolean b) {
        // Only a false argument raises the VIP playback error; true does nothing.
        if (b) return;
        onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(3), 0, "该VIP音频无法试听");
    }

    /**
     * 获取当前设置的播放质量
     */
    private int getDefaultQuality() {
        return SongInfoHelper.getDefaultQuality();
    }

    /**
     * 获取Player当前的播放位置。
     *
     * @return
     */
    private long getPlayPosition() {
        return getCurrentPosition();
    }


    public boolean isStopped() {
        return isStreamReady;
    }

    public boolean isMultiChannelEnabled() {
        return multiChannelEnabled;
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }

    private static final int STATE_IDLE2 = 1;

    public volatile int playState = 0;

    /**
     * 5, 6 and 7 count as buffering. 9 and values above 10 fall into neither this set nor
     * isValidStatusCode.
     */
    private boolean isBufferingStatus(int status) {
        return status == 5 ||
                status == 6 ||
                status == 7;
    }

    private boolean isValidStatusCode(int status) {
        return status == -2 || status == -1 ||
                status == 0 || status == 1 ||
                status == 2 || status == 3 ||
                status == 4 ||
                status == 8 || status == 10;
    }


    private volatile int autoNextState = 1;
    private boolean autoNextPending = false;

    private int playingCount = 0;

    public interface FinishCallback {
        void onFinish();
    }

    @Override
    public String getThreadName() {
        return "NewSongPlayerManager:playback";
    }

    @Override
    public int getCurrentIndex() {
        return playQueue.getCurrentIndex();
    }

    @Override
    public int getPlayMode() {
        return super.getPlayMode();
    }

    @Override
    public List<KGMusicWrapper> getQueue() {
        return playQueue.getList();
    }

    @Override
    public void play() {
        // Always starts from position 0.
        playFrom(0);
    }

    @Override
    public void setPlayMode(int i) {
        super.setPlayMode(i);
    }

    public boolean isPlayRequested() {
        return playRequested;
    }

    @Override
    public void updateCurPlaySong(String s, String s1, String s2, String s3) {
        super.updateCurPlaySong(s, s1, s2, s3);
    }
}
