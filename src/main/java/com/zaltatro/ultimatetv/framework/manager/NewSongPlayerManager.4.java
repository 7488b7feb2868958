package com.zaltatro.ultimatetv.framework.manager;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import com.zaltatro.common.filemanager.downloadengine.file.FileUtil;
import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.manager.QueuePlayerManager;
import com.zaltatro.ultimatetv.SongPlayTraceManager;
import com.zaltatro.ultimatetv.api.SongApi;
import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.data.HistoryAppDatabase;
import com.zaltatro.ultimatetv.data.entity.RecentSong;
import com.zaltatro.ultimatetv.datacollect.apm.player.PlayerZipLogManager;
import com.zaltatro.ultimatetv.datacollect.apm.player.error.ErrorCode;
import com.zaltatro.ultimatetv.entity.MagicSoundUrl;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.ISongQuality;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.manager.callback.PlayQueueListener;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MD5Util;
import com.zaltatro.ultimatetv.util.NetworkUtil;

import reactive.Disposable;
import secure.sign.key.SignKeys;
import java.util.ArrayList;
import java.util.List;

public class NewSongPlayerManager extends QueuePlayerManager<KGMusicWrapper> implements Handler.Callback, ISongQuality {

    private static final int MSG_PROGRESS = 3;


    private volatile PlayQueueListener playQueueListener;

    private static final int MSG_ACTIVE_INTERVAL = 4;
    private static final int ACTIVE_INTERVAL_MS = 3000;
    public volatile int playState = 0;

    private Disposable loadDisposable;

    public static final int REQUEST_PREVIOUS = 2;
    public static final int MODE_DEFAULT = 3;
    private int trialModeType = 0;

    private final SongPlayTraceManager dependencies;

    private MagicSoundUrl currentMagicSoundUrl = null;

    private volatile String currentFilePath;

    private KGMusicWrapper currentWrapper;

    private long lastActiveTime;

    private SongInfo currentSongInfo;

    /**
     * The hash code makes the log tag differ per instance.
     */
    private final String logTag = "NewSongPlayerManager" + hashCode();

    private int loadStep = 1;

    private String displayText = "-";

    private int errorCount = 0;

    private boolean fadeOutFlag = false;

    private int errorCount2 = 0;

    private boolean downloadQualityFirst = false;

    /**
     * Access is guarded by the list's own lock.
     */
    private final List<KGMusicWrapper> cachedWrappers = new ArrayList<>();


    public class PlayPosition {
        private int position;
        private long timestamp;

        public PlayPosition(KGMusicWrapper media, int position, long timestamp) {
            this.position = position;
            this.timestamp = timestamp;
        }


        public static long getTimestamp(PlayPosition position) {
            return position.timestamp;
        }

        public static int getQuality(PlayPosition position) {
            // Returns the stored position field.
            return position.position;
        }

    }


    public interface FinishCallback {
        void onFinish();
    }


    public static void playWithSongUrl(NewSongPlayerManager newSongPlayerManager, KGMusicWrapper wrapper, SongUrl songUrl) {
        newSongPlayerManager.onSongUrlLoaded(wrapper, songUrl);
    }

    public void setEffectData(byte[] data) {
        // Without an audio effect the data is dropped.
        if (hasAudioEffect()) {
            ((CoreEffectController) getAudioEffect()).setEffectData(data);
        }
    }

    public static MagicSoundUrl setCurrentMagicSoundUrl(NewSongPlayerManager newSongPlayerManager, MagicSoundUrl magicSoundUrl) {
        newSongPlayerManager.currentMagicSoundUrl = magicSoundUrl;
        return magicSoundUrl;
    }

    public static boolean playWithMagicSoundUrl(NewSongPlayerManager newSongPlayerManager, KGMusicWrapper wrapper, MagicSoundUrl magicSoundUrl) {
        return newSongPlayerManager.tryPlayMagicSoundUrl(wrapper, magicSoundUrl);
    }

    private boolean containsWrapper(KGMusicWrapper wrapper) {
        synchronized (cachedWrappers) {
            return cachedWrappers.contains(wrapper);
        }
    }

    public static void applyMagicSound(NewSongPlayerManager newSongPlayerManager, KGMusicWrapper wrapper, MagicSoundUrl magicSoundUrl,
                                       SongInfo.MagicSoundInfo magicSoundInfo, FinishCallback callback) {
        newSongPlayerManager.loadMagicSound(wrapper, magicSoundUrl, magicSoundInfo, callback);
    }

    /**
     * Maps a player error to a play error and its report; returns true when the error is handled here.
     */
    private boolean handlePlayerError(int errorType, int errorCode) {
        // A zero type with a zero code is treated as a load failure and reported with -100
        // placeholders instead of the player's values.
        if (errorType == 0 && errorCode == 0) {
            notifyPlayError(currentWrapper, 6, -1);
            reportPlayError(ErrorCode.ErrorCode_1026.getCode(), -100, -100);
            return true;
        }
        KGMusicWrapper wrapper = currentWrapper;
        // Checked before the switch so that code 13 on a wrapper with no song id reports 1066;
        // with a song id, 13 falls to the default branch and maps to 1057.
        if (wrapper != null && TextUtils.isEmpty(wrapper.getSongId()) && errorCode == 13) {
            notifyPlayError(currentWrapper, 1066, errorCode);
            reportPlayError(ErrorCode.ErrorCode_1066.getCode(), errorType, errorCode);
            return true;
        }
        // Cases returning false only log, or do nothing, and leave recovery to the caller. Cases
        // returning true have already notified and reported.
        switch (errorCode) {
            case 6:
                // With the network up, code 6 is handled here only when the player can neither
                // start nor is prepared; otherwise false lets the caller handle it.
                if (NetworkUtil.isNetworkAvailable(context) && !canStart() && !prepared) {
                    notifyPlayError(currentWrapper, 6, -1);
                    reportPlayError(ErrorCode.ErrorCode_1015.getCode(), -100, -100);
                    return true;
                }
                return false;
            case 15:
            case 18:
            case 21:
            case 102:
            case 103:
            case 120:
            case 126:
            case 127:
            case 128:
                return false;
            case 19:
            case 121:
            case 123:
                notifyPlayError(currentWrapper, 19, errorCode);
                // Reports the controller's current error code rather than the mapped one.
                reportPlayError(ErrorCode.ErrorCode_1017.getCode(), errorType, currentPlayer.getController().getErrorCode());
                return true;
            case 20:
                PlayerZipLogManager.getInstance()
                        .logError(ErrorCode.ErrorCode_1019.getCode(), errorType, errorCode);
                return false;
            case 32:
                notifyPlayError(currentWrapper, 13, errorCode);
                reportPlayError(ErrorCode.ErrorCode_1064.getCode(), errorType, errorCode);
                return true;
            case 101:
            case 136:
                notifyPlayError(currentWrapper, 23, errorCode);
                reportPlayError(ErrorCode.ErrorCode_1305.getCode(), errorType, errorCode);
                return true;
            case 107:
                notifyPlayError(currentWrapper, 11, -1);
                reportPlayError(ErrorCode.ErrorCode_1028.getCode(), errorType, currentPlayer.getController().getErrorCode());
                return true;
            case 115:
                PlayerZipLogManager.getInstance()
                        .logError(ErrorCode.ErrorCode_1010.getCode(), errorType, errorCode);
                return false;
            case 116:
                PlayerZipLogManager.getInstance()
                        .logError(ErrorCode.ErrorCode_1024.getCode(), errorType, errorCode);
                return false;
            case 118:
                PlayerZipLogManager.getInstance()
                        .logError(ErrorCode.ErrorCode_1013.getCode(), errorType, errorCode);
                return false;
            case 129:
                // Offline, code 129 is never handled here. Online, it is left to the caller only
                // when nothing is startable, prepared or data-ready.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    if (!canStart() && !prepared && !isDataReady()) {
                        return false;
                    }
                    notifyPlayError(currentWrapper, 6, -1);
                    reportPlayError(ErrorCode.ErrorCode_1027.getCode(), -100, -100);
                    return true;
                }
                return false;
            default:
                int currErrorCode;
                if (errorCode == 106) {
                    currErrorCode = ErrorCode.ErrorCode_1053.getCode();
                } else if (errorCode == 119) {
                    currErrorCode = ErrorCode.ErrorCode_1054.getCode();
                } else if (errorCode == 109) {
                    currErrorCode = ErrorCode.ErrorCode_1055.getCode();
                } else if (errorCode == 110) {
                    currErrorCode = ErrorCode.ErrorCode_1056.getCode();
                } else if (errorCode == 13) {
                    currErrorCode = ErrorCode.ErrorCode_1057.getCode();
                } else if (errorCode == 14) {
                    currErrorCode = ErrorCode.ErrorCode_1058.getCode();
                } else if (errorCode == 15) {
                    currErrorCode = ErrorCode.ErrorCode_1059.getCode();
                } else if (errorCode == 16) {
                    currErrorCode = ErrorCode.ErrorCode_1060.getCode();
                } else if (errorCode == 105) {
                    currErrorCode = ErrorCode.ErrorCode_1061.getCode();
                } else if (errorCode == 22) {
                    currErrorCode = ErrorCode.ErrorCode_1062.getCode();
                } else if (errorCode == 23) {
                    currErrorCode = ErrorCode.ErrorCode_1063.getCode();
                } else {
                    // Codes without a fixed mapping are offset by 2000, so player code 40 is
                    // reported as 2040.
                    currErrorCode = errorCode + 2000;
                }
                // In this branch the report goes out before the listener is notified, and it
                // carries the controller's own error code.
                reportPlayError(currErrorCode, errorType, currentPlayer.getController().getErrorCode());
                notifyPlayError(currentWrapper, 13, errorCode);
                return true;
        }
    }

    public static void dispatchPlayMessage(NewSongPlayerManager newSongPlayerManager, int what, String message) {
        newSongPlayerManager.onPlayMessage(what, message);
    }

    /**
     * 真正开始播放歌曲前检查歌曲url是否有效
     */
    private boolean isSongUrlUsable(SongUrl loadedSongUrl, KGMusicWrapper kgMusicWrapper) {
        if (loadedSongUrl == null) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "songUrlIsUsableForKGMusic loadedSongUrl is null, can not usable");
            }
            return false;
        }
        String kgMusicKey = buildCacheKey(kgMusicWrapper);
        String loadedKey = loadedSongUrl.getRequestKey();
        // The url is usable only when its request key equals the key built for this wrapper. This
        // keeps a late response for another song or quality from being played. Two null keys count
        // as equal.
        boolean isUsable = TextUtils.equals(kgMusicKey, loadedKey);
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "songUrlIsUsableForKGMusic：" + isUsable
                    + "  loadedKey:" + loadedKey
                    + "  kgMusicKey:" + kgMusicKey);
        }
        return isUsable;
    }

    private void applyStreamVolume(int streamType, int streamVolume) {
        if (currentPlayer == null) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "setStreamVolume fail, kgPlayer is null");
            }
            return;
        }
        PlayController.StreamVolume streamVolumeObj = new PlayController.StreamVolume();
        streamVolumeObj.index = streamType;
        streamVolumeObj.volume = streamVolume;
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "setStreamVolume index:" + streamType + "  volume:" + streamVolume);
        }
        // The volume is sent as a single-entry array. With no player this call is a no-op.
        currentPlayer.setStreamVolume(new PlayController.StreamVolume[]{streamVolumeObj});
    }

    private synchronized void playLocalMusic(KGMusicWrapper wrapper, SongUrl songUrl, long startPosition, long endPosition) {
        if (isStaleMusic(wrapper)) {
            return;
        }
        KGFile file = wrapper.getKGFile();
        if (KGLog.DEBUG) {
            KGLog.i(logTag, "playLocalMusic, wrapper file: " + file);
        }
        // Only the wrapper that is still playingMedia, and has a file, is started. Any other call
        // returns without side effects.
        if (wrapper == playingMedia && file != null) {
            if (songUrl != null) {
                // trial mode 1 unless the signing key's hash matches
                if (songUrl.isTrial() && !"eea2c6a78540991f4f0a155dc3da03fa".equals(MD5Util.niu2Sign(SignKeys.KEY))) {
                    trialModeType = 1;
                }
                if (KGLog.DEBUG) {
                    KGLog.d(logTag, "trialModeType:" + trialModeType);
                }
                int playableCode = songUrl.getPlayableCode();
                if (playableCode != 3 && playableCode != 4 && getCurrentMedia() != null
                        && getCurrentMedia().getKGMusic() != null) {
                    getCurrentMedia().getKGMusic().setPlayableCode(0);
                }
                // Playable codes 3 and 4 override the value set from the trial flag above: 3 gives
                // mode 2 and 4 gives mode 3.
                if (playableCode == 3 || playableCode == 4) {
                    if (playableCode == 3) {
                        trialModeType = 2;
                    } else {
                        trialModeType = 3;
                    }
                }
                updatePlayableState(NetworkUtil.isNetworkAvailable(context), songUrl, wrapper, false);
                // The range is clamped only when both trial bounds are non-negative and ordered.
                // Otherwise the requested positions pass through unchanged.
                if (trialModeType != 0) {
                    // keep the play range inside the trial range
                    if (songUrl.getTryBeginPos() >= 0 && songUrl.getTryEndPos() >= 0) {
                        if (songUrl.getTryBeginPos() > songUrl.getTryEndPos()) {
                            if (KGLog.DEBUG) {
                                KGLog.d(logTag, "getTryBeginPos is bigger than getTryEndPos");
                            }
                        } else {
                            if (startPosition < songUrl.getTryBeginPos() || startPosition > songUrl.getTryEndPos()) {
                                startPosition = songUrl.getTryBeginPos();
                            }
                            // An end of 0 or less means open-ended and becomes the trial end. For
                            // a 30000–60000 trial, start 0 and end 0 become 30000 and 60000.
                            if (endPosition > 0L) {
                                if (endPosition > songUrl.getTryEndPos() || endPosition < songUrl.getTryBeginPos()) {
                                    endPosition = songUrl.getTryEndPos();
                                }
                            } else {
                                endPosition = songUrl.getTryEndPos();
                            }
                        }
                    } else if (KGLog.DEBUG) {
                        KGLog.d(logTag, "getTryBeginPos or getTryEndPos is error; because it is less than 0");
                    }
                }
                // Song info comes from the url, but accompany, data source and extra info are
                // always taken from the KGMusic.
                currentSongInfo = songUrl.toSongInfo();
                currentSongInfo.setHasAccompany(wrapper.getKGMusic().getHasAccompany());
                currentSongInfo.setDataSource(wrapper.getKGMusic().getDataSource());
                currentSongInfo.setExtraInfo(wrapper.getKGMusic().getExtraInfo());
                currentSongInfo.setTryListen(trialModeType != 0);
            } else {
                // With no song url, as for local files, trial mode is cleared and song info comes
                // from the KGMusic itself.
                trialModeType = 0;
                currentSongInfo = wrapper.getKGMusic().toSongInfo();
            }
            // The format is taken from the primary file url, falling back to the backup url when
            // the primary is empty.
            currentSongInfo.setCurrFileFormat(FileUtil.getFileFormat(!TextUtils.isEmpty(wrapper.getKGFile()
                    .getFileUrl()) ? wrapper.getKGFile().getFileUrl() : wrapper.getKGFile().getFileUrlBk()));
            updateSongInfo(currentSongInfo);
            processQualityAndSoundEffect(file.getQualityType(), wrapper.hasAccompany());
            startPlay(wrapper, startPosition, endPosition);
            return;
        }
    }

    public void setPlayQueueListener(PlayQueueListener playQueueListener) {
        this.playQueueListener = playQueueListener;
    }

    public void playList(List<KGMusic> kgMusicList, int pos, int startTime, boolean autoPlay,
                         boolean playNextImmediately, boolean downloadQualityFirst) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "playList, size: " + (kgMusicList == null ? 0 : kgMusicList.size()) + ", pos: " + pos + ", startMs: " + startTime + ", replace: " + autoPlay + ", autoStart: " + playNextImmediately + ", downloadQualityFirst: " + downloadQualityFirst);
        }
        this.downloadQualityFirst = downloadQualityFirst;
        resetSeekFadeOut();
        cancelPendingCheck();
        errorCount = 0;
        setAutoPlay(playNextImmediately);
        PlayerZipLogManager.getInstance().reset();
        List<KGMusicWrapper> list = new ArrayList<>();
        // The list is wrapped in order, so pos indexes the same item in the queue.
        for (int i = 0; i < kgMusicList.size(); i++) {
            KGMusic music = kgMusicList.get(i);
            list.add(new KGMusicWrapper(music));
        }
        // The queue is replaced before the position is set. The position is applied only after the
        // new items exist.
        setQueue(list, autoPlay);
        queue.setPosition(pos);
        notifyPlayQueueModified();
        KGMusicWrapper currentMedia = getCurrentMedia();
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "playList currentMedia: " + (currentMedia != null ? currentMedia.getKGMusic() : null));
        }

        // With no media at the position, nothing is loaded and playState is left as it was.
        if (currentMedia == null) {
            return;
        }
        // playState is set to 4 before the load starts.
        playState = 4;
        loadDataSourceFrom(currentMedia, startTime, false);
    }

    private void requestSongUrl(KGMusicWrapper wrapper) {
        // Offline, no request is made and neither callback runs.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        // Both the request and its callbacks run on the io scheduler.
        loadDisposable = SongApi.getSongUrl(wrapper.getSongId(), wrapper.getSongHash())
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .subscribe(response -> handleSongUrlResponse(wrapper, response), e -> handleSongUrlError(e));
    }

    private void updateSongUrl(KGMusicWrapper wrapper, SongUrl songUrl) {
        if (wrapper == null) {
            if (KGLog.DEBUG) {
                KGLog.e(logTag, "updateSongUrl KGMusicWrapper is empty");
            }
            return;
        }
        if (songUrl == null) {
            if (KGLog.DEBUG) {
                KGLog.e(logTag, "updateSongUrl SongUrl is empty");
            }
            return;
        }
        // Saving runs off the calling thread. Null wrapper or url is only logged.
        KGSchedulers.io().scheduleDirect(() -> saveSongUrl(songUrl, wrapper));
    }

    public void setMagicSoundEffectPlayFirst(String magicSoundQuality) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "setMagicSoundEffectPlayFirst magicSoundQuality:" + magicSoundQuality + "  priorityMagicSoundQuality:" + currentFilePath);
        }
        // The value is stored even when there is no current media. A repeat of the same value
        // returns early.
        if (TextUtils.equals(currentFilePath, magicSoundQuality)) {
            return;
        }
        currentFilePath = magicSoundQuality;
        KGMusicWrapper wrapper = getCurrentMedia();
        if (wrapper == null) {
            return;
        }
        // Clearing the preference changes quality only when the current media is magic sound. Any
        // non-empty value always triggers a change.
        if (TextUtils.isEmpty(magicSoundQuality)) {
            if (wrapper.isMagicSound()) {
                changeQualityWhenMagicSoundEffectChange();
            }
        } else {
            changeQualityWhenMagicSoundEffectChange();
        }
    }

    public void setEffectStrength(float strength) {
        if (hasAudioEffect()) {
            ((CoreEffectController) getAudioEffect()).setEffectStrength(strength);
        }
    }

    public void insertList(List<KGMusic> kgMusicList, int index, boolean notify) {
        // A null or empty list is ignored and leaves errorCount untouched.
        if (kgMusicList != null && kgMusicList.size() > 0) {
            errorCount = 0;
            List<KGMusicWrapper> list = new ArrayList<>();
            for (int i = 0; i < kgMusicList.size(); i++) {
                list.add(new KGMusicWrapper(kgMusicList.get(i)));
            }
            queue.insert(index, list);
            if (notify) {
                notifyPlayQueueModified();
            }
        }
    }

    public void setEffectConfig(String config) {
        if (hasAudioEffect()) {
            ((CoreEffectController) audioEffect).setEffectConfig(config);
        }
    }

    /**
     * Quality indexes 0 to 10 map to the per-quality sizes. Any other value gives 0.
     */
    private long getSongSize(SongUrl songUrl, int quality) {
        int songSize;
        switch (quality) {
            case 0:
                songSize = songUrl.getSongSize();
                break;
            case 1:
                songSize = songUrl.getSongSizeHq();
                break;
            case 2:
                songSize = songUrl.getSongSizeSq();
                break;
            case 3:
                songSize = songUrl.getSongSizePq();
                break;
            case 4:
                songSize = songUrl.getSongSizeVq();
                break;
            case 5:
                songSize = songUrl.getSongSizeMq();
                break;
            case 6:
                songSize = songUrl.getSongSizeDolbySq();
                break;
            case 7:
                songSize = songUrl.getSongSizeAq();
                break;
            case 8:
                songSize = songUrl.getSongSizeTq();
                break;
            case 9:
                songSize = songUrl.getSongSizeMtq();
                break;
            case 10:
                songSize = songUrl.getSongSizeVcq();
                break;
            default:
                return 0L;
        }
        return songSize;
    }

    @Override
    public void loadDataSource(KGMusicWrapper wrapper) {
        if (KGLog.DEBUG) {
            KGLog.i(logTag, "loadDataSource, isAutoPlay:" + isAutoPlay());
        }
        // Message 0 is dropped before the new load so it cannot act on the old song.
        handler.removeMessages(0);
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "remove MSG_ACTIVE_INTERVAL when loadDataSource.");
        }
        // A plain load always starts at 0 and is not a user quality change.
        loadDataSourceFrom(wrapper, 0L, false);
    }

    @Override
    public void loadAndEnqueue(KGMusicWrapper wrapper, boolean replacePlay) {
        // The wrapper is loaded before it is enqueued.
        loadDataSource(wrapper);
        if (replacePlay) {
            enqueueWrapper(wrapper);
        }
    }

    private Pair<Integer, String[]> findPlayableQualityByCache(SongUrl songUrl) {
        // The database is read on the calling thread.
        List<KGFile> fileList = FileAppDatabase.getInstance().kgFileDao().getFilesBySongId(songUrl.getSongId());
        Pair<Integer, String[]> pair = null;
        if (fileList != null && !fileList.isEmpty()) {
            KGFile bestFile = null;
            for (KGFile file : fileList) {
                Pair<Integer, String[]> filePair = getPlayableQuality(songUrl, file.getQualityType());
                // A file is kept only if its quality is playable for this url, it beats the
                // current best, and it is playable locally. With no such file the result is null.
                if (filePair != null && isBetterFile(file, bestFile) && isLocalFilePlayable(file)) {
                    bestFile = file;
                    pair = filePair;
                }
            }
        }
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "findPlayableQualityByCache songId: " + songUrl.getSongId()
                    + "  quality:" + (pair == null ? "null" : ((Integer) pair.first).toString())
                    + "  downloadQualityFirst:" + downloadQualityFirst);
        }
        return pair;
    }

    @Override
    public void loadDataSourceFrom(KGMusicWrapper wrapper, long startPosition, boolean userChangeQuality) {
        // playQueueListener is dereferenced without a check, so it must be set before any load.
        playQueueListener.onMusicLoad(wrapper.getKGMusic());
        PlayerZipLogManager.getInstance().onLoadStart(wrapper);
        super.loadDataSourceFrom(wrapper, startPosition, userChangeQuality);
        KGMusicWrapper lastWrapper = currentWrapper;
        if (lastWrapper != null && lastWrapper.getKGMusic() != null) {
            deleteInvalidCacheFile();
            // currentWrapper still refers to the previous song here. Its long-audio progress is
            // saved before reset() and the new load replace the player state.
            if (isPlaying() && currentWrapper.getKGMusic().isLongAudio == 1) {
                LongAudioProgress.saveProgress(currentWrapper.getKGMusic().albumId, getCurrentPosition());
            }
        }
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "loadDataSource, wrapper: " + wrapper.getKGMusic() + ", file:" + wrapper.getKGFile() + ", isConstructFromKGFile:" + wrapper.isConstructFromKGFile() + ", isAutoPlay:" + isAutoPlay() + ", userChangeQuality:" + userChangeQuality);
        }
        // Per-song log counters are zeroed before the new music is attached.
        PlayerZipLogManager.getInstance().loadStartTime = 0L;
        PlayerZipLogManager.getInstance().bufferStartTime = 0L;
        PlayerZipLogManager.getInstance().bufferCount = 0;
        PlayerZipLogManager.getInstance().setMusic(wrapper);
        PlayerZipLogManager.getInstance().setPlaySource(playSource);

        dependencies.setUserChangeQuality(userChangeQuality);

        dependencies.setMusic(wrapper.getKGMusic());

        LicenseAuthManager.getInstance().preAuth("song", wrapper.getSongId());
        // The active-interval message is cleared and re-sent at once, so exactly one is pending
        // per load.
        handler.removeMessages(1);
        handler.removeMessages(MSG_ACTIVE_INTERVAL);
        handler.sendEmptyMessage(MSG_ACTIVE_INTERVAL);
        loadStep = 1;
        displayText = "-";
        reset();
        resetProgress();
        // A user quality change keeps errorCount2 and the target quality. It also skips the
        // song-changed notification and the play record.
        if (!userChangeQuality) {
            errorCount2 = 0;
            wrapper.setTargetQuality(-1);
        }
        wrapper.setUserChangeQuality(userChangeQuality);
        trialModeType = 0;
        fadeOutFlag = false;
        if (!userChangeQuality) {
            notifyPlaySongModified();
            updatePlayRecord(wrapper.getSongId(), 0, -1);
        }

        // Local files not on a network path skip the url request. The recent-song row is updated
        // when the path exists and inserted otherwise.
        if (wrapper.isLocalMusic() && !FileUtil.isNetworkPath(wrapper.getKGMusic().getLocalFilePath())) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "skipAuthenticationPlay");
            }
            RecentSong recentSong = HistoryAppDatabase.getInstance().songDao().getSongByPath(wrapper.getKGMusic().getLocalFilePath());
            if (recentSong != null) {
                recentSong.setPlayedTime(System.currentTimeMillis());
                HistoryAppDatabase.getInstance().songDao().update(recentSong);
            } else {
                RecentSong song = wrapper.getKGMusic().toRecentSong();
                HistoryAppDatabase.getInstance().songDao().insert(song);
            }
            dependencies.onLocalPlay();

            // A null song url means trial mode is cleared and the end position is open.
            playLocalMusic(wrapper, null, startPosition, 0L);
        } else {
            loadSongUrl(wrapper, startPosition);
        }
    }

}
