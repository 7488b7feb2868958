/*
 * Couples an AI DJ voice track to whatever song the shared song player is playing. A star list is
 * loaded on init and after each login, and applyMusicDJ picks a star, asks AIDJRequestHelper for
 * DJ clips for the current song and quality, and loads the first clip into a DjPlayerManager built
 * on the song player. Song player events keep the DJ in step: a pause also pauses the DJ, a later
 * play resumes it, and a song change waits for the new SongInfo before requesting clips again. DJ
 * player events and failures are passed to the SongAIDJListener, together with the current song
 * id, quality, star id and clip id. init must run before the other methods, and release undoes it.
 */
package com.zaltatro.ultimatetv.framework.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.zaltatro.common.player.manager.DjPlayerManager;
import com.zaltatro.common.player.manager.PlayerListenerAdapter;
import com.zaltatro.ultimatetv.SongAIDJListener;
import com.zaltatro.ultimatetv.SongPlayEventListener;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.entity.AIDJMusicInfoList;
import com.zaltatro.ultimatetv.entity.AIDJMusicInfoList.AIDJMusicInfo;
import com.zaltatro.ultimatetv.entity.AIDJStarList.AIDJStarInfo;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.error.ErrorCode;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.List;
import java.util.Map;

/**
 * 歌曲当前的AIDJ明星和音乐管理
 */
public class SongMusicDJManager {
    private static final String LOG_TAG = "SongMusicDJManager";
    /**
     * Created in init and nulled in release, so every use checks it for null first.
     */
    private DjPlayerManager musicDJPlayer;
    /**
     * Star id to star info, rebuilt on each successful star list load. It is null before the first
     * load, after logout and after release, and fetchMusicDJAndPlay refuses to run while it is
     * null or empty.
     */
    private Map<String, AIDJStarInfo> starMap;
    /**
     * The applied star, or null when the DJ is off. applyMusicDJ sets it, disableMusicDJ and
     * release clear it, and it drives both the song-change replay and the star check in the load
     * callback.
     */
    private volatile AIDJStarInfo curAIDJStarInfo;

    /**
     * These three fields are lazy caches of song player state. The getters fill them on first
     * read, and song-change events set them back to null so the next read fetches fresh values.
     */
    private volatile SongInfo curSongInfo;
    /**
     * Null means not cached yet. getCurrentQuality unboxes it only after filling it, so callers
     * never see the null.
     */
    private Integer curQuality = null;
    private KGMusic curPlaySong;
    private SongAIDJListener songAIDJListener;
    private PlayerListenerAdapter playerCallback;
    private AIDJStarDataCallback starCallback;
    private SongPlayEventListener playEventListener;

    /**
     * Set when the song changes while a star is applied. The DJ request is deferred to
     * onPlaySongInfoModified because the quality hash it needs comes from the new SongInfo.
     */
    private boolean pendingResume = false;
    /**
     * True only while the DJ is paused because the song player paused. Song play resumes the DJ,
     * seek completion keeps the DJ instead of resetting it, and stop, error, completion and trial
     * end clear the flag.
     */
    private boolean pausedByDJ = false;

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is handled. It is the same action string that init registers the
            // receiver for.
            if (action != null && action.equals("com.zaltatro.ultimatetv.action.login_modified")) {

                if (KGLog.DEBUG) {
                    KGLog.d(LOG_TAG, "ACTION_LOGIN_MODIFIED");
                }
                // On login the star list is fetched again. On logout the map is dropped and the
                // listener receives null, which leaves applyMusicDJ unable to find any star until
                // the next login.
                if (UserManager.getInstance().isLogin()) {
                    loadStarList();
                } else {
                    if (starMap != null) {
                        starMap.clear();
                        starMap = null;
                    }
                    if (songAIDJListener != null) {
                        songAIDJListener.onSongAIDJStarDataChange(null);
                    }
                }
            }
        }
    };

    public SongMusicDJManager() {
    }

    public void init(NewSongPlayerManager songPlayerManager, SongAIDJListener songAIDJListener) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "init");
        }
        this.songAIDJListener = songAIDJListener;
        // The play-state listener is registered before the DJ player exists, and its callbacks
        // null-check musicDJPlayer, so early events are tolerated.
        UltimateSongPlayer.getInstance().addSongPlayStateListener(getPlayEventListener());
        this.musicDJPlayer = new DjPlayerManager(songPlayerManager);
        this.musicDJPlayer.addListener(getPlayerCallback());
        loadStarList();
        // Registered last and removed in release. Calling init twice without release would
        // register the same receiver again.
        BroadcastUtil.registerLocalReceiver(loginReceiver, new IntentFilter("com.zaltatro.ultimatetv.action.login_modified"));
    }

    /**
     * Built once and reused, so addListener in init and any later lookup get the same instance.
     */
    private PlayerListenerAdapter getPlayerCallback() {
        if (this.playerCallback == null) {
            this.playerCallback = new PlayerListenerAdapter() {

                @Override
                public void onPlay() {
                    dispatchMusicDJPlay();
                }

                @Override
                public void onPause() {
                    dispatchMusicDJPause();
                }

                // A trial error, a reset and a natural completion of the DJ clip are all reported
                // to the listener as a stop.
                @Override
                public void onTrialError(int what, int extra, String path) {
                    dispatchMusicDJStop();
                }

                @Override
                public void onReset() {
                    dispatchMusicDJStop();
                }

                @Override
                public void onCompletion() {
                    dispatchMusicDJStop();
                }

            };
        }
        return this.playerCallback;
    }


    public void loadStarList() {
        AIDJRequestHelper.requestStarList(getStarCallback());
    }

    /**
     * Tears down in roughly the reverse order of init. The DJ player is released first, then the
     * song player listener is removed, then cached state and the star map are cleared and the
     * login receiver is unregistered. Afterwards no listener callbacks go out, because
     * songAIDJListener is null.
     */
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "release");
        }
        if (musicDJPlayer != null) {
            musicDJPlayer.release();
            musicDJPlayer = null;
        }
        if (playEventListener != null) {
            UltimateSongPlayer.getInstance().removeSongPlayStateListener(playEventListener);
            playEventListener = null;
        }
        playerCallback = null;
        starCallback = null;
        songAIDJListener = null;
        curAIDJStarInfo = null;
        curSongInfo = null;
        curPlaySong = null;
        if (starMap != null) {
            starMap.clear();
            starMap = null;
        }
        BroadcastUtil.unregisterLocalReceiver(loginReceiver);
    }

    /**
     * Returns null when the map was never loaded or was cleared, just as it does for an unknown
     * id.
     */
    private AIDJStarInfo findAIDJStarInfo(String starId) {
        if (starMap != null) {
            return starMap.get(starId);
        }
        return null;
    }

    private SongPlayEventListener getPlayEventListener() {
        if (playEventListener == null) {
            playEventListener = new SongPlayEventListener() {
                @Override
                public void onPrepared() {

                }

                @Override
                public void onPlay() {
                    // Resumes the DJ only when a song pause stopped it, so a DJ clip that ended or
                    // was skipped does not restart when the song resumes.
                    if (musicDJPlayer != null && pausedByDJ) {
                        musicDJPlayer.start();
                        pausedByDJ = false;
                    }
                }

                @Override
                public void onPause() {
                    // Pauses the DJ along with the song, and only if it is actually playing. That
                    // way pausedByDJ marks exactly the case that onPlay undoes.
                    if (musicDJPlayer != null && musicDJPlayer.isPlaying()) {
                        musicDJPlayer.pause();
                        pausedByDJ = true;
                    }
                }

                @Override
                public void onStop() {
                    pausedByDJ = false;
                }

                @Override
                public void onSeekComplete() {
                    // A user seek on the song drops the current DJ clip. When the DJ is held
                    // paused by a song pause, the clip is kept for the resume instead.
                    if (!pausedByDJ && musicDJPlayer != null) {
                        musicDJPlayer.reset();
                    }
                }

                @Override
                public void onError(int mediaPlayerError, int errorCode, String extra) {
                    pausedByDJ = false;
                }

                @Override
                public void onCompletion() {
                    pausedByDJ = false;
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    pausedByDJ = false;
                }

                @Override
                public void onTrialPlayEnd(int errorCode) {
                    pausedByDJ = false;
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    pausedByDJ = false;
                }

                @Override
                public void onBufferingStart() {

                }

                @Override
                public void onBufferingUpdate(int percent) {

                }

                @Override
                public void onBufferingEnd() {

                }

                @Override
                public void onWarning(int warning, String warningMessage, Object extra) {

                }

                @Override
                public void onSoundEffectStatusChange(boolean enable, int effectType) {

                }

                // Clears the cached song and quality so the getters refetch them. It arms
                // pendingResume only if a star is applied, so with the DJ off a song change
                // triggers no request.
                @Override
                public void onPlaySongModified(KGMusic music) {
                    curPlaySong = music;
                    curQuality = null;
                    if (curAIDJStarInfo == null) {
                        KGLog.d(LOG_TAG, "onPlaySongModified mCurAIDJStarInfo == null" + music);
                        return;
                    }
                    pendingResume = true;
                    KGLog.d(LOG_TAG, "onPlaySongModified kgMusic:" + music);
                }

                @Override
                public void onPlayQueueModified() {

                }

                @Override
                public void onPlaySongInfoModified(SongInfo newInfo) {
                    KGLog.d(LOG_TAG, "onPlaySongInfoModified:" + newInfo);
                    curQuality = null;
                    curSongInfo = newInfo;
                    // Each armed song change triggers one replay. The flag is cleared after the
                    // request, so later info updates for the same song do not request again.
                    if (pendingResume) { // 歌曲切换后拿到新的歌曲信息，再重新请求当前DJ明星
                        replayCurrentDJStar();
                        pendingResume = false;
                    }
                }

                @Override
                public void onAutoNextOnError(int mediaPlayerError, int errorCode) {

                }
            };

        }
        return playEventListener;
    }

    /**
     * Stops the old song's clip first so it cannot play over the new song, even when no star is
     * applied. The request is marked as not an opening and carries no previous star.
     */
    private void replayCurrentDJStar() {
        if (musicDJPlayer != null) {
            musicDJPlayer.reset();
        }
        // 应用DJ明星museDJid，从头开始播放
        if (curAIDJStarInfo == null) {
            return;
        }
        fetchMusicDJAndPlay(curAIDJStarInfo.id, false, null);
    }

    /**
     * The dispatch methods read the song, quality, star and clip id at the moment of the event, so
     * a listener sees the state as it is now and not as it was when the clip began.
     */
    private void dispatchMusicDJStop() {
        if (songAIDJListener != null) {
            String songId = getCurSongId();
            int quality = getCurrentQuality();
            String starID = getCurStarId();
            String musicDJId = getCurMusicDJId();
            boolean isAiDJMyself = isAIDJMyself();

            if (KGLog.DEBUG) {
                KGLog.i(LOG_TAG, "callBackDJMusicDJStop songId:" + songId + "  quality:" + quality + "  starId:" +
                        starID + "  musicDJId:" + musicDJId + "  isAIDJMySelf:" + isAiDJMyself);
            }
            songAIDJListener.onMusicDJStop(songId, quality, starID, musicDJId, isAiDJMyself);

        }
    }


    /**
     * Called after curAIDJStarInfo has been replaced, so the listener gets the newly applied star
     * id.
     */
    private void dispatchMusicDJStarApply() {
        if (songAIDJListener != null) {
            String songId = getCurSongId();
            int quality = getCurrentQuality();
            String starId = getCurStarId();

            if (KGLog.DEBUG) {
                KGLog.i(LOG_TAG, "callBackDJStarApply songId:" + songId + "  quality:" + quality + "  starId:" + starId);
            }
            songAIDJListener.onMusicDJStarApply(songId, quality, starId);
        }
    }


    private void dispatchMusicDJPause() {
        if (songAIDJListener != null) {
            String songId = getCurSongId();
            int quality = getCurrentQuality();
            String starID = getCurStarId();
            String musicDJId = getCurMusicDJId();
            boolean isAiDJMyself = isAIDJMyself();

            if (KGLog.DEBUG) {
                KGLog.i(LOG_TAG, "callBackDJMusicDJPause songId:" + songId + "  quality:" + quality + "  starId:" +
                        starID + "  musicDJId:" + musicDJId + "  isAIDJMySelf:" + isAiDJMyself);
            }
            songAIDJListener.onMusicDJPause(songId, quality, starID, musicDJId, isAiDJMyself);
        }
    }

    private void dispatchMusicDJPlay() {
        if (songAIDJListener != null) {
            String songId = getCurSongId();
            int quality = getCurrentQuality();
            String starID = getCurStarId();
            String musicDJId = getCurMusicDJId();
            boolean isAiDJMyself = isAIDJMyself();

            if (KGLog.DEBUG) {
                KGLog.i(LOG_TAG, "callBackDJMusicDJPlay songId:" + songId + "  quality:" + quality + "  starId:" +
                        starID + "  musicDJId:" + musicDJId + "  isAIDJMySelf:" + isAiDJMyself);
            }
            songAIDJListener.onMusicDJPlay(songId, quality, starID, musicDJId, isAiDJMyself);
        }
    }

    public String getCurStarId() {
        return curAIDJStarInfo == null ? null : curAIDJStarInfo.id;
    }

    /**
     * True only when a clip is loaded and its childrenType is exactly "MYSELF". With no player or
     * no clip it returns false.
     */
    public boolean isAIDJMyself() {
        if (musicDJPlayer != null) {
            AIDJMusicInfo musicInfo = musicDJPlayer.getCurrentMusicInfo();
            if (musicInfo != null) {
                return TextUtils.equals("MYSELF", musicInfo.childrenType);
            }
        }
        return false;
    }

    public boolean isMusicDJPlaying() {
        boolean isPlaying = musicDJPlayer != null && musicDJPlayer.isPlaying();
        KGLog.d(LOG_TAG, "isMusicDJPlaying:" + isPlaying);
        return isPlaying;
    }

    /**
     * Returns an empty string rather than null when nothing is loaded, unlike getCurStarId, which
     * returns null when no star is applied.
     */
    public String getCurMusicDJId() {
        if (musicDJPlayer != null) {
            AIDJMusicInfo musicInfo = musicDJPlayer.getCurrentMusicInfo();
            if (musicInfo != null) {
                return musicInfo.id;
            }
        }
        return "";
    }

    /**
     * Falls back to the song player's current song only while the cache is empty.
     * onPlaySongModified fills the cache directly.
     */
    private KGMusic getCurPlaySong2() {
        if (curPlaySong == null) {
            curPlaySong = UltimateSongPlayer.getInstance().getCurPlaySong();
        }
        return curPlaySong;
    }

    private String getCurSongId() {
        KGMusic curPlaySong = getCurPlaySong2();
        if (curPlaySong == null) {
            return "";
        }
        return curPlaySong.getSongId();
    }

    private SongInfo getCurSongInfo() {
        if (curSongInfo == null) {
            curSongInfo = UltimateSongPlayer.getInstance().getSongInfo();
        }
        return curSongInfo;
    }

    /**
     * Returns 0 when no SongInfo is available.
     */
    private int getPlayableCode() {
        SongInfo songInfo = getCurSongInfo();
        return songInfo == null ? 0 : songInfo.playableCode;
    }

    private int getCurrentQuality() {
        if (curQuality == null) {
            curQuality = UltimateSongPlayer.getInstance().getCurrentPlayQuality();
        }
        // If getCurrentPlayQuality returned null here, the unboxing would throw.
        return curQuality;
    }


    private AIDJStarDataCallback getStarCallback() {
        if (starCallback == null) {
            starCallback = new AIDJStarDataCallback() {
                @Override
                public void onAIDJStarDataLoad(List<AIDJStarInfo> aidjStarList, int errCode, String errMsg) {
                    if (KGLog.DEBUG) {
                        KGLog.d(LOG_TAG, "onAIDJStarDataLoad code:" + errCode + " msg:" + errMsg + " data:" + (aidjStarList == null ? "null" : aidjStarList.size()));
                    }
                    // Only errCode 0 counts as success. The map and the list sent to the listener
                    // are both built from the same response, and a failure is reported with error
                    // type 1 and the code in parentheses, for example "(500)timeout".
                    if (errCode == 0) {
                        starMap = AIDJRequestHelper.toStarMap(aidjStarList);
                        if (songAIDJListener != null) {
                            songAIDJListener.onSongAIDJStarDataChange(AIDJRequestHelper.toStarList(aidjStarList));
                        }
                    } else {
                        reportError(1, "(" + errCode + ")" + errMsg);
                    }
                }
            };
        }
        return starCallback;
    }

    public void applyMusicDJ(String starId) {
        // Applying the star that is already applied does nothing, and the listener is not called.
        if (curAIDJStarInfo != null && TextUtils.equals(curAIDJStarInfo.id, starId)) {
            if (KGLog.DEBUG) {
                KGLog.w(LOG_TAG, "applyMusicDJ already play this DJStar:" + starId);
            }
            return;
        }
        AIDJStarInfo starInfo = findAIDJStarInfo(starId);
        if (starInfo == null) {
            if (KGLog.DEBUG) {
                KGLog.w(LOG_TAG, "applyMusicDJ can not find this DJStar:" + starId);
            }
            // Error type 2 covers apply and fetch failures. Here the requested starId is reported,
            // because there is no current star to report yet.
            notifyError(getCurSongId(), getCurrentQuality(), starId, 2, "can not find this DJStar");
            return;
        }

        if (!UserManager.getInstance().isLogin()) {
            notifyError(getCurSongId(), getCurrentQuality(), starId, 2, "can not apply when no login");
            if (KGLog.DEBUG) {
                KGLog.w(LOG_TAG, "applyMusicDJ can not apply when no login:" + starId);
            }
            return;
        }

        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "applyMusicDJ:" + starInfo);
        }
        // Only a switch from off to on sends state 1. Changing from one star to another skips it,
        // which pairs with the single state 0 in disableMusicDJ.
        if (curAIDJStarInfo == null) {
            // AIDJ上线（本次切换到AIDJ是新建的情况）
            AIDJRequestHelper.setAIDJState(1);
        }
        // The request is made while curAIDJStarInfo still holds the previous star, so its id goes
        // out as lastAIDJStarID. The field is then replaced, and the load callback's star check
        // compares against the new star.
        fetchMusicDJAndPlay(starInfo.id, true, curAIDJStarInfo == null ? null : curAIDJStarInfo.id);
        curAIDJStarInfo = starInfo;
        dispatchMusicDJStarApply();
    }

    public void disableMusicDJ() {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "disableMusicDJ");
        }
        // 终止DJ相关请求，重置播放
        AIDJRequestHelper.cancelAIDJRequests();
        if (musicDJPlayer != null) {
            musicDJPlayer.reset();
        }
        // AIDJ下线
        if (curAIDJStarInfo != null) {
            AIDJRequestHelper.setAIDJState(0);
        }
        curAIDJStarInfo = null;
    }

    /**
     * Drops only the current clip. The star stays applied, so the next song change requests clips
     * again.
     */
    public void skipCurrentMusicDJ() {
        KGLog.d(LOG_TAG, "skipCurrentMusicDJ");
        if (musicDJPlayer != null) {
            musicDJPlayer.reset();
        }
    }


    /**
     * applyMusicDJ passes true with the previous star, and replayCurrentDJStar passes false with
     * null.
     */
    public void fetchMusicDJAndPlay(String aiDJStarID, boolean isOpenAIDJ, String lastAIDJStarID) {
        if (starMap == null || starMap.isEmpty()) {
            KGLog.w(LOG_TAG, "getMusicDJInfoAndPlay mInnerMusicDJStarMap is empty");
            reportError(2, "music dj star data is empty");
            return;
        }

        AIDJStarInfo aiDJStarInfo = starMap.get(aiDJStarID);
        if (aiDJStarInfo == null) {
            KGLog.w(LOG_TAG, "getMusicDJInfoAndPlay mInnerMusicDJStarMap is empty");
            reportError(2, "music dj star data is empty");
            return;
        }
        int quality = getCurrentQuality();
        String qualityHash = getSongHashForQuality(quality);
        // getSongHashForQuality substitutes "noHash" for a blank hash, so this branch fires only
        // when no SongInfo could be obtained.
        if (TextUtils.isEmpty(qualityHash)) {
            KGLog.w(LOG_TAG, "getMusicDJInfoAndPlay qualityHash is empty");
            reportError(2, "quality hash is empty");
            return;
        }
        String songId = getCurSongId();
        int playableCode = getPlayableCode();
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "getMusicDJInfoAndPlay songId:" + songId + "  quality:" + quality + "  aiDJStarID:" + aiDJStarID
                    + "  isOpenAIDJ:" + isOpenAIDJ + "  lastDJStarID:" + lastAIDJStarID + "  playableCode:" + playableCode);
        }
        AIDJRequestHelper.requestAIDJMusicInfo(aiDJStarID, songId, qualityHash, isOpenAIDJ,
                lastAIDJStarID, playableCode, 1, false, createLoadCallback());
    }

    /**
     * Clears pausedByDJ so a fresh clip is not held back by a pause left over from an earlier
     * clip.
     */
    private void playAIDJ(String congId, AIDJMusicInfoList aidjMusicInfoList) {
        pausedByDJ = false;
        // Guards against a late reply: if the song changed while the request was pending, the clip
        // is dropped.
        if (!TextUtils.equals(congId, getCurSongId())) {
            //拿到DJ地址需要做个判断 ，如果不是当前播放的歌曲，那就不应用DJ
            if (KGLog.DEBUG) {
                KGLog.w(LOG_TAG, "playAIDJ not current Song, not play, congId:" + congId + "   curSongId:" + getCurSongId());
            }
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.w(LOG_TAG, "playAIDJ congId:" + congId);
        }
        if (musicDJPlayer != null) {
            // Only the first clip is loaded, and the list is known to be non-empty from the
            // callback's check. The report carries the whole list and is sent only when a player
            // exists.
            musicDJPlayer.loadDataSource(aidjMusicInfoList.list.get(0));
            AIDJRequestHelper.reportAIDJMusicInfo(aidjMusicInfoList.requestID, congId, aidjMusicInfoList.list);
        }
    }

    /**
     * Fills in the current song, quality and star for errors that do not have their own context.
     */
    private void reportError(int errType, String errMsg) {
        String songId = getCurSongId();
        int quality = getCurrentQuality();
        String starID = getCurStarId();
        notifyError(songId, quality, starID, errType, errMsg);
    }

    private void notifyError(String songId, int quality, String starId, int errType, String errMsg) {
        if (songAIDJListener != null) {
            if (KGLog.DEBUG) {
                KGLog.i(LOG_TAG, "callBackError songId:" + songId + "  quality:" + quality + "  starId:" +
                        starId + "  errCode:" + errType + "  errMsg:" + errMsg);
            }
            songAIDJListener.onError(songId, quality, starId, errType, errMsg);
        }
    }

    //当前某个音质的hash
    private String getSongHashForQuality(int quality) {
        SongInfo songInfo = getCurSongInfo();
        if (songInfo == null) {
            return "";
        }
        String hash;
        // Each known quality code selects its matching hash getter, for example 2 uses
        // getSongHashSq and 7 uses getSongHashAq. Any other code falls back to getSongHash.
        switch (quality) {
            case 2:
                hash = songInfo.getSongHashSq();
                break;
            case 1:
                hash = songInfo.getSongHashHq();
                break;
            case 7:
                hash = songInfo.getSongHashAq();
                break;
            case 4:
                hash = songInfo.getSongHashVq();
                break;
            case 3:
                hash = songInfo.getSongHashPq();
                break;
            case 6:
                hash = songInfo.getSongHashDolbySq();
                break;
            case 5:
                hash = songInfo.getSongHashMq();
                break;
            default:
                hash = songInfo.getSongHash();
                break;
        }
        // A blank hash becomes "noHash", so a SongInfo with no hash for this quality still
        // produces a request.
        return TextUtils.isEmpty(hash) ? "noHash" : hash;
    }

    private String getCurSongHash() {
        return getSongHashForQuality(getCurrentQuality());
    }


    private AIDJRequestHelper.AIDJMusicInfoCallback createLoadCallback() {
        // Only a non-empty list for the current star starts playback. An empty or failed result is
        // only logged, and the listener is not notified.
        return (aidjMusicInfoList, aiStarId, songId, songQualityHash, errCode, errMsg) -> {
            if (aidjMusicInfoList != null && aidjMusicInfoList.list != null && !aidjMusicInfoList.list.isEmpty()) {
                if (TextUtils.equals(aiStarId, getCurStarId())) {
                    // playAIDJ applies a second filter on top of the star check and drops the clip
                    // when the song id no longer matches.
                    playAIDJ(songId, aidjMusicInfoList);
                }
                if (KGLog.DEBUG) {
                    KGLog.d(LOG_TAG, "onAiDJMusicInfoLoad, aidjMusicInfoList:" + (aidjMusicInfoList.list.isEmpty() ? "empty" : aidjMusicInfoList.list.get(0))
                            + " aiStarId:" + aiStarId
                            + " songId:" + songId
                            + " songQualityHash:" + songQualityHash
                            + " code:" + errCode
                            + " msg:" + errMsg);
                }
            } else {
                if (KGLog.DEBUG) {
                    KGLog.d(LOG_TAG, "onAiDJMusicInfoLoad, aidjMusicInfoList null , aiStarId:" + aiStarId
                            + " songId:" + songId
                            + " songQualityHash:" + songQualityHash
                            + " code:" + errCode
                            + " msg:" + errMsg);
                }
            }
        };
    }

    /**
     * The callback that AIDJRequestHelper.requestStarList calls once per load. A null or empty
     * list comes with errCode 0 on success, and any nonzero errCode means failure, which the
     * manager reports as error type 1.
     */
    public interface AIDJStarDataCallback {
        void onAIDJStarDataLoad(List<AIDJStarInfo> aidjStarList, int errCode, String errMsg);
    }
}
