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
import com.zaltatro.common.player.kgplayer.effect.PanoramaManager;
import com.zaltatro.common.player.kgplayer.effect.SoundEffect;
import com.zaltatro.common.player.kgplayer.effect.SoundEffectManager;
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
import com.zaltatro.ultimatetv.framework.manager.callback.PlayQueueCallback;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.CheckCacheFileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;
import com.zaltatro.ultimatetv.util.SystemUtil;

import dj.c_2;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class NewSongPlayerManager extends QueuePlayerManager<KGMusicWrapper> implements Handler.Callback, ISongQuality {

    /**
     * Pairs a start position with the timestamp at which playback began from it.
     */
    public class PlayPosition {
        private int position;
        private long timestamp;

        public PlayPosition(KGMusicWrapper wrapper, int startTime, long startPlayTimestamp) {
            position = startTime;
            this.timestamp = startPlayTimestamp;
        }

        public static int getPosition(PlayPosition playPosition) {
            return playPosition.position;
        }

        public static long getTimestamp(PlayPosition playPosition) {
            return playPosition.timestamp;
        }
    }

    public static final int MODE_ON = 1;
    public static final int MODE_OFF = 0;
    private static final int ACTIVE_INTERVAL_MS = 3000;
    private static final int DEFAULT_ERROR_CODE = 2003;
    private static final int BUFFER_TIMEOUT_MS = 30000;
    private static final int STATE_IDLE = 0;
    private static final int STATE_IDLE2 = 1;
    private static final int MSG_INIT_EFFECT = 2;
    private static final int MSG_PROGRESS = 3;
    private static final int MSG_ACTIVE_INTERVAL = 4;
    public static final int REQUEST_NEXT = 1;
    public static final int REQUEST_PREVIOUS = 2;
    public static final int MODE_DEFAULT = 3;
    private static final String API_VERSION_TAG = "v2";
    /**
     * Static, so one instance writing it changes the buffering code reported by every instance.
     */
    public static volatile int playSourceType = 6;
    private volatile String currentPlaySongId;
    private volatile String pendingFilePath;
    public int bufferingCount;
    private boolean pendingStartBuffering;
    private KGMusicWrapper currentWrapper;
    private long bufferStartTime;
    private long lastPosition;
    private volatile PlayQueueCallback playQueueListener;
    private c_2 loadDisposable;
    private c_2 asyncDisposable;
    private c_2 playDisposable;
    private c_2 preloadDisposable;
    private c_2 fadeSubscription;
    private boolean released;
    private SongInfo currentSongInfo;
    /**
     * The hash code in the tag tells apart the log lines of several player instances.
     */
    private final String logTag = "NewSongPlayerManager" + hashCode();
    private boolean isBuffering = false;
    private int loopMode = 1;
    private String displayText = "-";
    private final PlayStream playStream = new PlayStream();
    private boolean multiChannelEnabled = false;
    private int defaultPlayerType = 7;
    private int errorCount = 0;
    private boolean isStreamReady = false;
    private SongUrl currentSongUrl = null;
    private SongUrl nextSongUrl = null;
    private MagicSoundUrl currentMagicUrl = null;
    private MagicSoundUrl currentMagicSoundUrl = null;
    private volatile float playbackSpeed = 1.0F;
    private int lastQuality = 0;
    private int trialModeType = 0;
    private boolean fadeOutFlag = false;
    private boolean autoNextOnError = true;
    private int errorCount2 = 0;
    private boolean isFadingOut = false;
    private String downloadingSongId = "";
    private boolean downloadQualityFirst = false;
    private boolean fadeInFlag = false;
    private int overrideDuration = -1;
    public volatile int playState = 0;
    private final List<PlayPosition> playPositions = new ArrayList<>();
    private long playPositionTime = 0L;
    private final List<KGMusicWrapper> cachedWrappers = new ArrayList<>();
    private volatile int autoNextState = REQUEST_NEXT;
    private boolean autoNextPending = false;
    private int currentPlayFlag = 0;
    private int selectedQuality = -1;
    private boolean isPreloadedSongUrlActivelyCancelled = false;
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
    private final SongPlayTraceManager dependencies;
    private final VirtualSurroundManager eqController;
    private final MultiTrackManager multiTrackManager;
    private final SoundEffectManager effectManager;
    private PanoramaManager panoramaEffect;

    public NewSongPlayerManager(int playerType, SongPlayTraceManager container) {
        super(playerType);
        playerId = playerType;
        this.dependencies = container;
        // Only player type 0 gets a CoreEffectController and the queued message 2. Every other
        // type gets a SystemEffectController. The casts in the core-effect methods below depend on
        // this and are guarded by isCoreEffectSupported.
        if (currentPlayer.getType() == 0) {
            audioEffect = new CoreEffectController((KGPlayer) currentPlayer.getPlayer());
            handler.sendEmptyMessage(2);
        } else {
            audioEffect = new SystemEffectController((AudioTrackPlayer) currentPlayer.getPlayer());
        }
        setPlayerFadeInAndOut(false);
        // The surround, multi-track, sound-effect and panorama managers are all bound to this
        // player instance during construction.
        this.eqController = VirtualSurroundManager.getInstance();
        this.eqController.attachManager(this);
        //多音轨相关
        this.multiTrackManager = MultiTrackManager.getInstance();
        this.multiTrackManager.init(this);
        this.effectManager = new SoundEffectManager(this);
        panoramaEffect = new PanoramaManager(this);
        // After a login change, the preloaded next-song URL and the session cache are dropped, so
        // URLs fetched under the old login are not reused.
        BroadcastUtil.registerLocalReceiver(loginReceiver, new IntentFilter("com.zaltatro.ultimatetv.action.login_modified"));
    }

    private boolean shouldUpdateBookVipCanPlay(int failProcess) {
        // failProcess is a bit set. Bits 8, 0x10 and 0x20 each make this true. For example, 0x18
        // gives true, while 4 alone gives false because that bit is checked in shouldBuyCanPlay.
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
        if (!NetworkUtil.isNetworkAvailable(context)) {
            onPlayError(3002, 0, context.getString(R.string.no_network));
            return false;
        }
        // The storage error applies only to local playback, and only when both the SD card and
        // internal storage are unavailable.
        if (isLocal && !SystemUtil.isSDCardAvailable() && !AppEnvironment.getInstance().isInternalStorageAvailable()) {
            onPlayError(3006, 0, "您已经拨出SD卡, 且内部存储不可用，酷狗音乐暂时无法使用！");
            return false;
        }
        return true;
    }

    private void onVipTrialBlocked(boolean isBlocked) {
        // The error is raised only when the argument is false.
        if (!isBlocked) {
            onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(3), 0, "该VIP音频无法试听");
        }
    }

    private void onVipTrialRestricted(boolean isRestricted) {
        // The error is raised only when the argument is false.
        if (!isRestricted) {
            onPlayError(PlayerErrorCode.getSongOffsetPlayableCode(3), 0, "该VIP音频无法试听");
        }
    }

    private void reapplyQualityIfPlaying() {
        // Quality is reapplied only while playing. A paused or stopped player is left alone.
        if (!isPlaying()) {
            return;
        }
        seekAndPlay(getCurrentQuality());
    }

    private void changeQualityWhenMagicSoundEffectChange() {
        int quality = getCurrentQuality();
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "changeQualityWhenMagicSoundEffectChange:" + quality);
        }
        // Quality values -2 and -1 are replaced by the default quality before replaying.
        seekAndPlay(quality == -2 || quality == -1 ? getDefaultQuality() : quality);
    }

    private void clearCachedWrappers() {
        synchronized (cachedWrappers) {
            cachedWrappers.clear();
        }
    }

    private void clearPreloadedData() {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "clearPreloadedData");
        }
        RxUtil.d(preloadDisposable);
        // With nextSongUrl cleared, the next song's URL has to be fetched again instead of being
        // taken from the preload.
        nextSongUrl = null;
    }

    private void updateDurationIfMissing() {
        // The duration is written only when playback starts from the beginning (start position 0
        // or less).
        if (currentWrapper != null && currentWrapper.getKgMusic() != null && currentWrapper.getStartPosition() <= 0L) {
            currentWrapper.getMusicInfo().setDuration(getDuration());
        }
    }

    private boolean isCurrentSongTrial() {
        KGMusicWrapper wrapper = getCurrentItem();
        return wrapper != null && wrapper.isFullPlay();
    }

    private void deleteInvalidCacheFile() {
        if (currentWrapper != null) {
            CheckCacheFileUtil.tryDeleteInValidCacheFile(currentWrapper);
        } else if (KGLog.DEBUG) {
            KGLog.d(logTag, "mCurrentPlayingKGMusic is NULL");
        }
    }

    public static String getLogTag(NewSongPlayerManager kge1) {
        return kge1.logTag;
    }

    private int getTryBeginPosition() {
        // When the current item reports isFullPlay, there is no trial window: the begin is 0 and
        // the end is Integer.MAX_VALUE.
        if (isCurrentSongTrial()) {
            return 0;
        }
        SongInfo info = currentSongInfo;
        if (info != null) {
            // The trial begins 100 ms before the song's tryBeginPos, clamped at 0. For example,
            // 30000 gives 29900 and 50 gives 0.
            int pos = info.getTryBeginPos() - 100;
            return pos >= 0 ? pos : 0;
        }
        return 0;
    }

    public static SongPlayTraceManager getDependencies(NewSongPlayerManager kge1) {
        return kge1.dependencies;
    }

    private int getTryEndPosition() {
        if (isCurrentSongTrial()) {
            return Integer.MAX_VALUE;
        }
        SongInfo info = currentSongInfo;
        // The trial end is pulled 1000 ms before tryEndPos, so 60000 gives 59000. It is 0 when no
        // SongInfo is set.
        return info != null ? info.getTryEndPos() - 1000 : 0;
    }

    public static KGMusicWrapper getCurrentWrapper(NewSongPlayerManager kge1) {
        return kge1.currentWrapper;
    }

    public static void refreshPlayerState(NewSongPlayerManager kge1) {
        kge1.refreshState();
    }

    private void notifyPreloadNextSong() {
        if (!shouldPreloadNext()) {
            return;
        }
        KGLog.d(logTag, "notifyPreloadNextSong");
        Handler handler = this.handler;
        if (handler != null) {
            // Removing any queued message 3 before posting it again 100 ms later collapses
            // repeated calls within that window into one.
            handler.removeMessages(3);
            this.handler.sendEmptyMessageDelayed(3, 100L);
        }
    }

    public static int getOverrideDuration(NewSongPlayerManager kge1) {
        return kge1.overrideDuration;
    }

    private void notifyPlayQueueModified() {
        if (playQueueListener != null) {
            playQueueListener.onPlayQueueModify();
        }
        // The queue-modified broadcast is sent even when nothing is playing, in which case it has
        // no "kgmusic" extra.
        Intent intent = new Intent("com.zaltatro.ultimatetv.action.play_queue_modified");
        KGMusicWrapper wrapper = getPlayingWrapper();
        if (wrapper != null) {
            intent.putExtra("kgmusic", (Parcelable) wrapper.getKgMusic());
        }
        BroadcastUtil.sendLocalBroadcast(intent);
    }

    public static void refreshPlayerStateSecondary(NewSongPlayerManager kge1) {
        kge1.refreshState();
    }

    private void notifyPlaySongModified() {
        KGMusicWrapper kgMusicWrapper = getPlayingWrapper();
        // The listener is called only for a song with a non-null id. The broadcast is always sent,
        // and it carries the song only when a wrapper exists.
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

    private void preloadNextSong() {
        // Nothing is preloaded after release.
        if (released) {
            return;
        }
        int nextIndex = queue.getNextIndex(true);
        KGMusicWrapper nextWrapper = queue.get(nextIndex);
        // Preloading stops quietly when there is no item at the next index.
        if (nextWrapper == null) {
            KGLog.w(logTag, "preloadNextSong nextKGMusicWrapper==null");
            return;
        }
        preloadSongUrl(nextWrapper);
    }

    public static void updatePlaybackInternal(NewSongPlayerManager kge1) {
        kge1.finishSeekFadeOut();
    }

    private void cancelBufferingTimeout() {
        isBuffering = false;
        // Clears the buffering flag and drops any queued message with what 2003, so an earlier one
        // is not delivered after buffering has been cancelled.
        handler.removeMessages(2003);
    }

    public static SongUrl getPreloadedSongUrl(NewSongPlayerManager kge1) {
        return kge1.nextSongUrl;
    }

    private void resetSeekFadeOut() {
        if (seekFadeOut != null) {
            KGLog.d(logTag, "resetSeekFadeOut");
            stopSeekFadeOut();
            finishSeekFadeOut();
        }
        // overrideDuration goes back to -1 even when no seek fade-out was pending.
        overrideDuration = -1;
    }

    public static String getCurrentPlaySongId(NewSongPlayerManager kge1) {
        return kge1.currentPlaySongId;
    }

    public static MagicSoundUrl getMagicSoundUrl(NewSongPlayerManager kge1) {
        return kge1.currentMagicSoundUrl;
    }

    public static List getPendingItems(NewSongPlayerManager kge1) {
        return kge1.pendingItems;
    }

    public static void clearPreloadedDataStatic(NewSongPlayerManager kge1) {
        kge1.clearPreloadedData();
    }

    public static SongUrl getCurrentSongUrl(NewSongPlayerManager kge1) {
        return kge1.currentSongUrl;
    }

    private boolean shouldBuyCanPlay(int failProcess) {
        // Only bit 4 of failProcess is tested here.
        boolean buyCanPlay = (failProcess & 4) != 0;
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "shouldBuyCanPlay failProcess:" + failProcess + "  result:" + buyCanPlay);
        }
        return buyCanPlay;
    }

    public boolean isCoreEffectEnabled() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) audioEffect).isEnabled();
        }
        return false;
    }

    public void setCoreEffectEnabled(boolean z) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).setEnabled(z);
        }
    }

    public void setCoreEffectBypass(boolean z) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) audioEffect).setBypass(z);
        }
    }

    public void setSurroundEffect(boolean z) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).setSurround(z);
        }
    }

    public void setBassEffect(boolean z) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).setBass(z);
        }
    }

    public boolean isCoreEffectReady() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) audioEffect).isReady();
        }
        return false;
    }

    public void setVocalEffect(boolean z) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).setVocal(z);
        }
    }

    public boolean isSurroundEffect() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) getAudioEffect()).isSurround();
        }
        return false;
    }

    public void setLimiterEffect(boolean z) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).setLimiter(z);
        }
    }

    public boolean isBassEffect() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) audioEffect).isBass();
        }
        return false;
    }

    public void setStandardSoundMode(boolean z) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) audioEffect).setStandardMode(z);
        }
    }

    public boolean isVocalEffect() {
        if (isCoreEffectSupported()) {
            return ((CoreEffectController) getAudioEffect()).isVocal();
        }
        return false;
    }

    public void setAlternateSoundMode(boolean z) {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) audioEffect).setAlternateMode(z);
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

    public void reloadAudioEffect() {
        EqEffectManager.getInstance().reload();
        setBandGains(EQManager.getCurrentEqValue());
        //音效
        int soundEffectSelected = EQManager.getBassBoost(context);
        // A stored value of 0 means no bass boost or surround sound, so nothing is sent to the
        // player.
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
        // 50 is the neutral left/right balance and is not sent. Only other values change the
        // volume level.
        if (leftRightSelected != 50) {
            setVolumeLevel(leftRightSelected);
        }

        if (AppPreferences.getInstance().isAudioEffectModeSaved()) {
            int audioEffectMode = AppPreferences.getInstance().getAudioEffectMode();
            if (KGLog.DEBUG) {
                KGLog.i(logTag, "reloadAudioEffect mode:" + audioEffectMode);
            }
            // Every mode setter gets an explicit boolean, so choosing one mode switches the others
            // off. A stored value other than 0, 9, -1, -2, -8 or -9 turns all of them off.
            setStandardSoundMode(audioEffectMode == 0);
            setAlternateSoundMode(audioEffectMode == 9);
            setEffectBypass(audioEffectMode == -1);
            setEffectSwitch(audioEffectMode == -2);
            setEffectEnabled(audioEffectMode == -8);
            setSurroundEnabled2(audioEffectMode == -9);
        }

        int hearGuardState = AppPreferences.getInstance().getHearGuardState();
        // Hearing protection is applied only when enabled, and it is enabled before its progress
        // value is passed in.
        if (EQManager.getHearGuardEnable(hearGuardState)) {
            setEqualizerEnabled2(true);
            getEffectParam(EQManager.getHearGuardProgress(hearGuardState));
        }
    }

    public void resetCoreEffect() {
        if (isCoreEffectSupported()) {
            ((CoreEffectController) getAudioEffect()).reset();
        }
    }

    @Override
    public void notifySeekComplete() {
        super.notifySeekComplete();
        // A status record is added only when the player can start and is actually playing after
        // the seek.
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
        // When buffering started on a pending start with a current item, the range runs from the
        // item's start position to the play position. If the play position is still 0, the range
        // collapses to the start position. Any other buffering reports a single point at the
        // current position.
        if (pendingStartBuffering && (wrapper = currentWrapper) != null) {
            startPosition = wrapper.getStartPosition();
            endPosition = position <= 0L ? currentWrapper.getStartPosition() : position;
            // playSourceType is static and shared by every instance. Setting it to 0 here means
            // the code below reports "400002" for this path.
            playSourceType = 0;
        } else {
            startPosition = position;
            endPosition = startPosition;
        }
        // The pending-start flag is cleared on every path, so only the first buffering end after a
        // start uses the start-position range.
        pendingStartBuffering = false;
        BufferingApmInfo apmInfo = new BufferingApmInfo(getPlaySource(), true, "", bufferStartTime);
        apmInfo.setCode(playSourceType == 1 ? "400001" : "400002");
        PlayerApmManager.getInstance().report(currentWrapper, ApmDataType.APM_NEW_SONG_BUFFERING_COUNT, apmInfo);
        PlayerApmManager.getInstance().onBufferingEnd();
        KGMusicWrapper playingWrapper = currentWrapper;
        reportBufferingEnd(playingWrapper, startPosition, endPosition, duration, playingWrapper.isContinuePlay());
        // playState returns to 0 after each buffering end.
        playState = 0;
    }

    public void stopDownloadingSong() {
        // An empty id means nothing is downloading, so no stop is requested.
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
        // null is returned when core effects are not supported.
        return null;
    }

    public void clearPlayQueue() {
        // The state is set before locking. Stopping, clearing and both notifications happen while
        // holding the queue lock, so listeners observe the already-empty queue.
        playState = 7;
        playSourceType = 3;
        synchronized (queue) {
            stop();
            queue.clear();
            notifyPlaySongModified();
            notifyPlayQueueModified();
        }
    }

    /**
     * 解析播放器返回的流元数据：先是不属于任何流的条目，再按流逐个列出条目
     */
    public PlayController.StreamMetaData[] getStreamMetaData() {
        // The player returns a packed byte blob in native byte order. It starts with an int count
        // of entries that belong to no stream, each a key and a metadata value, both
        // length-prefixed. Next comes an int stream count, and for each stream its media type, an
        // entry count and its entries in the same key/metadata form.
        byte[] bs = PlayController.intArrayToByteArray(new int[]{1684889959});
        PlayController.StreamMetaData[] datas = null;
        byte[] v = PlayController.Param.fromBytes(getPlayerParam(bs, null)).v;
        // A null or empty blob returns null. A blob shorter than 4 bytes returns an empty array
        // instead.
        if (v != null && v.length > 0) {
            List list = new ArrayList<>();
            ByteBuffer buffer = ByteBuffer.wrap(v).order(ByteOrder.nativeOrder());
            try {
                if (buffer.remaining() >= 4) {
                    int count = buffer.getInt();
                    for (int i = 0; i < count; i++) {
                        PlayController.StreamMetaData data = new PlayController.StreamMetaData();
                        // Entries outside any stream keep index and mediaType at -1. Stream
                        // entries carry their stream's position and type.
                        data.index = -1;
                        data.mediaType = -1;
                        int keyLength = buffer.getInt();
                        // A length of zero or less leaves key as null, so callers must allow a
                        // null key or null metaData.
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
                e.printStackTrace();
            }
            datas = new PlayController.StreamMetaData[list.size()];
            list.toArray(datas);
        }
        return datas;
    }

    public SoundEffect getCurEffect() {
        // In Viper V2 mode no SoundEffect is reported, even if the manager holds one.
        if (effectManager.isInViperV2SoundEffectMode()) {
            KGLog.d(logTag, "getCurEffect isInViperV2SoundEffectMode, return null");
            return null;
        }
        return effectManager.getCurEffect();
    }

    public int getCurEffectMode() {
        // In Viper V2 mode -1 (none) is reported instead of the manager's mode.
        if (effectManager.isInViperV2SoundEffectMode()) {
            KGLog.d(logTag, "getCurEffectMode isInViperV2SoundEffectMode, return SoundEffectType.NONE");
            return -1;
        }
        return effectManager.getCurEffectMode();
    }

    public int getPlayerId() {
        return playerId;
    }

    @Override
    public void autoNext() {
        // A playState of 102 is kept. Any other state becomes 100 before moving on.
        if (102 != playState) {
            playState = 100;
        }
        resetSeekFadeOut();
        cancelBufferingTimeout();
        // Progress is saved before super.autoNext() so it is recorded against the song that is
        // ending.
        savePlayProgress(playProgress);
        handler.removeMessages(1);
        PlayerApmManager.getInstance().onAutoNext();
        super.autoNext();
    }

    public PanoramaSetting getPanoramaSetting() {
        PanoramaManager panorama = this.panoramaEffect;
        if (panorama != null) {
            return panorama.getPanoramaSetting();
        }
        return null;
    }

    /**
     * 获取当前播放歌曲
     */
    public KGMusicWrapper getCurrentMusicWrapper() {
        return getPlayingWrapper();
    }

    /**
     * 获取当前播放歌曲的音质
     */
    public int getCurrentQuality() {
        KGMusicWrapper wrapper = getPlayingWrapper();
        if (wrapper != null) {
            return wrapper.getQuality();
        }
        // 0 is returned when nothing is playing.
        return 0;
    }

    /**
     * 获取当前播放歌曲
     */
    public KGMusic getCurrentMusic() {
        KGMusicWrapper wrapper = getPlayingWrapper();
        if (wrapper != null) {
            return wrapper.getKgMusic();
        }
        // null is returned when nothing is playing.
        return null;
    }
}
