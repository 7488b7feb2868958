package com.zaltatro.ultimatetv.framework.manager;

import sign.data.Factory.SignKeys;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import com.zaltatro.common.player.kgplayer.effect.SoundEffectManager;
import com.zaltatro.common.player.manager.QueuePlayerManager;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.api.UltimateUserApi;
import com.zaltatro.ultimatetv.constant.PlayerErrorCode;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.entity.SongInfoHelper;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.ISongQuality;
import com.zaltatro.ultimatetv.framework.filemanager.FileManager;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MD5Util;

import dj.c_2;

import java.util.List;

/**
 * Queue player for online songs. Before playback it decides the trial mode, picks a quality and
 * its urls, and waits for license auth.
 */
public class NewSongPlayerManager extends QueuePlayerManager<KGMusicWrapper> implements Handler.Callback, ISongQuality {

    public static final int MODE_DEFAULT = 3;
    private static final int DEFAULT_ERROR_CODE = 2003;

    private final String logTag = "NewSongPlayerManager" + hashCode();
    private boolean multiChannelEnabled = false;
    private SongUrl currentSongUrl = null;
    private SongUrl nextSongUrl = null;

    public int bufferingCount;
    private long lastPosition;

    private c_2 asyncDisposable;

    private int lastQuality = 0;
    private SongInfo currentSongInfo;

    /**
     * 0 means full playback. 1 comes from the url's trial flag, 2 from playable code 3 with a try
     * url, and 3 from playable code 4 with a try url. The quality lookup can set it back to 0.
     */
    private int trialModeType = 0;
    private boolean fadeOutFlag = false;
    private boolean isFadingOut = false;
    private boolean downloadQualityFirst = false;

    private boolean autoNextPending = false;

    private boolean isReleased = false;

    private SoundEffectManager panoramaEffect;

    /**
     * Runs under the instance lock. A wrapper that isStaleMusic rejects is dropped before any
     * state changes. Playback itself starts later, in the license auth callback, so this method
     * returning does not mean the song is playing.
     */
    public synchronized void playNetMusic(final KGMusicWrapper wrapper, SongUrl songUrl, long startAt, long endAt) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "playNetMusic, startMs: " + startAt);
        }
        if (isStaleMusic(wrapper)) {
            return;
        }

        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApmCollector.getInstance().setMusic(wrapper);
        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApmCollector.getInstance().setPlayStage(3L);
        bufferingCount = 0;
        autoNextPending = false;

        if (getStreamInfo() != null && getStreamInfo().getMusic() != null) {
            getStreamInfo().getMusic().setPlayableCode(songUrl.getPlayableCode());
        }

        boolean shouldTrial = false;

        // A url flagged as trial forces trial mode unless the MD5 sign of the key equals the fixed
        // digest. The digest is compared as an opaque string.
        if (songUrl.isTrial()) {
            String expectedSign = MD5Util.niu2Sign(SignKeys.key);
            if (!"eea29e1160535426bd062e41f75aa865".equals(expectedSign)) {
                shouldTrial = true;
            }
        }

        if (shouldTrial) {
            trialModeType = 1;
        }

        if (KGLog.DEBUG) {
            KGLog.d(logTag, "trialModeType:" + trialModeType);
        }

        // check free listen state when song play.
        fadeOutFlag = wrapper.supportFreeListen();
        if (KGLog.DEBUG) {
            KGLog.d(logTag, String.format("current song [%s] support free listen [%b]", songUrl.getSongName(), fadeOutFlag));
        }

        // A white-listed quality on the url counts as full-play permission in the check below,
        // just like free listen.
        isFadingOut = SongInfoHelper.containWhiteListQuality(songUrl);

        int playableCode = songUrl.getPlayableCode();
        boolean tryListenFlag = true;

        // Trial is only possible when at least one try url, primary or backup, is present.
        if (TextUtils.isEmpty(songUrl.getTryUrl()) && TextUtils.isEmpty(songUrl.getTryUrlBk())) {
            tryListenFlag = false;
        }

        // A real-try wrapper skips the permission check entirely. Otherwise checkPlayableCode has
        // already reported its own error before returning false.
        if (wrapper.realTry() || checkPlayableCode(playableCode, tryListenFlag, isFadingOut || fadeOutFlag, songUrl.getIsLongAudio() == 1, true)) {
            if (playableCode == 4 && tryListenFlag) {
                trialModeType = 3;
            }

            if (playableCode == 3 && tryListenFlag) {
                trialModeType = 2;
            }

            // set real quality at this time, continue to play the song
            setRealQualityToPlay(true, songUrl, wrapper, false);
            processQualityAndSoundEffect(wrapper.getQuality(), wrapper.classifyWithRealTry());

            // Clamp the requested range into the try window. Example: with a window of
            // 30000..90000, startAt 0 becomes 30000, endAt 0 becomes 90000 and endAt 120000
            // becomes 90000. A start of 45000 and end of 60000 are kept.
            if (!wrapper.realTry() && trialModeType != 0) {
                if (songUrl.getTryBeginPos() >= 0 && songUrl.getTryEndPos() >= 0) {

                    // An inverted window is only logged, and startAt and endAt stay as passed in.
                    if (songUrl.getTryBeginPos() > songUrl.getTryEndPos()) {
                        if (KGLog.DEBUG) {
                            KGLog.d(logTag, "getTryBeginPos is bigger than getTryEndPos");
                        }
                    } else {
                        if (startAt < songUrl.getTryBeginPos() || startAt > songUrl.getTryEndPos()) {
                            startAt = songUrl.getTryBeginPos();
                        }

                        if (endAt > 0) {
                            if (endAt > songUrl.getTryEndPos() || endAt < songUrl.getTryBeginPos()) {
                                endAt = songUrl.getTryEndPos();
                            }
                        } else {
                            endAt = songUrl.getTryEndPos();
                        }
                    }
                } else {
                    // A negative bound on either side also leaves the range unclamped.
                    if (KGLog.DEBUG) {
                        KGLog.d(logTag, "getTryBeginPos or getTryEndPos is error; because it is less than 0");
                    }
                }
                if (KGLog.DEBUG) {
                    KGLog.dF(logTag, "try to listen, duration is [%s..%s] ", startAt, endAt);
                }
            }

            currentSongInfo = songUrl.toSongInfo();
            currentSongInfo.setTryListen((trialModeType != 0));
            currentSongInfo.setHasAccompany(wrapper.getMusic().getHasAccompany());
            currentSongInfo.setDataSource((wrapper.getMusic().getDataSource()));
            currentSongInfo.setExtraInfo((wrapper.getMusic().getExtraInfo()));
            // The backup file url is used only when the primary one is empty. The format is
            // derived from whichever url is chosen.
            String url = TextUtils.isEmpty(wrapper.getFile().getFileUrl()) ?
                    wrapper.getFile().getFileUrlBk() : wrapper.getFile().getFileUrl();
            currentSongInfo.setCurrFileFormat(com.zaltatro.common.filemanager.downloadengine.format.FileFormatUtil.getFileFormat(url));

            //魔性配置
            if (wrapper.realTry()) {
                currentSongInfo.setCurrentMagicSoundInfo(wrapper.getMagicSound().soundInfo);
                currentSongInfo.setTryListen(false);
                // Magic-sound trial playback drops the try window from the reported song info.
                currentSongInfo.tryBeginPos = 0;
                currentSongInfo.tryEndPos = 0;
                //关闭循环
                setPlayerLooping(false);
            } else {
                currentSongInfo.setCurrentMagicSoundInfo(null);
                //开启循环
                setPlayerLooping(true);
            }
            // Listeners see the final song info, with trial flag and magic sound, before auth
            // starts.
            notifySongInfoModified(currentSongInfo);
            if (KGLog.DEBUG) {
                KGLog.dF(logTag, "begin to play. current trial mode is [%d]", trialModeType);
            }

            // Copies are needed because startAt and endAt were reassigned, and the anonymous
            // callback can only capture effectively final locals.
            long finalStartAt = startAt;
            long finalEndAt = endAt;
                                // Nothing is played until the license for this song id is granted.
                                // A refusal is reported as error 300000 with the auth message.
                                LicenseAuthManager.getInstance().auth("song", songUrl.getSongId(), new LicenseAuthManager.LicenseAuthCallback() {
                                            @Override
                                            public void onResult(boolean authSuccess, String msg) {
                                                if (KGLog.DEBUG) {
                                                    KGLog.d(logTag, "LicenseAuthCallback result: " + authSuccess + ", msg: " + msg);
                                                }
                                                if(authSuccess){
                                                    startPlayback(wrapper, finalStartAt, finalEndAt, UltimateTv.getInstance().getConfig().isSongPlayerCache());
                                                }else{
                                                    onPlayError(300000, 0, "License auth fail, " + msg);
                                                }
                        }
                    });
        } else if ((playableCode == 3 || playableCode == 4) && songUrl.isLongAudio == 1) {
            // A super VIP rejected as "VIP only" gets a vip refresh and a replay instead of an
            // error. Other users get the error at once.
            if (shouldUpdateBookVipCanPlay(songUrl.failProcess)) {
                if (UserManager.getInstance().isSuperVip()) {
                    // the vip state may be outdated, refresh it and reload the source
                    refreshUserVipInfo(startAt, result -> onVipInfoRefreshed(result));
                } else {
                    onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(3), 0, "该VIP音频无法试听");
                }
            } else if (shouldBuyCanPlay(songUrl.failProcess)) {
                onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(4), 0, "该付费音频无法试听");
            } else {
                onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(playableCode), 0, "该VIP音频无法试听");
            }
        }
    }

    /**
     * @param playableCode          约束条件
     * @param isTryPlayable         是否有试听权限（试听资源地址）
     * @param isCanFullPlayable     是否有播放完整版权限
     * @param notifyErrorCallBack   是否回调错误监听
     */
    private boolean checkPlayableCode(int playableCode, boolean isTryPlayable, boolean isCanFullPlayable, boolean isLongAudio, boolean notifyErrorCallBack) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "checkPlayableCode, playableCode: " + playableCode + ", isTryPlayable: " + isTryPlayable + ", isCanFullPlayable: " + isCanFullPlayable + ", isLongAudio: " + isLongAudio +", notifyErrorCallBack: " + notifyErrorCallBack);
        }

        if (playableCode != 0) {
            if (playableCode != 3) {
                if (playableCode != 4) {
                    if (notifyErrorCallBack) {
                        onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(playableCode), 0, "该歌曲无权播放");
                    }
                    return false;
                }
            }
        }

        //播放免费无损的直接返回true
        if (isCanFullPlayable) {
            return true;
        }

        if (playableCode == 3 && !isTryPlayable) {
            if (isLongAudio) {
                return false;
            }
            if (notifyErrorCallBack) {
                onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(playableCode), 0, "该VIP歌曲无法试听");
            }
            return false;
        } else if (playableCode == 4 && !isTryPlayable) {
            if (isLongAudio) {
                return false;
            }
            if (notifyErrorCallBack) {
                onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(playableCode), 0, "该付费歌曲无法试听");
            }
            return false;
        }
        return true;
    }

    /**
     * The callback always gets exactly one answer, false when already released, on a failed
     * response or on an error. Only a successful response gives true.
     */
    @SuppressLint("CheckResult")
    private void refreshUserVipInfo(final long position, final BooleanCallback booleanCallback) {
        // After release no request is made and the callback gets false right away.
        if (isReleased) {
            KGLog.d(logTag, "refreshUserVipInfoAndReloadDataSource userVipInfo is refreshed");
            if (booleanCallback != null) {
                booleanCallback.onResult2(false);
            }
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "refreshUserVipInfoAndReloadDataSource do getUserVipInfo:" + position);
        }
        asyncDisposable = UltimateUserApi.getUserVipInfo()
                .subscribeOn(KGSchedulers.io())
                .subscribe(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.d(logTag, "refreshUserVipInfoAndReloadDataSource response:" + response);
                    }
                    // Both cached urls are cleared before replaying, so the replay from position
                    // does not reuse them.
                    if (response.isSuccess()) {
                        isReleased = true;
                        currentSongUrl = null;
                        nextSongUrl = null;
                        replayCurrent(position);
                        if (booleanCallback != null) {
                            booleanCallback.onResult2(true);
                        }
                    } else {
                        if (booleanCallback != null) {
                            booleanCallback.onResult2(false);
                        }
                    }
                }, (e) -> {
                    if (KGLog.DEBUG) {
                        KGLog.printStackTrace(logTag, e, "refreshUserVipInfoAndReloadDataSource");
                    }
                    if (booleanCallback != null) {
                        booleanCallback.onResult2(false);
                    }
                });
    }

    /**
     * Returns the quality and its url pair, primary then backup, or null when nothing fits. A
     * user-chosen quality is tried exactly first, then the last played quality, and then the
     * fallback chain starting at the last played or default quality. When tempTryFlay is true,
     * trialModeType is left unchanged.
     */
    private Pair<Integer, String[]> findQualityData(boolean wifiFlag, SongUrl songUrl, KGMusicWrapper wrapper, boolean tempTryFlay) {
        int quality = wrapper.getQuality();
        if (wrapper.isUserSelQuality()) {
            Pair<Integer, String[]> result = findQualityPair(songUrl, quality);
            if (result != null) {
                if (!tempTryFlay) {
                    resetTryModeOnWhiteListQuality(result.first, songUrl.getWhiteListQuality());
                    resetTryModeOnFreeQuality(result.first, wrapper);
                }
                if (KGLog.DEBUG) {
                    KGLog.i(logTag, "findQualityData isUserSelQuality quality:" + quality);
                }
                return result;
            }
            // -1 means no quality was chosen, so there is nothing to warn about.
            if (quality != -1) {
                notifySelectQualityWarning(quality,songUrl);
            }
            int lastPlayQuality = wrapper.getLastPlayQuality();
            if (lastPlayQuality != -1) {
                result = findQualityPair(songUrl, lastPlayQuality);
                if (result != null) {
                    if (!tempTryFlay) {
                        resetTryModeOnWhiteListQuality(result.first, songUrl.getWhiteListQuality());
                        resetTryModeOnFreeQuality(result.first, wrapper);
                    }
                    if (KGLog.DEBUG) {
                        KGLog.i(logTag, "findQualityData isUserSelQuality use lastPlayQuality:" + lastPlayQuality);
                    }
                    return result;
                }
            }
            if (KGLog.DEBUG) {
                KGLog.e(logTag, "findQualityData isUserSelQuality cannot find requireQuality :" + quality + " and lastPlayQuality:" + lastPlayQuality);
            }
            int backupQuality = (lastPlayQuality == -1) ? getDefaultQuality() : lastPlayQuality;
            if (KGLog.DEBUG) {
                KGLog.e(logTag, "findQualityData isUserSelQuality cannot find lastPlayQuality and use default quality:" + backupQuality);
            }
            result = findRightQualityData(wifiFlag, backupQuality, songUrl, multiChannelEnabled);
            if (result != null) {
                if (!tempTryFlay) {
                    resetTryModeOnWhiteListQuality(result.first, songUrl.getWhiteListQuality());
                    resetTryModeOnFreeQuality(result.first, wrapper);
                }
                if (KGLog.DEBUG) {
                    KGLog.i(logTag, "findQualityData isUserSelQuality find usable backupQuality:" + backupQuality);
                }
                return result;
            }
            if (KGLog.DEBUG) {
                KGLog.e(logTag, "findQualityData isUserSelQuality cannot find usable backupQuality:" + backupQuality);
            }
        } else {
            // Without a user choice, -1 falls back to the default quality and the lookup walks
            // down the chain from there.
            quality = quality != -1 ? quality : getDefaultQuality();
            Pair<Integer, String[]> result = findRightQualityData(wifiFlag, quality, songUrl, multiChannelEnabled);
            if (result != null) {
                // In trial mode a white-listed result, or any real quality of a free-listen song,
                // ends trial. Otherwise a non-try result is swapped for the try url at -2 when one
                // exists, so trial never plays a full url.
                if (!tempTryFlay && trialModeType != 0) {
                    boolean hasTryFreeMode = SongInfoHelper.isWhiteListQuality(result.first, songUrl.getWhiteListQuality());
                    // -2 is the try url, so anything above it is a real quality.
                    boolean canFreePlay = wrapper.supportFreeListen() && result.first > -2;
                    if (hasTryFreeMode || canFreePlay) {
                        trialModeType = 0;
                        KGLog.i(logTag, "findQualityData isWhiteListQuality reset tryFlay");
                    } else if (result.first != -2) {
                        Pair<Integer, String[]> tryQuality = findRightQualityData(wifiFlag, -2, songUrl, false);
                        if (tryQuality != null) {
                            if (KGLog.DEBUG) {
                                KGLog.i(logTag, "findQualityData replace tryQualityData, original:" + result.first + " tryQualityData:" + tryQuality.first);
                            }
                            result = tryQuality;
                        }
                    }
                }
                if (KGLog.DEBUG) {
                    KGLog.i(logTag, "findQualityData find qualityData, requireQuality:" + quality + " quality:" + result.first);
                }
                return result;
            } else if (KGLog.DEBUG) {
                KGLog.e(logTag, "findQualityData cannot find usable url:" + quality);
            }
        }
        return null;
    }

    /**
     * Clears trial only when the chosen quality is in the url's white list. Otherwise the mode is
     * left untouched.
     */
    private void resetTryModeOnWhiteListQuality(int realQuality, List<String> whiteListQuality) {
        if (trialModeType != 0) {
            if (SongInfoHelper.isWhiteListQuality(realQuality, whiteListQuality)) {
                trialModeType = 0;
                if (KGLog.DEBUG) {
                    KGLog.i(logTag, "resetTryModeFlagWhenCanPlayWhiteListQuality:" + realQuality);
                }
            }
        }
    }

    /**
     * A free-listen song leaves trial once a real quality, above -2, is chosen. The try url itself
     * keeps trial on.
     */
    private void resetTryModeOnFreeQuality(int realQuality, KGMusicWrapper wrapper) {
        if (trialModeType != 0) {
            boolean canFreePlay = wrapper.supportFreeListen() && realQuality > -2;
            if (canFreePlay) {
                trialModeType = 0;
                if (KGLog.DEBUG) {
                    KGLog.i(logTag, "resetTryModeFlagWhenCanPlayFreeQuality:" + realQuality);
                }
            }
        }
    }

    /**
     * Online, the multi-channel list is tried first, then the local cache. A url quality still
     * beats the cached one when it has higher priority, unless downloadQualityFirst is set.
     * Offline, the cache comes before multi-channel. Both paths end with the url fallback chain.
     */
    private Pair<Integer, String[]> findRightQualityData(boolean wifiFlag, int quality, SongUrl songUrl, boolean multiChannelFirst) {
        if (wifiFlag) {
            if (multiChannelFirst) {
                // find the correct multi-channel quality from multi-channel list
                Pair<Integer, String[]> qualityPairFromMulti = selectFallbackQuality(songUrl);
                if (qualityPairFromMulti != null) {
                    if (KGLog.DEBUG) {
                        KGLog.d(logTag, "findRightQualityData online matchMultiChannelQuality, songId:" + songUrl.getSongId() + "  quality:" + qualityPairFromMulti.first);
                    }
                    return qualityPairFromMulti;
                }
            }
            Pair<Integer, String[]> qualityPairFromCache = findPlayableQualityByCache(songUrl);
            if (qualityPairFromCache != null) {
                if (KGLog.DEBUG) {
                    KGLog.d(logTag, "findRightQualityData online matchCacheQuality, songId:" + songUrl.getSongId() + "  quality:" + qualityPairFromCache.first + "  multiChannelFirst:" + multiChannelFirst + "  downloadQualityPlayFirst:" + downloadQualityFirst);
                }
                if (!downloadQualityFirst) {
                    // find the correct high quality from url
                    Pair<Integer, String[]> qualityPairFromUrl = findPlayableQuality(quality, songUrl);
                    if (qualityPairFromUrl != null && hasHigherPriority(qualityPairFromUrl.first, qualityPairFromCache.first)) {
                        if (KGLog.DEBUG) {
                            KGLog.d(logTag, "findRightQualityData has higher quality in wifi , songId:" + songUrl.getSongId() + "  quality:" + qualityPairFromUrl.first);
                        }
                        return qualityPairFromUrl;
                    }
                }
                return qualityPairFromCache;
            }
        } else {
            // find correct quality data from file cache
            Pair<Integer, String[]> qualityPair = findPlayableQualityByCache(songUrl);
            if (qualityPair != null) {
                if (KGLog.DEBUG) {
                    KGLog.d(logTag, "findRightQualityData offline matchCacheQuality, songId:" + songUrl.getSongId() + "  quality:" + qualityPair.first + "  multiChannelFirst:" + multiChannelFirst);
                }
                return qualityPair;
            }
            if (multiChannelFirst) {
                // find the correct multi-channel quality from multi-channel list
                Pair<Integer, String[]> qualityPairFromMulti = selectFallbackQuality(songUrl);
                if (qualityPairFromMulti != null) {
                    if (KGLog.DEBUG) {
                        KGLog.d(logTag, "findRightQualityData offline matchMultiChannelQuality, songId:" + songUrl.getSongId() + "  quality:" + qualityPairFromMulti.first);
                    }
                    return qualityPairFromMulti;
                }
            }
        }
        // find correct quality data from url
        Pair<Integer, String[]> qualityPair = findPlayableQuality(quality, songUrl);
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "findRightQualityData find playable quality, songId:" + songUrl.getSongId() + "  multiChannelFirst:" + multiChannelFirst + "  quality:" + quality + "  result:" + (qualityPair == null ? "null" : qualityPair.first));
        }
        return qualityPair;
    }

    // starts at the selected quality and falls through to the lower ones until a url is found
    private Pair<Integer, String[]> findPlayableQuality(int selectQuality, SongUrl songUrl) {
        switch (selectQuality) {
            case 8:
                if (!TextUtils.isEmpty(songUrl.getSongUrlTq())) {
                    return new Pair(8, new String[]{songUrl.getSongUrlTq(), songUrl.getSongUrlTqBk()});
                }
            case 10:
                if (!TextUtils.isEmpty(songUrl.getSongUrlVcq())) {
                    return new Pair(10, new String[]{songUrl.getSongUrlVcq(), songUrl.getSongUrlVcqBk()});
                }
            case 4:
                if (!TextUtils.isEmpty(songUrl.getSongUrlVq())) {
                    return new Pair(4, new String[]{songUrl.getSongUrlVq(), songUrl.getSongUrlVqBk()});
                }
            case 3:
                if (!TextUtils.isEmpty(songUrl.getSongUrlPq())) {
                    return new Pair(3, new String[]{songUrl.getSongUrlPq(), songUrl.getSongUrlPqBk()});
                }
            case 2:
                if (!TextUtils.isEmpty(songUrl.getSongUrlSq())) {
                    return new Pair(2, new String[]{songUrl.getSongUrlSq(), songUrl.getSongUrlSqBk()});
                }
            case 1:
                if (!TextUtils.isEmpty(songUrl.getSongUrlHq())) {
                    return new Pair(1, new String[]{songUrl.getSongUrlHq(), songUrl.getSongUrlHqBk()});
                }
            case 0:
                if (!TextUtils.isEmpty(songUrl.getSongUrl())) {
                    return new Pair(0, new String[]{songUrl.getSongUrl(), songUrl.getSongUrlBk()});
                }
            case -2:
                if (!TextUtils.isEmpty(songUrl.getTryUrl())) {
                    return new Pair(-2, new String[]{songUrl.getTryUrl(), songUrl.getTryUrlBk()});
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * Exact match only, with no fallback to lower qualities. Qualities 4 and -2 accept a backup
     * url when the primary is empty. 5 to 8 and 10 delegate the presence check to helpers.
     */
    private Pair<Integer, String[]> findQualityPair(SongUrl songUrl, int quality) {
        switch (quality) {
            case 0:
                if (!TextUtils.isEmpty(songUrl.getSongUrl())) {
                    return new Pair(0, new String[]{songUrl.getSongUrl(), songUrl.getSongUrlBk()});
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(songUrl.getSongUrlHq())) {
                    return new Pair(1, new String[]{songUrl.getSongUrlHq(), songUrl.getSongUrlHqBk()});
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(songUrl.getSongUrlSq())) {
                    return new Pair(2, new String[]{songUrl.getSongUrlSq(), songUrl.getSongUrlSqBk()});
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(songUrl.getSongUrlPq())) {
                    return new Pair(3, new String[]{songUrl.getSongUrlPq(), songUrl.getSongUrlPqBk()});
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(songUrl.getSongUrlVq()) || !TextUtils.isEmpty(songUrl.getSongUrlVqBk())) {
                    return new Pair(4, new String[]{songUrl.getSongUrlVq(), songUrl.getSongUrlVqBk()});
                }
                break;
            case 5:
                if (hasMqUrl(songUrl)) {
                    return new Pair(5, new String[]{songUrl.getSongUrlMq(), songUrl.getSongUrlMqBk()});
                }
                break;
            case 6:
                if (isDolbySupported(songUrl)) {
                    return new Pair(6, new String[]{songUrl.getSongUrlDolbySq(), songUrl.getSongUrlDolbySqBk()});
                }
                break;
            case 7:
                if (hasAqUrl(songUrl)) {
                    return new Pair(7, new String[]{songUrl.getSongUrlAq(), songUrl.getSongUrlAqBk()});
                }
                break;
            case 8:
                if (hasTqUrl(songUrl)) {
                    return new Pair(8, new String[]{songUrl.getSongUrlTq(), songUrl.getSongUrlTqBk()});
                }
                break;
            case 10:
                if (hasVcqUrl(songUrl)) {
                    return new Pair(10, new String[]{songUrl.getSongUrlVcq(), songUrl.getSongUrlVcqBk()});
                }
                break;
            case -2:
                if (!TextUtils.isEmpty(songUrl.getTryUrl()) || !TextUtils.isEmpty(songUrl.getTryUrlBk())) {
                    return new Pair(-2, new String[]{songUrl.getTryUrl(), songUrl.getTryUrlBk()});
                }
                break;
            default:
                return null;
        }
        return null;
    }

    /**
     * A null file, or a quality type outside the listed cases, is never playable.
     */
    private boolean isLocalFilePlayable(KGFile kgFile) {
        if (kgFile == null) {
            return false;
        }
        boolean fileExists = false;
        // Types 5 and 6 count only as file type 2, which the branch comment calls the mc file.
        switch (kgFile.getQualityType()) {
            case 5:
            case 6:
                // support mc file play only
                if (kgFile.getFileType() == 2) {
                    if (FileManager.getInstance().isFileExist(kgFile)) {
                        fileExists = true;
                    }
                }
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 10:
            case 8:
            case 4:
                if (FileManager.getInstance().isFileExist(kgFile)) {
                    fileExists = true;
                }
                break;
            case 7:
                // The effect is set to lastQuality before isEnabled is read, so the check below
                // sees that state.
                panoramaEffect.setQuality(lastQuality, context);
                // With the effect enabled, a file carrying any extra data is rejected. With it
                // disabled, only files whose extra data is "v2" pass. The file must also be file
                // type 2 and exist.
                if (panoramaEffect.isEnabled() && !TextUtils.isEmpty(kgFile.getExtraData())) {
                    fileExists = false;
                } else if(!panoramaEffect.isEnabled() && !"v2".equals(kgFile.getExtraData())) {
                    fileExists = false;
                } else {
                    if (kgFile.getFileType() == 2 && FileManager.getInstance().isFileExist(kgFile)) {
                        fileExists = true;
                    }
                }
                break;
        }
        return fileExists;
    }

    /**
     * Gets the single result of refreshUserVipInfo.
     */
    public interface BooleanCallback {
        void onResult2(boolean result);
    }

    public class PlayPosition {
        private int position;
        private long timestamp;

        public PlayPosition(KGMusicWrapper song, int position, long timestamp) {
            this.position = position;
            this.timestamp = timestamp;
        }
    }
}
