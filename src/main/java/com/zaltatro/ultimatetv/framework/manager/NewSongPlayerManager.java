/*
 * Plays a queue of KGMusicWrapper songs on top of QueuePlayerManager. loadDataSourceFrom sends a
 * local file to playLocalMusic and playLocal; anything else goes through loadSongUrl, which reuses
 * a cached SongUrl or requests one and may resolve a magic sound url. playNetMusic then checks
 * playability and trial limits, setRealQualityToPlay fills the wrapper's KGFile, and playMusic
 * builds a MediaSource and calls prepareAsync. Each load resets shared state such as
 * currentWrapper, trialModeType and the Rx disposables, and isStaleMusic drops late answers for a
 * song that is no longer current. Handler messages poll the trial end, auto-skip after errors,
 * reload effects, preload the next song and time out long pauses.
 */
package com.zaltatro.ultimatetv.framework.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import com.zaltatro.common.eq.EQManager;
import com.zaltatro.common.eq.EqEffectManager;
import com.zaltatro.common.eq.VirtualSurroundManager;
import com.zaltatro.common.eq.entity.PanoramaSetting;
import com.zaltatro.common.eq.multitrack.MultiTrackManager;
import com.zaltatro.common.player.kgplayer.AudioTrackPlayer;
import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kgplayer.effect.SoundEffect;
import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;
import com.zaltatro.common.player.kgplayer.effect.core.SystemEffectController;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.manager.QueuePlayerManager;
import com.zaltatro.ultimatetv.AppEnvironment;
import com.zaltatro.ultimatetv.R;
import com.zaltatro.ultimatetv.SongPlayTraceManager;
import com.zaltatro.ultimatetv.constant.PlayerErrorCode;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.datacollect.apm.ApmDataType;
import com.zaltatro.ultimatetv.datacollect.apm.player.BufferingApmInfo;
import com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApmManager;
import com.zaltatro.ultimatetv.entity.MagicSoundUrl;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.ISongQuality;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.filemanager.FileDownloadManager;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.CheckCacheFileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.util.SystemUtil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import android.annotation.SuppressLint;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import androidx.annotation.NonNull;
import com.google.gson.Gson;
import com.zaltatro.common.eq.SoundEffectUtils;
import com.zaltatro.common.eq.multitrack.MultiTrackDataSource;
import com.zaltatro.common.eq.soundeffect.MultiTrackSoundEffect;
import com.zaltatro.common.eq.utils.MultiTrackUtils;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.downloadengine.file.FileUtil;
import com.zaltatro.common.filemanager.downloadengine.format.FileFormatUtil;
import com.zaltatro.common.player.kgplayer.MediaSource;
import com.zaltatro.common.player.kgplayer.effect.CustomEffect;
import com.zaltatro.common.player.kgplayer.effect.EffectManager;
import com.zaltatro.common.player.kgplayer.effect.PanoramaEffect;
import com.zaltatro.common.player.kgplayer.effect.core.EffectControllerBase;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.KGHttpDataSource;
import com.zaltatro.common.player.kugouplayer.LocalAudioInfo;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;
import com.zaltatro.common.player.manager.MediaFadeController;
import com.zaltatro.common.player.manager.PlayerListener;
import com.zaltatro.common.player.manager.SeekFadeController;
import com.zaltatro.common.player.upstream.DataSpec;
import com.zaltatro.common.player.upstream.KGOkHttpDataSource;
import com.zaltatro.ultimatetv.DeviceLevelHelper;
import com.zaltatro.ultimatetv.IUltimateSongPlayer;
import com.zaltatro.ultimatetv.RecentSongManager;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.api.SongApi;
import com.zaltatro.ultimatetv.api.SongUrlApi;
import com.zaltatro.ultimatetv.api.UltimateUserApi;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.data.HistoryAppDatabase;
import com.zaltatro.ultimatetv.data.entity.RecentSong;
import com.zaltatro.ultimatetv.data.entity.RecentSongLocal;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.datacollect.SDKHound;
import com.zaltatro.ultimatetv.datacollect.apm.player.FramePlaytimeTracker;
import com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApmCollector;
import com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApmMonitor;
import com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApmReporter;
import com.zaltatro.ultimatetv.datacollect.apm.player.PlayerStatus;
import com.zaltatro.ultimatetv.datacollect.apm.player.PlayerZipLogManager;
import com.zaltatro.ultimatetv.datacollect.apm.player.error.ErrorCode;
import com.zaltatro.ultimatetv.datacollect.bi.statictis.SongPlayRecord;
import com.zaltatro.ultimatetv.datacollect.bi.task.SongPlayTraceTask;
import com.zaltatro.ultimatetv.deviceconnect.DeviceConnectAuthManager;
import com.zaltatro.ultimatetv.dolby.DolbyDeviceUtil;
import com.zaltatro.ultimatetv.entity.CustomEffectParams;
import com.zaltatro.ultimatetv.entity.MediaProbeInfo;
import com.zaltatro.ultimatetv.entity.SongInfoHelper;
import com.zaltatro.ultimatetv.framework.entity.StreamResult;
import com.zaltatro.ultimatetv.framework.filemanager.FileCacheManager;
import com.zaltatro.ultimatetv.framework.filemanager.FileManager;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.manager.callback.PlayQueueListener;
import com.zaltatro.ultimatetv.framework.manager.entity.MagicSoundInfoWrapper;
import com.zaltatro.ultimatetv.framework.manager.entity.PlayErrorInfo;
import com.zaltatro.ultimatetv.util.Assertions;
import com.zaltatro.ultimatetv.util.CustomEffectParseUtil;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.MD5Util;
import io.reactivex.disposables.Disposable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import scheduler.Schedulers;
import secure.sign.key.SignKeys;
import io.reactivex.Observable;

/**
 * Handler.Callback makes handleMessage the receiver for the numbered messages this class posts to
 * the base class's handler. The numbers are 0 (trial poll), 1 (auto-next), 2 (effect reload), 3
 * (preload next), 4 (stop download) and 2003 (pause timeout).
 */
public class NewSongPlayerManager extends QueuePlayerManager<KGMusicWrapper> implements Handler.Callback, ISongQuality {

    /**
     * One entry of the status trail that addStatusRecord builds. The constructor's startTime
     * argument carries the status code (1 play, 2 pause, 3 stop), and the timestamp is the
     * SystemClock.elapsedRealtime at which it was recorded. traceSongPlay walks these entries to
     * sum up play time.
     */
    public class PlayPosition {
        private int position;
        private long timestamp;

        /**
         * The wrapper argument is only part of the signature; the entry keeps just the status code
         * and the timestamp.
         */
        public PlayPosition(KGMusicWrapper wrapper, int startTime, long startPlayTimestamp) {
            position = startTime;
            this.timestamp = startPlayTimestamp;
        }

        public static int getPosition(PlayPosition playPosition) {
            return playPosition.position;
        }

        /**
         * Returns the same stored field as getPosition; traceSongPlay reads the status code of an
         * entry through this accessor.
         */
        public static int getQuality(PlayPosition playPosition) {
            return playPosition.position;
        }

        public static long getTimestamp(PlayPosition playPosition) {
            return playPosition.timestamp;
        }
    }

    /**
     * MODE_ON and MODE_OFF are public flags for callers; the logic of this class compares raw
     * numbers instead.
     */
    public static final int MODE_ON = 1;
    public static final int MODE_OFF = 0;
    /**
     * Delay before an automatic skip to the next song after a play error. The same value is passed
     * to listeners in onAutoNextOnError, so a UI can show the countdown.
     */
    private static final int ACTIVE_INTERVAL_MS = 3000;
    /**
     * Same number as the pause-timeout handler message that pause() posts and that the cancel
     * helpers remove as a literal.
     */
    private static final int DEFAULT_ERROR_CODE = 2003;
    /**
     * Delay after which a pause counts as long. When message 2003 fires, handleMessage sets
     * isPreloadScheduled; from then on seekTo only stores the position and playFromPosition
     * reloads the song from it.
     */
    private static final int BUFFER_TIMEOUT_MS = 30000;
    private static final int STATE_IDLE = 0;
    private static final int STATE_IDLE2 = 1;
    /**
     * handleMessage dispatches on raw numbers: 2 reloads the audio effect, 3 preloads the next
     * song and 4 stops the download in progress. loadDataSourceFrom posts 4 through
     * MSG_ACTIVE_INTERVAL, so starting a new load stops the previous song's download.
     */
    private static final int MSG_INIT_EFFECT = 2;
    private static final int MSG_PROGRESS = 3;
    private static final int MSG_ACTIVE_INTERVAL = 4;
    /**
     * Values of autoNextState. dealWithAutoNextOnError sets 2 first and 1 only once an auto-skip
     * is scheduled. traceError turns 3, 1 and anything else into play states 101, 102 and 103.
     */
    public static final int REQUEST_NEXT = 1;
    public static final int REQUEST_PREVIOUS = 2;
    /**
     * playLocal sets loopMode to this value. traceSongPlay treats any other loopMode as online
     * playback.
     */
    public static final int MODE_DEFAULT = 3;
    private static final String API_VERSION_TAG = "v2";
    /**
     * Static, so all instances share it. next, previous and playByIndex set 1; clearPlayQueue and
     * switchToIndex set 3. onBufferingEnd reports code 400001 when it is 1 and 400002 otherwise.
     */
    public static volatile int playSourceType = 6;
    private volatile String currentPlaySongId;
    /**
     * Set by setSourceTag. loadMagicSoundInfo passes it as the magic sound quality to
     * asyncLoadMagicSoundUrl when no preferred quality is set.
     */
    private volatile String pendingFilePath;
    /**
     * Buffering events since the current net song started. playNetMusic resets it, and
     * notifyErrorMessage increments it for group 0 unless autoNextPending is set. It goes into the
     * trace record.
     */
    public int bufferingCount;
    private boolean pendingStartBuffering;
    private KGMusicWrapper currentWrapper;
    /**
     * notifyPrepared sets it and playMusic zeroes it. onBufferingEnd passes it to the buffering
     * report.
     */
    private long bufferStartTime;
    /**
     * Position saved by pause() and by seekTo after a pause timeout; playFromPosition replays from
     * it.
     */
    private long lastPosition;
    private volatile PlayQueueListener playQueueListener;
    private Disposable loadDisposable;
    private Disposable asyncDisposable;
    private Disposable playDisposable;
    private Disposable preloadDisposable;
    private Disposable fadeSubscription;
    /**
     * Set by release(). preloadNextSong, isStaleMusic, getCurrentMusic2, getNextMusic and
     * shouldPreloadNext all stop working once it is set.
     */
    private boolean released;
    private SongInfo currentSongInfo;
    /**
     * The hash code tells apart the logs of several manager instances.
     */
    private final String logTag = "NewSongPlayerManager" + hashCode();
    private boolean isBuffering = false;
    /**
     * Records how the last source was opened: 1 for an HTTP source or a non-local stream, 2 for a
     * local stream and MODE_DEFAULT for playLocal. loadDataSourceFrom hands it to the zip log as
     * the play source.
     */
    private int loopMode = 1;
    /**
     * Request API of the song url in use, reset to "-" at each load and returned by getPlaySource.
     */
    private String displayText = "-";
    /**
     * One PlayStream reused for every stream-based source. release() resets it, and onPlayerError
     * uses its file key to find a broken cache file.
     */
    private final PlayStream playStream = new PlayStream();
    private boolean multiChannelEnabled = false;
    /**
     * The preferred multichannel quality (5, 6 or 7). Only setPriorityQuality changes it, and
     * selectFallbackQuality and hasHigherPriority rank qualities by it.
     */
    private int defaultPlayerType = 7;
    /**
     * Consecutive play errors that led to auto-skips. It is reset by notifyPrepared and by the
     * queue-building methods; dealWithAutoNextOnError counts it up.
     */
    private int errorCount = 0;
    /**
     * Written by setSingleLoop and read back by isStopped.
     */
    private boolean isStreamReady = false;
    /**
     * SongUrl of the loaded song, tagged with a request key so that loadSongUrl can reuse it for
     * the same song, user and auth state.
     */
    private SongUrl currentSongUrl = null;
    /**
     * SongUrl fetched ahead for the next queue item. loadSongUrl takes it when its key matches the
     * song being loaded.
     */
    private SongUrl nextSongUrl = null;
    /**
     * Magic sound url for the playing song. loadMagicSoundInfo fills it and asyncLoadMagicSoundUrl
     * refreshes it.
     */
    private MagicSoundUrl currentMagicUrl = null;
    /**
     * Magic sound url fetched while preloading. loadMagicSoundInfo also checks it as a second
     * cache.
     */
    private MagicSoundUrl currentMagicSoundUrl = null;
    /**
     * Factor that setVolume multiplies into every requested volume; onVolumeChanged sets it.
     */
    private volatile float playbackSpeed = 1.0F;
    /**
     * Last value given to setQualityType. The panorama effect receives it in
     * processQualityAndSoundEffect, setRealQualityToPlay and isLocalFilePlayable.
     */
    private int lastQuality = 0;
    /**
     * 0 is no trial, 1 is a trial url, 2 is playable code 3 and 3 is playable code 4. Each load
     * resets it to 0. The white-list or free-listen checks clear it again once the chosen quality
     * can be played in full.
     */
    private int trialModeType = 0;
    /**
     * Set from wrapper.supportFreeListen() in playNetMusic. Together with isFadingOut it is passed
     * to checkPlayableCode as the right to play the full song.
     */
    private boolean fadeOutFlag = false;
    private boolean autoNextOnError = true;
    private int errorCount2 = 0;
    /**
     * True when the song url lists a white-list quality; playNetMusic and playFromPosition treat
     * it like fadeOutFlag.
     */
    private boolean isFadingOut = false;
    /**
     * Key of the download in progress, kept by the download callback until the finish or failure
     * state clears it. stopDownloadingSong stops that download.
     */
    private String downloadingSongId = "";
    /**
     * Set by playList. When true, isPreferredFile ranks downloaded files (file type 2) first and
     * findRightQualityData no longer swaps a cached quality for a better url.
     */
    private boolean downloadQualityFirst = false;
    private boolean fadeInFlag = false;
    /**
     * Target of a seek that waits for its fade-out. While it is 0 or more, getCurrentPosition
     * reports it instead of the player position; -1 means no such seek.
     */
    private int overrideDuration = -1;
    /**
     * Event code for the play trace. The navigation methods set it before switching songs,
     * traceError sets 101 to 103, and onBufferingEnd resets it to 0.
     */
    public volatile int playState = 0;
    private final List<PlayPosition> playPositions = new ArrayList<>();
    private long playPositionTime = 0L;
    /**
     * Wrappers added by loadAndEnqueue. traceSongPlay reports whether the traced song is among
     * them and then empties the list.
     */
    private final List<KGMusicWrapper> cachedWrappers = new ArrayList<>();
    /**
     * Written by dealWithAutoNextOnError and read by traceError and traceSongPlay to pick the
     * error event code.
     */
    private volatile int autoNextState = REQUEST_NEXT;
    /**
     * Set by prepareSong when a song plays from the cached description, and cleared by
     * playNetMusic. While it is set, notifyError skips the core-player error mapping, buffering is
     * not counted, and isPlayerBusy defers to the base class.
     */
    private boolean autoNextPending = false;
    private int currentPlayFlag = 0;
    private int selectedQuality = -1;
    private boolean isPreloadedSongUrlActivelyCancelled = false;
    /**
     * The request key of a song url contains the user id, so on a login change the preloaded next
     * url is dropped along with its request.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("com.zaltatro.ultimatetv.action.login_modified")) {
                if (KGLog.DEBUG) {
                    KGLog.d(NewSongPlayerManager.getLogTag(NewSongPlayerManager.this), "ACTION_LOGIN_MODIFIED");
                }
                NewSongPlayerManager.clearPreloadedDataStatic(NewSongPlayerManager.this);
                PlayerSessionCache.clear();
            }
        }
    };
    private int playerId;
    /**
     * Receives the load and prepare milestones (url load start and end, prepare start, music type)
     * used for play timing.
     */
    private final SongPlayTraceManager dependencies;
    private final VirtualSurroundManager eqController;
    private final MultiTrackManager multiTrackManager;
    private final EffectManager effectManager;
    private PanoramaEffect panoramaEffect;

    /**
     * Player type 0 gets a CoreEffectController, and message 2 makes the handler thread reload the
     * saved effects. Other types get a SystemEffectController, so the core-effect methods below do
     * nothing for them.
     */
    public NewSongPlayerManager(int playerType, SongPlayTraceManager container) {
        super(playerType);
        playerId = playerType;
        this.dependencies = container;
        if (currentPlayer.getPlayerType() == 0) {
            audioEffect = new CoreEffectController((KGPlayer) currentPlayer.getCorePlayer());
            handler.sendEmptyMessage(2);
        } else {
            audioEffect = new SystemEffectController((AudioTrackPlayer) currentPlayer.getCorePlayer());
        }
        // The base class's own fade in and out is switched off here; fades are started explicitly
        // for the trial end and for seeks.
        setPlayerFadeInAndOut(false);
        this.eqController = VirtualSurroundManager.getInstance();
        this.eqController.attachManager(this);
        //多音轨相关
        this.multiTrackManager = MultiTrackManager.getInstance();
        this.multiTrackManager.init(this);
        this.effectManager = new EffectManager(this);
        panoramaEffect = new PanoramaEffect(this);
        // release() unregisters this receiver.
        BroadcastUtil.registerLocalReceiver(loginReceiver, new IntentFilter("com.zaltatro.ultimatetv.action.login_modified"));
    }

    /**
     * Bits 0x8, 0x10 and 0x20 of failProcess mark songs for which a refreshed VIP state can allow
     * play. For example, failProcess 0x14 sets bit 0x10, so this returns true; bit 0x4 is set as
     * well, but callers ask this method first, so the VIP path wins.
     */
    private boolean shouldUpdateBookVipCanPlay(int failProcess) {
        boolean pkg = (failProcess & 8) != 0;
        boolean abvip = (failProcess & 0x10) != 0;
        boolean supervip = (failProcess & 0x20) != 0;
        boolean should = pkg || abvip || supervip;
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "shouldUpdateBookVipCanPlay failProcess:" + failProcess + "  pkg:" + pkg + "  abvip:" + abvip + "  supervip:" + supervip + "  result:" + should);
        }
        return should;
    }

    /**
     * 检查网络和sd卡是否可用
     */
    private boolean checkNetworkAndSdCard(boolean isLocal) {
        // Network is checked first, and storage only for a stream that writes locally. Each
        // failure goes through onPlayError, which also starts the auto-next logic.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            onPlayError(3002, 0, context.getString(R.string.no_network));
            return false;
        }
        if (isLocal && !SystemUtil.isSDCardAvailable() && !AppEnvironment.getInstance().isInternalStorageAvailable()) {
            onPlayError(3006, 0, "您已经拨出SD卡, 且内部存储不可用，酷狗音乐暂时无法使用！");
            return false;
        }
        return true;
    }

    /**
     * Callback for refreshUserVipInfo: false means the refresh did not make the song playable, so
     * the VIP error for code 3 is raised.
     */
    private void onVipTrialBlocked(boolean isBlocked) {
        if (!isBlocked) {
            onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(3), 0, "该VIP音频无法试听");
        }
    }

    private void onVipTrialRestricted(boolean isRestricted) {
        if (!isRestricted) {
            onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(3), 0, "该VIP音频无法试听");
        }
    }

    /**
     * Reloads the current song at its own quality, but only while it is playing; seekAndPlay
     * passes its argument to changeQuality as the quality.
     */
    private void reapplyQualityIfPlaying() {
        if (!isPlaying()) {
            return;
        }
        seekAndPlay(getCurrentQuality());
    }

    /**
     * Quality -2 (trial url) and -1 (unset) are replaced with the configured default before
     * reloading. Any other quality is reloaded as it is.
     */
    private void changeQualityWhenMagicSoundEffectChange() {
        int quality = getCurrentQuality();
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "changeQualityWhenMagicSoundEffectChange:" + quality);
        }
        seekAndPlay(quality == -2 || quality == -1 ? getDefaultQuality() : quality);
    }

    private void clearCachedWrappers() {
        synchronized (cachedWrappers) {
            cachedWrappers.clear();
        }
    }

    /**
     * Disposes the preload request and forgets the next url, so the next load of that song
     * requests a fresh url.
     */
    private void clearPreloadedData() {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "clearPreloadedData");
        }
        RxUtil.dispose(preloadDisposable);
        nextSongUrl = null;
    }

    /**
     * Only songs without a start position get the player's duration written back into their
     * KGMusic.
     */
    private void updateDurationIfMissing() {
        if (currentWrapper != null && currentWrapper.getKgMusic() != null && currentWrapper.getStartPosition() <= 0L) {
            currentWrapper.getKgMusic().setDuration(getDuration());
        }
    }

    /**
     * True when the current queue item reports isFullPlay(). The trial checks then skip the trial
     * range: getTryBeginPosition gives 0 and getTryEndPosition gives Integer.MAX_VALUE.
     */
    private boolean isCurrentSongTrial() {
        KGMusicWrapper wrapper = getCurrentQueueItem();
        return wrapper != null && wrapper.isFullPlay();
    }

    private void deleteInvalidCacheFile() {
        if (currentWrapper != null) {
            CheckCacheFileUtil.tryDeleteInValidCacheFile(currentWrapper);
        } else if (KGLog.DEBUG) {
            KGLog.d(logTag, "mCurrentPlayingKGMusic is NULL");
        }
    }

    /**
     * Static accessors such as this one let the anonymous listeners and callbacks below reach
     * private state of the enclosing instance.
     */
    public static String getLogTag(NewSongPlayerManager kge1) {
        return kge1.logTag;
    }

    /**
     * The trial range starts 100 ms before the stored begin position and never below 0. For
     * example, tryBeginPos 30000 gives 29900, and tryBeginPos 50 gives 0.
     */
    private int getTryBeginPosition() {
        if (isCurrentSongTrial()) {
            return 0;
        }
        SongInfo info = currentSongInfo;
        if (info != null) {
            int pos = info.getTryBeginPos() - 100;
            return pos >= 0 ? pos : 0;
        }
        return 0;
    }

    public static SongPlayTraceManager getDependencies(NewSongPlayerManager kge1) {
        return kge1.dependencies;
    }

    /**
     * The trial range ends 1000 ms before the stored end, so tryEndPos 60000 gives 59000. The
     * trial poll starts the fade-out once the position reaches that value, a second before the
     * real end. Without song info the end is 0.
     */
    private int getTryEndPosition() {
        if (isCurrentSongTrial()) {
            return Integer.MAX_VALUE;
        }
        SongInfo info = currentSongInfo;
        return info != null ? info.getTryEndPos() - 1000 : 0;
    }

    public static KGMusicWrapper getCurrentWrapper(NewSongPlayerManager kge1) {
        return kge1.currentWrapper;
    }

    public static void refreshPlayerState(NewSongPlayerManager kge1) {
        kge1.refreshState();
    }

    /**
     * Debounces preloading. A pending message 3 is replaced by one posted 100 ms later, so bursts
     * of buffer-complete notices trigger one preload. It is skipped after release or with the play
     * cache off.
     */
    private void notifyPreloadNextSong() {
        if (!shouldPreloadNext()) {
            return;
        }
        KGLog.d(logTag, "notifyPreloadNextSong");
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeMessages(3);
            this.handler.sendEmptyMessageDelayed(3, 100L);
        }
    }

    public static int getOverrideDuration(NewSongPlayerManager kge1) {
        return kge1.overrideDuration;
    }

    /**
     * The listener is told first, then a local broadcast carries the current KGMusic as its
     * "kgmusic" extra when a song is loaded.
     */
    private void notifyPlayQueueModified() {
        if (playQueueListener != null) {
            playQueueListener.onPlayQueueModify();
        }
        Intent intent = new Intent("com.zaltatro.ultimatetv.action.play_queue_modified");
        KGMusicWrapper wrapper = currentWrapper;
        if (wrapper != null) {
            intent.putExtra("kgmusic", (Parcelable) wrapper.getKgMusic());
        }
        BroadcastUtil.sendLocalBroadcast(intent);
    }

    public static void refreshPlayerStateSecondary(NewSongPlayerManager kge1) {
        kge1.refreshState();
    }

    /**
     * The listener hears only about a song with a song id. The broadcast is sent every time, with
     * the KGMusic extra only when a wrapper exists.
     */
    private void notifyPlaySongModified() {
        KGMusicWrapper kgMusicWrapper = currentWrapper;
        if (kgMusicWrapper != null && kgMusicWrapper.getKgMusic() != null && kgMusicWrapper.getKgMusic().getSongId() != null && playQueueListener != null) {
            playQueueListener.onPlaySongModify(kgMusicWrapper.getKgMusic());
        }
        Intent intent2 = new Intent("com.zaltatro.ultimatetv.action.play_song_modified");
        if (kgMusicWrapper != null) {
            intent2.putExtra("kgmusic", (Parcelable) kgMusicWrapper.getKgMusic());
        }
        BroadcastUtil.sendLocalBroadcast(intent2);
        if (KGLog.DEBUG && kgMusicWrapper != null && kgMusicWrapper.getKgMusic() != null && kgMusicWrapper.getKgMusic().getSongId() != null) {
            KGLog.d(logTag, "ACTION_PLAY_SONG_MODIFIED song.getKgmusic(): " + kgMusicWrapper.getKgMusic());
        }
    }

    public static int getTrialModeType(NewSongPlayerManager kge1) {
        return kge1.trialModeType;
    }

    /**
     * Looks up the next queue item and fetches its url. preloadSongUrl then downloads its magic
     * sound or quality file ahead of time.
     */
    private void preloadNextSong() {
        if (released) {
            return;
        }
        int nextIndex = queueList.getNextIndex(true);
        KGMusicWrapper nextWrapper = queueList.getItem(nextIndex);
        if (nextWrapper == null) {
            KGLog.w(logTag, "preloadNextSong nextKGMusicWrapper==null");
            return;
        }
        preloadSongUrl(nextWrapper);
    }

    public static void updatePlaybackInternal(NewSongPlayerManager kge1) {
        kge1.destroySeekFadeOut();
    }

    /**
     * Clears the buffering flag and drops the pending pause-timeout message.
     */
    private void cancelBufferingTimeout() {
        isBuffering = false;
        handler.removeMessages(2003);
    }

    /**
     * Drops the pending pause-timeout check (message 2003, posted by pause()), so a song change,
     * stop, seek or a fresh prepare is not later treated as resuming after a long pause. Only that
     * message is removed; the trial poll (message 0) is left alone.
     */
    private void cancelPendingCheck() {
        handler.removeMessages(2003);
    }

    public static SongUrl getPreloadedSongUrl(NewSongPlayerManager kge1) {
        return kge1.nextSongUrl;
    }

    /**
     * Stops a running seek fade and clears overrideDuration. After that, getCurrentPosition
     * reports the player's real position again.
     */
    private void resetSeekFadeOut() {
        if (seekFadeController != null) {
            KGLog.d(logTag, "resetSeekFadeOut");
            interruptSeekFadeOut();
            destroySeekFadeOut();
        }
        overrideDuration = -1;
    }

    public static String getCurrentPlaySongId(NewSongPlayerManager kge1) {
        return kge1.currentPlaySongId;
    }

    public static MagicSoundUrl getMagicSoundUrl(NewSongPlayerManager kge1) {
        return kge1.currentMagicSoundUrl;
    }

    public static List getPendingItems(NewSongPlayerManager kge1) {
        return kge1.pendingPlays;
    }

    public static void clearPreloadedDataStatic(NewSongPlayerManager kge1) {
        kge1.clearPreloadedData();
    }

    public static SongUrl getCurrentSongUrl(NewSongPlayerManager kge1) {
        return kge1.currentSongUrl;
    }

    /**
     * Bit 0x4 of failProcess marks a song that can be played after buying it.
     */
    private boolean shouldBuyCanPlay(int failProcess) {
        boolean buyCanPlay = (failProcess & 4) != 0;
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "shouldBuyCanPlay failProcess:" + failProcess + "  result:" + buyCanPlay);
        }
        return buyCanPlay;
    }

    /**
     * Only player type 0 gets a CoreEffectController (see the constructor); the core-effect
     * methods cast audioEffect to it behind this check.
     */
    private boolean isCoreEffectSupported() {
        return audioEffect instanceof CoreEffectController;
    }

    /**
     * The core-effect accessors in this group return false or null, or do nothing, when the
     * constructor created a SystemEffectController.
     */
    public boolean isCoreEffectEnabled() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) audioEffect).isEnabled();
        }
        return false;
    }

    public void setCoreEffectEnabled(boolean enabled) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).setEnabled(enabled);
        }
    }

    public void setCoreEffectBypass(boolean enabled) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) audioEffect).setBypass(enabled);
        }
    }

    public void setSurroundEffect(boolean enabled) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).setSurround(enabled);
        }
    }

    public void setBassEffect(boolean enabled) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).setBass(enabled);
        }
    }

    public boolean isCoreEffectReady() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) audioEffect).isReady();
        }
        return false;
    }

    public void setVocalEffect(boolean enabled) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).setVocal(enabled);
        }
    }

    public boolean isSurroundEffect() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) getAudioEffect()).isSurround();
        }
        return false;
    }

    public void setLimiterEffect(boolean enabled) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).setLimiter(enabled);
        }
    }

    public boolean isBassEffect() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) audioEffect).isBass();
        }
        return false;
    }

    public void setStandardSoundMode(boolean enabled) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) audioEffect).setStandardMode(enabled);
        }
    }

    public boolean isVocalEffect() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) getAudioEffect()).isVocal();
        }
        return false;
    }

    public void setAlternateSoundMode(boolean enabled) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) audioEffect).setAlternateMode(enabled);
        }
    }

    public boolean isCoreEffectLoaded() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) getAudioEffect()).isLoaded();
        }
        return false;
    }

    public boolean isStandardSoundMode() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) audioEffect).isStandardMode();
        }
        return false;
    }

    public boolean isAlternateSoundMode() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) audioEffect).isAlternateMode();
        }
        return false;
    }

    /**
     * Reapplies the saved sound settings. Band gains are always set. Bass boost and surround are
     * set only when nonzero, and the channel balance only when it is not the centre value 50.
     */
    public void reloadAudioEffect() {
        EqEffectManager.getInstance().reload();
        setBandGains(EQManager.getCurrentEqValue());
        //音效
        int soundEffectSelected = EQManager.getBassBoost(context);
        if (soundEffectSelected != 0) {
            setSoundEffectValue(soundEffectSelected);
        }
        //全景声
        int surroundSound = EQManager.getSurroundSound(context);
        if (surroundSound != 0) {
            setEffectGain(surroundSound);
        }
        //左右声道
        int leftRightSelected = EQManager.getChannelBalance(context);
        if (leftRightSelected != 50) {
            setVolumeLevel(leftRightSelected);
        }

        // Each mode setter gets true only for its own saved value (0, 9, -1, -2, -8 or -9), so at
        // most one of these modes stays on. A saved 9, for example, turns the alternate mode on
        // and the other five off.
        if (AppPreferences.getInstance().isAudioEffectModeSaved()) {
            int audioEffectMode = AppPreferences.getInstance().getAudioEffectMode();
            if (KGLog.DEBUG) {
                KGLog.i(logTag, "reloadAudioEffect mode:" + audioEffectMode);
            }
            setStandardSoundMode(audioEffectMode == 0);
            setAlternateSoundMode(audioEffectMode == 9);
            setEffectBypass(audioEffectMode == -1);
            setEffectSwitch(audioEffectMode == -2);
            setEffectEnabled(audioEffectMode == -8);
            setVirtualizerEnabled(audioEffectMode == -9);
        }

        // getEffectParam is what writes the hearing-guard level to the controller.
        int hearGuardState = AppPreferences.getInstance().getHearGuard();
        if (EQManager.getHearGuardEnable(hearGuardState)) {
            setHearingCalibEnabled(true);
            getEffectParam(EQManager.getHearGuardProgress(hearGuardState));
        }
    }

    public void resetCoreEffect() {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).reset();
        }
    }

    /**
     * A seek while playing first records a pause in seekTo; this matching play record closes that
     * gap in the status trail.
     */
    @Override
    public void notifySeekComplete() {
        super.notifySeekComplete();
        if (canStart() && isPlaying()) {
            addStatusRecord(1);
        }
        PlayerApmManager.getInstance().onSeekComplete(isPlaying());
    }

    public void releaseCoreEffect() {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).release();
        }
    }

    /**
     * Ends a buffering span and reports it. A negative player position counts as 0.
     */
    public synchronized void onBufferingEnd() {
        long position;
        if (getPlayPosition() <= 0) {
            position = 0L;
        } else {
            position = getPlayPosition();
        }
        long duration = getDuration();
        KGMusicWrapper wrapper;
        long endPosition;
        long startPosition;
        // For buffering at song start, the span runs from the wrapper's start position to the
        // current position, or stays at the start when the player is still at 0. Otherwise start
        // and end are both the current position.
        if (pendingStartBuffering && (wrapper = currentWrapper) != null) {
            startPosition = wrapper.getStartPosition();
            endPosition = position <= 0L ? currentWrapper.getStartPosition() : position;
            playSourceType = 0;
        } else {
            startPosition = position;
            endPosition = startPosition;
        }
        pendingStartBuffering = false;
        BufferingApmInfo apmInfo = new BufferingApmInfo(getPlaySource(), true, "", bufferStartTime);
        // The report code depends on playSourceType: 1 (a user song switch) gives 400001, anything
        // else 400002.
        apmInfo.setCode(playSourceType == 1 ? "400001" : "400002");
        PlayerApmManager.getInstance().report(currentWrapper, ApmDataType.APM_NEW_SONG_BUFFERING_COUNT, apmInfo);
        PlayerApmManager.getInstance().onBufferingEnd();
        KGMusicWrapper playingWrapper = currentWrapper;
        reportBufferingEnd(playingWrapper, startPosition, endPosition, duration, playingWrapper.isContinuePlay());
        // playState 0 lets traceSongPlay derive the event code from the auto-next state and the
        // call stack.
        playState = 0;
    }

    /**
     * Stops only the download key remembered by the download callback; an empty key means nothing
     * is in progress.
     */
    public void stopDownloadingSong() {
        if (!TextUtils.isEmpty(downloadingSongId)) {
            KGLog.d(logTag, "stopDownloadingSong :" + downloadingSongId);
            FileDownloadManager.getInstance().stopDownload(downloadingSongId);
        }
    }

    public void togglePlayPause() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public byte[] getCoreEffectData() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) getAudioEffect()).getData();
        }
        return null;
    }

    /**
     * playState and playSourceType are set before stop() so that the resulting trace and reports
     * carry the clear-queue event. The queue is cleared under its lock.
     */
    public void clearPlayQueue() {
        playState = 7;
        playSourceType = 3;
        synchronized (queueList) {
            stop();
            queueList.clear();
            notifyPlaySongModified();
            notifyPlayQueueModified();
        }
    }

    /**
     * 解析播放器返回的流元数据：先是不属于任何流的条目，再按流逐个列出条目
     */
    public PlayController.StreamMetaData[] getStreamMetaData() {
        // The player answers with native-order ints. First comes a count of entries that belong to
        // no stream, each given as (key length, key bytes, meta length, meta bytes) and stored
        // with index and mediaType -1. Then comes a stream count, and each stream gives
        // (mediaType, entry count, entries).
        byte[] bs = PlayController.intArrayToByteArray(new int[]{1684889959});
        PlayController.StreamMetaData[] datas = null;
        byte[] v = PlayController.Param.fromBytes(getPlayerParam(bs, null)).v;
        if (v != null && v.length > 0) {
            List list = new ArrayList<>();
            ByteBuffer buffer = ByteBuffer.wrap(v).order(ByteOrder.nativeOrder());
            try {
                if (buffer.remaining() >= 4) {
                    // Example: bytes holding 1, 3, "abc", 0, 0 give one entry with a 3-byte key
                    // and no metadata, followed by zero streams. A zero or negative length leaves
                    // that array null.
                    int count = buffer.getInt();
                    for (int i = 0; i < count; i++) {
                        PlayController.StreamMetaData data = new PlayController.StreamMetaData();
                        data.index = -1;
                        data.mediaType = -1;
                        int keyLength = buffer.getInt();
                        if (keyLength > 0) {
                            buffer.get(data.key = new byte[keyLength]);
                        }
                        int metaLength = buffer.getInt();
                        if (metaLength > 0) {
                            buffer.get(data.metaData = new byte[metaLength]);
                        }
                        list.add(data);
                    }
                    int streamCount = buffer.getInt();
                    for (int streamIndex = 0; streamIndex < streamCount; streamIndex++) {
                        int mediaType = buffer.getInt();
                        int entryCount = buffer.getInt();
                        for (int j = 0; j < entryCount; j++) {
                            PlayController.StreamMetaData data = new PlayController.StreamMetaData();
                            data.index = streamIndex;
                            data.mediaType = mediaType;
                            int keyLength = buffer.getInt();
                            if (keyLength > 0) {
                                buffer.get(data.key = new byte[keyLength]);
                            }
                            int metaLength = buffer.getInt();
                            if (metaLength > 0) {
                                buffer.get(data.metaData = new byte[metaLength]);
                            }
                            list.add(data);
                        }
                    }
                }
            } catch (BufferUnderflowException e) {
                // A short buffer ends parsing early; the entries read so far are still returned.
                e.printStackTrace();
            }
            // With no reply, or an empty one, the result is null instead of an empty array.
            datas = new PlayController.StreamMetaData[list.size()];
            list.toArray(datas);
        }
        return datas;
    }

    /**
     * In viper v2 sound effect mode no single effect is current, so this returns null and
     * getCurEffectMode returns -1.
     */
    public SoundEffect getCurEffect() {
        if (effectManager.isInViperV2SoundEffectMode()) {
            KGLog.d(logTag, "getCurEffect isInViperV2SoundEffectMode, return null");
            return null;
        }
        return effectManager.getCurEffect();
    }

    public int getCurEffectMode() {
        if (effectManager.isInViperV2SoundEffectMode()) {
            KGLog.d(logTag, "getCurEffectMode isInViperV2SoundEffectMode, return SoundEffectType.NONE");
            return -1;
        }
        return effectManager.getCurEffectMode();
    }

    public int getPlayerId() {
        return playerId;
    }

    /**
     * playState 102 (set by the error auto-next message) is kept; any other auto-next is recorded
     * as 100.
     */
    @Override
    public void autoNext() {
        if (102 != playState) {
            playState = 100;
        }
        resetSeekFadeOut();
        cancelBufferingTimeout();
        savePlayProgress(playProgress);
        // The pending auto-next message is removed so an error-triggered skip does not fire a
        // second time.
        handler.removeMessages(1);
        PlayerApmManager.getInstance().onAutoNext();
        super.autoNext();
    }

    public PanoramaSetting getPanoramaSetting() {
        PanoramaEffect panorama = this.panoramaEffect;
        if (panorama != null) {
            return panorama.getPanoramaSetting();
        }
        return null;
    }

    /**
     * 获取当前播放歌曲
     */
    public KGMusicWrapper getCurrentMusicWrapper() {
        return currentWrapper;
    }

    /**
     * 获取当前播放歌曲的音质
     */
    public int getCurrentQuality() {
        KGMusicWrapper wrapper = currentWrapper;
        if (wrapper != null) {
            return wrapper.getQuality();
        }
        return 0;
    }

    /**
     * 获取当前播放歌曲
     */
    public KGMusic getCurrentMusic() {
        KGMusicWrapper wrapper = currentWrapper;
        if (wrapper != null) {
            return wrapper.getKgMusic();
        }
        return null;
    }

    public int currentAction;

    private boolean isPreloadScheduled = false;

    private boolean nextLoaded;

    private boolean seekFadeOutEnabled = false;

    private Disposable effectController;

    /**
     * Only a magic sound with at least two streams has per-stream volumes to report. Each player
     * entry is copied as an (index, volume) pair.
     */
    public IUltimateSongPlayer.StreamVolumeData[] getStreamVolumeData() {
        if (!isMagicSound()) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "getCurrentSongMagicStreamVolumeData only magicSound support");
            }
            return null;
        }

        PlayController.StreamVolume[] streamVolumes = getStreamVolumes();
        if (streamVolumes == null || streamVolumes.length < 2) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "getCurrentSongMagicStreamVolumeData streamVolume count < 2:" + streamVolumes);
            }
            return null;
        }

        IUltimateSongPlayer.StreamVolumeData[] streamVolumeData = new IUltimateSongPlayer.StreamVolumeData[streamVolumes.length];
        for (int i = 0; i < streamVolumes.length; i++) {
            PlayController.StreamVolume volume = streamVolumes[i];
            streamVolumeData[i] = new IUltimateSongPlayer.StreamVolumeData(volume.index, volume.volume);
        }
        return streamVolumeData;
    }

    public PanoramaSetting getPanoramaSetting2() {
        PanoramaEffect panoramaEffect = this.panoramaEffect;
        if (panoramaEffect != null) {
            return panoramaEffect.getPanoramaSetting();
        }
        return null;
    }

    /**
     * Prefers the player's positive duration once it can start. Otherwise the wrapper's known
     * duration is used, and -1 means neither is known.
     */
    @Override
    public int getDuration() {
        if (canStart()) {
            int duration = super.getDuration();
            if (duration > 0) {
                return duration;
            }
        }
        KGMusicWrapper wrapper = currentWrapper;
        if (wrapper != null && wrapper.getDurationMs() > 0) {
            return (int) wrapper.getDurationMs();
        }
        return -1;
    }

    @Override
    public MediaProbeInfo getMediaProbeInfo() {
        if (canStart()) {
            KGMusicWrapper wrapper = currentWrapper;
            if (wrapper.isLocalMusic() && !com.zaltatro.common.filemanager.downloadengine.file.DownloadFileUtil.isFileExists(wrapper.getKgMusic().getLocalFilePath())) {
                LocalAudioInfo localAudioInfo = com.zaltatro.common.player.kgplayer.LocalAudioInfoHelper.getInstance().
                        getLocalAudioInfo(wrapper.getKgMusic().getLocalFilePath());
                if (localAudioInfo != null) {
                    MediaProbeInfo mediaProbeInfo = new MediaProbeInfo();
                    if (localAudioInfo.getAlbumOriginal() != null) {
                        mediaProbeInfo.setArtist(new String(localAudioInfo.getAlbumOriginal(), StandardCharsets.UTF_8));
                    }
                    if (localAudioInfo.getTitleOriginal() != null) {
                        mediaProbeInfo.setTitle(new String(localAudioInfo.getTitleOriginal(), StandardCharsets.UTF_8));
                    }
                    if (localAudioInfo.getAlbumOriginal() != null) {
                        mediaProbeInfo.setAlbum(new String(localAudioInfo.getAlbumOriginal(), StandardCharsets.UTF_8));
                    }
                    if (localAudioInfo.getGenreOriginal() != null) {
                        mediaProbeInfo.setGenre(new String(localAudioInfo.getGenreOriginal(), StandardCharsets.UTF_8));
                    }
                    if (localAudioInfo.getCommentOriginal() != null) {
                        mediaProbeInfo.setComment(new String(localAudioInfo.getCommentOriginal(), StandardCharsets.UTF_8));
                    }
                    if (localAudioInfo.getCopyrightOriginal() != null) {
                        mediaProbeInfo.setCopyright(new String(localAudioInfo.getCopyrightOriginal(), StandardCharsets.UTF_8));
                    }
                    if (localAudioInfo.getMimetypeOriginal() != null) {
                        mediaProbeInfo.setMimetype(new String(localAudioInfo.getMimetypeOriginal(), StandardCharsets.UTF_8));
                    }
                    mediaProbeInfo.setDuration(localAudioInfo.getDuration());
                    mediaProbeInfo.setBitrate(localAudioInfo.getBitrate());
                    mediaProbeInfo.setSampleRate(localAudioInfo.getSampleRate());
                    mediaProbeInfo.setChannels(localAudioInfo.getChannels());
                    return mediaProbeInfo;
                }
            } else {
                return super.getMediaProbeInfo();
            }
        }
        return null;
    }

    public int getDefaultPlayerType() {
        return defaultPlayerType;
    }

    @Override
    public boolean handleMessage(Message m) {
        // Trial poll: re-posts itself every 60 ms until the position reaches getTryEndPosition. It
        // returns at once when no trial is active, and pause and loadDataSource remove it.
        if (m.what == 0) { /* 执行试听时间 */
        this.handler.removeMessages(0);
        if (trialModeType==0) {
            return false;
        }
        if (this.getCurrentPosition()< getTryEndPosition()) {
            this.handler.sendEmptyMessageDelayed(0, 60L);
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "MSG_ACTIVE_INTERVAL, startPlayerFade");
            }
            // Fade type 2 runs with no delay. An interrupted fade sets trialFadeStopped. A
            // finished fade sets trialEnded, and it stops playback and notifies onTrialPlayEnd
            // only when getDefaultQuality returns 1.
            this.startPlayerFade(2, new MediaFadeController.FadeListener() {
                @Override
                public void onFadeInterrupt(boolean isInterrupted) {
                    if (KGLog.DEBUG) {
                        KGLog.d(getLogTag(NewSongPlayerManager.this), "TrialMode end, onFadeInterrupt, abort: " + isInterrupted);
                    }
                    setStoppedFlag(NewSongPlayerManager.this, true);
                }

                @Override
                public void onFadeEnd() {
                    if (KGLog.DEBUG) {
                        KGLog.d(getLogTag(NewSongPlayerManager.this), "TrialMode end, onFadeEnd");
                    }
                    switch (getDefaultQuality()) {
                        case 1:
                            NewSongPlayerManager.this.stop();
                            for (PlayerListener listener : playStateListeners) {
                                listener.onTrialPlayEnd();
                            }
                            break;
                        default:
                            break;
                    }
                    setTrialEndedFlag(NewSongPlayerManager.this, true);
                }
            }, 0L);
        }
        }else if(m.what == 1){
        // The error auto-next scheduled by dealWithAutoNextOnError lands here; state 102 is kept
        // by autoNext for the trace.
        this.playState = 102;
        this.autoNext();
        }else if(m.what == 2){
        this.reloadAudioEffect();
        }else if(m.what == 3){
        this.preloadNextSong();
        }else if(m.what == 4){
        this.stopDownloadingSong();
        }else if(m.what == 2003){ /* 暂停超时后，seek 只记录位置 */
        // Long-pause marker: seekTo now only stores positions, and playFromPosition clears the
        // flag and reloads.
        this.isPreloadScheduled = true;
        }
        return false;
    }

    /**
     * Reads the item at the queue's current index, which can differ from currentWrapper while a
     * load is switching songs.
     */
    public KGMusic getCurrentMusic2() {
        if (released) {
            return null;
        } else {
            int currentIndex = queueList.getCurrentIndex();
            KGMusicWrapper wrapper = queueList.getItem(currentIndex);
            if (wrapper == null) {
                return null;
            }
            return wrapper.getKgMusic();
        }
    }

    public String getPlaySource() {
        return this.displayText;
    }

    /**
     * 播放模式
     */
    public com.zaltatro.ultimatetv.datacollect.bi.statictis.PlayRepeatMode getRepeatMode() {
        // Play mode 3 maps to random and 2 to repeat-one. Mode 1 and any other value map to
        // repeat-all.
        if(queueList.getPlayMode() == 3){
            return com.zaltatro.ultimatetv.datacollect.bi.statictis.PlayRepeatMode.RANDOM;
        } else if (queueList.getPlayMode() == 2) {
            return com.zaltatro.ultimatetv.datacollect.bi.statictis.PlayRepeatMode.REPEAT_SINGLE;
        } else if (queueList.getPlayMode() == 1) {
            return com.zaltatro.ultimatetv.datacollect.bi.statictis.PlayRepeatMode.REPEAT_ALL;
        }
        return com.zaltatro.ultimatetv.datacollect.bi.statictis.PlayRepeatMode.REPEAT_ALL;
    }

    public int getLoopMode() {
        return this.loopMode;
    }

    /**
     * Returns null after release or when the queue has no next item.
     */
    public KGMusic getNextMusic() {
        if (released) {
            return null;
        } else {
            int nextIndex = queueList.getNextIndex();
            KGMusicWrapper wrapper = queueList.getItem(nextIndex);
            if (wrapper == null) return null;
            return wrapper.getKgMusic();
        }
    }

    /**
     * Shared prelude of user song switches: stop any seek fade, drop the pause timeout and pending
     * auto-next, apply autoPlay, then tag the switch as 121 with source type 1.
     */
    @Override
    public void next() {
        this.resetSeekFadeOut();
        this.cancelPendingCheck();
        this.setPlayWhenReady(autoPlay);
        this.handler.removeMessages(1);
        this.playState = 121;
        playSourceType = 1;
        FramePlaytimeTracker.getInstance().onSwitchSong();
        super.next();
    }

    /**
     * Writes the hearing-calibration level when isPlayerSwitching() allows it and returns the
     * controller's answer; otherwise it returns -99.
     */
    public int getEffectParam(int param) {
        if (isPlayerSwitching()) {
            return ((CoreEffectController) getAudioEffect()).setHearingCalibLevel(param);
        }
        return -99;
    }

    /* 通过 3000 号参数查询各音轨音量 */
    public PlayController.StreamVolume[] getStreamVolumes() {
        // Both query methods rely on handleEffectCommand passing ids other than its two special
        // ones straight to getPlayerParam.
        int[] iArr = {3000};
        byte[] cmd = PlayController.intArrayToByteArray(iArr);
        byte[] data = this.handleEffectCommand(cmd, null);
        PlayController.Param paramRet = PlayController.Param.fromBytes(data);
        PlayController.StreamVolume[] volumes = null;

        if (paramRet.v != null && paramRet.v.length > 0) {
            List<PlayController.StreamVolume> list = new ArrayList();
            ByteBuffer buffer = ByteBuffer.wrap(paramRet.v).order(ByteOrder.nativeOrder());
            int i = 0;

            while(true) {
                // The reply holds (index, volume) int pairs of 8 bytes each; a trailing remainder
                // under 8 bytes is ignored. A 20-byte reply, for example, yields 2 entries.
                if (i >= paramRet.v.length / 8) { /* 4+4/8 */
                    volumes = new PlayController.StreamVolume[list.size()];
                    list.toArray(volumes);
                    break;
                }

                PlayController.StreamVolume volume = new PlayController.StreamVolume();
                volume.index = buffer.getInt();
                volume.volume = buffer.getInt();
                list.add(volume);
                ++i;
            }
        }
        return volumes;
    }

    public void enableMultiChannel(boolean enable){
        this.multiChannelEnabled=enable;
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "enableMultiChannelFeature -> " + enable);
        }
    }

    /* 获取各音轨的左右音量平衡 */
    public PlayController.StreamVolumeBalance[] getStreamVolumeBalances() {
        // Same query as getStreamVolumes with a different id. The reply is read as (index, left,
        // right) triples.
        int[] iArr = {1651925363};
        byte[] cmd = PlayController.intArrayToByteArray(iArr);
        byte[] data = this.handleEffectCommand(cmd, null);
        PlayController.Param paramRet = PlayController.Param.fromBytes(data);
        PlayController.StreamVolumeBalance[] streamVolumeBalances = null;

        if (paramRet.v != null && paramRet.v.length > 0) {
            List<PlayController.StreamVolumeBalance> list = new ArrayList();
            ByteBuffer buffer = ByteBuffer.wrap(paramRet.v).order(ByteOrder.nativeOrder());
            int i = 0;

            while(true) {
                // 12 bytes per entry, so a 36-byte reply gives 3 balances.
                if (i >= paramRet.v.length / 12) { /* 4+4+4/12 */
                    streamVolumeBalances = new PlayController.StreamVolumeBalance[list.size()];
                    list.toArray(streamVolumeBalances);
                    break;
                }

                PlayController.StreamVolumeBalance streamVolumeBalance = new PlayController.StreamVolumeBalance();
                streamVolumeBalance.index = buffer.getInt();
                streamVolumeBalance.volumeLeft = buffer.getInt();
                streamVolumeBalance.volumeRight = buffer.getInt();
                list.add(streamVolumeBalance);
                ++i;
            }
        }

        return streamVolumeBalances;
    }

    /**
     * Pausing cancels the pending auto-next and the trial poll, so neither fires while paused.
     */
    @Override
    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "pause");
        }
        this.handler.removeMessages(1);
        this.handler.removeMessages(0);
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "remove MSG_ACTIVE_INTERVAL when pause.");
        }
        setPlayWhenReady(false);
        // lastPosition is the position a replay after a long pause resumes from.
        this.lastPosition = this.getCurrentPosition();
        FramePlaytimeTracker.getInstance().onPause();
        FramePlaytimeTracker.getInstance().onStopPlay();
        super.pause();

        this.addStatusRecord(2);
        // Unless the config caches the player, a 30 s timeout is armed once. If it fires before a
        // resume, the next play reloads the source. The hasMessages check keeps repeated pauses
        // from stacking timeouts.
        if (!UltimateTv.getInstance().getConfig().isSongPlayerCache() && !handler.hasMessages(2003)) {
            handler.sendEmptyMessageDelayed(2003, BUFFER_TIMEOUT_MS);
        }
    }

    /**
     * Same prelude as next(), tagged as play state 6.
     */
    @Override
    public void playByIndex(int index) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "playByIndex:" + index);
        }
        resetSeekFadeOut();
        this.cancelPendingCheck();
        setPlayWhenReady(autoPlay);
        this.playState = 6;
        playSourceType = 1;
        super.playByIndex(index);
    }

    @Override
    public void previous() {
        this.resetSeekFadeOut();
        this.cancelPendingCheck();
        this.setPlayWhenReady(autoPlay);
        this.handler.removeMessages(1);
        this.playState = 120;
        playSourceType = 1;
        FramePlaytimeTracker.getInstance().onSwitchSong();
        super.previous();
    }

    public void setPlayerType(int type){
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "setPlayerType playerType: " + type);
        }
        this.currentPlayer.setPlayerType(type);
    }

    public void enableSeekFadeOut(boolean enable){
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "enableSeekFadeOut:" + enable);
        }
        this.seekFadeOutEnabled = enable;
    }

    /**
     * Reads the speed from the core KGPlayer when isPlayerSwitching() allows it; otherwise it
     * returns 99999.0.
     */
    public float getPlaybackRate() {
        if (isPlayerSwitching()) {
            KGPlayer kgplayer = ((KGPlayer) this.currentPlayer.getCorePlayer());
            return kgplayer.getSpeed();
        } else {
            return 99999.0F;
        }
    }

    /**
     * Every Rx subscription is disposed before the base release, so no callback can start a load
     * on a released player. released is set afterwards, and the handler thread is quit.
     */
    @Override
    public synchronized void release() {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "release");
        }
        this.handler.removeMessages(1);
        RxUtil.dispose(loadDisposable);
        RxUtil.dispose(effectController);
        RxUtil.dispose(preloadDisposable);
        RxUtil.dispose(fadeSubscription);
        RxUtil.dispose(asyncDisposable);
        super.release();
        if (playStream != null) {
            playStream.reset(0L);
        }
        released = true;
        if (handlerThread != null && handlerThread.isAlive()) {
            handlerThread.quit();
        }
        if (this.audioEffect != null) {
            this.audioEffect.release();
        }
        this.currentSongInfo = null;
        this.currentSongUrl = null;
        this.nextSongUrl = null;
        this.currentMagicUrl = null;
        this.currentMagicSoundUrl = null;
        // Matches the registration in the constructor.
        BroadcastUtil.unregisterLocalReceiver(this.loginReceiver);
    }

    /**
     * Reports busy at all times, except during a play from the cached description, where the base
     * class decides.
     */
    @Override
    public boolean isPlayerBusy() {
        if (autoNextPending) {
            return super.isPlayerBusy();
        }
        return true;
    }

    public int getPanoramaType() {
        PlayPanoramaHolder:
        {
        }
        PanoramaEffect panoramaEffect = this.panoramaEffect;
        if (panoramaEffect != null) {
            return panoramaEffect.getPanoramaType();
        }
        return 0;
    }

    @Override
    public void seekTo(int pos) {
        // Outside the trial range a seek ends the trial instead of seeking. The range is
        // [tryBegin−100, tryEnd−1000] ms, and songs flagged isFullPlay pass any position.
        if (!isMagicSound() && trialModeType > 0) {
            if (pos > getTryEndPosition() || pos < getTryBeginPosition()) {
                if (currentPlayer != null) {
                    currentPlayer.stopPlayback();
                }
                for (PlayerListener listener : playStateListeners) {
                    listener.onTrialPlayEnd();
                }
                return;
            }
        }
        // After a long-pause timeout the player is not seeked; the position is kept for
        // playFromPosition to replay from.
        if (this.isPreloadScheduled) {
            this.lastPosition = (long)pos;
        } else {
            // Records a pause so the time spent seeking is not counted as play time;
            // notifySeekComplete records the play that follows.
            if (this.canStart() && this.isPlaying()) {
                this.addStatusRecord(2);
            }

            // During a trial, a target before the stored trial begin position is moved up to it.
            if (!this.isMagicSound() && this.trialModeType != 0) {
                if (this.currentWrapper != null) {
                    SongDescInfo songDescInfo = AccAppDatabase.getInstance().getSongDescDao().getById(this.currentWrapper.getSongId());
                    if (songDescInfo != null && pos < songDescInfo.getTryBeginPos()) {
                        pos = songDescInfo.getTryBeginPos();
                    }
                } else if (KGLog.DEBUG) {
                    KGLog.d(this.logTag, "mCurrentPlayingKGMusic is not exit!");
                }
            }

            // 长音频记录当前播放进度
            if (currentWrapper != null && currentWrapper.getKgMusic() != null &&
                    currentWrapper.getKgMusic().isLongAudio == 1) {
                LongAudioProgress.saveProgress(currentWrapper.getKgMusic().albumId, getCurrentPosition());
            }

            // With seek fades on, the jump waits until the volume has faded out. overrideDuration
            // makes getCurrentPosition report the target meanwhile: a seek from 5000 to 10000 ms
            // reports 10000 at once.
            if (seekFadeOutEnabled && isPlayerSwitching() && isPlaying()) {
                interruptSeekFadeOut();
                overrideDuration = pos;
                startPlayerSeekFadeOut(new SeekFadeController.SeekFadeListener() {
                    @Override
                    public void onFadeEnd() {
                        if (KGLog.DEBUG) {
                            KGLog.d(getLogTag(NewSongPlayerManager.this), "onSeekFadeOutEnd");
                        }
                        refreshPlayerStateSecondary(NewSongPlayerManager.this);
                        updatePlaybackInternal(NewSongPlayerManager.this);
                        // The real seek happens only once the fade-out has finished. An
                        // interrupted fade clears the target without seeking.
                        NewSongPlayerManager.super.seekTo(getOverrideDuration(NewSongPlayerManager.this));
                        overrideDuration = -1;
                    }

                    @Override
                    public void onFadeInterrupt() {
                        if (KGLog.DEBUG) {
                            KGLog.d(getLogTag(NewSongPlayerManager.this), "onSeekFadeOutInterrupt");
                        }
                        refreshPlayerState(NewSongPlayerManager.this);
                        overrideDuration = -1;
                    }
                });
            } else {
                super.seekTo(pos);
            }
            FramePlaytimeTracker.getInstance().onSeek();
        }
    }

    @Override
    public void start() {
        super.start();
        FramePlaytimeTracker.getInstance().onStart();
    }

    /**
     * Stopping cancels every load in flight (url, magic sound and VIP refresh), so a late answer
     * cannot restart playback.
     */
    @Override
    public void stop() {
        this.resetSeekFadeOut();
        this.cancelPendingCheck();
        this.setPlayWhenReady(false);
        // The preload subscription is not disposed, so fetching the next song's url can go on
        // after a stop.
        RxUtil.dispose(loadDisposable);
        RxUtil.dispose(effectController);
        RxUtil.dispose(asyncDisposable);
        this.handler.removeMessages(1);
        FramePlaytimeTracker.getInstance().onStopPlay();
        super.stop();
        this.addStatusRecord(3);
    }

    /**
     * Turning auto-next off also cancels an auto-skip already scheduled.
     */
    public void setAutoNextOnError(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "setAutoNextOnError: " + enable);
        }
        autoNextOnError = enable;
        if (handler != null && !enable) {
            handler.removeMessages(1);
        }
    }

    /**
     * This group of setters is guarded by the base class's isPlayerSwitching() instead of the
     * controller type and then casts to CoreEffectController.
     */
    public void setEffectSwitch(boolean enable) {
        if (this.isPlayerSwitching()) {
            ((CoreEffectController) this.audioEffect).enableClearVoice(enable);
        }
    }

    public byte[] getEffectData(int type) {
        if (isPlayerSwitching()) {
            CoreEffectController coreEffectController = (CoreEffectController)getAudioEffect();
            return coreEffectController.getViperARTrackSpeakersStatus(type);
        }
        return null;
    }

    public void setHearingCalibEnabled(boolean enabled) {
        if (isPlayerSwitching()) {
            CoreEffectController coreEffectController = (CoreEffectController)getAudioEffect();
            coreEffectController.setHearingCalibEnabled(enabled);
        }
    }

    /**
     * 是否开启音效
     */
    public boolean isEffectEnabled() {
        if (isPlayerSwitching()) {
            return ((CoreEffectController)this.audioEffect).isClearVoiceEnabled();
        }
        return false;
    }

    public void setVirtualizerEnabled(boolean enabled) {
        if (isPlayerSwitching()) {
            ((CoreEffectController)audioEffect).enableVirtualizer(enabled);
        }
    }

	public boolean isSurroundEnabled() {
        if (isPlayerSwitching()) {
            return ((CoreEffectController) this.audioEffect).isDynamicBassEnabled();
        }
        return false;
    }

    /**
     * Builds a multi-track effect carrying the data source's effect name and opens or closes it
     * through SoundEffectUtils.
     */
    public void openSoundEffect(boolean open) {
        MultiTrackSoundEffect effect = new MultiTrackSoundEffect();
        effect.putEQData("effect_name", MultiTrackDataSource.getInstance().getEffectName());
        SoundEffectUtils.openSoundEffect(open, false, effect);
    }

    public boolean isEffectActive() {
        if (this.isPlayerSwitching()) {
            return ((CoreEffectController)this.getAudioEffect()).isHearingCalibEnabled();
        }
        return false;
    }

    /**
     * 由歌曲hash(没有hash时用歌曲id)、用户id、授权状态及附加信息拼接的key
     */
    private String buildCacheKey(KGMusicWrapper wrapper) {
        // A wrapper made from a KGMusic has no hash: its song id tells it from the other songs.
        String songHash = TextUtils.isEmpty(wrapper.getSongHash()) ? wrapper.getSongId() : wrapper.getSongHash();
        User loginUser = UserManager.getInstance().getLoginUser();
        // Format: hash_userId_authFlag_extra. For example, hash "abc", user 123, no device-connect
        // auth and no extra give "abc_123_false_". A url fetched for another user or auth state
        // therefore fails isSongUrlUsable.
        return songHash + "_" + (loginUser != null ? loginUser.getUserId() : "") + "_" +
            (wrapper.isDeviceConnect() && DeviceConnectAuthManager.getInstance().enableAuth()) + "_" +
            (wrapper.hasExtra() ? wrapper.getExtra() : "");
    }

    /**
     * Each hasXxUrl check needs the quality name in the support list and a main or backup url that
     * is not empty.
     */
    private boolean hasMtqUrl(SongUrl songUrl) {
        return songUrl != null && songUrl.getSupportQuality() != null &&
                songUrl.getSupportQuality().contains("MTQ") &&
                (!TextUtils.isEmpty(songUrl.getSongUrlMtq()) ||
                        !TextUtils.isEmpty(songUrl.getSongUrlMtqBk()));
    }

    private boolean hasVcqUrl(SongUrl songUrl) {
        return songUrl != null && songUrl.getSupportQuality() != null &&
                songUrl.getSupportQuality().contains("VCQ") &&
                (!TextUtils.isEmpty(songUrl.getSongUrlVcq()) ||
                        !TextUtils.isEmpty(songUrl.getSongUrlVcqBk()));
    }

    private boolean hasTqUrl(SongUrl songUrl) {
        return songUrl != null && songUrl.getSupportQuality() != null &&
                songUrl.getSupportQuality().contains("TQ") &&
                (!TextUtils.isEmpty(songUrl.getSongUrlTq()) ||
                        !TextUtils.isEmpty(songUrl.getSongUrlTqBk()));
    }

    private boolean hasAqUrl(SongUrl songUrl) {
        return songUrl != null && songUrl.getSupportQuality() != null &&
                songUrl.getSupportQuality().contains("AQ") &&
                (!TextUtils.isEmpty(songUrl.getSongUrlAq()) ||
                        !TextUtils.isEmpty(songUrl.getSongUrlAqBk()));
    }

    /**
     * Each start of playback stops the pause timeout and starts the trial poll when a trial is
     * active. With no trial, any old poll is removed.
     */
    @Override
    public void notifyPlay() {
        super.notifyPlay();
        updateDurationIfMissing();
        cancelPendingCheck();
        if (trialModeType != 0) {
            handler.sendEmptyMessage(0);
        } else {
            handler.removeMessages(0);
        }
        if (canStart() && isPlaying()) {
            addStatusRecord(1);
        }
        if (currentWrapper != null) {
            // The play report gets a position supplier, so it can read the position later rather
            // than only now.
            com.zaltatro.ultimatetv.SongTraceReporter.getInstance().reportPlay(currentWrapper, currentSongInfo, this::getPlayPosition);

            // 长音频处理播放进度
            if (currentWrapper.getKgMusic() != null && currentWrapper.getKgMusic().isLongAudio == 1) {
                LongAudioProgress.saveProgress(currentWrapper.getKgMusic().albumId, getCurrentPosition());
            }
        }
    }

    /**
     * A successful prepare breaks the error streak, so auto-next after later errors starts
     * counting from zero again.
     */
    @Override
    public void notifyPrepared() {
        FramePlaytimeTracker.getInstance().onPrepared();
        super.notifyPrepared();
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "onPrepared currentPosition:" + getCurrentPosition());
        }
        errorCount = 0;
        bufferStartTime = SystemClock.elapsedRealtime();
        cancelPendingCheck();
    }

    public void setSourceTag(String tag) {
        this.pendingFilePath = tag;
    }

    @Override
    public int getPlayerState() {
        return super.getPlayerState();
    }

    public SongInfo getSongInfo() {
        return currentSongInfo;
    }

    public interface MagicSoundUrlCallback {
        void onSuccess(MagicSoundUrl url);

        void onError(int error, String message);
    }

    public interface SongUrlCallback {

        void onSuccess(SongUrl songUrl);

        void onError(int errorCode, String message);

    }

    private volatile String currentFilePath;

    private final List<PlayPosition> pendingPlays = new ArrayList<>();

    private boolean fadeInPending;

    private int appliedQuality = -1;

    /**
     * The effect is remembered in appliedQuality, so processQualityAndSoundEffect can reopen it
     * after a special quality switched it off.
     */
    public int openSoundEffect(int qualityType) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, String.format("openSoundEffect: [%d]", qualityType));
        }
        appliedQuality = qualityType;
        return effectManager.openEffect(qualityType);
    }

    /**
     * Entry point for play(). It rejects positions outside the trial range, restarts the source,
     * and then handles a long-pause replay, an empty current song or a song not yet prepared.
     */
    public void playFromPosition(int startMs) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag,
                    "play, mNeedRePlay: " + isPreloadScheduled + ", trialModeType: " + trialModeType + ", " +
                            "getCurrentPosition： " + getCurrentPosition() + ", startMs： " + startMs);
        }
        // Any running fade is stopped before the state checks.
        interruptFade(false);
        // Trial check on the current position, not on startMs; outside the range the trial simply
        // ends.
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
        rePlayFrom(startMs);
        PlayerApmCollector.getInstance().markPlayStart();
        KGMusic curMusic = getCurrentMusic();
        handler.removeCallbacksAndMessages(2003);
        // Resume after a long pause: playability is checked again, and a playable song is replayed
        // from the saved lastPosition.
        if (isPreloadScheduled) {
            isPreloadScheduled = false;
            if (!isCurrentSongTrial() && !checkPlayableCode(curMusic.getPlayableCode(), trialModeType > 1,
                    isFadingOut || fadeOutFlag, curMusic.getIsLongAudio() == 1, true)) {
                // checkPlayableCode has already reported every failure except one: a long-audio
                // song with code 3 or 4 and no trial url fails silently. That case is handled here
                // by a VIP refresh, a buy error or a plain error, chosen by the failProcess bits.
                if ((curMusic.getPlayableCode() == 3 || curMusic.getPlayableCode() == 4) && curMusic.isLongAudio == 1) {
                    if (shouldUpdateBookVipCanPlay(curMusic.failProcess)) {
                        if (UserManager.getInstance().isSuperVip()) {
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
        // With no current song, the first queue item is chosen when no index is set, and loaded
        // from startMs.
        if (curMusic == null) {
            synchronized (queueList) {
                if (KGLog.DEBUG) {
                    KGLog.d(logTag, "mPlayQueue.getQueueSize: " + queueList.size());
                }
                if (queueList.size() > 0) {
                    if (queueList.getCurrentIndex() < 0) {
                        queueList.setCurrentIndex(0);
                    }
                    loadDataSourceFrom(getCurrentQueueItem(), startMs, false);
                }
                return;
            }
        }
        onPlayRequested();

        // A prepared source just resumes, with a seek when startMs is positive; an unprepared one
        // is loaded again.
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
            loadDataSourceFrom(currentWrapper, startMs, false);
        }
    }

    /**
     * Restarts the current wrapper through playMusic with no end position. playMusic ignores the
     * call when that wrapper has no file or no url.
     */
    public void rePlayFrom(int startPosition) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "rePlay mCurrentPlayingKGMusic: " + (currentWrapper != null ? currentWrapper.getKgMusic() : null));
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
        super.setPlayWhenReady(playWhenReady);
    }

    private boolean hasDolbyUrl(SongUrl songUrl) {
        return songUrl != null
                && (!TextUtils.isEmpty(songUrl.getSongUrlDolbySq()) || !TextUtils.isEmpty(songUrl.getSongUrlDolbySqBk()));
    }

    // status: 3 stop, 2 pause, any other value play
    private void addStatusRecord(int status) {
        if (currentWrapper != null) {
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
                        + currentWrapper.getKgMusic().getSongName()
                );
            }
            try {
                // The same lock guards traceSongPlay's copy and clear of this list, so no record
                // is lost between the two.
                synchronized (pendingPlays) {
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

    /**
     * A stop record closes the play span. fadeInPending marks the next start for a fade-in.
     */
    @Override
    public void notifyCompletion() {
        addStatusRecord(3);
        resetSeekFadeOut();
        resumeViper3DAdvance();
        fadeInPending = true;
        // A trial that is not a full play ends as a trial end rather than a normal completion, so
        // listeners can tell them apart.
        if (trialModeType > 0 && !isCurrentSongTrial()) {
            super.notifyTrialPlayEnd();
        } else {
            super.notifyCompletion();
        }
    }

    /**
     * Requires a non-empty list. playNow inserts through the queue's insertPlay and restarts.
     * Otherwise the songs are appended, and playback starts only when the queue had no current
     * index.
     */
    public void insertPlay2(List<KGMusic> items, boolean playNow) {
        Assertions.checkArgument(items != null && items.size() > 0);
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "insertPlay-size: " + items.size() + ", playNow: " + playNow);
        }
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
            queueList.insertPlay(songsToAdd);
            notifyPlayQueueModified();
            playData = currentWrapper;
            rePlayFrom(0);
            loadDataSource(playData);
        } else {
            queueList.enqueue(songsToAdd);
            notifyPlayQueueModified();
            if (queueList.getCurrentIndex() < 0) {
                queueList.setCurrentIndex(0);
                playData = currentWrapper;
                rePlayFrom(0);
                loadDataSource(playData);
            }
        }
    }

    /**
     * Moving to a different index only updates the queue and notifies. Picking the current index
     * again wraps to 0 when out of range and reloads the song.
     */
    public void switchToIndex(int index) {
        playState = 5;
        playSourceType = 3;
        synchronized (queueList) {
            if (index != getCurrentIndex()) {
                queueList.setCurrentIndex(index);
                notifyPlayQueueModified();
            } else {
                queueList.setCurrentIndex(index);
                if (queueList.getCurrentIndex() >= getQueueSize()) {
                    queueList.setCurrentIndex(0);
                }
                notifyPlayQueueModified();
                KGMusicWrapper songInfo = currentWrapper;
                if (songInfo != null) {
                    loadDataSource(songInfo);
                    queueList.onIndexChanged(queueList.getCurrentIndex());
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
        // Compared by reference with the base class's currentSong, so an answer that arrives after
        // the user moved on is ignored.
        if (musicData != currentSong) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "当前歌曲已经发生变化");
            }
            return true;
        }
        return false;
    }

    /**
     * Only 5, 6 and 7 are accepted; any other value leaves the preferred multichannel quality
     * unchanged.
     */
    public void setPriorityQuality(int ioType) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "setMultiChannelPriorityQuality:" + ioType);
        }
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

    /**
     * Download progress and end for the stream being played. The key passed in is the song id that
     * notifyBufferUpdate compares with the current song.
     */
    private FileManager.DownloadCallback createDownloadCallback(final String key) {
        return new FileManager.DownloadCallback() {
            int lastProgress = 0;

            @Override
            public void onStateChanged(String songHashKey, int state, DownloadStateInfo downloadStateInfo) {
                if (KGLog.DEBUG) {
                    KGLog.v(logTag, "onDownloadStateChange key:" + songHashKey + " , state:" + state + " , info:" + downloadStateInfo);
                }
                // State 5 is a finished download (buffer state 1 at 100%). States 6 and 7 are
                // failures (buffer state 2 at the last progress). Any other state means a download
                // in progress whose key is kept for stopDownloadingSong.
                switch (state) {
                    case 5:
                        downloadingSongId = "";
                        PlayerApmCollector.getInstance().downloadFinished = "1";
                        notifyBufferUpdate(key, 1, 100);
                        if (downloadStateInfo != null && downloadStateInfo.getStat() != null) {
                            PlayerApmCollector.getInstance().setCacheKey(formatPlayRange(downloadStateInfo.getStat().getCost(), downloadStateInfo.getStat().getCost(), true));
                            PlayerApmCollector.getInstance().setPlayKey(formatPlayRange(downloadStateInfo.getStat().getCost(), downloadStateInfo.getStat().getCost(), true));
                        }
                        NewSongPlayerManager.getDependencies(NewSongPlayerManager.this).setBufferState(downloadStateInfo != null ? 6 : 7);
                        return;
                    case 6:
                    case 7:
                        downloadingSongId = "";
                        PlayerApmCollector.getInstance().downloadFinished = "1";
                        notifyBufferUpdate(key, 2, lastProgress);
                        if (downloadStateInfo != null && downloadStateInfo.getStat() != null) {
                            PlayerApmCollector.getInstance().setCacheKey(formatPlayRange(downloadStateInfo.getStat().getCost(), downloadStateInfo.getStat().getCost(), false));
                            PlayerApmCollector.getInstance().setPlayKey(formatPlayRange(downloadStateInfo.getStat().getCost(), downloadStateInfo.getStat().getCost(), false));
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

                // Fills in a file size the KGFile did not know yet.
                if (currentWrapper != null
                        && currentWrapper.getKgFile() != null
                        && currentWrapper.getKgFile().getFileSize() == 0) {
                    currentWrapper.getKgFile().setFileSize(totalFileSize);
                }

                if (downloadedSize > 0) {
                    PlayerApmCollector.getInstance().setDownloadSize(downloadedSize);
                }
                if (totalFileSize > 0) {
                    // Integer percentage; for example, 3,000,000 of 10,000,000 bytes gives 30.
                    lastProgress = (int) (downloadedSize * 100 / totalFileSize);
                    notifyBufferUpdate(key, 0, lastProgress);
                }
            }

            @Override
            public boolean isCancelled(String key) {
                return false;
            }
        };
    }

    /**
     * True when quality ioType ranks above type. Equal types never win. Against an ordinary type
     * (-2 to 4, 8 or 10), a multichannel 5, 6 or 7 always wins, and otherwise the higher number
     * wins: 3 beats 2.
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

        // Against a multichannel type the preferred default wins first, then 7, 6 and 5 in that
        // order. With default 6, ioType 7 beats type 5, and ordinary types never beat a
        // multichannel one.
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

    /**
     * Clears appliedQuality first, so a later normal quality does not reopen an effect the user
     * switched off.
     */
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

        synchronized (queueList) {
            errorCount = 0;
            List<KGMusicWrapper> data = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                data.add(new KGMusicWrapper(items.get(i)));
            }
            // Appends at the end of the queue. The listener and broadcast are told only when
            // playerList is true.
            queueList.insert(getQueueSize(), data);
            if (playerList) {
                notifyPlayQueueModified();
            }
        }
    }

    @Override
    public String getCurrentUrl() {
        KGMusicWrapper kgMusicWrapper = currentWrapper;
        return kgMusicWrapper == null ? null : kgMusicWrapper.getSongId();
    }

    /**
     * Reuses a preloaded url that still matches the song, user and auth state. A magic sound file
     * is preloaded first when one is preferred, and the chosen quality's file otherwise.
     */
    private void preloadSongUrl(final KGMusicWrapper wrapper) {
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
                // Tagging the url with its request key lets loadSongUrl accept it later.
                nextSongUrl.setRequestKey(buildCacheKey(wrapper));
                if (!preloadMagicSoundUrl(wrapper, songUrl, currentFilePath)) {
                    preloadSongQualityIfNeed(wrapper, songUrl);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (KGLog.DEBUG) {
                    KGLog.e(logTag, "preloadSongUrl onError, errorCode:" + errorCode + " , msg:" + msg);
                }
            }
        });
    }

    /**
     * Marks the event as 9 and reloads with the given quality, applying autoPlay.
     */
    public void seekAndPlay(int seekMs) {
        playState = 9;
        changeQuality(seekMs, true);
    }

    private boolean hasMqUrl(SongUrl songUrl) {
        return songUrl != null && songUrl.getSupportQuality() != null && songUrl.getSupportQuality().contains("MQ")
                && (!TextUtils.isEmpty(songUrl.getSongUrlMq()) || !TextUtils.isEmpty(songUrl.getSongUrlMqBk()));
    }

    public int setEffectVolume(float effect) {
        return isPlayerSwitching() ? ((CoreEffectController) getAudioEffect()).setVolume(effect) : -99;
    }

    public void setMagicStreamVolume(int streamType, int volume) {
        if (!isCurrentSongTrial()) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "setCurrentSongMagicStreamVolume only magicSound support");
            }
            return;
        }
        // Volumes from 0 to 100 inclusive are accepted; 101 or -1 is logged and ignored.
        if (volume < 0 || volume > 100) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "setCurrentSongMagicStreamVolume reject;volume range is 0 to 100;current is " + volume);
            }
            return;
        }
        applyStreamVolume(streamType, volume);
    }

    /**
     * Decides whether an error skips to the next song after ACTIVE_INTERVAL_MS. autoNextState is 2
     * unless a skip is scheduled, in which case it becomes 1.
     */
    public void dealWithAutoNextOnError(int errorCode) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "dealWithAutoNextOnError, isAutoNextOnError: " + autoNextOnError + ", mErrorCount: " + errorCount);
        }

        autoNextState = 2;
        if (!autoNextOnError) {
            return;
        }

        // Two skips in a row are the limit. With a queue of 5, the first and second errors
        // schedule skips (count 1, 2); the third resets the count to 0 and stays.
        if (errorCount >= 2) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "dealWithAutoNextOnError errorCount is over 3, do not switch to next song");
            }
            errorCount = 0;
            return;
        }

        // A queue no longer than the count never skips; with a single song the count reaches 1 and
        // playback stays on the error.
        errorCount++;
        int queueSize = getQueueSize();
        if (errorCount >= queueSize) {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "dealWithAutoNextOnError errorCount is over queueSize, do not switch to next song, queueSize:" + queueSize);
            }
            return;
        }

        autoNextState = 1;
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, ACTIVE_INTERVAL_MS);

        for (PlayerListener listener : playStateListeners) {
            listener.onAutoNextOnError(errorCode, ACTIVE_INTERVAL_MS);
        }
    }

    /**
     * Trace key: "id--hash" in lower case, so "123--ABC" becomes "123--abc".
     */
    private String getSongKey(KGMusicWrapper wrapper) {
        return (wrapper.getSongId() + "--" + wrapper.getSongHash()).toLowerCase();
    }

    public void setEffectSwitchEnabled(int index, boolean isOn) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setSwitch(index, isOn);
        }
    }

    /**
     * Qualities 5, 6, 7, 8 and 10, and the multi-track cache switch, cannot run with the user's
     * sound effect. It is switched off and remembered, and listeners learn the reason. Normal
     * qualities reopen the remembered effect.
     */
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
        // Normal quality: the effect and panorama are stopped, and an effect remembered from
        // before is reopened when it differs from the current one.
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
            // Example: quality 6 with effect 4 open stores 4 in appliedQuality, turns it off and
            // reports reason 300; a later quality 2 reopens effect 4.
            if (effectManager.getCurrentEffect() != -1) {
                appliedQuality = effectManager.getCurrentEffect();
                effectManager.turnOffEffect(appliedQuality);
                if (KGLog.DEBUG) {
                    KGLog.d(logTag, "processQualityAndSoundEffect, callback-->qualityType:" + qualityType + ",open = 0");
                }

                // Checked in order, so quality 3 with the cache switch on reports 100 before the
                // cache reason 600 is reached.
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
            // Only quality 7 keeps the panorama: it resumes when the viper v2 stream is not used,
            // while in v2 mode the panorama pauses and the effect chain is enabled.
            panoramaEffect.apply(lastQuality, context);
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

    private long lastActiveTime;

    private int loadStep = 1;

    public interface FinishCallback {
        void onFinish();
    }

    /**
     * Static bridges like this let the anonymous callbacks call private methods of the instance.
     */
    public static void playWithSongUrl(NewSongPlayerManager newSongPlayerManager, KGMusicWrapper wrapper, SongUrl songUrl) {
        newSongPlayerManager.onSongUrlLoaded(wrapper, songUrl);
    }

    public void setEffectData(byte[] data) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).setEffectData(data);
        }
    }

    public static MagicSoundUrl setCurrentMagicSoundUrl(NewSongPlayerManager newSongPlayerManager, MagicSoundUrl magicSoundUrl) {
        newSongPlayerManager.currentMagicSoundUrl = magicSoundUrl;
        return magicSoundUrl;
    }

    public static boolean playWithMagicSoundUrl(NewSongPlayerManager newSongPlayerManager, KGMusicWrapper wrapper, MagicSoundUrl magicSoundUrl) {
        return newSongPlayerManager.preloadMagicSoundFile(wrapper, magicSoundUrl);
    }

    /**
     * Reports whether loadAndEnqueue added this wrapper; traceSongPlay uses it as the range-play
     * flag.
     */
    private boolean containsWrapper(KGMusicWrapper wrapper) {
        synchronized (cachedWrappers) {
            return cachedWrappers.contains(wrapper);
        }
    }

    public static void applyMagicSound(NewSongPlayerManager newSongPlayerManager, KGMusicWrapper wrapper, MagicSoundUrl magicSoundUrl,
                                       SongInfo.MagicSoundInfo magicSoundInfo, FinishCallback callback) {
        newSongPlayerManager.applyMagicSoundUrl(wrapper, magicSoundUrl, magicSoundInfo, callback);
    }

    /**
     * Maps a player error to a play error and its report; returns true when the error is handled here.
     */
    private boolean handlePlayerError(int errorType, int errorCode) {
        // Category 0 with code 0 is the unspecified case, raised as play error 6 and reported as
        // 1026.
        if (errorType == 0 && errorCode == 0) {
            onPlayError(6, -1, "");
            reportPlayError(ErrorCode.ErrorCode_1026.getCode(), -100, -100);
            return true;
        }
        KGMusicWrapper wrapper = currentWrapper;
        // Code 13 for a song without an id gets its own play error 1066.
        if (wrapper != null && TextUtils.isEmpty(wrapper.getSongId()) && errorCode == 13) {
            onPlayError(1066, errorCode, "");
            reportPlayError(ErrorCode.ErrorCode_1066.getCode(), errorType, errorCode);
            return true;
        }
        switch (errorCode) {
            // Codes 6 and 129 become play error 6 only while the network is up. For 6 the player
            // must not yet be ready; for 129 it must be ready in some way.
            case 6:
                if (NetworkUtil.isNetworkAvailable(context) && !canStart() && !prepared) {
                    onPlayError(6, -1, "");
                    reportPlayError(ErrorCode.ErrorCode_1015.getCode(), -100, -100);
                    return true;
                }
                return false;
            // These codes return false, leaving notifyError's generic handling to deal with them.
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
            // Codes 19, 121 and 123 share play error 19 and report the core player's own error
            // code.
            case 19:
            case 121:
            case 123:
                onPlayError(19, errorCode, "");
                reportPlayError(ErrorCode.ErrorCode_1017.getCode(), errorType, currentPlayer.getCorePlayer().getErrorCode());
                return true;
            case 20:
                PlayerZipLogManager.getInstance()
                        .logError(ErrorCode.ErrorCode_1019.getCode(), errorType, errorCode);
                return false;
            case 32:
                onPlayError(13, errorCode, "");
                reportPlayError(ErrorCode.ErrorCode_1064.getCode(), errorType, errorCode);
                return true;
            case 101:
            case 136:
                onPlayError(23, errorCode, "");
                reportPlayError(ErrorCode.ErrorCode_1305.getCode(), errorType, errorCode);
                return true;
            case 107:
                onPlayError(11, -1, "");
                reportPlayError(ErrorCode.ErrorCode_1028.getCode(), errorType, currentPlayer.getCorePlayer().getErrorCode());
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
                if (NetworkUtil.isNetworkAvailable(context)) {
                    if (!canStart() && !prepared && !isDataReady()) {
                        return false;
                    }
                    onPlayError(6, -1, "");
                    reportPlayError(ErrorCode.ErrorCode_1027.getCode(), -100, -100);
                    return true;
                }
                return false;
            // Known codes map to fixed report codes; any other code is reported as code + 2000, so
            // 111 gives 2111. All become play error 13.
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
                    currErrorCode = errorCode + 2000;
                }
                reportPlayError(currErrorCode, errorType, currentPlayer.getCorePlayer().getErrorCode());
                onPlayError(13, errorCode, "");
                return true;
        }
    }

    /**
     * Sets a parameter of the core player (key and value as packed bytes) and returns its reply;
     * null when there is no core player.
     */
    private byte[] setPlayerParam(byte[] key, byte[] value) {
        if (currentPlayer != null && currentPlayer.getCorePlayer() instanceof KGPlayer) {
            return ((KGPlayer) currentPlayer.getCorePlayer()).setPlayerParam(key, value);
        }
        return null;
    }

    /**
     * Reads a parameter of the core player; null when there is no core player or no value.
     */
    private byte[] getPlayerParam(byte[] key, byte[] value) {
        if (currentPlayer != null && currentPlayer.getCorePlayer() instanceof KGPlayer) {
            return ((KGPlayer) currentPlayer.getCorePlayer()).getPlayerParam(key, value);
        }
        return null;
    }

    /**
     * Sends a play error, with the mapped report code, to the player's error monitoring.
     */
    private void reportPlayError(int reportCode, int errorType, int errorCode) {
        PlayerApmReporter.getInstance().report(reportCode, errorType, errorCode);
    }

    /**
     * Sends an error of the core player (its what code and its own error code) to the player's
     * error monitoring.
     */
    private void reportPlayerError(int reportCode, int what, int playerErrorCode) {
        PlayerApmReporter.getInstance().report(reportCode, what, playerErrorCode);
    }

    public static void dispatchPlayMessage(NewSongPlayerManager newSongPlayerManager, int what, String message) {
        newSongPlayerManager.notifyMagicSoundWarning(what, message);
    }

    /**
     * 真正开始播放歌曲前检查歌曲url是否有效
     */
    private boolean isSongUrlUsable(SongUrl loadedSongUrl, KGMusicWrapper kgMusicWrapper) {
        // A url is reused only when its request key equals the key built now. A change of song,
        // user, auth state or extra therefore forces a new request.
        if (loadedSongUrl == null) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "songUrlIsUsableForKGMusic loadedSongUrl is null, can not usable");
            }
            return false;
        }
        String kgMusicKey = buildCacheKey(kgMusicWrapper);
        String loadedKey = loadedSongUrl.getRequestKey();
        boolean isUsable = TextUtils.equals(kgMusicKey, loadedKey);
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "songUrlIsUsableForKGMusic：" + isUsable
                    + "  loadedKey:" + loadedKey
                    + "  kgMusicKey:" + kgMusicKey);
        }
        return isUsable;
    }

    /**
     * Sends a single-entry array, so only that stream's volume is written; updateStreamVolumes
     * instead merges with the current list.
     */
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
        currentPlayer.setStreamVolumes(new PlayController.StreamVolume[]{streamVolumeObj});
    }

    private synchronized void playLocalMusic(KGMusicWrapper wrapper, SongUrl songUrl, long startPosition, long endPosition) {
        // Runs only for the song still current; a call for an older load returns at once.
        if (isStaleMusic(wrapper)) {
            return;
        }
        KGFile file = wrapper.getKgFile();
        if (KGLog.DEBUG) {
            KGLog.i(logTag, "playLocalMusic, wrapper file: " + file);
        }
        // Only the wrapper that is still the current one, and has a file, is started. Any other call
        // returns without side effects.
        if (wrapper == currentWrapper && file != null) {
            if (songUrl != null) {
                // trial mode 1 unless the signing key's hash matches
                if (songUrl.isTrial() && !"ee54f0ec5b9a3997b1c8a8fb8323ecb4".equals(MD5Util.niu2Sign(SignKeys.KEY))) {
                    // Codes 3 and 4 override the trial type with 2 or 3. Any other code marks the
                    // current queue item as playable (code 0).
                    trialModeType = 1;
                }
                if (KGLog.DEBUG) {
                    KGLog.d(logTag, "trialModeType:" + trialModeType);
                }
                int playableCode = songUrl.getPlayableCode();
                if (playableCode != 3 && playableCode != 4 && getCurrentQueueItem() != null
                        && getCurrentQueueItem().getKgMusic() != null) {
                    getCurrentQueueItem().getKgMusic().setPlayableCode(0);
                }
                if (playableCode == 3 || playableCode == 4) {
                    if (playableCode == 3) {
                        trialModeType = 2;
                    } else {
                        trialModeType = 3;
                    }
                }
                // The first argument here is network availability, which findQualityData passes on
                // to findRightQualityData.
                setRealQualityToPlay(NetworkUtil.isNetworkAvailable(context), songUrl, wrapper, false);
                if (trialModeType != 0) {
                    // keep the play range inside the trial range
                    if (songUrl.getTryBeginPos() >= 0 && songUrl.getTryEndPos() >= 0) {
                        // Keeps the play range inside the trial range. With begin 30000 and end
                        // 90000, a start of 10000 becomes 30000, and an end of 0 or 120000 becomes
                        // 90000. A reversed range is only logged.
                        if (songUrl.getTryBeginPos() > songUrl.getTryEndPos()) {
                            if (KGLog.DEBUG) {
                                KGLog.d(logTag, "getTryBeginPos is bigger than getTryEndPos");
                            }
                        } else {
                            if (startPosition < songUrl.getTryBeginPos() || startPosition > songUrl.getTryEndPos()) {
                                startPosition = songUrl.getTryBeginPos();
                            }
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
                currentSongInfo = songUrl.toSongInfo();
                currentSongInfo.setHasAccompany(wrapper.getKgMusic().getHasAccompany());
                currentSongInfo.setDataSource(wrapper.getKgMusic().getDataSource());
                currentSongInfo.setExtraInfo(wrapper.getKgMusic().getExtraInfo());
                currentSongInfo.setTryListen(trialModeType != 0);
            } else {
                // A plain local file (no url) plays without a trial, with song info from its
                // KGMusic.
                trialModeType = 0;
                currentSongInfo = wrapper.getKgMusic().toSongInfo();
            }
            // The file format comes from the main url, or from the backup url when the main one is
            // empty.
            currentSongInfo.setCurrFileFormat(FileUtil.getFileFormat(!TextUtils.isEmpty(wrapper.getKgFile()
                    .getFileUrl()) ? wrapper.getKgFile().getFileUrl() : wrapper.getKgFile().getFileUrlBk()));
            notifySongInfoModified(currentSongInfo);
            processQualityAndSoundEffect(file.getQualityType(), wrapper.isViperV2Mode());
            playLocal(wrapper, startPosition, endPosition);
            return;
        }
    }

    public void setPlayQueueListener(PlayQueueListener playQueueListener) {
        this.playQueueListener = playQueueListener;
    }

    /**
     * Replaces the queue with the given songs, selects pos and loads it from startTime. autoPlay
     * goes to setQueue and playNextImmediately to setAutoPlay. An empty list stops after the
     * notify.
     */
    public void playList(List<KGMusic> kgMusicList, int pos, int startTime, boolean autoPlay,
                         boolean playNextImmediately, boolean downloadQualityFirst) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "playList, size: " + (kgMusicList == null ? 0 : kgMusicList.size()) + ", pos: " + pos + ", startMs: " + startTime + ", replace: " + autoPlay + ", autoStart: " + playNextImmediately + ", downloadQualityFirst: " + downloadQualityFirst);
        }
        // Remembered for the quality choice of every song loaded from this list.
        this.downloadQualityFirst = downloadQualityFirst;
        resetSeekFadeOut();
        cancelPendingCheck();
        errorCount = 0;
        setAutoPlay(playNextImmediately);
        PlayerZipLogManager.getInstance().reset();
        List<KGMusicWrapper> list = new ArrayList<>();
        for (int i = 0; i < kgMusicList.size(); i++) {
            KGMusic music = kgMusicList.get(i);
            list.add(new KGMusicWrapper(music));
        }
        setQueue(list, autoPlay);
        queueList.setCurrentIndex(pos);
        notifyPlayQueueModified();
        KGMusicWrapper currentMedia = getCurrentQueueItem();
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "playList currentMedia: " + (currentMedia != null ? currentMedia.getKgMusic() : null));
        }

        if (currentMedia == null) {
            return;
        }
        playState = 4;
        loadDataSourceFrom(currentMedia, startTime, false);
    }

    /**
     * Background refresh used when a song started from its cached description. Without network
     * nothing is requested, and the answer only updates the stored description and history.
     */
    private void requestSongUrl(KGMusicWrapper wrapper) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        loadDisposable = SongApi.getSongUrl(wrapper.getSongId(), wrapper.getSongHash())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(response -> onAsyncSongUrlResponse(wrapper, response), e -> onAsyncSongUrlError(e));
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
        // The database writes run on the io scheduler, off the player thread.
        Schedulers.io().scheduleDirect(() -> updateSongUrl(songUrl, wrapper));
    }

    public void setMagicSoundEffectPlayFirst(String magicSoundQuality) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "setMagicSoundEffectPlayFirst magicSoundQuality:" + magicSoundQuality + "  priorityMagicSoundQuality:" + currentFilePath);
        }
        // Setting the same quality again does nothing. Clearing it reloads only a song that
        // currently plays as a magic sound, while any new quality reloads.
        if (TextUtils.equals(currentFilePath, magicSoundQuality)) {
            return;
        }
        currentFilePath = magicSoundQuality;
        KGMusicWrapper wrapper = getCurrentQueueItem();
        if (wrapper == null) {
            return;
        }
        if (TextUtils.isEmpty(magicSoundQuality)) {
            if (wrapper.isMagicSound()) {
                changeQualityWhenMagicSoundEffectChange();
            }
        } else {
            changeQualityWhenMagicSoundEffectChange();
        }
    }

    public void setEffectStrength(float strength) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).setEffectStrength(strength);
        }
    }

    public void insertList(List<KGMusic> kgMusicList, int index, boolean notify) {
        if (kgMusicList != null && kgMusicList.size() > 0) {
            errorCount = 0;
            List<KGMusicWrapper> list = new ArrayList<>();
            for (int i = 0; i < kgMusicList.size(); i++) {
                list.add(new KGMusicWrapper(kgMusicList.get(i)));
            }
            queueList.insert(index, list);
            if (notify) {
                notifyPlayQueueModified();
            }
        }
    }

    public void setEffectConfig(String config) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) audioEffect).setEffectConfig(config);
        }
    }

    /**
     * Quality numbers follow the getter names: 0 normal, 1 Hq, 2 Sq, 3 Pq, 4 Vq, 5 Mq, 6 DolbySq,
     * 7 Aq, 8 Tq, 9 Mtq, 10 Vcq. An unknown quality gives size 0.
     */
    private long getSongSize(SongUrl songUrl, int quality) {
        long songSize;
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

    /**
     * Loading a new source stops the trial poll of the previous one and starts from 0.
     */
    @Override
    public void loadDataSource(KGMusicWrapper wrapper) {
        if (KGLog.DEBUG) {
            KGLog.i(logTag, "loadDataSource, isAutoPlay:" + isAutoPlay());
        }
        handler.removeMessages(0);
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "remove MSG_ACTIVE_INTERVAL when loadDataSource.");
        }
        loadDataSourceFrom(wrapper, 0L, false);
    }

    /**
     * replacePlay also records the wrapper so its trace is marked as a range play.
     */
    public void loadAndEnqueue(KGMusicWrapper wrapper, boolean replacePlay) {
        loadDataSource(wrapper);
        if (replacePlay) {
            enqueueWrapper(wrapper);
        }
    }

    /**
     * Scans the stored files of the song. A file counts only when findPlayableQuality finds a url
     * at its quality, when it beats the best file so far and when it exists on disk. Types without
     * a case there (5, 6, 7, 9) give null and are skipped.
     */
    private Pair<Integer, String[]> findPlayableQualityByCache(SongUrl songUrl) {
        List<KGFile> fileList = FileAppDatabase.getInstance().kgFileDao().getFilesBySongId(songUrl.getSongId());
        Pair<Integer, String[]> pair = null;
        if (fileList != null && !fileList.isEmpty()) {
            KGFile bestFile = null;
            for (KGFile file : fileList) {
                Pair<Integer, String[]> filePair = findPlayableQuality(file.getQualityType(), songUrl);
                if (filePair != null && isPreferredFile(file, bestFile) && isLocalFilePlayable(file)) {
                    bestFile = file;
                    pair = filePair;
                }
            }
        }
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "findPlayableQualityByCache songId: " + songUrl.getSongId()
                    + "  quality:" + (pair == null ? "null" : pair.first.toString())
                    + "  downloadQualityFirst:" + downloadQualityFirst);
        }
        return pair;
    }

    @Override
    public void loadDataSourceFrom(KGMusicWrapper wrapper, long startPosition, boolean userChangeQuality) {
        // Listeners hear about the load before any state changes.
        playQueueListener.onMusicLoad(wrapper.getKgMusic());
        PlayerZipLogManager.getInstance().onLoadStart(wrapper);
        super.loadDataSourceFrom(wrapper, startPosition, userChangeQuality);
        // The outgoing song's invalid cache file is removed and its long-audio progress saved
        // while currentWrapper still points to it.
        KGMusicWrapper lastWrapper = currentWrapper;
        if (lastWrapper != null && lastWrapper.getKgMusic() != null) {
            deleteInvalidCacheFile();
            if (isPlaying() && currentWrapper.getKgMusic().isLongAudio == 1) {
                LongAudioProgress.saveProgress(currentWrapper.getKgMusic().albumId, getCurrentPosition());
            }
        }
        // From here on isStaleMusic treats answers for any other wrapper as stale.
        currentWrapper = wrapper;
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "loadDataSource, wrapper: " + wrapper.getKgMusic() + ", file:" + wrapper.getKgFile() + ", isConstructFromKGFile:" + wrapper.isConstructFromKGFile() + ", isAutoPlay:" + isAutoPlay() + ", userChangeQuality:" + userChangeQuality);
        }
        PlayerZipLogManager.getInstance().loadStartTime = 0L;
        PlayerZipLogManager.getInstance().bufferStartTime = 0L;
        PlayerZipLogManager.getInstance().bufferCount = 0;
        PlayerZipLogManager.getInstance().setMusic(wrapper);
        PlayerZipLogManager.getInstance().setPlaySource(loopMode);

        // markQualityChangeStopped reports whether the load is a quality change rather than a song
        // change.
        dependencies.markQualityChangeStopped(userChangeQuality);

        dependencies.onLoadDataSourceStart(wrapper.getKgMusic());

        LicenseAuthManager.getInstance().preAuth("song", wrapper.getSongId());
        handler.removeMessages(1);
        handler.removeMessages(MSG_ACTIVE_INTERVAL);
        // Message 4 stops the previous song's download on the handler thread.
        handler.sendEmptyMessage(MSG_ACTIVE_INTERVAL);
        loadStep = 1;
        displayText = "-";
        reset();
        resetProgress();
        // A quality change keeps the second error counter and target quality, and skips the
        // song-changed notice and the new play record.
        if (!userChangeQuality) {
            errorCount2 = 0;
            wrapper.setTargetQuality(-1);
        }
        wrapper.setUserChangeQuality(userChangeQuality);
        // Trial state is recomputed from the new url, so it starts cleared.
        trialModeType = 0;
        fadeOutFlag = false;
        if (!userChangeQuality) {
            notifyPlaySongModified();
            updatePlayRecord(wrapper.getSongId(), 0, -1);
        }

        // Local files skip the url request: the history row is touched or inserted and
        // playLocalMusic runs without a SongUrl. A network path counts as online and goes through
        // loadSongUrl.
        if (wrapper.isLocalMusic() && !FileUtil.isNetworkPath(wrapper.getKgMusic().getLocalFilePath())) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "skipAuthenticationPlay");
            }
            RecentSong recentSong = HistoryAppDatabase.getInstance().songDao().getSongByPath(wrapper.getKgMusic().getLocalFilePath());
            if (recentSong != null) {
                recentSong.setPlayedTime(System.currentTimeMillis());
                HistoryAppDatabase.getInstance().songDao().update(recentSong);
            } else {
                RecentSong song = wrapper.getKgMusic().toRecentSong();
                HistoryAppDatabase.getInstance().songDao().insert(song);
            }
            dependencies.resetLoadUrlTime();

            playLocalMusic(wrapper, null, startPosition, 0L);
        } else {
            loadSongUrl(wrapper, startPosition);
        }
    }

    private static final int DEFAULT_TIMEOUT = 3000;

    /**
     * Chooses the quality for a preload. With multichannel on, a usable DolbySq url wins when the
     * user chose 6 or nothing (-1); an Mq url wins for a choice of 5, or for -1.
     */
    private int resolveQualityType(KGMusicWrapper wrapper, SongUrl songUrl) {
        int qualityType = wrapper.getQuality();
        boolean selectedDolby = hasDolbyUrl(songUrl) & DolbyDeviceUtil.canPlayDolby();
        boolean hasMq = hasMqUrl(songUrl);

        int selectedQuality = wrapper.getUserSelQuality();
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "processQuality, before wrapper.getSongQuality:" + qualityType + ",wrapper.getUserSelQuality:" + selectedQuality);
        }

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
            ((CoreEffectController) getAudioEffect()).batchSetViperARSpeakerLocations(data);
        }
    }

    public void setViper3DAdvanceAngle(float volume) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setVIPER3DAdvanceToTargetAngle(volume);
        }
    }

    /**
     * Whether the loaded song plays as a magic sound (a sound-effect version of the song).
     */
    private boolean isMagicSound() {
        KGMusicWrapper wrapper = currentWrapper;
        return wrapper != null && wrapper.isMagicSound();
    }

    private void resumeViper3DAdvance() {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) audioEffect).resumeVIPER3DAdvance();
        }
    }

    public void setEffectParam(int param, int level, int value) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) this.audioEffect).setV4aCommandSet(param, level, value);
        }
    }

    /**
     * The panorama gets the new value at once; isChange reloads the playing song at its quality.
     */
    public void setQualityType(int quality, boolean isChange) {
        lastQuality = quality;
        PanoramaEffect effect = panoramaEffect;
        if (effect != null) {
            effect.applyQuality(quality, context);
        }
        if (isChange) {
            reapplyQualityIfPlaying();
        }
    }

    /**
     * Fills the wrapper's KGFile with the url, key, hash and size of the quality to play. The flag
     * and extra data are reset first, so an earlier viper v2 choice does not linger.
     */
    private void setRealQualityToPlay(boolean isLocalFile, SongUrl songUrl, KGMusicWrapper wrapper, boolean isVipSong) {
        if (wrapper == null || songUrl == null) {
            if (KGLog.DEBUG) {
                KGLog.e(logTag, "setRealQualityToPlay param invalid wrapper:" + wrapper + "  songUrl:" + songUrl);
            }
            return;
        }
        KGFile kgFile = wrapper.getKgFile();
        wrapper.setViperV2Mode(false);
        kgFile.setExtraData(null);
        // A multi-track song plays its Mtq url with quality 9 in its key, hash and size.
        if (MultiTrackUtils.isCanPlayMultiTrack(wrapper)) {
            kgFile.setFileUrl(songUrl.getSongUrlMtq());
            kgFile.setFileUrlBk(songUrl.getSongUrlMtqBk());
            kgFile.setFileKey(FileManager.getInstance().buildKeyByType(kgFile.getSongId(), 9, kgFile.getFileType(), "", true));
            kgFile.setFileHash(getSongHashForQuality(songUrl, 9));

            kgFile.setFileSize(getSongSize(songUrl, 9));
        } else if (wrapper.isMagicSound()) {
            kgFile.setFileUrl(wrapper.getMagicSound().url);
            kgFile.setFileUrlBk("");
            kgFile.setFileKey(FileManager.getInstance().buildKeyByQuality(kgFile.getSongId(), wrapper.getMagicSound().soundInfo.soundQuality, kgFile.getFileType(), true));
        } else {
            // When no quality has a url, the method returns before the file path and song id are
            // set.
            Pair<Integer, String[]> researchPair = findQualityData(isLocalFile, songUrl, wrapper, isVipSong);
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
            kgFile.setFileSize(getSongSize(songUrl, realQualityType));
            // Quality 7 without active panorama output is played from the quality 1 url under a
            // "v2" key, but keeps quality type 7 and sets viper v2 mode.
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
                        kgFile.setFileKey(FileManager.getInstance().buildKeyByType(kgFile.getSongId(), realQualityType, kgFile.getFileType(), "", true, "v2"));
                        if (KGLog.DEBUG) {
                            KGLog.i(logTag, "setRealQualityToPlay use viper v2 mode when not support multiChannelOutput:" + kgFile.getFileKey());
                        }
                    }
                }
            }
        }
        // Clearing the path lets the file manager locate the file by its new key.
        kgFile.setFilePath("");
        kgFile.setSongId(songUrl.getSongId());
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "setRealQualityToPlay kgFile:" + kgFile);
        }
    }

    /**
     * Central play error path. Autoplay is cancelled for this load, listeners get both callbacks,
     * long-audio progress is saved, and a bad cache file is removed before the auto-next decision.
     */
    private void onPlayError(int what, int extra, String errorMsg) {
        KGLog.d(this.logTag, "onPlayError:" + what + ", extra: " + extra + ", " + errorMsg);
        setOneOffPlayWhenReady(false);
        for (PlayerListener listener : this.playStateListeners) {
            listener.onError(what, extra);
            listener.onPlayError(what, extra, errorMsg);
        }
        KGMusicWrapper wrapper = this.currentWrapper;
        if (wrapper != null && wrapper.getKgMusic() != null && this.currentWrapper.getKgMusic().isLongAudio == 1) {
            LongAudioProgress.saveProgress(this.currentWrapper.getKgMusic().albumId, getCurrentPosition());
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
        // A stop record closes the play span at the error.
        addStatusRecord(3);
        // Core-player details are read only when a KGPlayer is running a playable source that has
        // not reached its end and no play from the cached description is under way.
        if (currentPlayer.getCorePlayer() == null || !(currentPlayer.getCorePlayer() instanceof KGPlayer) || this.autoNextPending || !canStart() || getCurrentPosition() >= getDuration()) {
            handleFail = false;
        } else {
            int kGErrorType = currentPlayer.getCorePlayer().getErrorCategory();
            int kGErrorCode = currentPlayer.getCorePlayer().getErrorCode();
            // Categories 3 to 5 on a mobile (non-wifi) network are looked at by code. Any other
            // error reaches handlePlayerError only when category and code are both 0.
            if (!((kGErrorType == 3 || kGErrorType == 4 || kGErrorType == 5) && NetworkUtil.isNetworkAvailable(this.context) && !NetworkUtil.isWifi()) || (kGErrorType != 3 && kGErrorType != 4 && kGErrorType != 5)) {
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
                        PlayerApmReporter.getInstance().report(ErrorCode.ErrorCode_1022.getCode(), kGErrorType, kGErrorCode);
                        PlayerApmReporter.getInstance().report(ErrorCode.ErrorCode_1024.getCode(), kGErrorType, kGErrorCode);
                        PlayerApmReporter.getInstance().report(ErrorCode.ErrorCode_1013.getCode(), kGErrorType, kGErrorCode);
                        break;
                    case 116:
                        handleFail = false;
                        PlayerApmReporter.getInstance().report(ErrorCode.ErrorCode_1024.getCode(), kGErrorType, kGErrorCode);
                        PlayerApmReporter.getInstance().report(ErrorCode.ErrorCode_1013.getCode(), kGErrorType, kGErrorCode);
                        break;
                    case 118:
                        handleFail = false;
                        PlayerApmReporter.getInstance().report(ErrorCode.ErrorCode_1013.getCode(), kGErrorType, kGErrorCode);
                        break;
                    default:
                        handleFail = false;
                        break;
                }
            }
        }
        // Unhandled errors are traced with a code per what value; traceError builds start × 1000 +
        // end, so what 1 with extra 38 traces 7038.
        if (!handleFail) {
            switch (what) {
                case 1:
                    traceError(this.currentWrapper, 7, extra);
                    reportPlayerError(PlayErrorInfo.UNKNOWN_ERROR, what, currentPlayer.getCorePlayer().getErrorCode());
                    break;
                case 2:
                    traceError(this.currentWrapper, 8, extra);
                    reportPlayerError(what, what, currentPlayer.getCorePlayer().getErrorCode());
                    break;
                case 4:
                    if (handlePlayerError(-1000, extra)) {
                        if (KGLog.DEBUG) {
                            KGLog.d(this.logTag, "onError onNetPlayError return true");
                        }
                    } else {
                        traceError(this.currentWrapper, 5, extra);
                        reportPlayerError(what, what, currentPlayer.getCorePlayer().getErrorCode());
                    }
                    break;
                case 7:
                case 100:
                    if (KGLog.DEBUG) {
                        KGLog.d(this.logTag, "SERVER_DIED--onError:what" + what);
                    }
                    traceError(this.currentWrapper, 0, extra);
                    reportPlayerError(what, what, currentPlayer.getCorePlayer().getErrorCode());
                    break;
                case 24:
                    traceError(this.currentWrapper, 20, extra);
                    reportPlayerError(what, what, currentPlayer.getCorePlayer().getErrorCode());
                    break;
                case 1000:
                    traceError(this.currentWrapper, 15, extra);
                    reportPlayerError(ErrorCode.ErrorCode_1200.getCode(), what, currentPlayer.getCorePlayer().getErrorCode());
                    break;
                // what 1001 is neither traced nor reported.
                case 1001:
                    break;
                case 1003:
                    traceError(this.currentWrapper, 16, extra);
                    reportPlayerError(ErrorCode.ErrorCode_1201.getCode(), what, currentPlayer.getCorePlayer().getErrorCode());
                    break;
                case 1008:
                    traceError(this.currentWrapper, 14, extra);
                    reportPlayerError(what, what, currentPlayer.getCorePlayer().getErrorCode());
                    break;
                default:
                    traceError(this.currentWrapper, what, extra);
                    reportPlayerError(PlayErrorInfo.GENERIC_ERROR, what, currentPlayer.getCorePlayer().getErrorCode());
                    break;
            }
        }
        // The base notification and the auto-next decision run for every error, handled or not.
        super.notifyError(what, extra);
        dealWithAutoNextOnError(what);
    }

    /**
     * Reuses a cached url when its key matches, preferring the current one over the preloaded one;
     * otherwise requests a url.
     */
    private void loadSongUrl(final KGMusicWrapper wrapper, final long startMs) {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "loadSongUrl, startMs: " + startMs);
        }

        SongUrl temp = null;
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

        // Earlier url, preload and VIP requests are cancelled, so only this load can start
        // playback.
        RxUtil.dispose(this.loadDisposable);
        RxUtil.dispose(this.preloadDisposable);
        RxUtil.dispose(this.asyncDisposable);

        wrapper.setCallback(null);

        final SongUrl songUrl = temp;
        // With a cached url, magic sound info is resolved first, and playback then starts on the
        // io scheduler.
        if (songUrl != null) {
            this.currentSongUrl = songUrl;
            this.displayText = songUrl.getRequestApi();
            wrapper.setHasMtqUrl(hasMtqUrl(this.currentSongUrl));

            loadMagicSoundInfo(wrapper, this.currentSongUrl, currentFilePath, new FinishCallback() {
                @Override
                public void onFinish() {
                    Schedulers.io().scheduleDirect(() -> {
                        playNetMusic(wrapper, getCurrentSongUrl(NewSongPlayerManager.this), startMs, 0);
                        playWithSongUrl(NewSongPlayerManager.this, wrapper, getCurrentSongUrl(NewSongPlayerManager.this));
                    });
                }
            });
            return;
        }

        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "loadSongUrl from net: " + wrapper.getSongId());
        }

        // Loose mode needs the fast-when-cached setting and a cached description of the song. It
        // plays from that description when the network is missing or slow.
        boolean looselyMode = AppPreferences.getInstance().isSongFastWhenCached()
                && DeviceLevelHelper.getInstance().isLooseSong(wrapper.getSongId());
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "loadSongUrl from net, looselyMode: " + looselyMode);
        }

        // Offline without loose mode is error code 1 of the url load.
        if (!NetworkUtil.isNetworkAvailable(this.context)) {
            dependencies.resetLoadUrlTime();
            if (looselyMode) {
                prepareSong(wrapper, startMs);
            } else {
                onLoadSongUrlError(wrapper, 1, "Network is unavailable.");
            }
            return;
        }

        Observable<Response<SongUrl>> observable;
        if (wrapper.isDeviceConnect() && DeviceConnectAuthManager.getInstance().enableAuth()) {
            observable = SongUrlApi.getSongUrlOfDevice(wrapper.getSongId());
        } else {
            observable = SongUrlApi.getSongUrl(wrapper.getSongId(), wrapper.getAlbumId());
        }
        // In loose mode the request gets a 3 s timeout; the timeout error falls back to the cached
        // description in onSongUrlError.
        if (looselyMode) {
            observable = observable
                    .timeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
        }

        loadDisposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe(d -> onLoadSubscribed(wrapper, d))
                .subscribe(response -> onSongUrlResponse(wrapper, startMs, response),
                        error -> onSongUrlError(wrapper, looselyMode, startMs, error));
    }

    /**
     * Same quality numbering as getSongSize; an unknown quality gives an empty hash.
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

    private void onLoadSubscribed(KGMusicWrapper wrapper, Disposable disposable) throws Exception {
        dependencies.onLoadSongUrlStart(wrapper.getKgMusic());
    }

    /**
     * A usable answer becomes currentSongUrl and is tagged with its key; magic sound info is
     * resolved before playNetMusic.
     */
    private void onSongUrlResponse(KGMusicWrapper wrapper, long startMs, Response<SongUrl> response) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "loadSongUrl　getSongUrl, response: " + response);
        }
        dependencies.onLoadSongUrlEnd(wrapper.getKgMusic(), false);

        if (response.isSuccess() && response.getData() != null) {
            SongUrl songUrl = response.getData();
            this.displayText = songUrl.getRequestApi();
            this.currentSongUrl = songUrl;
            songUrl.setRequestKey(buildCacheKey(wrapper));
            wrapper.setHasMtqUrl(hasMtqUrl(this.currentSongUrl));

            loadMagicSoundInfo(wrapper, songUrl, currentFilePath, new FinishCallback() {
                @Override
                public void onFinish() {
                    playNetMusic(wrapper, songUrl, startMs, 0);
                    playWithSongUrl(NewSongPlayerManager.this, wrapper, songUrl);
                }
            });
        } else {
            // A failed answer passes the server code and message to the load error.
            onLoadSongUrlError(wrapper, response.getCode(), response.getMsg());
        }
    }

    /**
     * Picks a multichannel url. The preferred default comes first, then AQ, DolbySq and Mq. With
     * default 5 and no Mq url but an Aq url, the result is 7; with none of the three, null.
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
        dependencies.onLoadSongUrlEnd(wrapper.getKgMusic(), true);
        // Loose mode plays from the cached description and still fetches the url in the
        // background; otherwise the failure is error code 2.
        if (looselyMode) {
            prepareSong(wrapper, startMs);
            requestSongUrl(wrapper);
        } else {
            onLoadSongUrlError(wrapper, 2, t.getLocalizedMessage());
        }
        KGLog.d(this.logTag, "loadSongUrl　getSongUrl throwable: " + t.getLocalizedMessage());
        t.printStackTrace();
    }

    private void notifySelectQualityWarning(int quality, SongUrl songUrl) {
        // DolbySq (6) on a device that cannot play it gets only the device warning.
        if (quality == 6 && !DolbyDeviceUtil.canPlayDolby()) {
            KGLog.w(this.logTag, "notifySelectQualityWarning device not support dolby");
            for (PlayerListener listener : this.playStateListeners) {
                listener.onWarning(0, "当前设备未支持播放杜比全景声");
            }
            return;
        }
        String noticeMsgVipDescription = "";
        // Suffix by required memberships. No list asks a logged-out user to log in, and a single
        // "vip" asks for membership. Otherwise the names are joined with "、" and the last
        // separator removed, so ["a","b"] gives "(a、b)".
        List<String> vipPrivilegelist = SongInfoHelper.getVipTypeListByQuality(quality, songUrl.getVipConfigs());
        if (vipPrivilegelist == null || vipPrivilegelist.isEmpty()) {
            noticeMsgVipDescription = UserManager.getInstance().getLoginUser() == null ? "，请先登录" : "";
        } else if (vipPrivilegelist.size() == 1 && vipPrivilegelist.get(0).equalsIgnoreCase("vip")) {
            noticeMsgVipDescription = "，请开通会员";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("，请开通相关会员(");
            for (String vipDesc : vipPrivilegelist) {
                stringBuilder.append(vipDesc).append("、");
            }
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
        if (response.isSuccess() && response.getData() != null) {
            updateSongUrl(wrapper, (SongUrl) response.getData());
        }
    }

    private void onAsyncSongUrlError(Throwable t) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "asyncUpdateSongUrl getSongUrl throwable: " + t.getLocalizedMessage());
        }
    }

    /**
     * Stores the fresh description: the device cache first, then update or insert keyed by song id
     * and the user's VIP state.
     */
    private void updateSongUrl(SongUrl songUrl, KGMusicWrapper wrapper) {
        SongDescInfo songDescInfo = new SongDescInfo(songUrl);
        songDescInfo.supplyInfo(wrapper.getKgMusic());
        if (KGLog.DEBUG) {
            KGLog.d(this.logTag, "updateSongUrl songDescInfo: " + songDescInfo);
        }
        DeviceLevelHelper.getInstance().cacheSongDesc(songDescInfo);
        if (AccAppDatabase.getInstance().getSongDescDao().getByIdAndVipUser(wrapper.getSongId(), UserManager.getInstance().isVipForSong()) != null) {
            AccAppDatabase.getInstance().getSongDescDao().updateSong(songDescInfo);
        } else {
            AccAppDatabase.getInstance().getSongDescDao().insertSong(songDescInfo);
        }
        // History is updated only when the answer is for this same song id. The local path is kept
        // when its file exists.
        if (!wrapper.isHistoryExcluded()) {
            RecentSong recentSong = HistoryAppDatabase.getInstance().songDao().getSong(wrapper.getSongId());
            RecentSong recentSongTemp = RecentSong.fromSongDesInfo(songDescInfo);
            String fileUrl = wrapper.getKgMusic().getLocalFilePath();
            if (FileUtil.isFileExist(fileUrl)) {
                recentSongTemp.setLocalFilePath(fileUrl);
            }
            if (!TextUtils.isEmpty(recentSongTemp.getSongId()) && wrapper.getSongId().equals(recentSongTemp.getSongId())) {
                if (recentSong != null) {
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

    /**
     * Plays from the stored description instead of a fresh url. autoNextPending marks this mode
     * until playNetMusic runs.
     */
    private void prepareSong(KGMusicWrapper musicWrapper, long position) {
        autoNextPending = true;
        PlayerApmMonitor.getInstance().record(1L);
        SongDescInfo songDescInfo = AccAppDatabase.getInstance().getSongDescDao().getById(musicWrapper.getSongId());
        SongInfo songInfo = DeviceLevelHelper.getInstance().toSongInfo(songDescInfo);
        if (currentWrapper != null && currentWrapper.getKgMusic() != null) {
            currentWrapper.getKgMusic().setPlayableCode(songInfo.getPlayableCode());
        }
        setRealQualityToPlay(false, songDescInfo.toSongUrl(), musicWrapper, false);
        // A resolved quality of -2 (the trial url) marks the song info as a trial.
        songInfo.setTryListen(musicWrapper.getKgFile().getQualityType() == -2);
        songInfo.setHasAccompany(musicWrapper.getKgMusic().getHasAccompany());
        songInfo.setDataSource(musicWrapper.getKgMusic().getDataSource());
        songInfo.setCurrFileFormat(FileFormatUtil.getFormat(!TextUtils.isEmpty(musicWrapper.getKgFile().getFileUrl()) ? musicWrapper.getKgFile().getFileUrl() : musicWrapper.getKgFile().getFileUrlBk()));
        currentSongInfo = songInfo;
        notifySongInfoModified(songInfo);
        processQualityAndSoundEffect(musicWrapper.getKgFile().getQualityType(), musicWrapper.isViperV2Mode());
        // 播放音乐
        playMusic(musicWrapper, position, 0L, UltimateTv.getInstance().getConfig().isSongPlayerCache());
    }

    /**
     * 预请求songUrl
     */
    private void preloadSongUrlFromNet(KGMusicWrapper musicWrapper, SongUrlCallback callback) {
        // Device-connect songs use the auth endpoint; others pass the song id with the wrapper's
        // quality.
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "preloadSongUrlFromNet:" + musicWrapper.getSongId());
        }
        Observable<Response> request;
        if (musicWrapper.isDeviceConnect() && DeviceConnectAuthManager.getInstance().enableAuth()) {
            request = SongApi.getSongUrlAuth(musicWrapper.getSongId());
        } else {
            request = SongApi.getSongUrl(musicWrapper.getSongId(), musicWrapper.getQuality());
        }
        // A 3 s timeout keeps a slow preload from lingering, and the earlier preload is cancelled
        // first, so one runs at a time.
        request = request.timeout(3000L, TimeUnit.MILLISECONDS);
        RxUtil.dispose(preloadDisposable);
        preloadDisposable = request.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(response -> {
                    onPreloadResponse(callback, response);
                }, throwable -> {
                    onPreloadError(callback, throwable);
                });
    }

    /**
     * Sets the factor that setVolume applies; any value is accepted.
     */
    public void onVolumeChanged(float speed) {
        this.playbackSpeed = speed;
    }

    public void setEffectGains(float x, float y) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).configIsolateVirtEnv(x, y);
        }
    }

    public void setEffectGainsTriple(float x, float y, float z) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setIsolateCenterGain(x, y, z);
        }
    }

    public void setEffectCurve(int[] curve) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).batchRemoveViperARSpeakers(curve);
        }
    }

    /**
     * A successful answer hands the SongUrl to the callback; a failure passes the server code.
     */
    private void onPreloadResponse(SongUrlCallback callback, Response response) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "preloadSongUrlFromNet response: " + response);
        }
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
            return ((CoreEffectController) getAudioEffect()).batchAddViperARSpeakers(audioData);
        } else {
            return null;
        }
    }

    public void sendEffectBytes(int nativeHandle, byte[] payload) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).batchSetViperARTrackSpeakerLocations(nativeHandle, payload);
        }
    }

    private void onPreloadError(SongUrlCallback callback, Throwable throwable) throws Exception {
        if (callback != null) {
            callback.onError(0,throwable.getLocalizedMessage());
        }
        if (KGLog.DEBUG) {
            KGLog.e(logTag, "preloadSongUrlFromNet error:" + throwable);
        }
    }

    public void setEffectParams(int groupId, int param, int value) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setV4aCommandSet(groupId, param, value);
        }
    }

    public boolean applyEffectString(String effect) {
        if (isPlayerSwitching()) {
            return ((CoreEffectController) getAudioEffect()).loadVIPEKernel(effect);
        }
        return false;
    }

    /**
     * No observeOn is set, so the callbacks run on the io thread that made the request.
     */
    private Disposable requestMagicSoundUrl(String songId, String magicSoundQuality, final MagicSoundUrlCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "getMagicSoundUrl:" + songId + "  magicSoundQuality:" + magicSoundQuality);
        }
        return SongApi.getMagicSoundUrl(songId, magicSoundQuality)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    onMagicSoundResponse(songId, magicSoundQuality, callback, response);
                }, throwable -> {
                    onMagicSoundError(songId, magicSoundQuality, callback, throwable);
                });
    }

    /**
     * Fills params from the saved custom-effect JSON for effect type 10 and returns the parser's
     * result.
     */
    public int loadCustomEffect(@NonNull CustomEffectParams params) {
        return CustomEffectParseUtil.readFromParam(AppPreferences.getInstance().getCEffectJson(10), params);
    }

    /**
     * The panorama mode changes at once; the flag reloads the playing song so the mode takes
     * effect.
     */
    public void setEffectMode(int mode, boolean pauseAndRestartPlay) {
        if (panoramaEffect != null) {
            panoramaEffect.setMode(mode);
        }
        if (pauseAndRestartPlay) {
            reapplyQualityIfPlaying();
        }
    }

    private void onMagicSoundResponse(String songId, String magicSoundQuality, MagicSoundUrlCallback callback, Response response) throws Exception {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "getMagicSoundUrl songId:" + songId + "  magicSoundQuality:" + magicSoundQuality
                    + "  response: " + response);
        }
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

    public void setEffectBands(int channels,float[] volumes) {
        if (getAudioEffect() instanceof CoreEffectController) {
            ((CoreEffectController)getAudioEffect()).set714DecorateVolumes(channels, volumes);
        }
    }

    /**
     * During a seek fade the target is reported, so a position read never jumps back to the old
     * point.
     */
    @Override
    public int getCurrentPosition() {
        if (overrideDuration >= 0) {
            return overrideDuration;
        }
        return super.getCurrentPosition();
    }

    /**
     * Only what 2 (a broken file) is handled. The cached file behind the stream key is deleted, so
     * the next play downloads it again.
     */
    public void onPlayerError(int what, int extra, String msg) {
        // 文件损坏
        if (what == 2) {
            if (KGLog.DEBUG) {
                KGLog.i(logTag, "dealWithPlayerError broken file, extra:" + extra
                        + " msg:" + msg);
            }
            if (!TextUtils.isEmpty(playStream.getFileKey())) {
                KGFile kgFile = FileAppDatabase.getInstance().getFileDao().findByKey(playStream.getFileKey());
                if (kgFile != null && !TextUtils.isEmpty(kgFile.getFilePath()) && FileUtil.isFileExist(kgFile.getFilePath())) {
                    if (KGLog.DEBUG) {
                        KGLog.w(logTag, "dealWithPlayerError remove broken cache file:"
                                + kgFile.getFileKey() + "  " + kgFile.getSongName());
                    }
                    com.zaltatro.ultimatetv.util.FileUtil.deleteFile(kgFile.getFilePath(), false);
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
        // Every path below calls finishCallback exactly once. A disposed request is the exception:
        // stop, release or another load leaves it uncalled, and that load never plays.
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
        // With no preferred magic quality the song plays at once. A magic url for pendingFilePath
        // may still be fetched for later.
        if (TextUtils.isEmpty(magicSoundQuality)) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "loadMagicSoundInfoIfNeed  magicSoundQuality is empty, songId:" + songId);
            }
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
        // playable 1 means the magic sound is not supported for the song, and 2 means no
        // permission; both play the normal song after a warning.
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
        // Both magic url fields act as caches when they match song id and quality.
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
        // Cleared before the request, so a failed request leaves no stale url behind.
        currentMagicUrl = null;
        final SongInfo.MagicSoundInfo magicSoundInfo = foundMagicSoundInfo;
        RxUtil.dispose(effectController);
        effectController = requestMagicSoundUrl(songId, magicSoundQuality, new MagicSoundUrlCallback() {

            @Override
            public void onSuccess(MagicSoundUrl magicSoundUrl) {
                if (KGLog.DEBUG) {
                    KGLog.d(logTag, "loadMagicSoundInfoIfNeed onSuc:" + magicSoundUrl);
                }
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
     * Reads the first native-order int of the command as its id. Two ids are answered locally; any
     * other buffer goes to the core player.
     */
    private byte[] handleEffectCommand(byte[] audioMeta, byte[] extra) {
        try {
            // Fewer than 4 bytes cannot hold a command id, so the buffer goes straight to
            // getPlayerParam.
            if (audioMeta == null || audioMeta.length < 4) {
                return getPlayerParam(audioMeta, extra);
            }
            ByteBuffer wrapped = ByteBuffer.wrap(audioMeta);
            wrapped = wrapped.order(ByteOrder.nativeOrder());
            int commandId = wrapped.getInt();
            // This id stores extra as the core effect data and answers null.
            if (commandId == 1634754914) {
                setEffectData(extra);
                return null;
            }
            // This id answers the player volume as a 4-byte native-order float, or 0 without a
            // player.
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
            // Unrecognised command ids fall through to getPlayerParam unchanged.
            return getPlayerParam(audioMeta, extra);
        } catch (Exception ex) {
            return null;
        }
    }

    private void enqueueWrapper(KGMusicWrapper musicWrapper) {
        synchronized (cachedWrappers) {
            cachedWrappers.add(musicWrapper);
        }
    }

    /**
     * Logs the trace input and forwards it to traceSong; a null wrapper is ignored.
     */
    public void tracePlaybackState(KGMusicWrapper musicWrapper, long p1, long p2, long p3, boolean isUserSelQuality) {
        if (musicWrapper == null) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.dF(logTag, "tracePlayback PrepareMonitor_currentPlayData:%s, position:%d, realPosition:%d, duration:%d, isUserSelQuality:%s",
                    musicWrapper.getKgMusic().getSongName(), p1, p2, p3, isUserSelQuality);
        }
        traceSong(musicWrapper, p1, p2, p3, isUserSelQuality);
    }

    /**
     * Code 0 with a url attaches the magic sound to the wrapper. Code 3 warns with code 2
     * (permission), and any other code or no answer warns with code 3. Playback continues in every
     * case.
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
     * Silent variant of loadMagicSoundInfo. It does not block playback, it only leaves a fetched
     * url in currentMagicUrl for the next use.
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
     * A cached url fits only the same song id and the same non-empty magic quality.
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
     * A url can be played only with code 0 and a non-empty url.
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

    private boolean isDolbySupported(SongUrl songUrl) {
        return hasDolbyUrl(songUrl) && DolbyDeviceUtil.canPlayDolby();
    }

    /**
     * Set after the first successful VIP refresh; from then on refreshUserVipInfo answers false at
     * once.
     */
    private boolean isReleased = false;

    public synchronized void playNetMusic(final KGMusicWrapper wrapper, SongUrl songUrl, long startAt, long endAt) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "playNetMusic, startMs: " + startAt);
        }
        // A url for a song the user already left is dropped here.
        if (isStaleMusic(wrapper)) {
            return;
        }

        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApmCollector.getInstance().setMusic(wrapper);
        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApmCollector.getInstance().setPlayStage(3L);
        bufferingCount = 0;
        autoNextPending = false;

        // The url's playable code is copied to the current KGMusic for later checks in
        // playFromPosition.
        if (currentWrapper != null && currentWrapper.getKgMusic() != null) {
            currentWrapper.getKgMusic().setPlayableCode(songUrl.getPlayableCode());
        }

        boolean shouldTrial = false;

        if (songUrl.isTrial()) {
            String expectedSign = MD5Util.niu2Sign(sign.data.Factory.SignKeys.key);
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
        // Free listen and a white-list quality both count as the right to play the full song in
        // checkPlayableCode.
        if (KGLog.DEBUG) {
            KGLog.d(logTag, String.format("current song [%s] support free listen [%b]", songUrl.getSongName(), fadeOutFlag));
        }

        isFadingOut = SongInfoHelper.containWhiteListQuality(songUrl);

        int playableCode = songUrl.getPlayableCode();
        boolean tryListenFlag = true;

        // Without a trial url or backup, a song needing VIP or purchase cannot be trialled.
        if (TextUtils.isEmpty(songUrl.getTryUrl()) && TextUtils.isEmpty(songUrl.getTryUrlBk())) {
            tryListenFlag = false;
        }

        // A magic sound trial (realTry) bypasses the playable check. Otherwise checkPlayableCode
        // decides and reports its own errors.
        if (wrapper.realTry() || checkPlayableCode(playableCode, tryListenFlag, isFadingOut || fadeOutFlag, songUrl.getIsLongAudio() == 1, true)) {
            if (playableCode == 4 && tryListenFlag) {
                trialModeType = 3;
            }

            if (playableCode == 3 && tryListenFlag) {
                trialModeType = 2;
            }

            // set real quality at this time, continue to play the song
            setRealQualityToPlay(true, songUrl, wrapper, false);
            processQualityAndSoundEffect(wrapper.getQuality(), wrapper.isViperV2Mode());

            // Same clamping as playLocalMusic. With a trial range 30000 to 90000, startAt 0
            // becomes 30000 and an open end becomes 90000.
            if (!wrapper.realTry() && trialModeType != 0) {
                if (songUrl.getTryBeginPos() >= 0 && songUrl.getTryEndPos() >= 0) {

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
            currentSongInfo.setHasAccompany(wrapper.getKgMusic().getHasAccompany());
            currentSongInfo.setDataSource((wrapper.getKgMusic().getDataSource()));
            currentSongInfo.setExtraInfo((wrapper.getKgMusic().getExtraInfo()));
            String url = TextUtils.isEmpty(wrapper.getKgFile().getFileUrl()) ?
                    wrapper.getKgFile().getFileUrlBk() : wrapper.getKgFile().getFileUrl();
            currentSongInfo.setCurrFileFormat(com.zaltatro.common.filemanager.downloadengine.format.FileFormatUtil.getFileFormat(url));

            //魔性配置
            if (wrapper.realTry()) {
                // A magic sound trial shows no trial range and plays once: looping is off. Every
                // other song loops.
                currentSongInfo.setCurrentMagicSoundInfo(wrapper.getMagicSound().soundInfo);
                currentSongInfo.setTryListen(false);
                currentSongInfo.tryBeginPos = 0;
                currentSongInfo.tryEndPos = 0;
                //关闭循环
                setPlayerLooping(false);
            } else {
                currentSongInfo.setCurrentMagicSoundInfo(null);
                //开启循环
                setPlayerLooping(true);
            }
            notifySongInfoModified(currentSongInfo);
            if (KGLog.DEBUG) {
                KGLog.dF(logTag, "begin to play. current trial mode is [%d]", trialModeType);
            }

            long finalStartAt = startAt;
            long finalEndAt = endAt;
                                // Playback starts only after license auth succeeds; a failure
                                // becomes play error 300000.
                                LicenseAuthManager.getInstance().auth("song", songUrl.getSongId(), new LicenseAuthManager.LicenseAuthCallback() {
                                            @Override
                                            public void onResult(boolean authSuccess, String msg) {
                                                if (KGLog.DEBUG) {
                                                    KGLog.d(logTag, "LicenseAuthCallback result: " + authSuccess + ", msg: " + msg);
                                                }
                                                if(authSuccess){
                                                    playMusic(wrapper, finalStartAt, finalEndAt, UltimateTv.getInstance().getConfig().isSongPlayerCache());
                                                }else{
                                                    onPlayError(300000, 0, "License auth fail, " + msg);
                                                }
                        }
                    });
        } else if ((playableCode == 3 || playableCode == 4) && songUrl.isLongAudio == 1) {
            // Long audio needing VIP or purchase: a super VIP's state is refreshed and the song
            // reloaded, while other users get the matching error.
            if (shouldUpdateBookVipCanPlay(songUrl.failProcess)) {
                if (UserManager.getInstance().isSuperVip()) {
                    // the vip state may be outdated, refresh it and reload the source
                    refreshUserVipInfo(startAt, result -> onVipTrialRestricted(result));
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
        // Codes other than 0, 3 and 4 fail at once with an error. A full-play right passes 3 and
        // 4. Code 3 or 4 without a trial url fails, silently for long audio. Example: code 4, no
        // trial url, not long audio gives the paid-song error.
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

    @SuppressLint("CheckResult")
    private void refreshUserVipInfo(final long position, final BooleanCallback booleanCallback) {
        // One refresh per manager: once one succeeded, later calls answer false without a request.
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
        // Held in asyncDisposable so stop() and a new load cancel the refresh.
        asyncDisposable = UltimateUserApi.getUserVipInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (KGLog.DEBUG) {
                        KGLog.d(logTag, "refreshUserVipInfoAndReloadDataSource response:" + response);
                    }
                    if (response.isSuccess()) {
                        isReleased = true;
                        // Both urls were built under the old VIP state, so they are dropped before
                        // the current song is reloaded at position.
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
     * The last flag (isVipSong from the preload path) keeps preloads from touching trialModeType.
     * The first is passed on to findRightQualityData.
     */
    private Pair<Integer, String[]> findQualityData(boolean wifiFlag, SongUrl songUrl, KGMusicWrapper wrapper, boolean tempTryFlay) {
        int quality = wrapper.getQuality();
        // A user choice is tried exactly, then the last played quality, then findRightQualityData
        // with the last or default quality. A missing explicit choice triggers the quality
        // warning.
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
            // Without a user choice, -1 means the default quality. During a trial, a white-list or
            // free-listen quality ends the trial, and any other full url is swapped for the trial
            // url when one exists.
            quality = quality != -1 ? quality : getDefaultQuality();
            Pair<Integer, String[]> result = findRightQualityData(wifiFlag, quality, songUrl, multiChannelEnabled);
            if (result != null) {
                if (!tempTryFlay && trialModeType != 0) {
                    boolean hasTryFreeMode = SongInfoHelper.isWhiteListQuality(result.first, songUrl.getWhiteListQuality());
                    boolean canFreePlay = wrapper.supportFreeListen() && result.first > -2;
                    if (hasTryFreeMode || canFreePlay) {
                        trialModeType = 0;
                        KGLog.i(logTag, "findQualityData isWhiteListQuality reset tryFlay");
                    } else if (result.first != -2) {
                        // Example: trialModeType 2, chosen quality 2 not white-listed, a trial url
                        // present: the result becomes (-2, trial urls).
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

    private void resetTryModeOnFreeQuality(int realQuality, KGMusicWrapper wrapper) {
        if (trialModeType != 0) {
            // Any quality above -2, meaning anything but the trial url, can be played free when
            // the song supports free listen.
            boolean canFreePlay = wrapper.supportFreeListen() && realQuality > -2;
            if (canFreePlay) {
                trialModeType = 0;
                if (KGLog.DEBUG) {
                    KGLog.i(logTag, "resetTryModeFlagWhenCanPlayFreeQuality:" + realQuality);
                }
            }
        }
    }

    private Pair<Integer, String[]> findRightQualityData(boolean wifiFlag, int quality, SongUrl songUrl, boolean multiChannelFirst) {
        // When the flag is true, the multichannel fallback comes first if asked for, then the
        // cache. The cache result yields to a better url unless downloaded quality has priority.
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
                // Example: cached quality 2 and a url at quality 4: hasHigherPriority(4, 2) is
                // true, so the url wins unless downloadQualityFirst is set.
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
            // When the flag is false, cached files come before the multichannel fallback.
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
        // The last resort is the url list, stepping down from the requested quality.
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "findRightQualityData find playable quality, songId:" + songUrl.getSongId() + "  multiChannelFirst:" + multiChannelFirst + "  quality:" + quality + "  result:" + (qualityPair == null ? "null" : qualityPair.first));
        }
        return qualityPair;
    }

    // starts at the selected quality and falls through to the lower ones until a url is found
    private Pair<Integer, String[]> findPlayableQuality(int selectQuality, SongUrl songUrl) {
        // Order: 8, 10, 4, 3, 2, 1, 0, -2. Only the main url counts. Example: request 3 without a
        // Pq url but with an Sq url gives (2, Sq urls). Requests 5, 6, 7, 9 or unknown give null.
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
            // The trial url is the last step; without it the search ends with null.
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
     * Exact lookup without stepping down. Qualities 4 and -2 accept a backup url alone, 5 to 10
     * use the hasXxUrl checks, and 9 gives null.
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
     * A cached file is playable only when it exists. Qualities 5 and 6 need file type 2, qualities
     * -2 and 9 never count, and quality 7 must match the panorama output.
     */
    private boolean isLocalFilePlayable(KGFile kgFile) {
        if (kgFile == null) {
            return false;
        }
        boolean fileExists = false;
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
            // Quality 7: active panorama output needs a file without extra data, while inactive
            // output needs the "v2" file; the file must also be type 2 and exist.
            case 7:
                // The effect is set to lastQuality before isActive is read, so the check below
                // sees that state.
                panoramaEffect.applyQuality(lastQuality, context);
                if (panoramaEffect.isActive() && !TextUtils.isEmpty(kgFile.getExtraData())) {
                    fileExists = false;
                } else if(!panoramaEffect.isActive() && !"v2".equals(kgFile.getExtraData())) {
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

    public interface BooleanCallback {
        void onResult2(boolean result);
    }

    /**
     * MSG_CHECK has the same value as the effect reload message; the dispatch in handleMessage
     * uses raw numbers.
     */
    private static final int MSG_CHECK = 2;

    /**
     * Last positive position seen by changeQuality, so a quality change made before playback moved
     * still resumes the earlier spot.
     */
    private int savedPosition = 0;

    /**
     * Play starts (group 2, what 5) since the last report, and the wall-clock time of the first
     * one; traceSongPlay reads them.
     */
    private int mPlayingCount = 0;

    private long forcedStartTime = 0;

    /**
     * True when f1 beats f2. A null f1 loses and a null f2 loses to any file. With
     * downloadQualityFirst, a downloaded file (type 2) beats one that is not; otherwise quality
     * priority decides.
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

    /**
     * Forwards magic sound warnings to every listener: code 2 is a permission problem and 3 other
     * failures.
     */
    private void notifyMagicSoundWarning(int code, String msg) {
        if (KGLog.DEBUG) {
            KGLog.w(logTag, "notifyPlayMagicSoundWarning:" + msg);
        }

        for (PlayerListener l : playStateListeners) {
            l.notifyMagicSoundWarning(code, msg);
        }
    }

    /**
     * Errors for a song no longer current are dropped; others become play error 3005 with the
     * load's code as extra.
     */
    private synchronized void onLoadSongUrlError(KGMusicWrapper wrapper, int errCode, String errMsg) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "onLoadSongUrlError");
        }
        if (isStaleMusic(wrapper)) {
            return;
        }
        onPlayError(3005, errCode, "请求url出错: " + errMsg);

    }

    /**
     * Plays a local file. An engine file is opened as a stream through FileManager, any other path
     * is given to the player directly.
     */
    private synchronized void playLocal(KGMusicWrapper wrapper, long startPosMs, long requestPosMs) {
        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setMusic(wrapper);
        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setPlayType(1L);
        KGFile kgFile = wrapper.getKgFile();
        if (KGLog.DEBUG) {
            KGLog.i(logTag, "playLocal, wrapper file: " + kgFile + ", path: " + kgFile.getFilePath());
        }
        // Audio output per quality: 3 uses play format 1 with samplerate -1000, 5 and non-stereo 7
        // set channels -1000, 8 uses format 0 with natural sound, and 6 alone enables the Dolby
        // player.
        AudioTypeInfo audioType = new AudioTypeInfo(1, getPlaySpeedConfig());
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

        if (curQuality == 6) {
            enableDolbyPlayer(true);
        } else {
            enableDolbyPlayer(false);
        }

        MediaSource.Builder builder = new MediaSource.Builder()
                .setStartMs(startPosMs)
                .setRequestMs(requestPosMs)
                .setAudioTypeInfo(audioType);

        String filePath = wrapper.getKgMusic().getLocalFilePath();
        if (com.zaltatro.common.filemanager.downloadengine.file.EngineFileUtil.isEngineFile(filePath)) {
            if (KGLog.DEBUG) KGLog.d(logTag, "playLocal use engine:" + filePath);
            StreamResult streamResult;
            // A car VIP gets a local stream whose buffer is reported full at once; other users
            // stream with download progress reporting.
            if (UserManager.getInstance().isCarVip()) {
                streamResult = FileManager.getInstance().makeLocalStream(filePath);
                notifyBufferUpdate(wrapper.getSongId(), 1, 100);
            } else {
                streamResult = FileManager.getInstance().makeStream(wrapper, createDownloadCallback(kgFile.getSongId()));
            }

            // The stream must be valid, then a non-local stream needs network and storage, then
            // its pointer must be valid. Each failure is error 3008 with its own extra.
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
                notifyErrorMessage(ErrorCode.ErrorCode_1003.getCode(), -100, PlayErrorTracker.getInstance().getErrorMessage());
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

        // Marks local-file playback for the trace, which then counts it as not online.
        loopMode = MODE_DEFAULT;
        dependencies.setMusicType(1);
        dependencies.markPrepareStart();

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
        // Only the current wrapper with a file is played; an older load returns here.
        if (wrapper != currentWrapper || kgFile == null) {
            return;
        }

        // With neither url the load fails with error 3005, extra 3.
        if (TextUtils.isEmpty(kgFile.getFileUrl()) && TextUtils.isEmpty(kgFile.getFileUrlBk())) {
            KGLog.d(logTag, "play, fileUrl isEmpty");
            onPlayError(3005, 3, "Song url invalid");
            return;
        }
        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setMusic(wrapper);
        currentWrapper = wrapper;
        // Zeroed so that notifyPrepared sets a fresh start time for this source.
        bufferStartTime = 0;
        AudioTypeInfo audioType = new AudioTypeInfo(1, getPlaySpeedConfig());
        boolean magicStatus = wrapper.isMagicSound();
        boolean canPlayMultiTrack = MultiTrackUtils.isCanPlayMultiTrack(wrapper);
        // Multi-track and magic sound sources use audio type 15; a magic sound also replaces the
        // file urls with its own url.
        if (canPlayMultiTrack) {
            audioType.audioType = 15;
        } else if (magicStatus) {
            audioType.audioType = 15;
            kgFile.setFileUrl(wrapper.getMagicSound().url);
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

        // Cached play goes through a FileManager stream that downloads as it plays; uncached play
        // streams the http urls directly.
        if (useRealTime) {
            // 缓存播放
            String tmpPath = null;
            // The cached file path is cleared while the stream is built and put back afterwards.
            boolean hasExistFile = wrapper.hasCacheFile();
            if (hasExistFile) {
                tmpPath = wrapper.getKgFile().getFilePath();
                wrapper.getKgFile().setFilePath(null);
            }
            StreamResult streamResult;
            // A VIP with a cached engine file plays it as a local stream, reported as fully
            // buffered.
            if (wrapper.hasCacheFile() && com.zaltatro.common.filemanager.downloadengine.file.EngineFileUtil.isEngineFile(tmpPath) && UserManager.getInstance().isVip()) {
                streamResult = FileManager.getInstance().makeLocalStream(tmpPath);
                notifyBufferUpdate(wrapper.getKgFile().getSongId(), 1, 100);
            } else {
                streamResult = FileManager.getInstance().makeStream(wrapper, createDownloadCallback(wrapper.getKgFile().getSongId()));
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
                notifyErrorMessage(ErrorCode.ErrorCode_1003.getCode(), -100, PlayErrorTracker.getInstance().getErrorMessage());
                return;
            }
            KGLog.d(logTag, "playNetMusic-StreamValid, isLocalStream: " + streamResult.isLocalStream());

            CheckCacheFileUtil.getMusicInfo(wrapper, streamResult.isLocalStream());
            // A local stream is logged as loop mode 2 and a network stream as 1.
            if (streamResult.isLocalStream()) {
                com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setPlayType(1L);
                com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setPlayPath(streamResult.getPath());
                loopMode = 2;
            } else {
                com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setPlayType(3L);
                loopMode = 1;
            }

            dependencies.setMusicType(4);

            playStream.setStreamPtr(streamResult.getStreamPtr());
            playStream.setFileKey(kgFile.getFileKey());
            playStream.setLocalStream(streamResult.isLocalStream());

            builder.setPlayStream(playStream);
            FileCacheManager.getInstance().notifyReadFile(streamResult.getPath());
        } else {
            List<String> list = new ArrayList<>();
            String fileUrl = kgFile.getFileUrl();
            // Only urls starting with "http" are kept; the backup follows the main one.
            if (!TextUtils.isEmpty(fileUrl) && fileUrl.startsWith("http")) {
                list.add(fileUrl);
            }

            String fileUrlBk = kgFile.getFileUrlBk();
            if (!TextUtils.isEmpty(fileUrlBk) && fileUrlBk.startsWith("http")) {
                list.add(fileUrlBk);
            }

            // No http url leaves the call without an error or a prepare.
            if (list.isEmpty()) {
                return;
            }

            if (!checkNetworkAndSdCard(false)) {
                return;
            }

            // Both urls go to the data source with caching off.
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
            dependencies.setMusicType(3);
        }

        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().setPlayPath(wrapper.getPlayPath());

        setMediaSource(builder.build());
        // A magic sound is reported as mode 1 and anything else as 0.
        int version = wrapper.isMagicSound() ? 1 : 0;
        dependencies.setMagicSoundMode(version);
        dependencies.markPrepareStart();

        prepareAsync();
    }

    /**
     * Example: factor 0.5 and volume 0.8 give 0.4 to the player, while the surround manager gets
     * the unscaled 0.8.
     */
    @Override
    public void setVolume(float mVolume) {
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

    public int setEffectValue(int effectType, int effectPre, int effectIndexType, float effectValue) {
        if (isPlayerSwitching()) {
            return ((CoreEffectController) getAudioEffect()).setAtomsConfigChannel(effectType, effectPre, effectIndexType, effectValue);
        }
        return -99;
    }

    public void setEffectFloats(float x, float y, float z, int effectIndexType) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setViperARWorld(x, y, z, effectIndexType);
        }
    }

    public void setEffectIntArray(int effectIndexType, int[] intArr) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).batchRemoveViperARTrackSpeakers(effectIndexType, intArr);
        }
    }

    public int[] queryEffectData(int effectIndexType, byte[] data) {
        if (isPlayerSwitching()) {
            return ((CoreEffectController) getAudioEffect()).batchAddViperARTrackSpeakers(effectIndexType, data);
        }
        return null;
    }

    /**
     * Switches the ViperAR effect of one track (its stream index) on or off.
     */
    public void setEffectMode2(int effectIndexType, boolean enable) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setViperTrackAREnabled(effectIndexType, enable);
        }
    }

    public void setLocationCommand(int effectIndexType, ViperAREffect.LocationCommand locationCommand) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setViperARTrackLocationCommand(effectIndexType, locationCommand);
        }
    }

    public void setLocationCommand(ViperAREffect.LocationCommand locationCommand) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setViperARLocationCommand(locationCommand);
        }
    }

    public void setEffectParams(int effectIndexType, float x, float y, float z, int index) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setViperARTrackWorld(effectIndexType, x, y, z, index);
        }
    }

    public void setEffectStringParam(String key, String param, int effectIndexType) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setV4aVPFIRS(key, param, effectIndexType);
        }
    }

    public void setEffectBytes(int effectIndexType, int size, byte[] bytes) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setV4aCommandSet(effectIndexType, size, bytes);
        }
    }

    public void setEffectFloatArrays(int intArr, int intArr2, float[] x, float[] y) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setV4aCommandSet(intArr, intArr2, x, y);
        }
    }

    /**
     * Stores custom settings as effect type 10, the same type loadCustomEffect reads from
     * preferences.
     */
    public void setCustomEffectParams(@NonNull CustomEffectParams params) {
        effectManager.setEffect(10, new CustomEffect(params));
    }

    public void setSpatialPosition(float positionX, float positionY, float positionZ) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setWYFEffectParamV2(positionX, positionY, positionZ);
        }
    }

    public void setWaveData(byte[] data) {
        if (isPlayerSwitching()) {
            ((CoreEffectController) getAudioEffect()).setCreativeCoreConfigBytes(data);
        }
    }

    /**
     * Unlike the other effect setters, this has no switching guard and casts the effect controller
     * unconditionally.
     */
    public void setBandGains(int[] gain) {
        ((EffectControllerBase) audioEffect).setEqValues(gain);
    }

    public void setPanoramaSetting(PanoramaSetting panoramaSetting) {
        if (panoramaEffect != null) {
            panoramaEffect.setPanoramaSetting(panoramaSetting);
        }

    }

    public boolean setEffectFloatArray(int type, float[] values){
        if (getAudioEffect() instanceof CoreEffectController) {
            ((CoreEffectController) getAudioEffect()).set714DecorateReverbParam(type, values);
        }
        return false;
    }

    /**
     * Reloads the current song at a new quality from where it played. The old quality is
     * remembered, and userChangeQuality keeps the song-change side effects out.
     */
    public void changeQuality(int quality, boolean isUseAutoPlayStatus) {
        resetSeekFadeOut();
        cancelPendingCheck();
        if (isUseAutoPlayStatus){
            setPlayWhenReady(autoPlay);
        }
        int savePositionForUserSelQuality = getCurrentPosition();
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "changeQuality changeQuality:" + quality + "  savePositionForUserSelQuality: " + savePositionForUserSelQuality + ", lstPosition: " + savedPosition
            + " isUseAutoPlayStatus:"+isUseAutoPlayStatus);
        }
        // Example: at 42000 ms savedPosition becomes 42000; at 0 the earlier saved position is
        // kept.
        if (savePositionForUserSelQuality > 0) {
            savedPosition = savePositionForUserSelQuality;
        }

        KGMusicWrapper currentMusicInfo = currentWrapper;
        if (currentMusicInfo == null) {
            return;
        }
        currentMusicInfo.setLastQuality(currentMusicInfo.getCurrentQuality());
        currentMusicInfo.setCurrentQuality(quality);
        loadDataSourceFrom(currentMusicInfo, savedPosition, true);
    }

    /**
     * Reloads the current song from startTime, applying autoPlay.
     */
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

        KGMusicWrapper currentMusicInfo = currentWrapper;
        if (currentMusicInfo == null) {
            return;
        }
        // currentSongUrl is cleared, so its cached url is not reused; a matching preloaded url can
        // still be taken.
        currentMusicInfo.setUrlState(-1);
        RxUtil.dispose(preloadDisposable);
        currentSongUrl = null;
        loadDataSourceFrom(currentMusicInfo, startTime, false);
    }

    /**
     * Reloads the current song from positionMs. A false shouldPlay still sets a one-off
     * play-when-ready.
     */
    public void seekToPosition(boolean shouldPlay, long positionMs) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "fromSeekPositionWithFeeCheckPlay, position: " + positionMs+ " autoStart:"+shouldPlay);
        }
        cancelPendingCheck();
        //这里强制设成true
        if (!shouldPlay){
            setOneOffPlayWhenReady(true);
        }
        KGMusicWrapper currentMusicInfo = currentWrapper;
        if (currentMusicInfo != null) {
            loadDataSourceFrom(currentMusicInfo, positionMs, false);
        }
    }

    @Override
    public void notifyErrorMessage(int errorGroup, int what, String msg) {
        super.notifyErrorMessage(errorGroup, what, msg);
        // Group 0 is buffering, 2 a play event and 1 a resume after idle.
        switch (errorGroup) {
            case 0: // 缓冲信息
                // Buffering counts only outside a play from the cached description, and from the
                // second one on it opens a stutter span.
                if (!autoNextPending) {
                    bufferingCount++;
                    if (KGLog.DEBUG) {
                        KGLog.d(logTag, "onBufferNotEnoughPause: 缓冲次数 = " + bufferingCount);
                    }
                    if (bufferingCount > 1) {// 第一次缓冲不计入卡顿
                        com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().stutterStartTime = SystemClock.elapsedRealtime();
                    }
                }
                if (isPlaying()) {
                    com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().bufferTime = SystemClock.elapsedRealtime();
                    com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().bufferPosition = super.getCurrentPosition();
                }
                com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().clearPause();
                // A buffering stall while playing is recorded as a pause in the status trail.
                if (canStart() && isPlaying()) {
                    addStatusRecord(2);
                    com.zaltatro.ultimatetv.datacollect.apm.player.PlayerApm.getInstance().onBufferPause(super.getCurrentPosition(), 0L, 0L);
                }
                break;
            case 2:
                // Play event 5 records a play start; the first one since the last report sets
                // forcedStartTime.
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

        Intent intent = new Intent("com.zaltatro.ultimatetv.action.play_song_info_modified");
        intent.putExtra("songInfo", songInfoChanged);
        BroadcastUtil.sendLocalBroadcast(intent);
    }

    /**
     * Buffer news counts only for the current song and only when a listener is set.
     */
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
            if (bufferSongId.equals(currentSongId)) {

                switch (state) {
                    // State 0 reaches onBufferStateChange only with a negative percent; states 1
                    // and 2 (finished or failed) also trigger the next-song preload.
                    case 0:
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
                // Progress is clamped at 0 before it is reported.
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

    /**
     * Preloads a song's file at the quality it would play. Playability is checked without raising
     * errors, and the true last flag keeps the preload from changing the trial state.
     */
    private void preloadSongQualityIfNeed(KGMusicWrapper wrapper, SongUrl songUrl) {
        int playableCode = songUrl.getPlayableCode();
        boolean isTryPlayable = !TextUtils.isEmpty(songUrl.getTryUrl());
        if (checkPlayableCode(playableCode, isTryPlayable, SongInfoHelper.containWhiteListQuality(songUrl) || wrapper.isWhiteListQuality(), songUrl.getIsLongAudio() == 1, false)) {
            wrapper.setQualityInfo(null);
            // Clearing the quality info and resolving again picks the quality from the fresh url.
            wrapper.setCurrentQuality(resolveQualityType(wrapper, songUrl));
            setRealQualityToPlay(true, songUrl, wrapper, true);
            KGFile kgFile = wrapper.getKgFile();
            if (kgFile == null) {
                KGLog.w(logTag, "preloadSongQualityKgFileIfNeed kgFile==null");
                return;
            }
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "preloadSongQualityKgFileIfNeed can preload:" + kgFile.getFileKey());
            }

            // The file manager starts fetching the file without a progress callback.
            FileManager.getInstance().preloadFile(kgFile, null);
        } else {
            if (KGLog.DEBUG) {
                KGLog.w(logTag, "preloadSongQualityKgFileIfNeed cannot preload, playableCode:" + playableCode + ", isTryPlayable:" + isTryPlayable);
            }
        }
    }

    public boolean isPlayCacheEnabled() {
        return AppPreferences.getInstance().isSongPlayerCacheEnabled();
    }

    /**
     * Commits the buffering numbers and reports them with the cache switch and apmTimestamp.
     */
    public void reportBufferingCount(int bufferingCount, int preloadedGotPaddingDurationMs, int readFileSizeBytes) {
        PlayerApmManager.getInstance().setBufferingInfo(bufferingCount, preloadedGotPaddingDurationMs, readFileSizeBytes);
        PlayerApmManager.getInstance().commitBufferingInfo();
        PlayerStatus playerStatus = new PlayerStatus(isPlayCacheEnabled(), false, "" + bufferingCount, apmTimestamp);
        PlayerApmManager.getInstance().report(currentWrapper, ApmDataType.APM_NEW_SONG_BUFFERING_COUNT, playerStatus);
    }

    private long apmTimestamp;

    public int getTrialModeType() {
        return trialModeType;
    }

    public int getLastQuality() {
        return lastQuality;
    }

    public boolean isAutoNextOnError() {
        return autoNextOnError;
    }

    /**
     * The status codes that addStatusRecord stores.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SongStatus {
        int START = 1;
        int PAUSE = 2;
        int STOP = 3;
    }

    public boolean isBuffering() {
        return isBuffering;
    }

    private boolean resetPending = false;

    /**
     * Downloads the magic sound into its own file. The wrapper's KGFile is cloned, so the file of
     * the normal song stays as it is.
     */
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
        KGFile kgFile = kgMusicWrapper.getKgFile().cloneNew();
        kgFile.setQualityType(0);
        kgFile.setFileUrl(magicSoundUrl.url);
        kgFile.setFileUrlBk("");
        // Keyed by song id and magic quality with quality type 0, so each magic sound has its own
        // cache entry.
        kgFile.setFileKey(FileManager.getInstance().buildKeyByQuality(magicSoundUrl.songId, magicSoundUrl.soundEffectQuality, 0, true));
        kgFile.setFilePath("");
        kgFile.setSongId(magicSoundUrl.songId);
        FileManager.getInstance().downloadFile(kgFile, magicSoundUrl.soundEffectQuality);
        return true;
    }

    /**
     * Returns true when a magic file download or url request was started. A false return makes the
     * caller preload the normal quality file instead.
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
            // A cached but unusable url (code not 0 or no url) returns false, so the normal file
            // is preloaded.
            if (isMagicSoundUrlValid(currentMagicSoundUrl)) {
                return preloadMagicSoundFile(kgMusicWrapper, currentMagicSoundUrl);
            }
            return false;
        }

        if (KGLog.DEBUG) {
            KGLog.d(logTag, "preloadMagicSoundUrlIfNeed from net, magicSoundQuality:" + magicSoundQuality + " songId:" + songId);
        }

        // Kept in fadeSubscription, so a newer preload or release() cancels this one.
        RxUtil.dispose(fadeSubscription);
        fadeSubscription = requestMagicSoundUrl(songId, magicSoundQuality, new MagicSoundUrlCallback() {
            @Override
            public void onSuccess(MagicSoundUrl magicSoundUrl) {
                if (KGLog.DEBUG) {
                    KGLog.d(NewSongPlayerManager.getLogTag(NewSongPlayerManager.this), "preloadMagicSoundUrlIfNeed onSuc:" + magicSoundUrl);
                }
                NewSongPlayerManager.setCurrentMagicSoundUrl(NewSongPlayerManager.this, magicSoundUrl);
                NewSongPlayerManager.getMagicSoundUrl(NewSongPlayerManager.this).songId = songId;
                NewSongPlayerManager.getMagicSoundUrl(NewSongPlayerManager.this).soundEffectQuality = magicSoundQuality;

                // A usable magic url is downloaded. Otherwise onSongUrlLoaded preloads the normal
                // quality, since this wrapper is not the current song.
                if (isMagicSoundUrlValid(magicSoundUrl)) {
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
                if (KGLog.DEBUG) {
                    KGLog.e(NewSongPlayerManager.getLogTag(NewSongPlayerManager.this), "preloadMagicSoundUrlIfNeed onError:" + code + "  " + message);
                }
            }
        });
        return true;

    }

    // 合并已有的各音轨音量后写入播放器，并返回播放器当前的音量设置
    public PlayController.StreamVolume[] updateStreamVolumes(PlayController.StreamVolume[] volumes) {
        // Merges by stream index: given entries replace volumes of known streams, and new indexes
        // are appended. Example: current (0,100),(1,80) and input (1,50),(2,30) give
        // (0,100),(1,50),(2,30).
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
            // Eight bytes per entry (two 32-bit ints), so three entries take 24 bytes. An empty
            // list sends null.
            ByteBuffer buffer = ByteBuffer.allocate(volumeList.size() * 2 * 32 / 8).order(ByteOrder.nativeOrder());
            for (PlayController.StreamVolume volume : volumeList) {
                buffer.putInt(volume.index).putInt(volume.volume);
            }
            data = buffer.array();
        } else {
            data = null;
        }
        // The player answers with its resulting volumes in the same pair layout, read back like
        // getStreamVolumes.
        byte[] result = PlayController.Param.fromBytes(setPlayerParam(PlayController.intArrayToByteArray(new int[]{3000}), data)).v;
        if (result != null && result.length > 0) {
            List<PlayController.StreamVolume> resultList = new ArrayList<>();
            ByteBuffer buffer = ByteBuffer.wrap(result).order(ByteOrder.nativeOrder());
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
        // Same merge as updateStreamVolumes with left and right volumes per index.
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
            // Twelve bytes per entry (three 32-bit ints).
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

    /**
     * Builds the play record of a song from its status trail: start time, play time, pause time,
     * event code and counters.
     */
    public synchronized void traceSongPlay(KGMusicWrapper changeFile, String extraTrace, long startPos, long newPos, long toPlayPos, int currentQuality, int newQuality, boolean isAutoPlay) {
        // A song still playing gets a closing stop record.
        if (isPlaying()) {
            addStatusRecord(3);
        }

        int tempEhc = playState;
        List<NewSongPlayerManager.PlayPosition> copyOnWriteArrayList;
        // The trail is copied and cleared under its lock, so new records start a fresh trail.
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
        // Without a target position the song's duration caps each play span.
        if (toPlayPos <= 0) {
            toPlayPos = changeFile.getDurationMs();
        }
        long pauseTime = 0;
        long totalPlayTime = 0;
        // 初始化索引
        int index = -1;
        int i = 0;
        // Example trail play@1000, pause@5000: the play sets startTime 1000. The pause adds
        // 5000−1000 = 4000 ms play time and sets pauseTime 5000, leaving pause total
        // 5000−1000−4000 = 0.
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
            long pause = NewSongPlayerManager.PlayPosition.getTimestamp(copyOnWriteArrayList.get(index)) - NewSongPlayerManager.PlayPosition.getTimestamp(copyOnWriteArrayList.get(i));
            if (pause < 0) {
                pause = 0;
            } else {
                // A span is capped at the target position or duration and never negative.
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
        // The end time is the last pause or stop time found.
        if (pauseTime >= 0) {
            currentTime = pauseTime;
        }
        long pauseTotalTime = currentTime - startTime - totalPlayTime;
        if (pauseTotalTime < 0) {
            pauseTotalTime = 0;
        }
        // 有强制开始时间时，用它覆盖开始时间
        if (forcedStartTime > 0) {
            // A recorded first play start replaces the start time.
            startTime = forcedStartTime;
        }
        // Range-play flag from loadAndEnqueue; the list is cleared for the next song.
        boolean isRangePlay = containsWrapper(changeFile);
        clearCachedWrappers();
        if (KGLog.DEBUG) {
            KGLog.dF(logTag, "doTrace SongStatus startTime:%s, endTime:%s, pauseTotalTime:%s, totalPlayTime:%s, isPrepared:%s, startTimeFormat:%s", startTime, currentTime, pauseTotalTime, totalPlayTime, prepared, DateUtil.formatTime(startTime, "yyyy-MM-dd HH:mm:ss.SSS"));
        }
        boolean isOnlineMode = loopMode != MODE_DEFAULT;
        SongPlayRecord kgdTrackedSong;
        // playState 0 has no event code set by an action. A traceError code then maps the
        // auto-next state to 101, 102 or 103; otherwise the call stack is searched for markers
        // giving 48, 49 or 100.
        if (tempEhc == 0) {
            String message = "setSongNewEHC: doTrace: newEhc:" + playState + ",tempEhc:" + tempEhc + ",totalPlayTime:" + totalPlayTime + ",mHowDoIfError:" + autoNextState;
            String path = message + ", \n" + Log.getStackTraceString(new Throwable());
            int convertEHC;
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
        // Counters are reset after each record, so the next song starts from zero.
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
        // Traces with new quality -1, meaning no error code. An ignored key only drops the status
        // trail.
        if (changeFile == null) {
            return;
        }
        String extraTrace = getSongKey(changeFile);
        // The file type is passed as the current quality.
        int newQuality = changeFile.getKgFile().getFileType();

        if (!SongPlayTraceTask.isIgnored(extraTrace)) {
            traceSongPlay(changeFile, extraTrace, startPos, newPos, maxTime, newQuality, -1, isAutoPlay);
        } else {
            synchronized (pendingPlays) {
                pendingPlays.clear();
            }
        }
        // The trace task is queued even for ignored keys.
        SDKHound.trace(new SongPlayTraceTask(context, extraTrace));

    }

    /**
     * 上报播放错误，错误码为 start * 1000 + end
     */
    public void traceError(KGMusicWrapper wrapper, int start, int end) {
        KGLog.d(logTag, "traceError-" + start + ", " + end + ", song:\n" + (wrapper == null ? null : new Gson().toJson(wrapper)));
        String key = getSongKey(wrapper);
        int type = wrapper.getKgFile().getFileType();
        // Example: start 15 and end 3 give 15003.
        int convertEHC = start * 1000 + end;
        // The event code follows the auto-next decision: 101, 102 or 103.
        if (autoNextState == 3) {
            playState = 101;
        } else if (autoNextState == 1) {
            playState = 102;
        } else {
            playState = 103;
        }
        long pos = getCurrentPosition();
        traceSongPlay(wrapper, key, pos, pos, getDuration(), type, convertEHC, wrapper.isAutoPlay());
    }

    /**
     * 生成播放区间，格式为[start;end;0或1]，start不大于0时返回null
     */
    private String formatPlayRange(long start, long end, boolean isVip) {
        // Example: (1200, 1200, true) gives "[1200;1200;1]"; a start of 0 or less gives null.
        if (start > 0) {
            return "[" + start + ";" + end + ";" + (isVip ? "1" : "0") + "]";
        }

        return null;
    }

    /**
     * Refresh callback: false raises the VIP error for code 3.
     */
    private void handleVipUnplayable(boolean b) {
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

    /**
     * True for 5, 6 and 7; hasHigherPriority ranks these above the ordinary qualities.
     */
    private boolean isBufferingStatus(int status) {
        return status == 5 ||
                status == 6 ||
                status == 7;
    }

    /**
     * The ordinary quality numbers (-2 to 4, 8 and 10). hasHigherPriority compares these by value.
     */
    private boolean isValidStatusCode(int status) {
        return status == -2 || status == -1 ||
                status == 0 || status == 1 ||
                status == 2 || status == 3 ||
                status == 4 ||
                status == 8 || status == 10;
    }

    private int playingCount = 0;

    @Override
    public String getThreadName() {
        return "NewSongPlayerManager:playback";
    }

    @Override
    public int getCurrentIndex() {
        return queueList.getCurrentIndex();
    }

    @Override
    public int getPlayMode() {
        return super.getPlayMode();
    }

    @Override
    public List<KGMusicWrapper> getQueue() {
        return queueList.getItems();
    }

    /**
     * play() resumes or starts from position 0 through playFromPosition.
     */
    @Override
    public void play() {
        playFromPosition(0);
    }

    @Override
    public void setPlayMode(int playMode) {
        super.setPlayMode(playMode);
    }

    /** Set once playback has been asked for through playFromPosition. */
    private volatile boolean playRequested = false;

    private void onPlayRequested() {
        playRequested = true;
    }

    public boolean isPlayRequested() {
        return playRequested;
    }

    /** Set when the trial fade-out was interrupted, and when the trial play ended. */
    private volatile boolean trialFadeStopped = false;
    private volatile boolean trialEnded = false;

    public static void setStoppedFlag(NewSongPlayerManager manager, boolean stopped) {
        manager.trialFadeStopped = stopped;
    }

    public static void setTrialEndedFlag(NewSongPlayerManager manager, boolean ended) {
        manager.trialEnded = ended;
    }

    public boolean isTrialFadeStopped() {
        return trialFadeStopped;
    }

    public boolean isTrialEnded() {
        return trialEnded;
    }

    /**
     * The next song is preloaded (its url and file fetched into the cache) only while the player
     * is not released and the play cache is on.
     */
    private boolean shouldPreloadNext() {
        return !released && isPlayCacheEnabled();
    }

    /**
     * Reports the range played up to the end of a buffering, [start;end;continue], to the play
     * monitoring; the end is kept within the duration when that is known.
     */
    private void reportBufferingEnd(KGMusicWrapper wrapper, long startPosition, long endPosition, long duration, boolean isContinuePlay) {
        // Example: end 250000 with duration 240000 is cut to 240000; with an unknown duration (0
        // or less) the end stays.
        if (wrapper == null) {
            return;
        }
        long end = duration > 0 ? Math.min(endPosition, duration) : endPosition;
        PlayerApmCollector.getInstance().setPlayKey(formatPlayRange(startPosition, end, isContinuePlay));
    }

    /** Id of the song loaded last, and the play progress (ms) recorded for it. */
    private String playRecordSongId;
    private long playProgress;
    private long playRecordEndPosition = -1;

    /** Records the song being loaded with its start progress and end position (-1: open). */
    private void updatePlayRecord(String songId, long progress, long endPosition) {
        playRecordSongId = songId;
        playProgress = progress;
        playRecordEndPosition = endPosition;
    }

    private void resetProgress() {
        playProgress = 0L;
        playPositions.clear();
        playPositionTime = 0L;
    }

    /**
     * Records the final progress of the song that is ending: the position it reached, or the
     * recorded progress when that is further.
     */
    private void savePlayProgress(long progress) {
        // Example: recorded 30000 and position 45000 give 45000.
        playProgress = Math.max(progress, getCurrentPosition());
    }

    public long getPlayProgress() {
        return playProgress;
    }

    /**
     * A url loaded for the playing song has already been handed to playNetMusic; one loaded for
     * another song (the preloaded next one) has that song's file preloaded.
     */
    private void onSongUrlLoaded(KGMusicWrapper wrapper, SongUrl songUrl) {
        // When loadSongUrl calls this for the current wrapper nothing happens; only a wrapper that
        // is not current gets its file preloaded.
        if (wrapper != null && songUrl != null && wrapper != getCurrentQueueItem()) {
            preloadSongQualityIfNeed(wrapper, songUrl);
        }
    }

    @Override
    public void updateCurPlaySong(String currentFile, String songId, String albumImg, String albumId) {
        super.updateCurPlaySong(currentFile, songId, albumImg, albumId);
    }
}
