package com.zaltatro.ultimatetv.framework.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.zaltatro.common.eq.VirtualSurroundManager;
import com.zaltatro.common.eq.entity.PanoramaSetting;
import com.zaltatro.common.eq.utils.MultiTrackUtils;
import com.zaltatro.common.player.kgplayer.MediaSource;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kgplayer.effect.CustomEffect;
import com.zaltatro.common.player.kgplayer.effect.EffectManager;
import com.zaltatro.common.player.kgplayer.effect.PanoramaEffect;
import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;
import com.zaltatro.common.player.kgplayer.effect.core.EffectControllerBase;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.KGHttpDataSource;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;
import com.zaltatro.common.player.manager.PlayerListener;
import com.zaltatro.common.player.manager.QueuePlayerManager;
import com.zaltatro.common.player.upstream.DataSpec;
import com.zaltatro.common.player.upstream.KGOkHttpDataSource;
import com.zaltatro.ultimatetv.SongPlayTraceManager;
import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.entity.CustomEffectParams;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.entity.SongInfoHelper;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.ISongQuality;
import com.zaltatro.ultimatetv.framework.entity.StreamResult;
import com.zaltatro.ultimatetv.framework.filemanager.FileCacheManager;
import com.zaltatro.ultimatetv.framework.filemanager.FileManager;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.framework.manager.entity.QualityInfo;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.CheckCacheFileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import dj.c_2;
import java.util.ArrayList;
import java.util.List;

public class NewSongPlayerManager extends QueuePlayerManager<KGMusicWrapper> implements Handler.Callback, ISongQuality {

    private static final int MSG_CHECK = 2;
    public static final int MODE_DEFAULT = 3;
    public static final int REQUEST_PREVIOUS = 2;
    private final String logTag = "NewSongPlayerManager" + hashCode();
    private int loopMode = 1;
    private final PlayStream playStream = new PlayStream();
    private final SongPlayTraceManager dependencies;
    private final VirtualSurroundManager eqController;
    private KGMusicWrapper currentWrapper;
    private SongUrl currentSongUrl = null;
    private final EffectManager effectManager;
    private PanoramaEffect panoramaEffect;
    private volatile float playbackSpeed = 1f;
    private int savedPosition = 0;
    private boolean downloadQualityFirst = false;
    private boolean multiChannelEnabled = false;
    private boolean autoNextPending = false;
    private int mPlayingCount = 0;

    public int bufferingCount;
    private long bufferStartTime;
    private long forcedStartTime = 0;
    public class PlayPosition {
        private int position;
        private long timestamp;

        public PlayPosition(KGMusicWrapper music, int postion, long l) {
            this.position = postion;
            this.timestamp = l;
        }

        public static int getQuality(PlayPosition p){
            return p.position;
        }
        public static long getTimestamp(PlayPosition p){
            return p.timestamp;
        }

    }

    private volatile com.zaltatro.ultimatetv.framework.manager.callback.PlayQueueListener playQueueListener;

    /**
     * Returns whether f1 should be chosen over f2. A null f1 never wins and a null f2 always
     * loses. With downloadQualityFirst, a file of type 2 beats any other type, and only files of
     * the same type group fall back to comparing quality.
     */
    private boolean isPreferredFile(KGFile f1, KGFile f2) {
        if (f1 == null) {
            return false;
        }
        if (f2 == null) {
            return true;
        }
        if (downloadQualityFirst) {
            if (f1.getFileType() == 2) {
                if (f2.getFileType() == 2) {
                    return hasHigherPriority(f1.getQualityType(), f2.getQualityType());
                }
                return true;
            }
            if (f2.getFileType() == 2) {
                return false;
            }
        }
        return hasHigherPriority(f1.getQualityType(), f2.getQualityType());
    }

    private void notifyMagicSoundWarning(int code, String msg) {
        if (KGLog.DEBUG) {
            KGLog.w(logTag, "notifyPlayMagicSoundWarning:" + msg);
        }

        for (PlayerListener l : playerListeners) {
            l.notifyMagicSoundWarning(code, msg);
        }
    }


    private synchronized void onLoadSongUrlError(KGMusicWrapper wrapper, int errCode, String errMsg) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "onLoadSongUrlError");
        }
        // A URL failure for a song that is no longer current is ignored, so it cannot stop the
        // song now playing.
        if (isStaleMusic(wrapper)) {
            return;
        }
        onPlayError(3005, errCode, "请求url出错: " + errMsg);

    }

    private synchronized void playLocal(KGMusicWrapper wrapper, long startPosMs, long requestPosMs) {
        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setMusic(wrapper);
        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setPlayType(1L);
        KGFile kgFile = wrapper.getKgFile();
        if (KGLog.DEBUG) {
            KGLog.i(logTag, "playLocal, wrapper file: " + kgFile + ", path: " + kgFile.getFilePath());
        }
        AudioTypeInfo audioType = new AudioTypeInfo(1, getAudioOutputType());
        int curQuality = wrapper.getCurrentQuality();
        if (curQuality == 3) {
            audioType.setPlayFormat(1);
            audioType.samplerate = -1000;
        }

        if (curQuality == 7) {
            if (!wrapper.isStereoOutput()) {
                audioType.channels = -1000;
                if (KGLog.DEBUG){
                    KGLog.d(logTag,"螺蛳全景声->多声道输出");
                }
            }else {
                if (KGLog.DEBUG){
                    KGLog.d(logTag,"螺蛳全景声->立体声输出");
                }
            }
        }

        if (curQuality == 8) {
            boolean bitPerfect = audioType.setPlayFormat(0) && audioType.setViperNaturalSoundEnable(true);
            if (KGLog.DEBUG) KGLog.dF(logTag, "open mastertape quality success: [%b]", bitPerfect);
        }

        if (curQuality == 5) {
            audioType.channels = -1000;
        }

        // Dolby is set on every call, so moving away from quality 6 turns it off again.
        if (curQuality == 6) {
            enableDolbyPlayer(true);
        } else {
            enableDolbyPlayer(false);
        }

        MediaSource.Builder builder = new MediaSource.Builder()
                .setStartMs(startPosMs)
                .setRequestMs(requestPosMs)
                .setAudioTypeInfo(audioType);

        String filePath = wrapper.getLocalFile().getLocalFilePath();
        if (com.zaltatro.common.filemanager.downloadengine.file.EngineFileUtil.isEngineFile(filePath)) {
            if (KGLog.DEBUG) KGLog.d(logTag, "playLocal use engine:" + filePath);
            StreamResult streamResult;
            // Car VIP users read the engine file directly. The buffer is reported as 100 percent
            // at once, which also triggers preloading of the next song.
            if (UserManager.getInstance().isCarVip()) {
                streamResult = FileManager.getInstance().makeLocalStream(filePath);
                notifyBufferUpdate(wrapper.getPlaySongId(), 1, 100);
            } else {
                streamResult = FileManager.getInstance().makeStream(wrapper, getStreamListener(kgFile.getSongId()));
            }

            if (streamResult == null || !streamResult.isValid()) {
                onPlayError(3008, 1, "make stream fail");
                return;
            }

            // 本地加密流，不需要这个校验
            if (!streamResult.isLocalStream()) {
                if (!checkNetworkAndSdCard(true)) {
                    return;
                }
            }
            if (!streamResult.isStreamValid()) {
                KGLog.d(logTag, "playLocal-MakeNetStreamPtrInvalid");
                onPlayError(3008, 2, "make stream invalid");
                notifyErrorMessage(com.zaltatro.ultimatetv.datacollect.apm.player.ApmConstants.ErrorCode.ErrorCode_1003.getCode(), -100, PlayErrorTracker.getInstance().getErrorMessage());
                return;
            }
            com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setPlayType(1L);
            com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setPlayPath(streamResult.getPath());
            playStream.setStreamPtr(streamResult.getStreamPtr());
            playStream.setFileKey(kgFile.getFileKey());
            playStream.setLocalStream(streamResult.isLocalStream());

            builder.setPlayStream(playStream);
            FileCacheManager.getInstance().notifyReadFile(kgFile.getFilePath());
        } else {
            if (KGLog.DEBUG) KGLog.d(logTag, "playLocal use system:" + filePath);

            builder.setPath(filePath);
            FileCacheManager.getInstance().notifyReadFile(filePath);
        }

        loopMode = MODE_DEFAULT;
        dependencies.setPlaySource(1);
        dependencies.startTrace();

        setMediaSource(builder.build());
        prepareAsync();
    }

    /**
     * 播放网络音乐
     */
    private synchronized void playMusic(KGMusicWrapper wrapper, long startPosMs, long requestPosMs, boolean useRealTime) {
        KGFile kgFile = wrapper.getKgFile();
        if (KGLog.DEBUG) {
            KGLog.i(logTag, "play, wrapper file: " + kgFile + ", isCache: " + useRealTime);
        }
        // A request for a song that is no longer the current item is dropped, so a slow load
        // cannot replace the newer song's source.
        if (wrapper != currentPlayItem || kgFile == null) {
            return;
        }

        if (TextUtils.isEmpty(kgFile.getFileUrl()) && TextUtils.isEmpty(kgFile.getFileUrlBk())) {
            KGLog.d(logTag, "play, fileUrl isEmpty");
            onPlayError(3005, 3, "Song url invalid");
            return;
        }
        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setMusic(wrapper);
        currentWrapper = wrapper;
        bufferStartTime = 0;
        AudioTypeInfo audioType = new AudioTypeInfo(1, getAudioOutputType());
        boolean magicStatus = wrapper.isMagicSoundMode();
        boolean canPlayMultiTrack = MultiTrackUtils.isCanPlayMultiTrack(wrapper);
        // Multitrack takes precedence over magic sound. Magic sound overwrites the file's primary
        // URL and empties the backup, so only the magic sound URL is fetched, and the change stays
        // on the KGFile.
        if (canPlayMultiTrack) {
            audioType.audioType = 15;
        } else if (magicStatus) {
            audioType.audioType = 15;
            kgFile.setFileUrl(wrapper.getMagicSoundUrl().url);
            kgFile.setFileUrlBk("");
        } else {
            int curQuality = wrapper.getCurrentQuality();
            if (curQuality == 3) {
                audioType.setPlayFormat(1);
                audioType.samplerate = -1000;
            }

            if (curQuality == 8) {
                boolean bitPerfect = audioType.setPlayFormat(0) && audioType.setViperNaturalSoundEnable(true);
                if (KGLog.DEBUG) KGLog.dF(logTag, "open mastertape quality success: [%b]", bitPerfect);
            }
            if (curQuality == 7) {
                if (!wrapper.isStereoOutput()) {
                    audioType.channels = -1000;
                    if (KGLog.DEBUG){
                        KGLog.d(logTag,"螺蛳全景声->多声道输出");
                    }
                }else {
                    if (KGLog.DEBUG){
                        KGLog.d(logTag,"螺蛳全景声->立体声输出");
                    }
                }
            }

            if (curQuality == 5) {
                audioType.channels = -1000;
            }

            // The Dolby player is only switched here, on the plain quality path. Multitrack and
            // magic sound playback leave it as the previous song set it.
            if (curQuality == 6) {
                enableDolbyPlayer(true);
            } else {
                enableDolbyPlayer(false);
            }
        }

        if (KGLog.DEBUG)
            KGLog.d(logTag, "enableMultiChannel: " + multiChannelEnabled + ", isMagicSoundMode: " + magicStatus);


        MediaSource.Builder builder = new MediaSource.Builder();
        builder.setStartMs(startPosMs)
                .setRequestMs(requestPosMs)
                .setAudioTypeInfo(audioType);

        if (useRealTime) {
            // 缓存播放
            String tmpPath = null;
            // The cached file's path is cleared on the wrapper while the stream is built and put
            // back right after. Any new early return between these points must restore it first.
            boolean hasExistFile = wrapper.hasCacheFile();
            if (hasExistFile) {
                tmpPath = wrapper.getKgFile().getFilePath();
                wrapper.getKgFile().setFilePath(null);
            }
            StreamResult streamResult;
            // A local encrypted stream is used only for an engine file held by a VIP user. It
            // reports the buffer as complete at once, and every other case streams through
            // FileManager with a listener keyed by song id.
            if (wrapper.hasCacheFile() && com.zaltatro.common.filemanager.downloadengine.file.EngineFileUtil.isEngineFile(tmpPath) && UserManager.getInstance().isVip()) {
                streamResult = FileManager.getInstance().makeLocalStream(tmpPath);
                notifyBufferUpdate(wrapper.getKgFile().getSongId(), 1, 100);
            } else {
                streamResult = FileManager.getInstance().makeStream(wrapper, getStreamListener(wrapper.getKgFile().getSongId()));
            }

            if (wrapper.hasCacheFile()) {
                wrapper.getKgFile().setFilePath(tmpPath);
            }

            if (streamResult == null || !streamResult.isValid()) {
                onPlayError(3008, 3, "make stream fail");
                return;
            }

            // 本地加密流，不需要这个校验
            if (!streamResult.isLocalStream()) {
                if (!checkNetworkAndSdCard(true)) {
                    return;
                }
            }

            if (!streamResult.isStreamValid()) {
                KGLog.d(logTag, "playNetMusic-MakeNetStreamPtrInvalid");
                onPlayError(3008, 4, "make stream invalid");
                notifyErrorMessage(com.zaltatro.ultimatetv.datacollect.apm.player.ApmConstants.ErrorCode.ErrorCode_1003.getCode(), -100, PlayErrorTracker.getInstance().getErrorMessage());
                return;
            }
            KGLog.d(logTag, "playNetMusic-StreamValid, isLocalStream: " + streamResult.isLocalStream());

            CheckCacheFileUtil.getMusicInfo(wrapper, streamResult.isLocalStream());
            if (streamResult.isLocalStream()) {
                com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setPlayType(1L);
                com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setPlayPath(streamResult.getPath());
                // Loop mode records the source kind: 2 for a local stream, 1 for network, and
                // MODE_DEFAULT (3) for local files in playLocal. The play source is set to 4 here,
                // 3 for direct URL playback and 1 for local files.
                loopMode = 2;
            } else {
                com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setPlayType(3L);
                loopMode = 1;
            }

            dependencies.setPlaySource(4);

            playStream.setStreamPtr(streamResult.getStreamPtr());
            playStream.setFileKey(kgFile.getFileKey());
            playStream.setLocalStream(streamResult.isLocalStream());

            builder.setPlayStream(playStream);
            FileCacheManager.getInstance().notifyReadFile(streamResult.getPath());
        } else {
            List<String> list = new ArrayList<>();
            String fileUrl = kgFile.getFileUrl();
            // Only URLs starting with "http" are kept, primary before backup. If neither survives,
            // the method returns with no error reported, unlike the empty URL check above.
            if (!TextUtils.isEmpty(fileUrl) && fileUrl.startsWith("http")) {
                list.add(fileUrl);
            }

            String fileUrlBk = kgFile.getFileUrlBk();
            if (!TextUtils.isEmpty(fileUrlBk) && fileUrlBk.startsWith("http")) {
                list.add(fileUrlBk);
            }

            if (list.isEmpty()) {
                return;
            }

            if (!checkNetworkAndSdCard(false)) {
                return;
            }

            DataSpec dataSpec = new DataSpec.Builder()
                    .setUrls(list.toArray(new String[0]))
                    .setMode(1)
                    .setCacheEnabled(false)
                    .build();

            KGOkHttpDataSource okHttpDataSource = new KGOkHttpDataSource();
            KGHttpDataSource httpDataSource = new KGHttpDataSource(okHttpDataSource, dataSpec);
            builder.setDataSource(httpDataSource);

            KGLog.d(logTag, "playNetMusicByUrl, fileUrl: " + fileUrl);
            loopMode = 1;
            dependencies.setPlaySource(3);
        }

        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setPlayPath(wrapper.getPlayPath());

        // The media source must be set before prepareAsync. The magic sound flag is traced as 1 or
        // 0 from the wrapper as it stands now.
        setMediaSource(builder.build());
        int version = wrapper.isMagicSoundMode() ? 1 : 0;
        dependencies.setMagicSoundMode(version);
        dependencies.startTrace();

        prepareAsync();
    }
    @Override
    public void setVolume(float mVolume) {
        // The player gets the volume scaled by playbackSpeed, while the EQ controller gets the raw
        // value. At the default factor 1f a volume of 0.5 stays 0.5; at 0.8 it becomes 0.4 for the
        // player only.
        float s = playbackSpeed * mVolume;
        super.setVolume(s);
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "setVolume: " + mVolume + ", mVolumeFactor: " + playbackSpeed + ", result: " + s);
        }
        if (eqController != null) {
            eqController.setVolume(mVolume);
        }
    }

    @Override
    public void setPlaybackOptions(int speed, int pitch, boolean preservePitch) {
        super.setPlaybackOptions(speed, pitch, preservePitch);
    }

    /**
     * Effect calls take effect only while isPlayerSwitching() is true and assume the audio effect
     * is a CoreEffectController. Otherwise this returns -99, and queryEffectData returns null.
     */
    public int setEffectValue(int effectType, int effectPre, int effectIndexType, float effectValue) {
        if (isPlayerSwitching()) {
            return ((CoreEffectController) getAudioEffect()).setAtmosChannelConfig(effectType, effectPre, effectIndexType, effectValue);
        }
        return -99;
    }

    public void setEffectFloats(float x, float y, float z, int effectIndexType) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setViperArWorld(x, y, z, effectIndexType);
        }
    }

    public void setEffectIntArray(int effectIndexType, int[] intArr) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).batchRemoveTrackSpeakers(effectIndexType, intArr);
        }
    }

    public int[] queryEffectData(int effectIndexType, byte[] data) {
        if (isPlayerSwitching()) {
            return ((CoreEffectController) getAudioEffect()).batchAddTrackSpeakers(effectIndexType, data);
        }
        return null;
    }

    public void setLocationCommand(int effectIndexType, ViperAREffect.LocationCommand locationCommand) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setTrackLocationCommand(effectIndexType, locationCommand);
        }
    }

    public void setLocationCommand(ViperAREffect.LocationCommand locationCommand) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setViperArLocationCommand(locationCommand);
        }
    }

    public void setEffectParams(int effectIndexType, float x, float y, float z, int index) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).addViperArSpeaker(effectIndexType, x, y, z, index);
        }
    }

    public void setEffectStringParam(String key, String param, int effectIndexType) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setV4aVpfIrs(key, param, effectIndexType);
        }
    }

    public void setEffectBytes(int effectIndexType, int size, byte[] bytes) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setV4aCommandBytes(effectIndexType, size, bytes);
        }
    }

    public void setEffectFloatArrays(int intArr, int intArr2, float[] x, float[] y) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setV4aCommandFloats(intArr, intArr2, x, y);
        }
    }

    public void setCustomEffectParams(@NonNull CustomEffectParams params) {
        // Slot 10 is replaced with a new CustomEffect on each call.
        effectManager.setEffect(10, new CustomEffect(params));
    }

    public void setSpatialPosition(float positionX, float positionY, float positionZ) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) effectController).setWyfV2Params(positionX, positionY, positionZ);
        }
    }

    public void setWaveData(byte[] data) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) effectController).setCreativeCoreBytes(data);
        }
    }

    /**
     * Unlike the other effect setters, this has no switching guard and casts effectController
     * unconditionally.
     */
    public void setBandGains(int[] gain) {
        ((EffectControllerBase) effectController).setEqValues(gain);
    }

    public void setPanoramaSetting(PanoramaSetting panoramaSetting) {
        if (panoramaEffect != null) {
            panoramaEffect.setPanoramaSetting(panoramaSetting);
        }

    }

    /**
     * The reverb is applied only when the effect is a CoreEffectController, and the result is
     * false either way.
     */
    public boolean setEffectFloatArray(int type, float[] values){
        if (getAudioEffect() instanceof CoreEffectController) {
            ((CoreEffectController) getAudioEffect()).setDecorateReverb(type, values);
        }
        return false;
    }

    public void changeQuality(int quality, boolean isUseAutoPlayStatus) {
        resetSeekFadeOut();
        cancelPendingCheck();
        if (isUseAutoPlayStatus){
            setPlayWhenReady(autoPlay);
        }
        // The position is read before anything reloads. Only a positive value replaces
        // savedPosition, so a position of 0 resumes from the last saved one. savedPosition is
        // updated even when no song is current.
        int savePositionForUserSelQuality = getCurrentPosition();
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "changeQuality changeQuality:" + quality + "  savePositionForUserSelQuality: " + savePositionForUserSelQuality + ", lstPosition: " + savedPosition
            + " isUseAutoPlayStatus:"+isUseAutoPlayStatus);
        }
        if (savePositionForUserSelQuality > 0) {
            savedPosition = savePositionForUserSelQuality;
        }

        KGMusicWrapper currentMusicInfo = getCurrentMusicInfo();
        if (currentMusicInfo == null) {
            return;
        }
        // The previous quality must be stored before the new one overwrites it.
        currentMusicInfo.setLastQuality(currentMusicInfo.getCurrentQuality());
        currentMusicInfo.setCurrentQuality(quality);
        loadDataSource(currentMusicInfo, savedPosition, true);
    }

    public void replayCurrent(long startTime) {
        replayCurrentWithAutoStatus(startTime,true);
    }

    public void replayCurrentWithAutoStatus(long startTime,boolean isUseAutoPlayStatus){
        if (KGLog.DEBUG) {
            KGLog.d(logTag,"rePlayCurr, startMs: " + startTime+ " isUseAutoPlayStatus:"+isUseAutoPlayStatus);
        }
        resetSeekFadeOut();
        cancelPendingCheck();
        if (isUseAutoPlayStatus){
            setPlayWhenReady(autoPlay);
        }

        KGMusicWrapper currentMusicInfo = getCurrentMusicInfo();
        if (currentMusicInfo == null) {
            return;
        }
        // The URL state, any running preload and the cached SongUrl are all dropped before
        // reloading, so the replay does not reuse them.
        currentMusicInfo.setUrlState(-1);
        RxUtil.dispose(preloadDisposable);
        currentSongUrl = null;
        loadDataSource(currentMusicInfo, startTime, false);
    }

    public void seekToPosition(boolean shouldPlay, long positionMs) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "fromSeekPositionWithFeeCheckPlay, position: " + positionMs+ " autoStart:"+shouldPlay);
        }
        cancelPendingCheck();
        //这里强制设成true
        if (!shouldPlay){
            setOneOffPlayWhenReady(true);
        }
        KGMusicWrapper currentMusicInfo = getCurrentMusicInfo();
        if (currentMusicInfo != null) {
            loadDataSource(currentMusicInfo, positionMs, false);
        }
    }

    @Override
    public void notifyErrorMessage(int errorGroup, int what, String msg) {
        // The base class is notified before the statistics below are updated.
        super.notifyErrorMessage(errorGroup, what, msg);
        switch (errorGroup) {
            case 0: // 缓冲信息
                // Buffering is not counted while an automatic move to the next song is pending.
                if (!autoNextPending) {
                    bufferingCount++;
                    if (KGLog.DEBUG) {
                        KGLog.d(logTag, "onBufferNotEnoughPause: 缓冲次数 = " + bufferingCount);
                    }
                    if (bufferingCount > 1) {// 第一次缓冲不计入卡顿
                        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().stutterStartTime = SystemClock.elapsedRealtime();
                    }
                }
                // The buffer time and position are recorded only if playback was running when
                // buffering began.
                if (isPlaying()) {
                    com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().bufferTime = SystemClock.elapsedRealtime();
                    com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().bufferPosition = super.getCurrentPosition();
                }
                com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().clearPause();
                if (canStart() && isPlaying()) {
                    addStatusRecord(2);
                    com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().onBufferPause(super.getCurrentPosition(), 0L, 0L);
                }
                break;
            case 2:
                // Group 2 with what == 5 counts a playing start. The start time is set on the
                // first start, or again whenever it is not positive.
                if (what == 5) {
                    addStatusRecord(1);
                    if (mPlayingCount == 0 || forcedStartTime <= 0) {
                        forcedStartTime = System.currentTimeMillis();
                    }
                    mPlayingCount++;
                    if (KGLog.DEBUG) {
                        KGLog.d(logTag, "525 mPlayingCount：" + mPlayingCount);
                    }
                }
                break;
            case 1:
                com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().onPlayIdle();
                com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setPlaying(isPlaying());
                if (canStart() && isPlaying()) {
                    addStatusRecord(1);
                    com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().onResumePlay(true);
                }
                break;
        }
    }

    private void notifySongInfoModified(SongInfo songInfoChanged) {
        if (playQueueListener != null) {
            playQueueListener.onSongInfoModified(songInfoChanged);
        }

        // Both the queue listener and local broadcast receivers are told about every change.
        Intent intent = new Intent("com.zaltatro.ultimatetv.action.play_song_info_modified");
        intent.putExtra("songInfo", songInfoChanged);
        BroadcastUtil.sendLocalBroadcast(intent);
    }

    private void notifyBufferUpdate(String bufferSongId, int state, int percent) {
        if (playQueueListener == null) {
            return;
        }

        String currentSongId = getCurrentUrl();
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "notifyBufferUpdate: , songId:" + currentSongId + " , bufferSongId:" + bufferSongId + " , bufferState:" + state + " , bufferPercent:" + percent);
        }
        try {
            if (TextUtils.isEmpty(bufferSongId)) {
                return;
            }
            // Updates for any song other than the current one are ignored.
            if (bufferSongId.equals(currentSongId)) {

                switch (state) {
                    case 0:
                        // State 0 is forwarded only with a negative percent. States 1 and 2 are
                        // always forwarded and start preloading the next song.
                        if (percent < 0) {
                            playQueueListener.onBufferStateChange(currentSongId, state);
                        }
                        break;
                    case 1:
                    case 2:
                        playQueueListener.onBufferStateChange(currentSongId, state);
                        notifyPreloadNextSong();
                        break;
                    default:
                        break;
                }
                // Negative percents are reported as 0: -1 becomes 0 and 45 stays 45.
                playQueueListener.onBufferingUpdate(currentSongId, Math.max(percent, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void addPlayStateListener(PlayerListener l) {
        super.addPlayStateListener(l);
    }
    private c_2 preloadDisposable;

    private void preloadSongQualityIfNeed(KGMusicWrapper wrapper, SongUrl songUrl) {
        int playableCode = songUrl.getPlayableCode();
        boolean isTryPlayable = !TextUtils.isEmpty(songUrl.getTryUrl());
        // Preloading happens only when the playable code allows it. A whitelist quality from
        // either the URL or the wrapper counts.
        if (checkPlayableCode(playableCode, isTryPlayable, SongInfoHelper.containWhiteListQuality(songUrl) || wrapper.isWhiteListQuality(), songUrl.getIsLongAudio() == 1, false)) {
            // The quality is reset and resolved before the file is read. A null file after this
            // leaves the wrapper's new quality in place with nothing preloaded.
            wrapper.setQualityInfo((QualityInfo) null);
            wrapper.setCurrentQuality(getPreloadQuality(songUrl));
            setRealQualityToPlay(true, songUrl, wrapper, true);
            KGFile kgFile = wrapper.getKgFile();
            if (kgFile == null) {
                KGLog.w(logTag, "preloadSongQualityKgFileIfNeed kgFile==null");
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "preloadSongQualityKgFileIfNeed can preload:" + kgFile.getFileKey());
            }

            FileManager.getInstance().preloadFile(kgFile, (String) null);
        } else {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "preloadSongQualityKgFileIfNeed cannot preload, playableCode:" + playableCode + ", isTryPlayable:" + isTryPlayable);
            }
        }
    }
}
