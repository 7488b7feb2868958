package com.zaltatro.ultimatetv.framework.manager;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import com.zaltatro.common.eq.utils.MultiTrackUtils;
import com.zaltatro.common.filemanager.downloadengine.file.FileUtil;
import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kgplayer.effect.PanoramaEffect;
import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;
import com.zaltatro.common.player.manager.PlayerListener;
import com.zaltatro.common.player.manager.QueuePlayerManager;
import com.zaltatro.ultimatetv.DeviceLevelHelper;
import com.zaltatro.ultimatetv.RecentSongManager;
import com.zaltatro.ultimatetv.SongUrlLoadMonitor;
import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.api.SongUrlApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.HistoryAppDatabase;
import com.zaltatro.ultimatetv.data.entity.RecentSong;
import com.zaltatro.ultimatetv.data.entity.RecentSongLocal;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.datacollect.apm.player.ApmCodes.ErrorCodes;
import com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApmReporter;
import com.zaltatro.ultimatetv.deviceconnect.DeviceConnectAuthManager;
import com.zaltatro.ultimatetv.dolby.DolbyDeviceUtil;
import com.zaltatro.ultimatetv.entity.SongInfoHelper;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.ISongQuality;
import com.zaltatro.ultimatetv.framework.filemanager.FileManager;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.framework.manager.entity.PlayErrorInfo;
import com.zaltatro.ultimatetv.framework.manager.entity.WrapperCallback;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;

import dj.c_2;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zi.z_2;

public class NewSongPlayerManager extends QueuePlayerManager<KGMusicWrapper> implements Handler.Callback, ISongQuality {
    private static final int DEFAULT_TIMEOUT = 3000;
    private static final int DEFAULT_ERROR_CODE = 2003;
    private volatile String currentFilePath;
    private KGMusicWrapper currentWrapper;
    private c_2 loadDisposable;
    private c_2 preloadDisposable;
    private c_2 asyncDisposable;
    private final String logTag = "NewSongPlayerManager" + hashCode();
    private String displayText = "-";
    private boolean multiChannelEnabled = false;
    private int defaultPlayerType = 7;
    private SongUrl currentSongUrl = null;
    private SongUrl nextSongUrl = null;
    private int lastQuality = 0;
    private boolean autoNextPending = false;
    private int appliedQuality = -1;
    private final SongUrlLoadMonitor dependencies;
    private PanoramaEffect panoramaEffect;

    /**
     * Carries a position and timestamp only; the wrapper passed in is not stored.
     */
    public static class PlayPosition {
        private int position;
        private long timestamp;

        public PlayPosition(KGMusicWrapper wrapper, int position, long timestamp) {
            this.position = position;
            this.timestamp = timestamp;
        }

        public static int getQuality(PlayPosition pp) {
            return pp.position;
        }

        public static long getTimestamp(PlayPosition pp) {
            return pp.timestamp;
        }
    }

    public interface FinishCallback {
        void onFinish();
    }

    private int resolveQualityType(KGMusicWrapper wrapper, SongUrl songUrl) {
        int qualityType = wrapper.getSongQuality();
        // The non-short-circuit & evaluates canPlayDolby() even when there is no Dolby URL.
        boolean selectedDolby = hasDolbyUrl(songUrl) & DolbyDeviceUtil.canPlayDolby();
        boolean hasMq = hasMqUrl(songUrl);

        int selectedQuality = wrapper.getUserSelQuality();
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "processQuality, before wrapper.getSongQuality:" + qualityType + ",wrapper.getUserSelQuality:" + selectedQuality);
        }

        // A value of -1 in either quality means nothing was chosen and lets this method pick.
        // Dolby (6) wins when multichannel is on, a Dolby URL exists, the device can play it and
        // the user chose 6 or nothing.
        if (multiChannelEnabled && selectedDolby && (selectedQuality == 6 || selectedQuality == -1)) {
            qualityType = 6;
        } else if (multiChannelEnabled && (selectedQuality == 5 || (selectedQuality == -1 && hasMq))) {
            qualityType = 5;
        } else if (qualityType == 5 || qualityType == 6) {
            if (!multiChannelEnabled) {
                qualityType = getDefaultQuality();
            }
        } else if (qualityType == -1) {
            if (!multiChannelEnabled) {
                qualityType = getDefaultQuality();
            } else if (selectedDolby) {
                qualityType = 6;
            } else {
                if (hasMq) {
                    qualityType = 5;
                } else {
                    qualityType = getDefaultQuality();
                }
            }
        }
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "processQuality, after handle multichannel qualityType:" + qualityType);
        }
        return qualityType;
    }

    public void feedEffectData(byte[] data) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).batchSetViperArSpeakerLocations(data);
        }
    }

    public void setEffectVolume(float volume) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setViper3DAdvanceAngle(volume);
        }
    }

    public void setEffectParam(int param, int level, int value) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) this.audioEffect).setV4aCommand(param, level, value);
        }
    }

    public void setQualityType(int quality, boolean isChange) {
        // Stored even with no panorama effect, because AQ playback later reapplies this value.
        lastQuality = quality;
        PanoramaEffect effect = panoramaEffect;
        if (effect != null) {
            effect.applyQuality(quality, context);
        }
        if (isChange) {
            reapplyQualityIfPlaying();
        }
    }

    private void setRealQualityToPlay(boolean isLocalFile, SongUrl songUrl, KGMusicWrapper wrapper, boolean isVipSong) {
        if (wrapper == null || songUrl == null) {
            if (KGLog.DEBUG) {
                KGLog.e(logTag, "setRealQualityToPlay param invalid wrapper:" + wrapper + "  songUrl:" + songUrl);
            }
            return;
        }
        KGFile kgFile = wrapper.getFile();
        // Clears the v2 flag and extra data first so a "v2" or "la" marker from the previous track
        // never carries over.
        wrapper.setViperV2Mode(false);
        kgFile.setExtraData(null);
        // Precedence is multi-track first, then an explicit play URL on the wrapper, then a search
        // by quality. Multi-track always uses quality 9 (MTQ) for key, hash and size.
        if (MultiTrackUtils.isCanPlayMultiTrack(wrapper)) {
            kgFile.setFileUrl(songUrl.getSongUrlMtq());
            kgFile.setFileUrlBk(songUrl.getSongUrlMtqBk());
            kgFile.setFileKey(FileManager.getInstance().buildKeyByType(kgFile.getSongId(), 9, kgFile.getFileType(), "", true));
            kgFile.setFileHash(getSongHashForQuality(songUrl, 9));

            kgFile.setFileSize(getSongSizeByQuality(songUrl, 9));
        } else if (wrapper.hasPlayUrlInfo()) {
            kgFile.setFileUrl(wrapper.getPlayUrlInfo().url);
            kgFile.setFileUrlBk("");
            kgFile.setFileKey(FileManager.getInstance().buildKeyByQuality(kgFile.getSongId(), wrapper.getPlayUrlInfo().info.soundQuality, kgFile.getFileType(), true));
        } else {
            Pair<Integer, String[]> researchPair = findQualityData(isLocalFile, songUrl, wrapper, isVipSong);
            // Returns before the file path and song id are reset, so the file keeps whatever it
            // held.
            if (researchPair == null) {
                KGLog.e(logTag, "setRealQualityToPlay cannot find usable qualityData");
                return;
            }
            int realQualityType = researchPair.first;
            String[] data = researchPair.second;
            kgFile.setQualityType(realQualityType);
            kgFile.setFileUrl(data[0]);
            kgFile.setFileUrlBk(data[1]);

            if (songUrl.isLongAudio == 1) {
                kgFile.setExtraData("la");
            }
            kgFile.setFileKey(FileManager.getInstance().buildKeyByType(kgFile.getSongId(), realQualityType, kgFile.getFileType(), "", true));
            kgFile.setFileHash(getSongHashForQuality(songUrl, realQualityType));
            kgFile.setFileSize(getSongSizeByQuality(songUrl, realQualityType));
            // 7 is the AQ quality. Without an active panorama effect it is served from the
            // quality-1 (HQ) URLs while the quality type stays 7.
            if (realQualityType == 7) {
                panoramaEffect.applyQuality(lastQuality, context);
                // Without multichannel output, fall back to the viper v2 stream
                if (!panoramaEffect.isActive()) {
                    Pair<Integer, String[]> researchPairV2 = findQualityPair(songUrl, 1);
                    if (researchPairV2 != null) {
                        data = researchPairV2.second;
                        kgFile.setFileUrl(data[0]);
                        kgFile.setFileUrlBk(data[1]);
                        kgFile.setExtraData("v2");
                        wrapper.setViperV2Mode(true);
                        // The extra "v2" part keeps the cache key of the fallback stream apart
                        // from the normal AQ key for the same song.
                        kgFile.setFileKey(FileManager.getInstance().buildKeyByType(kgFile.getSongId(), realQualityType, kgFile.getFileType(), "", true, "v2"));
                        if (KGLog.DEBUG) {
                            KGLog.i(logTag, "setRealQualityToPlay use viper v2 mode when not support multiChannelOutput:" + kgFile.getFileKey());
                        }
                    }
                }
            }
        }
        // The path is blanked because the URL and key were just replaced.
        kgFile.setFilePath("");
        kgFile.setSongId(songUrl.getSongId());
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "setRealQualityToPlay kgFile:" + kgFile);
        }
    }

    private void onPlayError(int what, int extra, String errorMsg) {
        KGLog.d(this.logTag, "onPlayError:" + what + ", extra: " + extra + ", " + errorMsg);
        // Listeners are told only after the one-off play-when-ready flag is cleared.
        setOneOffPlayWhenReady(false);
        for (PlayerListener listener : this.playStateListeners) {
            listener.onError(what, extra);
            listener.onPlayError(what, extra, errorMsg);
        }
        KGMusicWrapper wrapper = this.currentWrapper;
        // Long-audio progress is saved at the current position before the cache file is deleted
        // and auto-next runs.
        if (wrapper != null && wrapper.getMusic() != null && this.currentWrapper.getMusic().isLongAudio == 1) {
            LongAudioProgress.saveProgress(this.currentWrapper.getMusic().albumId, getCurrentPosition());
        }
        deleteInvalidCacheFile();
        dealWithAutoNextOnError(what);
    }

    @Override
    public void notifyError(int what, int extra) {
        boolean handleFail;
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "onError:" + what + ", extra: " + extra);
        }
        addStatusRecord(3);
        // Not treated as recoverable when the player is not a KGPlayer, an auto-next is pending,
        // start is not allowed, or playback has reached the duration.
        if (currentPlayer.getPlayer() == null || !(currentPlayer.getPlayer() instanceof KGPlayer) || this.autoNextPending || !canStart() || getCurrentPosition() >= getDuration()) {
            handleFail = false;
        } else {
            int kGErrorType = currentPlayer.getPlayer().getErrorCategory();
            int kGErrorCode = currentPlayer.getPlayer().getErrorCode();
            // Enters the switch below only when the category is 3, 4 or 5 and a network is up but
            // it is not Wi-Fi; every other case goes to the first branch.
            if (!((kGErrorType == 3 || kGErrorType == 4 || kGErrorType == 5) && NetworkUtil.isNetworkAvailable(this.context) && !NetworkUtil.isWifi()) || (kGErrorType != 3 && kGErrorType != 4 && kGErrorType != 5)) {
                // Any non-zero category or code is left to the generic handling below; only an
                // all-zero pair reaches handlePlayerError.
                if (kGErrorType != 0 || kGErrorCode != 0) {
                    handleFail = false;
                } else {
                    handleFail = handlePlayerError(kGErrorType, kGErrorCode);
                }
            } else {
                switch (kGErrorCode) {
                    case 109:
                        if (!NetworkUtil.isNetworkAvailable(this.context)) {
                            traceError(this.currentWrapper, 12, -1);
                            handleFail = true;
                        } else {
                            handleFail = false;
                        }
                        PlayerApmReporter.getInstance().report(ErrorCodes.ErrorCode_1022.getCode(), kGErrorType, kGErrorCode);
                        PlayerApmReporter.getInstance().report(ErrorCodes.ErrorCode_1024.getCode(), kGErrorType, kGErrorCode);
                        PlayerApmReporter.getInstance().report(ErrorCodes.ErrorCode_1013.getCode(), kGErrorType, kGErrorCode);
                        break;
                    case 116:
                        handleFail = false;
                        PlayerApmReporter.getInstance().report(ErrorCodes.ErrorCode_1024.getCode(), kGErrorType, kGErrorCode);
                        PlayerApmReporter.getInstance().report(ErrorCodes.ErrorCode_1013.getCode(), kGErrorType, kGErrorCode);
                        break;
                    case 118:
                        handleFail = false;
                        PlayerApmReporter.getInstance().report(ErrorCodes.ErrorCode_1013.getCode(), kGErrorType, kGErrorCode);
                        break;
                    default:
                        handleFail = false;
                        break;
                }
            }
        }
        // Runs only when nothing above claimed the error. Each what code maps to its own trace
        // type; unlisted codes are traced with what itself. 1001 is neither traced nor reported.
        if (!handleFail) {
            switch (what) {
                case 1:
                    traceError(this.currentWrapper, 7, extra);
                    reportPlayerError(PlayErrorInfo.UNKNOWN_ERROR, what, currentPlayer.getPlayer().getErrorCode());
                    break;
                case 2:
                    traceError(this.currentWrapper, 8, extra);
                    reportPlayerError(what, what, currentPlayer.getPlayer().getErrorCode());
                    break;
                case 4:
                    // For code 4, a recovery attempt comes first; trace and report happen only if
                    // it declines.
                    if (handlePlayerError(-1000, extra)) {
                        if (KGLog.DEBUG) {
                            KGLog.d(this.logTag, "onError onNetPlayError return true");
                        }
                    } else {
                        traceError(this.currentWrapper, 5, extra);
                        reportPlayerError(what, what, currentPlayer.getPlayer().getErrorCode());
                    }
                    break;
                case 7:
                case 100:
                    if (KGLog.DEBUG) {
                        KGLog.d(this.logTag, "SERVER_DIED--onError:what" + what);
                    }
                    traceError(this.currentWrapper, 0, extra);
                    reportPlayerError(what, what, currentPlayer.getPlayer().getErrorCode());
                    break;
                case 24:
                    traceError(this.currentWrapper, 20, extra);
                    reportPlayerError(what, what, currentPlayer.getPlayer().getErrorCode());
                    break;
                case 1000:
                    traceError(this.currentWrapper, 15, extra);
                    reportPlayerError(ErrorCodes.ErrorCode_1200.getCode(), what, currentPlayer.getPlayer().getErrorCode());
                    break;
                case 1001:
                    break;
                case 1003:
                    traceError(this.currentWrapper, 16, extra);
                    reportPlayerError(ErrorCodes.ErrorCode_1201.getCode(), what, currentPlayer.getPlayer().getErrorCode());
                    break;
                case 1008:
                    traceError(this.currentWrapper, 14, extra);
                    reportPlayerError(what, what, currentPlayer.getPlayer().getErrorCode());
                    break;
                default:
                    traceError(this.currentWrapper, what, extra);
                    reportPlayerError(PlayErrorInfo.GENERIC_ERROR, what, currentPlayer.getPlayer().getErrorCode());
                    break;
            }
        }
        // The base notification and the auto-next decision run whether or not the error was
        // handled.
        super.notifyError(what, extra);
        dealWithAutoNextOnError(what);
    }

    private void loadSongUrl(final KGMusicWrapper wrapper, final long startMs) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "loadSongUrl, startMs: " + startMs);
        }

        SongUrl temp = null;
        // The current URL is tried before the preloaded next one. A hit skips the network
        // entirely.
        if (isSongUrlUsable(currentSongUrl, wrapper)) {
            temp = currentSongUrl;
            if (KGLog.DEBUG) {
                KGLog.d(this.logTag, "loadSongUrl curSongUrl from cache:" + temp);
            }
        } else if (isSongUrlUsable(nextSongUrl, wrapper)) {
            temp = nextSongUrl;
            if (KGLog.DEBUG) {
                KGLog.d(this.logTag, "loadSongUrl nextSongUrl from cache:" + temp);
            }
        }

        // All three pending requests are dropped before anything new starts, so a late response
        // for an earlier song cannot overwrite this one.
        RxUtil.dispose(this.loadDisposable);
        RxUtil.dispose(this.preloadDisposable);
        RxUtil.dispose(this.asyncDisposable);

        wrapper.setCallback((WrapperCallback) null);

        final SongUrl songUrl = temp;
        if (songUrl != null) {
            this.currentSongUrl = songUrl;
            this.displayText = songUrl.getRequestApi();
            wrapper.setHasMtqUrl(hasMtqUrl(this.currentSongUrl));

            loadMagicSoundInfo(wrapper, this.currentSongUrl, currentFilePath, new FinishCallback() {
                @Override
                public void onFinish() {
                    KGSchedulers.io().e(() -> {
                        // Reads the current song URL when the callback fires rather than the
                        // captured one, so a URL stored in the meantime is the one played.
                        playNetMusic(wrapper, getCurrentSongUrl(NewSongPlayerManager.this), startMs, 0);
                        applySongUrl(NewSongPlayerManager.this, wrapper, getCurrentSongUrl(NewSongPlayerManager.this));
                    });
                }
            });
            return;
        }

        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "loadSongUrl from net: " + wrapper.getSongId());
        }

        // Loose mode needs both the preference and a per-song check. In it a missing network or
        // failed request falls back to prepareSong instead of an error.
        boolean looselyMode = AppPreferences.getInstance().isSongFastWhenCachedDefault()
                && DeviceLevelHelper.getInstance().isLooseSong(wrapper.getSongId());
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "loadSongUrl from net, looselyMode: " + looselyMode);
        }

        if (!NetworkUtil.isNetworkAvailable(this.context)) {
            dependencies.resetLoadUrlTime();
            if (looselyMode) {
                prepareSong(wrapper, startMs);
            } else {
                onLoadSongUrlError(wrapper, 1, "Network is unavailable.");
            }
            return;
        }

        z_2<Response<SongUrl>> observable;
        if (wrapper.isDeviceConnect() && DeviceConnectAuthManager.getInstance().enableAuth()) {
            observable = SongUrlApi.getSongUrlOfDevice(wrapper.getSongId());
        } else {
            observable = SongUrlApi.getSongUrl(wrapper.getSongId(), wrapper.getAlbumId());
        }
        // The 3000 ms timeout applies only in loose mode; otherwise the request waits as long as
        // the API does.
        if (looselyMode) {
            observable = observable
                    .timeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        }

        loadDisposable = observable
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .doOnSubscribe(d -> onLoadSubscribed(wrapper, d))
                .subscribe(response -> onSongUrlResponse(wrapper, startMs, response),
                        error -> onSongUrlError(wrapper, looselyMode, startMs, error));
    }

    /**
     * Quality numbers map to the SongUrl hash getters below. Any other value gives an empty hash.
     */
    private String getSongHashForQuality(SongUrl songUrl, int qualityType) {
        switch (qualityType) {
            case 0:
                return songUrl.getSongHash();
            case 1:
                return songUrl.getSongHashHq();
            case 2:
                return songUrl.getSongHashSq();
            case 3:
                return songUrl.getSongHashPq();
            case 4:
                return songUrl.getSongHashVq();
            case 5:
                return songUrl.getSongHashMq();
            case 6:
                return songUrl.getSongHashDolbySq();
            case 7:
                return songUrl.getSongHashAq();
            case 8:
                return songUrl.getSongHashTq();
            case 9:
                return songUrl.getSongHashMtq();
            case 10:
                return songUrl.getSongHashVcq();
            default:
                return "";
        }
    }

    private void onLoadSubscribed(KGMusicWrapper wrapper, c_2 disposable) throws Exception {
        dependencies.onLoadSongUrlStart(wrapper.getMusic());
    }

    private void onSongUrlResponse(KGMusicWrapper wrapper, long startMs, Response<SongUrl> response) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "loadSongUrl　getSongUrl, response: " + response);
        }
        // End is reported before success is checked, so every start gets one end. The error path
        // passes true.
        dependencies.onLoadSongUrlEnd(wrapper.getMusic(), false);

        if (response.isSuccess() && response.getData() != null) {
            SongUrl songUrl = response.getData();
            this.displayText = songUrl.getRequestApi();
            this.currentSongUrl = songUrl;
            // The fetched URL is tagged with the wrapper's cache key before it becomes the current
            // one.
            songUrl.setRequestKey(buildCacheKey(wrapper));
            wrapper.setHasMtqUrl(hasMtqUrl(this.currentSongUrl));

            loadMagicSoundInfo(wrapper, songUrl, currentFilePath, new FinishCallback() {
                @Override
                public void onFinish() {
                    playNetMusic(wrapper, songUrl, startMs, 0);
                    applySongUrl(NewSongPlayerManager.this, wrapper, songUrl);
                }
            });
        } else {
            onLoadSongUrlError(wrapper, response.getCode(), response.getMsg());
        }
    }

    /**
     * Returns quality and {url, backup url}, or null when none of AQ, Dolby or MQ is available.
     * E.g. defaultPlayerType 6 with no Dolby support but an AQ URL gives 7.
     */
    private Pair<Integer, String[]> selectFallbackQuality(SongUrl url) {
        if (defaultPlayerType == 5) {
            if (hasMqUrl(url)) {
                return new Pair<>(5, new String[]{url.getSongUrlMq(), url.getSongUrlMqBk()});
            }
        } else if (defaultPlayerType == 6) {
            if (isDolbySupported(url)) {
                return new Pair<>(6, new String[]{url.getSongUrlDolbySq(), url.getSongUrlDolbySqBk()});
            }
        } else if (defaultPlayerType == 7) {
            if (hasAqUrl(url)) {
                return new Pair<>(7, new String[]{url.getSongUrlAq(), url.getSongUrlAqBk()});
            }
        }

        // Try the default player's quality first, then the others in the order AQ >> Dolby >> MQ.
        if (defaultPlayerType != 7 && hasAqUrl(url)) {
            return new Pair<>(7, new String[]{url.getSongUrlAq(), url.getSongUrlAqBk()});
        }
        if (defaultPlayerType != 6 && isDolbySupported(url)) {
            return new Pair<>(6, new String[]{url.getSongUrlDolbySq(), url.getSongUrlDolbySqBk()});
        }
        if (defaultPlayerType != 5 && hasMqUrl(url)) {
            return new Pair<>(5, new String[]{url.getSongUrlMq(), url.getSongUrlMqBk()});
        }

        return null;
    }

    private void onSongUrlError(KGMusicWrapper wrapper, boolean looselyMode, long startMs, Throwable t) throws Exception {
        dependencies.onLoadSongUrlEnd(wrapper.getMusic(), true);
        if (looselyMode) {
            prepareSong(wrapper, startMs);
            // After starting from whatever is available locally, the URL is still requested.
            requestSongUrl(wrapper);
        } else {
            onLoadSongUrlError(wrapper, 2, t.getLocalizedMessage());
        }
        KGLog.d(this.logTag, "loadSongUrl　getSongUrl throwable: " + t.getLocalizedMessage());
        t.printStackTrace();
    }

    private void notifySelectQualityWarning(int quality, SongUrl songUrl) {
        // An unsupported Dolby request gets only the device notice, without any membership text.
        if (quality == 6 && !DolbyDeviceUtil.canPlayDolby()) {
            KGLog.w(this.logTag, "notifySelectQualityWarning device not support dolby");
            for (PlayerListener listener : this.playStateListeners) {
                listener.onWarning(0, "当前设备未支持播放杜比全景声");
            }
            return;
        }
        String noticeMsgVipDescription = "";
        List<String> vipPrivilegelist = SongInfoHelper.getVipTypeListByQuality(quality, songUrl.getVipConfigs());
        // With no VIP requirement, the suffix asks to log in only when nobody is logged in; a
        // logged-in user gets the bare message.
        if (vipPrivilegelist == null || vipPrivilegelist.isEmpty()) {
            noticeMsgVipDescription = UserManager.getInstance().getLoginUser(false) == null ? "，请先登录" : "";
        } else if (vipPrivilegelist.size() == 1 && vipPrivilegelist.get(0).equalsIgnoreCase("vip")) {
            noticeMsgVipDescription = "，请开通会员";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("，请开通相关会员(");
            for (String vipDesc : vipPrivilegelist) {
                stringBuilder.append(vipDesc).append("、");
            }
            // Drops the trailing separator. E.g. ["svip", "vip"] builds "，请开通相关会员(svip、vip)". The
            // index is always past the opening text when the list is non-empty.
            int lastIndex = stringBuilder.lastIndexOf("、");
            if (lastIndex > 0) {
                stringBuilder.deleteCharAt(lastIndex);
            }
            stringBuilder.append(")");
            noticeMsgVipDescription = stringBuilder.toString();
        }
        if (KGLog.DEBUG) {
            KGLog.w(this.logTag, "notifySelectQualityWarning" + " requiredQualityType:" + quality + " , vipDescription:" + noticeMsgVipDescription);
        }
        for (PlayerListener listener : this.playStateListeners) {
            listener.onWarning(0, "无法播放所选音质" + noticeMsgVipDescription);
        }
    }

    private void onAsyncSongUrlResponse(KGMusicWrapper wrapper, Response<SongUrl> response) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "asyncUpdateSongUrl getSongUrl, response: " + response);
        }
        // A failed or empty async response is dropped silently and the current URL is kept.
        if (response.isSuccess() && response.getData() != null) {
            applyUpdatedSongUrl(wrapper, (SongUrl) response.getData());
        }
    }

    private void onAsyncSongUrlError(Throwable t) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "asyncUpdateSongUrl getSongUrl throwable: " + t.getLocalizedMessage());
        }
    }

    private void updateSongUrl(SongUrl songUrl, KGMusicWrapper wrapper) {
        SongDescInfo songDescInfo = new SongDescInfo(songUrl);
        songDescInfo.supplyInfo(wrapper.getMusic());
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "updateSongUrl songDescInfo: " + songDescInfo);
        }
        DeviceLevelHelper.getInstance().cacheSongDesc(songDescInfo);
        // The lookup is by song id and the current VIP-for-song state, choosing update or insert
        // so one row is kept per pair.
        if (AccAppDatabase.getInstance().getSongDescDao().getSongDesc(wrapper.getSongId(), UserManager.getInstance().isVipForSong()) != null) {
            AccAppDatabase.getInstance().getSongDescDao().updateSongDesc(songDescInfo);
        } else {
            AccAppDatabase.getInstance().getSongDescDao().insertSongDesc(songDescInfo);
        }
        if (!wrapper.isHistoryExcluded()) {
            RecentSong recentSong = HistoryAppDatabase.getInstance().songDao().getSong(wrapper.getSongId());
            RecentSong recentSongTemp = RecentSong.fromSongDesInfo(songDescInfo);
            String fileUrl = wrapper.getMusic().getLocalFilePath();
            // The local path is recorded only when that file exists on disk.
            if (FileUtil.isFileExist(fileUrl)) {
                recentSongTemp.setLocalFilePath(fileUrl);
            }
            // History is written only when the description's song id matches the wrapper. On
            // mismatch nothing is stored and only an error is logged.
            if (!TextUtils.isEmpty(recentSongTemp.getSongId()) && wrapper.getSongId().equals(recentSongTemp.getSongId())) {
                if (recentSong != null) {
                    // Reusing the existing row id makes this an update of the history entry rather
                    // than a second row.
                    recentSongTemp.setId(recentSong.getId());
                    HistoryAppDatabase.getInstance().songDao().update(recentSongTemp);
                } else {
                    HistoryAppDatabase.getInstance().songDao().insert(recentSongTemp);
                }
                RecentSongManager.getInstance().saveRecentSong(RecentSongLocal.fromRecentSong(recentSongTemp));
                return;
            }
            KGLog.e(this.logTag, "info not match,return");
        }
    }
}
