package com.zaltatro.ultimatetv.framework.manager;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.player.kgplayer.effect.EffectManager;
import com.zaltatro.common.player.kgplayer.effect.PanoramaEffect;
import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;
import com.zaltatro.common.player.kgplayer.effect.core.EffectControllerBase;
import com.zaltatro.common.player.manager.PlayerListener;
import com.zaltatro.common.player.manager.QueuePlayerManager;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.constant.PlayerErrorCode;
import com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApmCollector;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.ISongQuality;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.filemanager.FileManager;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.Assertions;
import com.zaltatro.ultimatetv.util.KGLog;

import dj.Disposable;
import java.util.ArrayList;
import java.util.List;

public class NewSongPlayerManager extends QueuePlayerManager<KGMusicWrapper> implements Handler.Callback, ISongQuality {
    private static final int STATE_IDLE = 0;
    public static final int REQUEST_PREVIOUS = 2;
    public static final int MODE_DEFAULT = 3;
    public static final int MODE_OFF = 0;
    /**
     * The hash code is appended so log lines from different instances can be told apart.
     */
    private final String logTag = "NewSongPlayerManager" + hashCode();
    private volatile String currentFilePath;
    private volatile int autoNextState = 1;
    private static final int BUFFER_TIMEOUT_MS = 30000;
    private static final int ACTIVE_INTERVAL_MS = 3000;
    private static final int MSG_PROGRESS = 3;
    private final List<PlayPosition> pendingPlays = new ArrayList<>();
    private Disposable effectController;
    private PanoramaEffect panoramaEffect;
    private final EffectManager effectManager;
    private boolean isPreloadScheduled = false;
    private int defaultPlayerType = 7;
    private long lastPosition;
    private KGMusicWrapper currentWrapper;
    private boolean fadeInPending;
    private boolean released;
    private int errorCount = 0;
    private boolean isStreamReady = false;
    private SongUrl nextSongUrl = null;
    private int lastQuality = 0;
    private int trialModeType = 0;
    private boolean fadeOutFlag = false;
    private boolean autoNextOnError = true;
    private boolean isFadingOut = false;
    private String downloadingSongId = "";
    private boolean downloadQualityFirst = false;
    private int overrideDuration = -1;
    public volatile int playState = 0;
    private int appliedQuality = -1;
    /**
     * Static, so the value is shared by every instance.
     */
    public static volatile int playSourceType = 6;

    /**
     * Keeps an int and a timestamp. The wrapper passed to the constructor is not stored.
     */
    public class PlayPosition {
        private int position;
        private long timestamp;

        public PlayPosition(KGMusicWrapper songInfo, int playPosition, long timestamp) {
            this.position = playPosition;
            this.timestamp = timestamp;
        }

        public static int getQuality(PlayPosition playPosition) {
            return playPosition.position;
        }

        public static long getTimestamp(PlayPosition playPosition) {
            return playPosition.timestamp;
        }
    }

    public int openSoundEffect(int qualityType) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, String.format("openSoundEffect: [%d]", qualityType));
        }
        appliedQuality = qualityType;
        return effectManager.openEffect(qualityType);
    }

    public interface SongUrlCallback {
        void onSuccess(SongUrl songUrl);

        void onError(int errorCode, String msg);
    }

    public void playFromPosition(int startMs) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag,
                    "play, mNeedRePlay: " + isPreloadScheduled + ", trialModeType: " + trialModeType + ", " +
                            "getCurrentPosition： " + getCurrentPosition() + ", startMs： " + startMs);
        }
        interruptFade(false);
        // When trial mode is on and the position lies outside the trial window, listeners get
        // trial end and nothing plays.
        if (!isCurrentSongTrial() && trialModeType > 0
                && (getCurrentPosition() > getTryEndPosition() || getCurrentPosition() < getTryBeginPosition())) {
            if (currentPlayer != null) {
                currentPlayer.onTrialEnd();
            }
            for (PlayerListener listener : playStateListeners) {
                listener.onTrialPlayEnd();
            }
            return;
        }
        rePlayFrom(startPosition);
        PlayerApmCollector.getInstance().markPlayStart();
        KGMusic curMusic = getCurrentMusic();
        handler.removeCallbacksAndMessages(2003);
        // The flag is consumed once, before the playability check, so a failed check does not
        // retry the scheduled replay.
        if (isPreloadScheduled) {
            isPreloadScheduled = false;
            if (!isCurrentSongTrial() && !checkPlayableCode(curMusic.getPlayableCode(), trialModeType > 1,
                    isFadingOut || fadeOutFlag, curMusic.getIsLongAudio() == 1, true)) {
                // Only long audio with playable code 3 or 4 produces an error callback. Other
                // failed checks return without playing or reporting.
                if ((curMusic.getPlayableCode() == 3 || curMusic.getPlayableCode() == 4) && curMusic.isLongAudio == 1) {
                    if (shouldUpdateBookVipCanPlay(curMusic.failProcess)) {
                        if (UserManager.getInstance().isSuperVip()) {
                            // A super VIP may have out-of-date VIP info, so it is refreshed before
                            // the song is treated as unplayable.
                            refreshUserVipInfo(startMs, this::handleVipUnplayable);
                        } else {
                            onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(3), 0, "该VIP音频无法试听");
                        }
                    } else if (shouldBuyCanPlay(curMusic.failProcess)) {
                        onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(4), 0, "该付费音频无法试听");
                    } else {
                        onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(curMusic.getPlayableCode()), 0, "该VIP音频无法试听");
                    }
                }
            } else {
                rePlayFrom((int) lastPosition);
            }
            return;
        }
        // With no current song, an unset index on a non-empty queue is pointed at the first entry
        // before loading. An empty queue does nothing.
        if (curMusic == null) {
            synchronized (queue) {
                if (KGLog.DEBUG) {
                    KGLog.d(logTag, "mPlayQueue.getQueueSize: " + queue.size());
                }
                if (queue.size() > 0) {
                    if (queue.index() < 0) {
                        queue.initIndex(0);
                    }
                    loadDataSource(getCurrentWrapper(), startMs, false);
                }
                return;
            }
        }
        onPlayRequested();

        // A prepared player resumes in place and seeks only for startMs > 0. Otherwise
        // loadDataSource takes startMs as the starting offset.
        if (prepared) {
            if (!isCurrentSongTrial() && !checkPlayableCode(curMusic.getPlayableCode(), trialModeType > 1,
                    isFadingOut || fadeOutFlag, curMusic.getIsLongAudio() == 1, true)) {
                if ((curMusic.getPlayableCode() == 3 || curMusic.getPlayableCode() == 4) && curMusic.isLongAudio == 1) {
                    if (shouldUpdateBookVipCanPlay(curMusic.failProcess)) {
                        if (UserManager.getInstance().isSuperVip()) {
                            refreshUserVipInfo(startMs, this::onVipTrialBlocked);
                        } else {
                            onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(3), 0, "该VIP音频无法试听");
                        }
                    } else if (shouldBuyCanPlay(curMusic.failProcess)) {
                        onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(4), 0, "该付费音频无法试听");
                    } else {
                        onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(curMusic.getPlayableCode()), 0, "该VIP音频无法试听");
                    }
                }
            } else {
                super.play();
                if (startMs > 0) {
                    seekTo(startMs);
                }
            }
        } else {
            loadDataSource(getCurrentWrapper(), startMs, false);
        }
    }

    public void rePlayFrom(int startPosition) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "rePlay mCurrentPlayingKGMusic: " + (currentWrapper != null ? currentWrapper.getKGMusic() : null));
            KGLog.d(logTag, "rePlay startMs: " + startPosition);
        }
        if (currentWrapper != null) {
            playMusic(currentWrapper, startPosition, 0,
                    UltimateTv.getInstance().getConfig().isSongPlayerCache());
        }
    }

    public void setSoundEffectValue(int effectType) {
        ((EffectControllerBase) audioEffect).setEffectValue(effectType, false);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    private boolean hasDolbyUrl(SongUrl songUrl) {
        return songUrl != null
                && (!TextUtils.isEmpty(songUrl.getSongUrlDolbySq()) || !TextUtils.isEmpty(songUrl.getSongUrlDolbySqBk()));
    }

    // status: 3 stop, 2 pause, any other value play
    private void addStatusRecord(int status) {
        if (currentWrapper != null) {
            // elapsedRealtime is monotonic, so recorded times are not affected by wall-clock
            // changes.
            long curTime = SystemClock.elapsedRealtime();
            if (KGLog.DEBUG) {
                String statusStr;
                if (status == 3) {
                    statusStr = "Stop";
                } else if (status == 2) {
                    statusStr = "Pause";
                } else {
                    statusStr = "Play";
                }
                KGLog.i(logTag, "addSongStatus: " + status
                        + ", statusString = " + statusStr
                        + ", time = " + curTime + ", currentPlayData.name = "
                        + currentWrapper.getKGMusic().getSongName()
                );
            }
            try {
                synchronized (pendingPlays) {
                    // The status code is stored in the position field, and PlayPosition.getQuality
                    // returns it. The list is guarded by its own lock.
                    pendingPlays.add(new PlayPosition(currentWrapper, status,
                            curTime));
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    public void setEffectEnabled(boolean isOn) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) audioEffect).setEnabled(isOn);
        }
    }

    @Override
    public void notifyCompletion() {
        addStatusRecord(3);
        resetSeekFadeOut();
        resumeViper3DAdvance();
        // Marks that the next start should fade in. While trial mode is active for a non-trial
        // song, completion is reported as trial end instead.
        fadeInPending = true;
        if (trialModeType > 0 && !isCurrentSongTrial()) {
            super.notifyTrialPlayEnd();
        } else {
            super.notifyCompletion();
        }
    }

    public void insertPlay2(List<KGMusic> items, boolean playNow) {
        Assertions.checkArgument(items != null && items.size() > 0);
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "insertPlay-size: " + items.size() + ", playNow: " + playNow);
        }
        // A fresh batch of songs clears the consecutive-error count used by
        // dealWithAutoNextOnError.
        errorCount = 0;
        KGMusicWrapper playData;
        List<KGMusicWrapper> songsToAdd = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            songsToAdd.add(new KGMusicWrapper(items.get(i)));
        }
        playState = 3;

        if (playNow) {
            resetSeekFadeOut();
            cancelPendingCheck();
            queue.insertAll(songsToAdd);
            notifyPlayQueueModified();
            // The wrapper is taken after insertAll, so it is the one at the current index once the
            // new songs are in place.
            playData = getCurrentWrapper();
            rePlayFrom(startPosition);
            loadDataSource(playData);
        } else {
            queue.appendAll(songsToAdd);
            notifyPlayQueueModified();
            // Appending starts playback only when no index was selected, for example an empty
            // queue. Otherwise the current song keeps playing.
            if (queue.index() < 0) {
                queue.initIndex(0);
                playData = getCurrentWrapper();
                rePlayFrom(startPosition);
                loadDataSource(playData);
            }
        }
    }


    public void switchToIndex(int index) {
        playState = 5;
        playSourceType = 3;
        synchronized (queue) {
            // Choosing another index only moves the index and notifies. Choosing the current one
            // reloads it, first wrapping an out-of-range index back to 0. The queue lock is held
            // throughout.
            if (index != getCurrentIndex()) {
                queue.setIndex(index);
                notifyPlayQueueModified();
            } else {
                queue.setIndex(index);
                if (queue.index() >= getQueueSize()) {
                    queue.initIndex(0);
                }
                notifyPlayQueueModified();
                KGMusicWrapper songInfo = getCurrentWrapper();
                if (songInfo != null) {
                    loadDataSource(songInfo);
                    queue.onIndexChanged(queue.index());
                }
            }
        }
    }

    public void setSingleLoop(boolean isSingleCycle) {
        this.isStreamReady = isSingleCycle;
    }

    public void setEffectStrength(int effectStrength) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setStrength(effectStrength);
        }
    }

    public void setVolumeLevel(int level) {
        ((EffectControllerBase) audioEffect).setVolume(level);
    }

    public void setEffectBypass(boolean bypassType) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) audioEffect).setBypass(bypassType);
        }
    }

    public void setEffectMute(boolean bMute) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setMute(bMute);
        }
    }

    // true when the manager is released or the given song is no longer the current one
    private boolean isStaleMusic(KGMusicWrapper musicData) {
        if (released) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "playNetMusic released return");
            }
            return true;
        }
        // Identity comparison, not equals: a new wrapper for the same song still counts as stale.
        // Asynchronous results for a stale wrapper are meant to be dropped.
        if (musicData != currentSong) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "当前歌曲已经发生变化");
            }
            return true;
        }
        return false;
    }

    public void setPriorityQuality(int ioType) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "setMultiChannelPriorityQuality:" + ioType);
        }
        // Only 5, 6 and 7 are accepted, and other values keep the previous choice, which starts at
        // 7. hasHigherPriority ranks this type first.
        if (ioType == 5 || ioType == 6 || ioType == 7) {
            this.defaultPlayerType = ioType;
        }
    }

    public void setEffectPitch(int pitch) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setPitch(pitch);
        }
    }

    public void setEffectGain(int level) {
        ((EffectControllerBase) audioEffect).setGain(level, false);
    }

    private FileManager.DownloadCallback createDownloadCallback(final String key) {
        return new FileManager.DownloadCallback() {
            int lastProgress = 0;

            @Override
            public void onStateChanged(String songHashKey, int state, DownloadStateInfo downloadStateInfo) {
                if (KGLog.DEBUG) {
                    KGLog.v(logTag, "onDownloadStateChange key:" + songHashKey + " , state:" + state + " , info:" + downloadStateInfo);
                }
                // State 5 reports status 1 at 100 percent. States 6 and 7 report status 2 with the
                // last progress seen. Any other state marks songHashKey as the song being
                // downloaded.
                switch (state) {
                    case 5:
                        downloadingSongId = "";
                        PlayerApmCollector.getInstance().downloadFinished = "1";
                        notifyDownloadState(key, 1, 100);
                        if (downloadStateInfo != null && downloadStateInfo.getStat() != null) {
                            PlayerApmCollector.getInstance().setCacheKey(getCacheKey(downloadStateInfo.getStat().getCost(), downloadStateInfo.getStat().getCost(), true));
                            PlayerApmCollector.getInstance().setPlayKey(getCacheKey(downloadStateInfo.getStat().getCost(), downloadStateInfo.getStat().getCost(), true));
                        }
                        NewSongPlayerManager.getStateHolder(NewSongPlayerManager.this).setState(downloadStateInfo != null ? 6 : 7);
                        return;
                    case 6:
                    case 7:
                        downloadingSongId = "";
                        PlayerApmCollector.getInstance().downloadFinished = "1";
                        notifyDownloadState(key, 2, lastProgress);
                        if (downloadStateInfo != null && downloadStateInfo.getStat() != null) {
                            PlayerApmCollector.getInstance().setCacheKey(getCacheKey(downloadStateInfo.getStat().getCost(), downloadStateInfo.getStat().getCost(), false));
                            PlayerApmCollector.getInstance().setPlayKey(getCacheKey(downloadStateInfo.getStat().getCost(), downloadStateInfo.getStat().getCost(), false));
                        }
                        return;
                    default:
                        downloadingSongId = songHashKey;
                        return;
                }
            }

            @Override
            public void onProgressChanged(String songHashKey, long downloadedSize, long totalFileSize) {
                if (KGLog.DEBUG) {
                    KGLog.v(logTag, "onDownloadProgressChange key:" + songHashKey + " , downloadSize:" + downloadedSize + " , fileSize:" + totalFileSize);
                }

                // The file size is filled in only while the playing wrapper still reports 0, so a
                // known size is never overwritten.
                if (NewSongPlayerManager.getPlayingWrapper(NewSongPlayerManager.this) != null
                        && NewSongPlayerManager.getPlayingWrapper(NewSongPlayerManager.this).getFileInfo() != null
                        && NewSongPlayerManager.getPlayingWrapper(NewSongPlayerManager.this).getFileInfo().getFileSize() == 0) {
                    NewSongPlayerManager.getPlayingWrapper(NewSongPlayerManager.this).getFileInfo().setFileSize(totalFileSize);
                }

                if (downloadedSize > 0) {
                    PlayerApmCollector.getInstance().setDownloadSize(downloadedSize);
                }
                if (totalFileSize > 0) {
                    // Computed in long before narrowing, so large files do not overflow. For
                    // example, 3,000,000 of 12,000,000 bytes gives 25. A size of 0 or less is
                    // skipped to avoid dividing by zero.
                    lastProgress = (int) (downloadedSize * 100 / totalFileSize);
                    notifyDownloadState(key, 0, lastProgress);
                }
            }

            @Override
            public boolean isCancelled(String s) {
                return false;
            }
        };
    }

    /**
     * Returns true when ioType should be preferred over type, and equal types never win. If
     * isValidStatusCode(type) holds, ioType wins when it is a buffering status or simply larger.
     * Otherwise defaultPlayerType ranks first, then 7, 6, 5, and any pair outside those is false.
     * For example, with default 6, ioType 7 and type 5, neither matches the default, so the 7 rule
     * returns true.
     */
    private boolean hasHigherPriority(int ioType, int type) {
        if (ioType == type) {
            return false;
        }
        boolean isViper = isValidStatusCode(type);
        if (isViper) {
            if (isBufferingStatus(ioType)) {
                return true;
            }
            return ioType > type;
        }

        if (defaultPlayerType == type) {
            return false;
        } else if (defaultPlayerType == ioType) {
            return true;
        }
        if (defaultPlayerType != 7) {
            if (7 == type) {
                return false;
            } else if (7 == ioType) {
                return true;
            }
        }
        if (defaultPlayerType != 6) {
            if (6 == type) {
                return false;
            } else if (6 == ioType) {
                return true;
            }
        }
        if (defaultPlayerType != 5) {
            if (5 == type) {
                return false;
            } else if (5 == ioType) {
                return true;
            }
        }
        return false;
    }

    public void setEffectParams(int soundEffectType, int value) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setParam(soundEffectType, value);
        }
    }

    public boolean setEffectParams2(int soundEffectType) {
        appliedQuality = -1;
        return effectManager != null && effectManager.turnOffEffect(soundEffectType);
    }

    public void enqueue2(List<KGMusic> items, boolean playerList) {
        if (KGLog.DEBUG) {
            KGLog.i(logTag, "enqueue");
        }
        if (items == null || items.size() <= 0) {
            return;
        }

        synchronized (queue) {
            errorCount = 0;
            List<KGMusicWrapper> data = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                data.add(new KGMusicWrapper(items.get(i)));
            }
            // Inserting at the current size appends to the end. Listeners are notified only when
            // playerList is true, and null or empty input is ignored.
            queue.insert(getQueueSize(), data);
            if (playerList) {
                notifyPlayQueueModified();
            }
        }
    }

    @Override
    public String getCurrentUrl() {
        KGMusicWrapper kgMusicWrapper = getCurrentWrapper();
        return kgMusicWrapper == null ? null : kgMusicWrapper.getSongId();
    }

    private void preloadSongUrl(final KGMusicWrapper wrapper) {
        // A preloaded URL that still matches the wrapper is reused, and only a miss goes to the
        // network. A magic-sound preload takes precedence over the quality preload.
        if (isSongUrlUsable(nextSongUrl, wrapper)) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "preloadSongUrl nextSongUrl is ready: " + nextSongUrl);
            }
            if (!preloadMagicSoundUrl(wrapper, nextSongUrl, currentFilePath)) {
                preloadSongQualityIfNeed(wrapper, nextSongUrl);
            }
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "preloadSongUrl from net, songId:" + wrapper.getSongId());
        }
        preloadSongUrlFromNet(wrapper, new SongUrlCallback() {
            @Override
            public void onSuccess(SongUrl songUrl) {
                if (KGLog.DEBUG) {
                    KGLog.d(logTag, "preloadSongUrl onSuc:" + songUrl);
                }
                nextSongUrl = songUrl;
                // The request key is stored with the URL so that isSongUrlUsable can later tell
                // which song it was fetched for.
                nextSongUrl.setRequestKey(buildRequestKey(wrapper));
                if (!preloadMagicSoundUrl(wrapper, songUrl, currentFilePath)) {
                    preloadSongQualityIfNeed(wrapper, songUrl);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Failures are only logged. nextSongUrl keeps its previous value.
                if (KGLog.DEBUG) {
                    KGLog.e(logTag, "preloadSongUrl onError, errorCode:" + errorCode + " , msg:" + msg);
                }
            }
        });
    }

    public void seekAndPlay(int seekMs) {
        playState = 9;
        changeQuality(seekMs, true);
    }

    private boolean hasMqUrl(SongUrl songUrl) {
        // MQ counts only when the song lists it as supported and has a primary or backup MQ URL.
        return songUrl != null && songUrl.getSupportQuality() != null && songUrl.getSupportQuality().contains("MQ")
                && (!TextUtils.isEmpty(songUrl.getSongUrlMq()) || !TextUtils.isEmpty(songUrl.getSongUrlMqBk()));
    }

    public int setEffectVolume(float effect) {
        // -99 signals that no effect was applied because isPlayerSwitching is false.
        return isPlayerSwitching() ? ((CoreEffectController) getAudioEffect()).setVolume(effect) : -99;
    }

    public void setMagicStreamVolume(int streamType, int volume) {
        if (!isCurrentSongTrial()) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "setCurrentSongMagicStreamVolume only magicSound support");
            }
            return;
        }
        // The range is 0 to 100 inclusive. Values outside it are ignored without an error.
        if (volume < 0 || volume > 100) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "setCurrentSongMagicStreamVolume reject;volume range is 0 to 100;current is " + volume);
            }
            return;
        }
        applyStreamVolume(streamType, volume);
    }


    public void dealWithAutoNextOnError(int errorCode) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "dealWithAutoNextOnError, isAutoNextOnError: " + autoNextOnError + ", mErrorCount: " + errorCount);
        }

        // State 2 is set before the checks so that it stays 2 on every early return. Only an
        // actually scheduled retry puts it back to 1.
        autoNextState = 2;
        if (!autoNextOnError) {
            return;
        }

        // With two errors already counted, the counter resets and nothing is scheduled. So three
        // errors in a row give skip, skip, stop, and the next error starts counting again from
        // zero.
        if (errorCount >= 2) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "dealWithAutoNextOnError errorCount is over 3, do not switch to next song");
            }
            errorCount = 0;
            return;
        }

        errorCount++;
        int queueSize = getQueueSize();
        // Compared after the increment, so a one-song queue never auto-skips: its first error
        // gives 1 >= 1. The count is not reset on this path.
        if (errorCount >= queueSize) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "dealWithAutoNextOnError errorCount is over queueSize, do not switch to next song, queueSize:" + queueSize);
            }
            return;
        }

        autoNextState = 1;
        // The pending message 1 is removed first so that repeated errors leave only one delayed
        // message. Listeners are told the same 3000 ms delay.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, ACTIVE_INTERVAL_MS);

        for (PlayerListener listener : playStateListeners) {
            listener.onAutoNextOnError(errorCode, ACTIVE_INTERVAL_MS);
        }
    }

    private String getSongKey(KGMusicWrapper wrapper) {
        // Lower-cased, so ids differing only in case map to one key, for example "AB" and "Cd"
        // give "ab--cd".
        return (wrapper.getSongId() + "--" + wrapper.getHash()).toLowerCase();
    }

    public void setEffectSwitchEnabled(int index, boolean isOn) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setSwitch(index, isOn);
        }
    }

    private void processQualityAndSoundEffect(int qualityType,
                                              boolean isViperForNoMultiChannelMode) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "processQualityAndSoundEffect, qualityType:" + qualityType
                    + ", lastEffectType:" + appliedQuality
                    + ",curEffect:" + effectManager.getCurrentEffect()
                    + ", isViperForNoMultiChannelMode:" + isViperForNoMultiChannelMode
                    + ", isMultiTrackEnable:" + isPlayCacheEnabled());
        }
        int qualityReason = -1;
        // Qualities 5, 6, 7, 8 and 10, or an enabled play cache, take the special path where the
        // ordinary sound effect is switched off. Every other quality restores it.
        if (qualityType != 5 && qualityType != 6 && qualityType != 7 && qualityType != 8 && qualityType != 10
                && !isPlayCacheEnabled()) {
            effectManager.closeEffect();
            if (panoramaEffect != null && panoramaEffect.isRunning()) {
                panoramaEffect.pause();
            }
            // restore the sound effect that was switched off for a special quality
            if (appliedQuality != -1 && appliedQuality != effectManager.getCurrentEffect()) {
                effectManager.openEffect(appliedQuality);
                if (KGLog.DEBUG) {
                    KGLog.d(logTag, "processQualityAndSoundEffect, callback-->qualityType:" + qualityType + ",open = 1");
                }
                for (PlayerListener listener : playStateListeners) {
                    listener.onEffectChanged(1, 0);
                }
            }
        } else {
            if (effectManager.getCurrentEffect() != -1) {
                // The running effect is remembered before it is turned off, so the non-special
                // branch can reopen it later.
                appliedQuality = effectManager.getCurrentEffect();
                effectManager.turnOffEffect(appliedQuality);
                if (KGLog.DEBUG) {
                    KGLog.d(logTag, "processQualityAndSoundEffect, callback-->qualityType:" + qualityType + ",open = 0");
                }

                // Quality checks come before the cache flag. Quality 5 with the cache enabled
                // reports 200, not 600, and 100 is reachable only through the cache flag.
                if (qualityType == 3) {
                    qualityReason = 100;
                } else if (qualityType == 5) {
                    qualityReason = 200;
                } else if (qualityType == 6) {
                    qualityReason = 300;
                } else if (qualityType == 7) {
                    qualityReason = 400;
                } else if (qualityType == 8) {
                    qualityReason = 500;
                } else if (isPlayCacheEnabled()) {
                    qualityReason = 600;
                } else if (qualityType == 10) {
                    qualityReason = 700;
                }
                for (PlayerListener listener : playStateListeners) {
                    listener.onEffectChanged(0, qualityReason);
                }
            }
            panoramaEffect.apply(lastQuality, context);
            // Only quality 7 can keep an effect running. Without Viper mode the panorama runs and
            // the effect stays closed, and in Viper mode it is the other way round. All other
            // special qualities leave both off.
            if (qualityType == 7) {
                if (!isViperForNoMultiChannelMode) {
                    effectManager.closeEffect();
                    panoramaEffect.resume();
                } else {
                    panoramaEffect.pause();
                    effectManager.enableEffect();
                }
            } else {
                effectManager.closeEffect();
                panoramaEffect.pause();
            }
        }
    }
}
