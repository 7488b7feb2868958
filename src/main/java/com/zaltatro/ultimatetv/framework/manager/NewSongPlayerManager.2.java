package com.zaltatro.ultimatetv.framework.manager;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import com.zaltatro.common.eq.SoundEffectUtils;
import com.zaltatro.common.eq.VirtualSurroundManager;
import com.zaltatro.common.eq.entity.PanoramaSetting;
import com.zaltatro.common.eq.multitrack.MultiTrackDataSource;
import com.zaltatro.common.eq.multitrack.MultiTrackManager;
import com.zaltatro.common.eq.soundeffect.MultiTrackSoundEffect;
import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kgplayer.effect.PanoramaSoundEffect;
import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;
import com.zaltatro.common.player.kugouplayer.LocalAudioInfo;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.manager.MediaFadeController;
import com.zaltatro.common.player.manager.PlayerListener;
import com.zaltatro.common.player.manager.QueuePlayerManager;
import com.zaltatro.common.player.manager.SeekFadeController;
import com.zaltatro.ultimatetv.IUltimateSongPlayer;
import com.zaltatro.ultimatetv.SongPlayTraceManager;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.datacollect.apm.player.FramePlaytimeTracker;
import com.zaltatro.ultimatetv.deviceconnect.DeviceConnectAuthManager;
import com.zaltatro.ultimatetv.entity.MagicSoundUrl;
import com.zaltatro.ultimatetv.entity.MediaProbeInfo;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.entity.SongUrl;
import com.zaltatro.ultimatetv.framework.entity.ISongQuality;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.manager.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import dj.c_2;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class NewSongPlayerManager extends QueuePlayerManager<KGMusicWrapper>
        implements Handler.Callback, ISongQuality {

    public static final int MODE_ON = 1;
    public static final int MODE_OFF = 0;

    /**
     * 暂停后未开启播放缓存时，延时发送 2003 消息的时长
     */
    private static final int BUFFER_TIMEOUT_MS = 30 * 1000;

    private static final int STATE_IDLE = 0;

    private static final int STATE_IDLE2 = 1;

    public int currentAction;

    public static final int REQUEST_NEXT = 1;

    public static final int REQUEST_PREVIOUS = 2;

    public static final int MODE_DEFAULT = 3;

    private int loopMode = MODE_ON;

    /**
     * State codes used in this class: 102 for auto-next, 120 for previous, 121 for next and 6 for
     * playByIndex.
     */
    public volatile int playState = 0;

    /**
     * Static, so the value is shared by every instance. next(), previous() and playByIndex() set
     * it to 1.
     */
    public static volatile int playSourceType = 6;

    private String displayText = "-";

    private final PlayStream playStream = new PlayStream();

    /**
     * The hashCode suffix keeps log lines from separate instances apart.
     */
    private final String logTag = "NewSongPlayerManager" + hashCode();

    private volatile String pendingFilePath;
    private final VirtualSurroundManager eqController;
    private final MultiTrackManager multiTrackManager;
    private boolean multiChannelEnabled = false;
    private final SongPlayTraceManager dependencies;
    private int defaultPlayerType = 7;
    private KGMusicWrapper currentWrapper;
    private int errorCount = 0;
    private boolean isStreamReady = false;
    private SongUrl currentSongUrl = null;
    private SongUrl nextSongUrl = null;
    private MagicSoundUrl currentMagicUrl = null;
    private MagicSoundUrl currentMagicSoundUrl = null;
    private PanoramaSoundEffect panoramaEffect;
    private SongInfo currentSongInfo;
    private boolean isPreloadScheduled = false;
    private boolean fadeOutFlag = false;
    private boolean autoNextOnError = true;
    private int errorCount2 = 0;
    private int trialModeType = 0;

    private boolean nextLoaded;
    private boolean seekFadeOutEnabled = false;
    private int overrideDuration = -1;
    private long lastPosition;
    private long bufferStartTime;
    private boolean released;

    private boolean autoNextPending = false;

    private c_2 loadDisposable;
    private c_2 effectController;
    private c_2 asyncDisposable;
    private c_2 preloadDisposable;
    private c_2 fadeSubscription;

    public IUltimateSongPlayer.StreamVolumeData[] getStreamVolumeData() {
        if (!isMagicSound()) {
            if (KGLog.DEBUG) {
                KGLog.d(logTag, "getCurrentSongMagicStreamVolumeData only magicSound support");
            }
            return null;
        }

        PlayController.StreamVolume[] streamVolumes = getStreamVolumes();
        // Fewer than two streams counts as unusable, so callers never receive a one-element array.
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
        PanoramaSoundEffect panoramaEffect = this.panoramaEffect;
        if (panoramaEffect != null) {
            return panoramaEffect.getPanoramaSetting();
        }
        return null;
    }

    @Override
    public int getDuration() {
        // The player's duration is used only when positive. Otherwise the wrapper's duration
        // applies, and -1 means neither is known.
        if (canStart()) {
            int duration = super.getDuration();
            if (duration > 0) {
                return duration;
            }
        }
        KGMusicWrapper wrapper = getCurrentWrapper();
        if (wrapper != null && wrapper.getDurationMs() > 0) {
            return (int) wrapper.getDurationMs();
        }
        return -1;
    }

    @Override
    public MediaProbeInfo getMediaProbeInfo() {
        if (canStart()) {
            KGMusicWrapper wrapper = getCurrentWrapper();
            // For a local track whose path is not found by isFileExists, tags are read through
            // LocalAudioInfoHelper and decoded as UTF-8. It returns null if no info comes back or
            // canStart() is false.
            if (wrapper.isLocal() && !com.zaltatro.common.filemanager.downloadengine.file.DownloadFileUtil.isFileExists(wrapper.getKgMusic().getLocalFilePath())) {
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
        // Message 0 polls the trial window. It clears any queued copy first so only one poll is
        // pending, then re-arms every 60 ms until the position reaches the trial end, and only
        // then fades out.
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
                    // Only quality code 1 stops playback and fires onTrialPlayEnd. The trial-ended
                    // flag is set for every code.
                    switch (getDefaultQuality(NewSongPlayerManager.this)) {
                        case 1:
                            NewSongPlayerManager.this.stop();
                            for (PlayerListener listener : (List<PlayerListener>) getPendingQueue(NewSongPlayerManager.this)) {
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
        // Message 1 is the queued auto-next. next(), previous(), pause(), stop() and
        // setAutoNextOnError(false) remove it to cancel the jump.
        this.playState = 102;
        this.autoNext();
        }else if(m.what == 2){
        this.resetEqualizer();
        }else if(m.what == 3){
        this.preloadNextSong();
        }else if(m.what == 4){
        this.stopDownloading();
        }else if(m.what == 2003){ /* 暂停超时后，seek 只记录位置 */
        // After the pause timeout, this flag makes seekTo only record the requested position
        // instead of seeking.
        this.isPreloadScheduled = true;
        }
        // Every branch returns false, including unknown message codes.
        return false;
    }

    public KGMusic getCurrentMusic2() {
        if (released) {
            return null;
        } else {
            // Returns null after release or when the queue has no wrapper at the current index.
            int currentIndex = queue.getIndex(false);
            KGMusicWrapper wrapper = queue.getWrapper(currentIndex);
            if (wrapper == null) {
                return null;
            }
            KGMusic kgMusic = wrapper.getKgMusic();
            return kgMusic;
        }
    }

    public String getPlaySource() {
        return this.displayText;
    }

    /**
     * 播放模式
     */
    public com.zaltatro.ultimatetv.datacollect.bi.statictis.PlayRepeatMode getRepeatMode() {
        // Repeat type 3 maps to random, 2 to single and 1 to all. Any other value also reports
        // REPEAT_ALL.
        if(queue.getRepeatType() == 3){
            return com.zaltatro.ultimatetv.datacollect.bi.statictis.PlayRepeatMode.RANDOM;
        } else if (queue.getRepeatType() == 2) {
            return com.zaltatro.ultimatetv.datacollect.bi.statictis.PlayRepeatMode.REPEAT_SINGLE;
        } else if (queue.getRepeatType() == 1) {
            return com.zaltatro.ultimatetv.datacollect.bi.statictis.PlayRepeatMode.REPEAT_ALL;
        }
        return com.zaltatro.ultimatetv.datacollect.bi.statictis.PlayRepeatMode.REPEAT_ALL;
    }

    public int getLoopMode() {
        return this.loopMode;
    }

    public KGMusic getNextMusic() {
        if (released) {
            return null;
        } else {
            int nextIndex = queue.getNextIndex();
            KGMusicWrapper wrapper = queue.getWrapper(nextIndex);
            if (wrapper == null) return null;
            KGMusic kgMusic = wrapper.getKgMusic();
            return kgMusic;
        }
    }

    @Override
    public void next() {
        this.resetSeekFadeOut();
        this.cancelPendingCheck();
        this.setPlayWhenReady(autoPlay);
        this.handler.removeMessages(1);
        this.playState = 121;
        playSourceType = 1;
        FramePlaytimeTracker.getInstance().onSwitchSong();
        // Fade reset, pending-check cancel and removal of the queued auto-next all happen before
        // the queue moves. previous() follows the same order.
        super.next();
    }

    public int getEffectParam(int param) {
        if (isPlayerSwitching()) {
            return ((CoreEffectController) getAudioEffect()).setHearingCalibLevel(param);
        }
        // -99 is returned when isPlayerSwitching() is false, so it cannot be mistaken for a level
        // read from the effect.
        return -99;
    }

    /* 通过 3000 号参数查询各音轨音量 */
    public PlayController.StreamVolume[] getStreamVolumes() {
        int[] iArr = {3000};
        byte[] cmd = PlayController.intArrayToByteArray(iArr);
        byte[] data = this.handleEffectCommand(cmd, null);
        PlayController.Param paramRet = PlayController.Param.fromBytes(data);
        PlayController.StreamVolume[] volumes = null;

        if (paramRet.v != null && paramRet.v.length > 0) {
            List<PlayController.StreamVolume> list = new ArrayList();
            // Ints are read in the platform's native byte order. Changing the order would scramble
            // every index and volume field.
            ByteBuffer buffer = ByteBuffer.wrap(paramRet.v).order(ByteOrder.nativeOrder());
            int i = 0;

            while(true) {
                // Reads paramRet.v.length / 8 records, each two native-order ints: the stream
                // index, then its volume. Trailing bytes short of a full record are ignored, so a
                // 20-byte reply yields 2 entries and 4 unread bytes. An empty or null reply leaves
                // the result null rather than an empty array.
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
        // The single command id is serialised as-is. Only the 12-byte record layout below depends
        // on the reply format.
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
                // Each record here is three native-order ints: index, left volume, right volume. A
                // 36-byte reply gives 3 entries, and any remainder under 12 bytes is dropped. A
                // null or empty reply returns null.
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

    @Override
    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "pause");
        }
        this.handler.removeMessages(1);
        // The trial poll stops while paused. notifyPlay restarts it when trialModeType is
        // non-zero.
        this.handler.removeMessages(0);
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "remove MSG_ACTIVE_INTERVAL when pause.");
        }
        setPlayWhenReady(false);
        // The position is captured before super.pause(), so it reflects the point where playback
        // was halted.
        this.lastPosition = this.getCurrentPosition();
        FramePlaytimeTracker.getInstance().onPause();
        FramePlaytimeTracker.getInstance().onStopPlay();
        super.pause();

        this.addStatusRecord(2);
        // Without the player cache, 30 s of pause posts 2003. The hasMessages check keeps repeated
        // pauses from pushing the deadline back.
        if (!UltimateTv.getInstance().getConfig().isSongPlayerCache() && !handler.hasMessages(2003)) {
            handler.sendEmptyMessageDelayed(2003, BUFFER_TIMEOUT_MS);
        }
    }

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

    public float getPlaybackRate() {
        if (isPlayerSwitching()) {
            KGPlayer kgplayer = ((KGPlayer) this.currentPlayer.getPlayer());
            return kgplayer.getSpeed();
        } else {
            // 99999.0F is returned instead of a speed when the check fails. Treat it as out of
            // range.
            return 99999.0F;
        }
    }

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
        BroadcastUtil.unregisterLocalReceiver(this.loginReceiver);
    }

    @Override
    public boolean isPlayerBusy() {
        // Reports busy unless an auto-next is pending, in which case the base class decides.
        if (autoNextPending) {
            return super.isPlayerBusy();
        }
        return true;
    }

    public int getPanoramaType() {
        PlayPanoramaHolder:
        {
        }
        PanoramaSoundEffect panoramaEffect = this.panoramaEffect;
        if (panoramaEffect != null) {
            return panoramaEffect.getPanoramaType();
        }
        return 0;
    }

    @Override
    public void seekTo(int pos) {
        // In trial mode, a target outside the try window stops playback and reports trial end
        // without seeking. Magic-sound tracks are exempt.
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
        // Once the pause timeout has fired, the seek is only stored in lastPosition and the player
        // is not touched.
        if (this.isPreloadScheduled) {
            this.lastPosition = (long)pos;
        } else {
            if (this.canStart() && this.isPlaying()) {
                this.addStatusRecord(2);
            }

            if (!this.isMagicSound() && this.trialModeType != 0) {
                if (this.currentWrapper != null) {
                    // Runs a database lookup on the calling thread. A target before the stored
                    // try-begin position is moved up to it.
                    SongDescInfo songDescInfo = AccAppDatabase.getInstance().getSongDescDao().getByHash(this.currentWrapper.getSongHash());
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
                // Saves the position from before the seek, because super.seekTo has not run yet.
                LongAudioManager.saveProgress(currentWrapper.getKgMusic().albumId, getCurrentPosition());
            }

            // With seek fade enabled and audio playing, the actual seek waits until the fade-out
            // ends. interruptSeekFadeOut cancels any earlier fade so only one listener is pending.
            // On interrupt, this listener performs no seek.
            if (seekFadeOutEnabled && isPlayerSwitching() && isPlaying()) {
                interruptSeekFadeOut();
                // Holds the seek target while the fade runs. The default is -1.
                overrideDuration = pos;
                startPlayerSeekFadeOut(new SeekFadeController.SeekFadeListener() {
                    @Override
                    public void onFadeEnd() {
                        if (KGLog.DEBUG) {
                            KGLog.d(getLogTag(NewSongPlayerManager.this), "onSeekFadeOutEnd");
                        }
                        refreshPlayerStateSecondary(NewSongPlayerManager.this);
                        updatePlaybackInternal(NewSongPlayerManager.this);
                        NewSongPlayerManager.super.seekTo(getQualityCode(NewSongPlayerManager.this));
                        setPendingState(NewSongPlayerManager.this, -1);
                    }

                    @Override
                    public void onFadeInterrupt() {
                        if (KGLog.DEBUG) {
                            KGLog.d(getLogTag(NewSongPlayerManager.this), "onSeekFadeOutInterrupt");
                        }
                        refreshPlayerState(NewSongPlayerManager.this);
                        setPendingState(NewSongPlayerManager.this, -1);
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

    @Override
    public void stop() {
        this.resetSeekFadeOut();
        this.cancelPendingCheck();
        this.setPlayWhenReady(false);
        // Only the load, effect and async subscriptions are disposed here. release() disposes all
        // five.
        RxUtil.dispose(loadDisposable);
        RxUtil.dispose(effectController);
        RxUtil.dispose(asyncDisposable);
        this.handler.removeMessages(1);
        FramePlaytimeTracker.getInstance().onStopPlay();
        super.stop();
        this.addStatusRecord(3);
    }

    public void setAutoNextOnError(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "setAutoNextOnError: " + enable);
        }
        autoNextOnError = enable;
        // Disabling also drops any auto-next already queued.
        if (handler != null && !enable) {
            handler.removeMessages(1);
        }
    }

    public void setEffectSwitch(boolean enable) {
        // Casts to CoreEffectController only after isPlayerSwitching() returns true. The other
        // effect accessors use the same guard.
        if (this.isPlayerSwitching()) {
            ((CoreEffectController) this.audioEffect).setClearVoiceEnabled(enable);
        }
    }

    public byte[] getEffectData(int type) {
        if (isPlayerSwitching()) {
            CoreEffectController coreEffectController = (CoreEffectController)getAudioEffect();
            return coreEffectController.getViperArSpeakersStatus(type);
        }
        return null;
    }

    public void setEqualizerEnabled2(boolean enabled) {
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

    public void setSurroundEnabled2(boolean enabled) {
        if (isPlayerSwitching()) {
            ((CoreEffectController)audioEffect).setVirtualizerEnabled(enabled);
        }
    }

	public boolean isSurroundEnabled() {
        if (isPlayerSwitching()) {
            return ((CoreEffectController) this.audioEffect).isDynamicBassEnabled();
        }
        return false;
    }

    public void openSoundEffect(boolean open) {
        // A new effect is built on each call, carrying the current effect name from
        // MultiTrackDataSource.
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
     * 由歌曲hash、用户id、授权状态及附加信息拼接的key
     */
    private String buildCacheKey(KGMusicWrapper wrapper) {
        String songHash = wrapper.getSongHash();
        User loginUser = UserManager.getInstance().getLoginUser(false);
        // The key is hash, user id, auth flag and extra, joined by "_". Hash "abc" with user 42,
        // no auth and no extra gives "abc_42_false_". With no login user the user part is empty:
        // "abc__false_".
        return songHash + "_" + (loginUser != null ? loginUser.getUserId() : "") + "_" +
            (wrapper.isAuthRequired() && DeviceConnectAuthManager.getInstance().enableAuth()) + "_" +
            (wrapper.hasExtra() ? wrapper.getExtra() : "");
    }

    private boolean hasMtqUrl(SongUrl songUrl) {
        // Needs the MTQ tag in the supported qualities and at least one non-empty primary or
        // backup URL. The VCQ, TQ and AQ checks follow the same rule.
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

    @Override
    public void notifyPlay() {
        super.notifyPlay();
        updateDurationIfMissing();
        cancelPendingCheck();
        // The trial poll (message 0) runs only for trial playback. Otherwise any leftover poll is
        // removed.
        if (trialModeType != 0) {
            handler.sendEmptyMessage(0);
        } else {
            handler.removeMessages(0);
        }
        if (canStart() && isPlaying()) {
            addStatusRecord(1);
        }
        if (currentWrapper != null) {
            // The position is passed as a method reference, so the reporter reads the live
            // position each time rather than a snapshot.
            com.zaltatro.ultimatetv.SongTraceReporter.getInstance().reportPlay(currentWrapper, currentSongInfo, this::getPlayPosition);

            // 长音频处理播放进度
            if (currentWrapper.getKgMusic() != null && currentWrapper.getKgMusic().isLongAudio == 1) {
                LongAudioManager.resumeProgress(currentWrapper.getKgMusic().albumId, getCurrentPosition());
            }
        }
    }

    @Override
    public void notifyPrepared() {
        FramePlaytimeTracker.getInstance().onPrepared();
        super.notifyPrepared();
        if (KGLog.DEBUG) {
            KGLog.d(logTag, "onPrepared currentPosition:" + getCurrentPosition());
        }
        // A successful prepare clears the error count and starts the buffer clock.
        errorCount = 0;
        bufferStartTime = SystemClock.elapsedRealtime();
        cancelPendingCheck();
    }

    public void setSourceTag(String tag) {
        this.pendingFilePath = tag;
    }

    public static class PlayPosition {
        private int position;
        private long timestamp;

        /**
         * The wrapper argument is not stored. The value passed as quality lands in position, and
         * getQuality returns it.
         */
        public PlayPosition(KGMusicWrapper wrapper, int quality, long time) {
            this.position=quality;
            this.timestamp=time;
        }

        public static int getQuality(PlayPosition playPosition) {
            return playPosition.position;
        }

        public static long getTimestamp(PlayPosition playPosition) {
            return playPosition.timestamp;
        }
    }

    @Override
    public int getPlayerState() {
        return super.getPlayerState();
    }

    public interface MagicSoundUrlCallback {
        void onSuccess(MagicSoundUrl url);

        void onError(int error, String message);
    }

    public interface SongUrlCallback {

        void onSuccess(SongUrl songUrl);

        void onError(int errorCode, String message);

    }
}
