package com.zaltatro.ultimatetv.framework.manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.zaltatro.common.filemanager.downloadengine.format.FileFormatUtil;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kgplayer.effect.PanoramaEffect;
import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;
import com.zaltatro.common.player.manager.QueuePlayerManager;
import com.zaltatro.ultimatetv.DeviceLevelHelper;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.SongApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApmMonitor;
import com.zaltatro.ultimatetv.deviceconnect.DeviceConnectAuthManager;
import com.zaltatro.ultimatetv.dolby.DolbyDeviceUtil;
import com.zaltatro.ultimatetv.entity.CustomEffectParams;
import com.zaltatro.ultimatetv.entity.MagicSoundUrl;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.ISongQuality;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.framework.manager.entity.MagicSoundInfoWrapper;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.CustomEffectParseUtil;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.disposables.Disposable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zi.z_2;

public class NewSongPlayerManager extends QueuePlayerManager<KGMusicWrapper> implements Handler.Callback, ISongQuality {
    private final String logTag = "NewSongPlayerManager" + hashCode();

    private PanoramaEffect panoramaEffect;
    private volatile String currentFilePath;
    private volatile String pendingFilePath;
    private SongInfo currentSongInfo;
    private final PlayStream playStream = new PlayStream();
    private Disposable effectController;
    private MagicSoundUrl currentMagicUrl = null;
    private MagicSoundUrl currentMagicSoundUrl = null;

    private Disposable preloadDisposable;
    private volatile float playbackSpeed = 1f;
    private int overrideDuration = -1;

    public class PlayPosition {
        private int quality;
        private long timestamp;

        public PlayPosition(KGMusicWrapper wrapper, int quality, long timestamp) {
            this.quality = quality;
            this.timestamp = timestamp;
        }
    }

    public interface FinishCallback {
        void onFinish();
    }

    private final List<KGMusicWrapper> cachedWrappers = new ArrayList<>();
    private boolean autoNextPending = false;
    private int appliedQuality = -1;

    /**
     * This assumes the song has a row in the description table; a null lookup result would throw.
     */
    private void prepareSong(KGMusicWrapper musicWrapper, long position) {
        autoNextPending = true;
        PlayerApmMonitor.getInstance().record(1L);
        SongDescInfo songDescInfo = AccAppDatabase.getInstance().getSongDescDao().findBySongId(musicWrapper.getSongId());
        SongInfo songInfo = DeviceLevelHelper.getInstance().toSongInfo(songDescInfo);
        // The playable code is copied into the stream's music before the quality is resolved.
        if (getStreamInfo() != null && getStreamInfo().getMusic() != null) {
            getStreamInfo().getMusic().setPlayableCode(songInfo.getPlayableCode());
        }
        setRealQualityToPlay(false, songDescInfo.toSongUrl(), musicWrapper, false);
        // A quality type of -2 marks a try-listen (preview) URL.
        songInfo.setTryListen(musicWrapper.getSongUrl().getQualityType() == -2);
        songInfo.setHasAccompany(musicWrapper.getMusic().getHasAccompany());
        songInfo.setDataSource(musicWrapper.getMusic().getDataSource());
        // The format is taken from the main file URL, or from the backup URL when the main one is
        // empty.
        songInfo.setCurrFileFormat(FileFormatUtil.getFormat(!TextUtils.isEmpty(musicWrapper.getSongUrl().getFileUrl()) ? musicWrapper.getSongUrl().getFileUrl() : musicWrapper.getSongUrl().getFileUrlBk()));
        currentSongInfo = songInfo;
        // Listeners get the song info before playMusic starts, so they already have the new song
        // by the time playback begins.
        notifySongInfoModified(songInfo);
        processQualityAndSoundEffect(musicWrapper.getSongUrl().getQualityType(), musicWrapper.isUserSelectedQuality());
        // 播放音乐
        playMusic(musicWrapper, position, 0L, UltimateTv.getInstance().getConfig().isSongPlayerCache());
    }

    /**
     * 预请求songUrl
     */
    private void preloadSongUrlFromNet(KGMusicWrapper musicWrapper, SongUrlCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "preloadSongUrlFromNet:" + musicWrapper.getSongId());
        }
        z_2<Response> request;
        // The auth request takes only the song id; the wrapper's quality is sent only on the plain
        // request.
        if (musicWrapper.needsAuth() && DeviceConnectAuthManager.getInstance().enableAuth()) {
            request = SongApi.getSongUrlAuth(musicWrapper.getSongId());
        } else {
            request = SongApi.getSongUrl(musicWrapper.getSongId(), musicWrapper.getQuality());
        }
        // A response slower than 3 s ends in onPreloadError, the same as a network failure.
        request = request.timeout(3000L, TimeUnit.MILLISECONDS);
        // Disposing the previous preload means only the latest request can reach its callback.
        RxUtil.dispose(preloadDisposable);
        // Callbacks run on an io thread, not the main thread.
        preloadDisposable = request.subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .subscribe(response -> {
                    onPreloadResponse(callback, response);
                }, throwable -> {
                    onPreloadError(callback, throwable);
                });
    }

    @Override
    public void onVolumeChanged(float speed) {
        this.playbackSpeed = speed;
    }

    public void setEffectGains(float x, float y) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).configIsolateEnv(x, y);
        }
    }

    public void setEffectGainsTriple(float x, float y, float z) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setIsolateCenterGain(x, y, z);
        }
    }

    public void setEffectCurve(int[] curve) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).batchRemoveViperArSpeaker(curve);
        }
    }

    private void onPreloadResponse(SongUrlCallback callback, Response response) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "preloadSongUrlFromNet response: " + response);
        }
        // A success flag with null data is still reported as an error, using the server's code.
        if (response.isSuccess() && response.getData() != null) {
            if (callback != null) {
                callback.onSuccess((SongUrl) response.getData());
            }
        } else {
            if (callback != null) {
                callback.onError(response.getCode(), "response: " + response);
            }
        }
    }

    public int[] analyzeAudioBytes(byte[] audioData) {
        if (isPlayerSwitching()) {
            return ((CoreEffectController) getAudioEffect()).batchAddViperArSpeaker(audioData);
        } else {
            return null;
        }
    }

    public void sendEffectBytes(int nativeHandle, byte[] payload) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).batchSetViperArLocations(nativeHandle, payload);
        }
    }

    private void onPreloadError(SongUrlCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            // Code 0 marks failures with no server response, such as a timeout or network error,
            // as distinct from server codes.
            callback.onError(0,throwable.getLocalizedMessage());
        }
        if (KGLog.DEBUG) {
            KGLog.e(logTag, "preloadSongUrlFromNet error:" + throwable);
        }
    }

    public void setEffectParams(int p1, int p2, int p3) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setV4aCommand(p1, p2, p3);
        }
    }

    public boolean applyEffectString(String effect) {
        if (isPlayerSwitching()) {
            return ((CoreEffectController) getAudioEffect()).loadKernelFromFile(effect);
        }
        return false;
    }

    public interface SongUrlCallback {
        void onSuccess(SongUrl songUrl);
        void onError(int code, String msg);
    }

    private Disposable requestMagicSoundUrl(String songId, String magicSoundQuality, final MagicSoundUrlCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "getMagicSoundUrl:" + songId + "  magicSoundQuality:" + magicSoundQuality);
        }
        // The caller owns the returned Disposable and must keep it to cancel the request.
        // Callbacks are not switched to the main thread.
        return SongApi.getMagicSoundUrl(songId, magicSoundQuality)
                .subscribeOn(KGSchedulers.io())
                .subscribe(response -> {
                    onMagicSoundResponse(songId, magicSoundQuality, callback, response);
                }, throwable -> {
                    onMagicSoundError(songId, magicSoundQuality, callback, throwable);
                });
    }

    public int loadCustomEffect(@NonNull CustomEffectParams params) {
        // This fills params from the stored custom-effect JSON and returns the parser's result.
        return CustomEffectParseUtil.readFromParam(AppPreferences.getInstance().getCEffectJson(10), params);
    }

    /**
     * The mode is applied only when a panorama effect exists. The quality re-apply still runs even
     * if it does not.
     */
    public void setEffectMode(int mode, boolean pauseAndRestartPlay) {
        if (panoramaEffect != null) {
            panoramaEffect.setMode(mode);
        }
        if (pauseAndRestartPlay) {
            reapplyQualityIfPlaying();
        }
    }

    public interface MagicSoundUrlCallback {
        void onSuccess(MagicSoundUrl magicSoundUrl);
        void onError(int code, String msg);
    }

    private void onMagicSoundResponse(String songId, String magicSoundQuality, MagicSoundUrlCallback callback, Response response) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "getMagicSoundUrl songId:" + songId + "  magicSoundQuality:" + magicSoundQuality
                    + "  response: " + response);
        }
        // As with song URLs, a success flag with null data counts as an error.
        if (response.isSuccess() && response.getData() != null) {
            if (callback != null) {
                callback.onSuccess((MagicSoundUrl)response.getData());
            }
        } else {
            if (callback != null) {
                callback.onError(response.getCode(), response.getMsg());
            }
        }
    }

    public void setEffectBands(int p1,float[] p2) {
        // This checks the effect's type before casting, so a different effect implementation is
        // skipped silently.
        if (getAudioEffect() instanceof CoreEffectController) {
            ((CoreEffectController)getAudioEffect()).setDecorateVolumes(p1, p2);
        }
    }

    @Override
    public int getCurrentPosition() {
        // Any non-negative override replaces the player's position. -1, the initial value, defers
        // to the player.
        if (overrideDuration >= 0) {
            return overrideDuration;
        }
        return super.getCurrentPosition();
    }

    public void onPlayerError(int what, int extra, String msg) {
        // 文件损坏
        if (what == 2) {
            if (KGLog.DEBUG) {
                KGLog.i(logTag, "dealWithPlayerError broken file, extra:" + extra
                        + " msg:" + msg);
            }
            // Only the cached file for the current stream key is removed, and only if a file
            // record exists and the file is still on disk. All other error codes are ignored.
            if (!TextUtils.isEmpty(playStream.getFileKey())) {
                KGFile kgFile = FileAppDatabase.getInstance().getFileDao().findByKey(playStream.getFileKey());
                if (kgFile != null && !TextUtils.isEmpty(kgFile.getFilePath()) && FileFormatUtil.isFileExists(kgFile.getFilePath())) {
                    if (KGLog.DEBUG) {
                        KGLog.w(logTag, "dealWithPlayerError remove broken cache file:"
                                + kgFile.getFileKey() + "  " + kgFile.getSongName());
                    }
                    FileUtil.deleteFile(kgFile.getFilePath(), false);
                }
            }
        }
    }

    private void onMagicSoundError(String songId, String magicSoundQuality, MagicSoundUrlCallback callback, Throwable throwable) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.e(logTag, "getMagicSoundUrl error:" + throwable + "  songId:" + songId + "  magicSoundQuality:" + magicSoundQuality);
        }
        if (callback != null) {
            callback.onError(0, throwable.getLocalizedMessage());
        }
    }

    @SuppressLint("CheckResult")
    private void loadMagicSoundInfo(KGMusicWrapper musicWrapper, SongUrl songUrl, String magicSoundQuality, FinishCallback finishCallback) {
        if (musicWrapper == null || songUrl == null) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "loadMagicSoundInfoIfNeed fail, musicWrapper or songUrl is empty, magicSoundQuality:"
                        + magicSoundQuality + "  musicWrapper:" + musicWrapper
                        + "  songUrl:" + songUrl);
            }
            finishCallback.onFinish();
            return;
        }
        String songId = musicWrapper.getSongId();
        if (TextUtils.isEmpty(magicSoundQuality)) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "loadMagicSoundInfoIfNeed  magicSoundQuality is empty, songId:" + songId);
            }
            // The callback fires before the background prefetch starts, so the caller is never
            // held up by it. The prefetch only fills currentMagicUrl and reports nothing.
            finishCallback.onFinish();
            asyncLoadMagicSoundUrl(songUrl, pendingFilePath);
            return;
        }
        List<SongInfo.MagicSoundInfo> magicSoundInfoList = songUrl.getMagicSoundInfoList();
        if (magicSoundInfoList == null) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "loadMagicSoundInfoIfNeed fail, magicSoundInfoList is null, magicSoundQuality:" + magicSoundQuality + "  songId:" + songId);
            }
            notifyMagicSoundWarning(3, "can not find " + magicSoundQuality + " magicSoundInfo");
            finishCallback.onFinish();
            return;
        }
        SongInfo.MagicSoundInfo foundMagicSoundInfo = null;
        for (SongInfo.MagicSoundInfo magicSoundInfo : magicSoundInfoList) {
            if (magicSoundQuality.equals(magicSoundInfo.soundQuality)) {
                foundMagicSoundInfo = magicSoundInfo;
                break;
            }
        }
        if (foundMagicSoundInfo == null) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "loadMagicSoundInfoIfNeed fail, magicSoundInfoList is empty, magicSoundQuality:" + magicSoundQuality + "  songId:" + songId);
            }
            notifyMagicSoundWarning(3, "can not find " + magicSoundQuality + " magicSoundInfo");
            finishCallback.onFinish();
            return;
        }
        // playable 1 means the quality is unsupported and raises warning 3. playable 2 means no
        // permission and raises warning 2. Any other value goes on to fetch the URL.
        if (foundMagicSoundInfo.playable == 1) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "loadMagicSoundInfoIfNeed fail, magicSound not support, magicSoundQuality: "
                        + magicSoundQuality + "  songId:" + songId);
            }
            notifyMagicSoundWarning(3, magicSoundQuality + " not support");
            finishCallback.onFinish();
            return;
        }
        if (foundMagicSoundInfo.playable == 2) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "loadMagicSoundInfoIfNeed fail, no permission to play this magicSound, magicSoundQuality: "
                        + magicSoundQuality + "  songId:" + songId);
            }
            notifyMagicSoundWarning(2, "no permission to play this magicSound");
            finishCallback.onFinish();
            return;
        }
        MagicSoundUrl checkedMagicSoundUrl = null;
        // currentMagicUrl is checked first and currentMagicSoundUrl second. A hit skips the
        // network and goes straight to applyMagicSoundUrl.
        if (isMagicSoundUrlUsable(currentMagicUrl, songId, magicSoundQuality)) { // has cache
            checkedMagicSoundUrl = currentMagicUrl;
        } else if (isMagicSoundUrlUsable(currentMagicSoundUrl, songId, magicSoundQuality)) {
            checkedMagicSoundUrl = currentMagicSoundUrl;
        }
        if (checkedMagicSoundUrl != null) { // has cache
            if (KGLog.DEBUG) {
                KGLog.i(logTag, "loadMagicSoundInfoIfNeed from cache, magicSoundQuality: "
                        + magicSoundQuality + "  songId:" + songId);
            }
            applyMagicSoundUrl(musicWrapper, checkedMagicSoundUrl, foundMagicSoundInfo, finishCallback);
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "loadMagicSoundInfoIfNeed from net, magicSoundQuality:"
                    + magicSoundQuality + " songId:" + songId);
        }
        // The old request is disposed and the cache cleared before the new request starts. This
        // stops a late response for an earlier song or quality from being applied.
        currentMagicUrl = null;
        final SongInfo.MagicSoundInfo magicSoundInfo = foundMagicSoundInfo;
        RxUtil.dispose(effectController);
        effectController = requestMagicSoundUrl(songId, magicSoundQuality, new MagicSoundUrlCallback() {

            @Override
            public void onSuccess(MagicSoundUrl magicSoundUrl) {
                if (KGLog.DEBUG) {
                    KGLog.d(logTag, "loadMagicSoundInfoIfNeed onSuc:" + magicSoundUrl);
                }
                // The song id and quality are stamped onto the result so that
                // isMagicSoundUrlUsable can match it as a cache hit on a later call.
                magicSoundUrl.songId = songId;
                magicSoundUrl.soundEffectQuality = magicSoundQuality;
                applyMagicSoundUrl(musicWrapper, magicSoundUrl, magicSoundInfo, finishCallback);
            }

            @Override
            public void onError(int code, String msg) {
                if (KGLog.DEBUG) {
                    KGLog.e(logTag, "loadMagicSoundInfoIfNeed onError:" + code + "  " + msg);
                }
                notifyMagicSoundWarning(3, code + ":" + msg);
                finishCallback.onFinish();
            }
        });
    }

    /**
     * Any exception returns null, so a malformed buffer never reaches the native caller as a
     * thrown error.
     */
    private byte[] handleEffectCommand(byte[] audioMeta, byte[] extra) {
        try {
            // Fewer than 4 bytes cannot hold a command id, so the buffer goes straight to
            // processEffectBytes.
            if (audioMeta == null || audioMeta.length < 4) {
                return processEffectBytes(audioMeta, extra);
            }
            ByteBuffer wrapped = ByteBuffer.wrap(audioMeta);
            // The first 4 bytes are read as an int in native byte order. The constants below must
            // be compared in that same order.
            wrapped = wrapped.order(ByteOrder.nativeOrder());
            int commandId = wrapped.getInt();
            if (commandId == 1634754914) {
                setEffectData(extra);
                return null;
            }
            // The reply is the current player volume as a 4-byte float in native order. It is 0f
            // when there is no current player.
            if (commandId == 1870032999) {
                float volume = 0f;
                if (currentPlayer != null) {
                    volume = currentPlayer.getVolume();
                }
                ByteBuffer output = ByteBuffer.allocate(4);
                output = output.order(ByteOrder.nativeOrder());
                output.putFloat(volume);
                return output.array();
            }
            // Unrecognised command ids fall through to processEffectBytes unchanged.
            return processEffectBytes(audioMeta, extra);
        } catch (Exception ex) {
            return null;
        }
    }

    private void enqueueWrapper(KGMusicWrapper musicWrapper) {
        // The list is guarded by its own monitor. Any other access to it must lock the same
        // object.
        synchronized (cachedWrappers) {
            cachedWrappers.add(musicWrapper);
        }
    }

    public void tracePlaybackState(KGMusicWrapper musicWrapper, long p1, long p2, long p3, boolean isUserSelQuality) {
        // A null wrapper is ignored, so nothing is traced or logged.
        if (musicWrapper == null) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.dF(logTag, "tracePlayback PrepareMonitor_currentPlayData:%s, position:%d, realPosition:%d, duration:%d, isUserSelQuality:%s",
                    musicWrapper.getMusic().getSongName(), p1, p2, p3, isUserSelQuality);
        }
        traceSong(musicWrapper, p1, p2, p3, isUserSelQuality);
    }

    /**
     * The URL is always stored in currentMagicUrl, even when it fails. With code 0 and a non-empty
     * url, it is attached to the wrapper. Code 3 raises warning 2, and every other failure raises
     * warning 3. onFinish is called once in every branch.
     */
    private void applyMagicSoundUrl(KGMusicWrapper musicWrapper, MagicSoundUrl magicSoundUrl,
                                    SongInfo.MagicSoundInfo magicSoundInfo, FinishCallback finishCallback) {
        currentMagicUrl = magicSoundUrl;
        if (currentMagicUrl != null) {
            if (currentMagicUrl.code == 0) {
                if (TextUtils.isEmpty(currentMagicUrl.url)) {
                    notifyMagicSoundWarning(3,"can not find " + currentFilePath + " url");
                } else {
                    if (KGLog.DEBUG) {
                        KGLog.i(logTag, "dealWithMagicSoundUrl set magicSoundInfo to musicWrapper:" + magicSoundInfo);
                    }
                    musicWrapper.setMagicSoundInfo(new MagicSoundInfoWrapper(magicSoundInfo, currentMagicUrl.url));
                }
                finishCallback.onFinish();
            } else if (currentMagicUrl.code == 3) {
                notifyMagicSoundWarning(2,currentMagicUrl.message);
                finishCallback.onFinish();
            } else {
                notifyMagicSoundWarning(3,currentMagicUrl.message);
                finishCallback.onFinish();
            }
        } else {
            notifyMagicSoundWarning(3,"response == null");
            finishCallback.onFinish();
        }
    }

    /**
     * This is a quiet background version of loadMagicSoundInfo. It raises no warnings, has no
     * callback and checks only currentMagicUrl as its cache. Errors are only logged.
     */
    private void asyncLoadMagicSoundUrl(SongUrl songUrl, String magicSoundQuality) {
        String songId = songUrl.getSongId();
        if (TextUtils.isEmpty(magicSoundQuality)) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "asyncLoadCurMagicSoundUrl fail, magicSoundQuality is empty, songId:" + songId);
            }
            return;
        }
        List<SongInfo.MagicSoundInfo> magicSoundInfoList = songUrl.getMagicSoundInfoList();
        if (magicSoundInfoList == null) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "asyncLoadCurMagicSoundUrl fail, magicSoundInfoList is null, magicSoundQuality:" + magicSoundQuality + "  songId:" + songId);
            }
            return;
        }
        SongInfo.MagicSoundInfo foundMagicSoundInfo = null;
        for (SongInfo.MagicSoundInfo magicSoundInfo : magicSoundInfoList) {
            if (magicSoundQuality.equals(magicSoundInfo.soundQuality)) {
                foundMagicSoundInfo = magicSoundInfo;
                break;
            }
        }
        if (foundMagicSoundInfo == null) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "asyncLoadCurMagicSoundUrl fail, magicSoundInfoList is empty, magicSoundQuality:" + magicSoundQuality + "  songId:" + songId);
            }
            return;
        }
        if (foundMagicSoundInfo.playable == 1) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "asyncLoadCurMagicSoundUrl fail, magicSound not support, magicSoundQuality: "
                        + magicSoundQuality + "  songId:" + songId);
            }
            return;
        }
        if (foundMagicSoundInfo.playable == 2) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "asyncLoadCurMagicSoundUrl fail, no permission to play this magicSound, magicSoundQuality: "
                        + magicSoundQuality + "  songId:" + songId);
            }
            return;
        }
        if (isMagicSoundUrlUsable(currentMagicUrl, songId, magicSoundQuality)) { // has cache
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "asyncLoadCurMagicSoundUrl has cache, magicSoundQuality: "
                        + magicSoundQuality + "  songId:" + songId);
            }
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "asyncLoadCurMagicSoundUrl:" + magicSoundQuality + " songId:" + songId);
        }
        currentMagicUrl = null;
        RxUtil.dispose(effectController);
        effectController = requestMagicSoundUrl(songId, magicSoundQuality, new MagicSoundUrlCallback() {

            @Override
            public void onSuccess(MagicSoundUrl magicSoundUrl) {
                if (KGLog.DEBUG) {
                    KGLog.d(logTag, "asyncLoadCurMagicSoundUrl onSuc:" + magicSoundUrl);
                }

                // The result is cached only when it is non-null, stamped the same way as in
                // loadMagicSoundInfo.
                if (magicSoundUrl != null) {
                    magicSoundUrl.songId = songId;
                    magicSoundUrl.soundEffectQuality = magicSoundQuality;
                    currentMagicUrl = magicSoundUrl;
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (KGLog.DEBUG) {
                    KGLog.e(logTag, "asyncLoadCurMagicSoundUrl onError:" + code + "  " + msg);
                }
            }
        });
    }

    /**
     * A cache entry matches only on song id and quality, compared with TextUtils.equals. It does
     * not check code or url; isMagicSoundUrlValid does that. An empty quality never matches.
     */
    private boolean isMagicSoundUrlUsable(MagicSoundUrl magicSoundUrl, String songId, String magicSoundQuality) {
        if (magicSoundUrl == null) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "magicSoundUrlIsUsable magicSoundUrl is null, unusable");
            }
            return false;
        }
        if (TextUtils.isEmpty(magicSoundQuality)) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "magicSoundUrlIsUsable magicSoundQuality is null, unusable");
            }
            return false;
        }
        boolean result = TextUtils.equals(songId, magicSoundUrl.songId) && TextUtils.equals(magicSoundQuality, magicSoundUrl.soundEffectQuality);
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "magicSoundUrlIsUsable：" + result + "  songId:" + songId + "  magicSoundQuality:" + magicSoundQuality);
        }
        return result;
    }

    /**
     * A URL is valid only when it is non-null, its code is 0 and its url is non-empty.
     */
    private boolean isMagicSoundUrlValid(MagicSoundUrl soundUrl) {
        if (soundUrl == null) {
            return false;
        }
        if (soundUrl.code != 0) {
            return false;
        }
        if (TextUtils.isEmpty(soundUrl.url)) {
            return false;
        }
        return true;
    }

    /**
     * Both the song's Dolby track and the device's Dolby support are required.
     */
    private boolean isDolbySupported(SongUrl songUrl) {
        return hasDolbyEffect(songUrl) && DolbyDeviceUtil.canPlayDolby();
    }

}
