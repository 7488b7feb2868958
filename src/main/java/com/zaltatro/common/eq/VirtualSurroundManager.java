/*
 * Plays extra ambient audio tracks alongside the main song player and keeps them in step with its
 * play state and volume. Public calls and play-state callbacks from the attached
 * NewSongPlayerManager become instructions for SurroundHandler, which edits the shared maps of
 * per-path AudioTrackPlayer arrays and per-path AudioTask schedules. A path with zero offset gets
 * one looping player; a path with a positive offset gets two players that AudioTask starts in turn
 * every duration-minus-offset milliseconds, optionally cross-faded by FadeTask. Surround player
 * volume is the product of kgPlayerVolume and innerVolume, scaled by the fade fraction while
 * fading, and innerSongVolume is passed to the manager for the song itself. attachManager must run
 * before any other instance call, since it sets the manager and creates the handler.
 */
package com.zaltatro.common.eq;

import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zaltatro.common.player.kgplayer.AudioTrackPlayer;
import com.zaltatro.common.player.kgplayer.PlayerTrack;
import com.zaltatro.common.player.manager.PlayerListener;
import com.zaltatro.common.player.manager.PlayerListenerAdapter;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.core.instruction.Instruction;
import com.zaltatro.ultimatetv.core.instruction.InstructionHandler;
import com.zaltatro.ultimatetv.framework.manager.NewSongPlayerManager;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Single shared instance, reached through getInstance; the constructor is private.
 */
public class VirtualSurroundManager {
    private static final String TAG = "VirSurroundManager";
    /**
     * Lower clamp used by setInnerSongVolume, so a requested song volume of 0 is stored as
     * 0.000001 rather than 0.
     */
    private static final float MIN_VOLUME = 0.000001f;
    private static final float MAX_VOLUME = 1.0f;
    /**
     * Players per data-source path: an array of one player for looping paths, or two for paths
     * that swap players. The array is put in the map before its players finish preparing, so a key
     * can be present while its players are not yet prepared.
     */
    private ConcurrentHashMap<String, AudioTrackPlayer[]> playerPaths = new ConcurrentHashMap<>();
    /**
     * Keyed by path and holding AudioTask schedules. Only paths prepared with a nonzero offset get
     * an entry; looping paths have none.
     */
    private Map<String, AudioTask> fadeTasks = new HashMap<>();
    private SurroundHandler handler;
    private NewSongPlayerManager manager;
    /**
     * While false, applySurround returns at once, so configs sent while disabled are dropped.
     * Written only by the MSG_SET_ENABLE case.
     */
    private boolean enabled;
    /**
     * Song id from the last clean config; a later clean config for the same id whose enable paths
     * are all loaded is skipped.
     */
    private String songHash;
    /**
     * Last play status handled, so MSG_CHANGE_STATUS acts only when the status flips.
     */
    private boolean playing;
    /**
     * Master volume factor for the surround players; attachManager sets it to 1.0 and
     * MSG_SET_VOLUME replaces it.
     */
    private float kgPlayerVolume;
    /**
     * Surround volume as a 0..1 fraction of a config percent; it stays -1 until a config carries a
     * non-negative volume.
     */
    private float innerVolume = -1.0f;
    /**
     * Song volume fraction, always within MIN_VOLUME..MAX_VOLUME once written by
     * setInnerSongVolume.
     */
    private volatile float innerSongVolume = -1.0f;
    /**
     * Turns each manager callback into a MSG_CHANGE_STATUS instruction; states that end playback
     * report false.
     */
    private PlayerListener playerListener = new PlayerListenerAdapter() {
        @Override
        public void onError(int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onError: ");
            }
            updatePlayingStatus(VirtualSurroundManager.this, false);
        }

        @Override
        public void onBufferingEnd() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onBufferingEnd: ");
            }
            // Reports the manager's real state, since buffering may end while the song is paused.
            updatePlayingStatus(VirtualSurroundManager.this, manager.isPlaying());
        }

        @Override
        public void onBufferingStart() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onBufferingStart: ");
            }
            updatePlayingStatus(VirtualSurroundManager.this, false);
        }

        @Override
        public void onCompletion() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onCompletion: ");
            }
            updatePlayingStatus(VirtualSurroundManager.this, false);
        }

        @Override
        public void onPause() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPause: ");
            }
            updatePlayingStatus(VirtualSurroundManager.this, false);
        }

        @Override
        public void onPlay() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPlay: ");
            }
            updatePlayingStatus(VirtualSurroundManager.this, true);
        }

        @Override
        public void onSeekComplete() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onSeekComplete: ");
            }
            // Only a playing song is reported; a seek while paused sends nothing, so the surround
            // players stay as they were.
            if (manager.isPlaying()) {
                updatePlayingStatus(VirtualSurroundManager.this, true);
            }

        }

        @Override
        public void onTrialPlayEnd() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onTrialPlayEnd: ");
            }
            // Same rule as seek completion: only a still-playing song sends a status, and that
            // status is true.
            if (manager.isPlaying()) {
                updatePlayingStatus(VirtualSurroundManager.this, true);
            }
        }
    };

    private VirtualSurroundManager() {
    }

    /**
     * These static helpers take the instance as an argument and read or write its private fields;
     * the setters that return a value return the value just written.
     */
    public static void setInnerVolume(VirtualSurroundManager virtualSurroundManager, float volume) {
        virtualSurroundManager.applyInnerVolume(volume);
    }

    /**
     * Stores the master factor only; MSG_SET_VOLUME follows it with setInnerVolume to push the new
     * product to the players.
     */
    public static float setPlayerVolume(VirtualSurroundManager virtualSurroundManager, float volume) {
        virtualSurroundManager.kgPlayerVolume = volume;
        return volume;
    }

    public static VirtualSurroundManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Clamps the value and tells the manager, through setInnerSongVolume.
     */
    public static void updateInnerSongVolume(VirtualSurroundManager virtualSurroundManager, float volume) {
        virtualSurroundManager.setInnerSongVolume(volume);
    }

    /**
     * Queues the status on the handler instead of acting at once, so status changes run in order
     * with configs and prepare results.
     */
    public static void updatePlayingStatus(VirtualSurroundManager virtualSurroundManager, boolean isPlaying) {
        virtualSurroundManager.sendPlayingStatus(isPlaying);
    }

    public static float getKgPlayerVolume(VirtualSurroundManager virtualSurroundManager) {
        return virtualSurroundManager.kgPlayerVolume;
    }

    public static boolean isPlaying(VirtualSurroundManager virtualSurroundManager) {
        return virtualSurroundManager.playing;
    }

    public static boolean setEnabledFlag(VirtualSurroundManager virtualSurroundManager, boolean value) {
        virtualSurroundManager.enabled = value;
        return value;
    }

    public static SurroundHandler getHandler(VirtualSurroundManager virtualSurroundManager) {
        return virtualSurroundManager.handler;
    }

    public static float getInnerVolume(VirtualSurroundManager virtualSurroundManager) {
        return virtualSurroundManager.innerVolume;
    }

    public static boolean setPlayingFlag(VirtualSurroundManager virtualSurroundManager, boolean value) {
        virtualSurroundManager.playing = value;
        return value;
    }

    public static NewSongPlayerManager getManager(VirtualSurroundManager virtualSurroundManager) {
        return virtualSurroundManager.manager;
    }

    /**
     * Returns the live map, not a copy, as a raw type, so callers cast its entries.
     */
    public static ConcurrentHashMap getPlayerPaths(VirtualSurroundManager virtualSurroundManager) {
        return virtualSurroundManager.playerPaths;
    }

    public static void notifySurroundState(VirtualSurroundManager virtualSurroundManager, boolean clean, int volume, String[] enablePaths, String[] disablePaths) {
        virtualSurroundManager.logSurroundState(clean, volume, enablePaths, disablePaths);
    }

    public static Map getFadeTasks(VirtualSurroundManager virtualSurroundManager) {
        return virtualSurroundManager.fadeTasks;
    }

    /**
     * Copies the keys loaded at the moment of the call into a new array; with no paths loaded the
     * array is empty.
     */
    public String[] getPathKeys() {
        String[] keys = new String[playerPaths.size()];
        return (String[]) playerPaths.keySet().toArray(keys);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Sets the given volume on every prepared player of every path. A pending FadeTask step is
     * cancelled first, or its next step would overwrite this volume. The AudioTask is left
     * scheduled, so its next swap posts the fade again. Unprepared players are skipped; they get
     * their volume when their prepare instruction is handled.
     */
    private void applyInnerVolume(float volume) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setInnerVolume: " + volume);
        }
        for (Map.Entry<String, AudioTrackPlayer[]> entry : playerPaths.entrySet()) {
            String key = entry.getKey();
            AudioTask audioTask = this.fadeTasks.get(key);
            // Cancels only when the path has an AudioTask and that task has a fade; looping paths
            // have no task.
            if (!(audioTask == null || AudioTask.getFadeTask(audioTask) == null)) {
                handler.removeCallbacks(AudioTask.getFadeTask(audioTask));
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "setInnerVolume: remove fade path=" + key);
                }
            }
            for (AudioTrackPlayer audioTrackPlayer : entry.getValue()) {
                if (!audioTrackPlayer.isPrepared()) {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "setInnerVolume: path=" + key + ", not prepared");
                    }
                } else {
                    audioTrackPlayer.setVolume(volume);
                }
            }
        }
    }

    /**
     * Must be called before any other instance method, since the handler and manager are null
     * until then. Each call adds the listener again and makes a new handler, and it resets the
     * master factor to 1.0.
     */
    public void attachManager(NewSongPlayerManager newSongPlayerManager) {
        this.manager = newSongPlayerManager;
        this.manager.addPlayStateListener(playerListener);
        this.handler = new SurroundHandler("VirSurroundManager");
        this.kgPlayerVolume = 1.0f;
    }

    /**
     * The status travels in arg1 as 1 for playing and 0 for not playing.
     */
    private void sendPlayingStatus(boolean isPlaying) {
        Instruction.obtain(handler, SurroundHandler.MSG_CHANGE_STATUS, isPlaying ? 1 : 0, 0).send();
    }

    /**
     * Clamps into MIN_VOLUME..MAX_VOLUME before storing, then tells the manager the stored value.
     * For example 1.5 becomes 1.0, 0 becomes 0.000001, and 0.4 is kept.
     */
    private void setInnerSongVolume(float volume) {
        float clamped = volume;
        if (volume > MAX_VOLUME) {
            clamped = MAX_VOLUME;
        } else if (volume < MIN_VOLUME) {
            clamped = MIN_VOLUME;
        }
        this.innerSongVolume = clamped;
        manager.onVolumeChanged(this.innerSongVolume);
    }

    /**
     * Only queues the change; isEnabled keeps returning the old value until the handler processes
     * MSG_SET_ENABLE.
     */
    public void setEnabled(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVirtualSurroundEnable: enble=" + enable);
        }
        Instruction.obtain(handler, SurroundHandler.MSG_SET_ENABLE, enable ? 1 : 0, 0).send();
    }

    /**
     * volume and songVolume are percents, and a negative value leaves that volume unchanged.
     * offsets and fadeFlags are read at the same index as each enable path, so they must be at
     * least as long as enablePaths. The state is logged at once, with the enabled flag as it is
     * now, before the config is queued.
     */
    public void applySurroundConfig(boolean clean, int volume, int songVolume, String[] enablePaths, long[] offsets, boolean[] fadeFlags, String[] disablePaths) {
        logSurroundState(clean, volume, enablePaths, disablePaths);
        SurroundConfig surroundConfig = new SurroundConfig(clean, volume, songVolume, enablePaths, offsets, fadeFlags, disablePaths);
        SurroundHandler surroundHandler = handler;
        Instruction.obtain(surroundHandler, SurroundHandler.MSG_SET_SURROUND, surroundConfig).send();
    }

    /**
     * The handler starts the queued song only if nothing is playing and the queue is not empty.
     */
    public void playQueuedSong() {
        Instruction.obtain(handler, SurroundHandler.MSG_PLAY_QUEUED).send();
    }

    /**
     * The volume is boxed as a Float in the instruction's obj; the handler ignores it if it equals
     * the current master factor.
     */
    public void setVolume(float volume) {
        Instruction.obtain(handler, SurroundHandler.MSG_SET_VOLUME, Float.valueOf(volume)).send();
    }

    /**
     * Builds the summary string on every call, but writes it only when debug logging is on; a null
     * array shows as the word null.
     */
    private void logSurroundState(boolean clean, int volume, String[] enablePaths, String[] disablePaths) {
        StringBuilder sb = new StringBuilder();
        sb.append("clean=" + clean + ", ");
        sb.append("volume=" + volume + ", enable=");
        int disableIndex = 0;
        if (enablePaths != null) {
            int length = enablePaths.length;
            for (int enableIndex = 0; enableIndex < length; enableIndex++) {
                sb.append(enablePaths[enableIndex] + ",");
            }
        } else {
            sb.append(((Object) null) + ", ");
        }
        sb.append("unenable=");
        if (disablePaths != null) {
            int disableLength = disablePaths.length;
            while (disableIndex < disableLength) {
                sb.append(disablePaths[disableIndex] + ",");
                disableIndex++;
            }
        } else {
            sb.append(((Object) null) + ",");
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "enable=" + isEnabled() + ", setVirtualSurround: " + sb.toString());
        }
    }

    /**
     * Runs in a fixed order: volumes, optional full clean, disables, enables, then any direct
     * volume update. Removals come before additions, so a path in both lists is released and then
     * loaded again.
     */
    public void applySurround(SurroundConfig config) {
        if (!this.enabled) {
            return;
        }
        boolean clean = config.clean;
        // Percents become fractions: 80 gives 0.8. The -1 used for "no change" gives -0.01, which
        // the checks below reject.
        float volume = config.volume / 100.0f;
        float songVolume = config.songVolume / 100.0f;
        // A volume counts as changed only when it is non-negative and differs from the stored
        // value, so repeating the same config changes nothing.
        boolean volumeChanged = volume >= 0.0f && volume != this.innerVolume;
        boolean songVolumeChanged = songVolume >= 0.0f && songVolume != innerSongVolume;
        if (volumeChanged) {
            this.innerVolume = volume;
        }
        if (songVolumeChanged) {
            setInnerSongVolume(songVolume);
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVirtualSurround: innerVolume=" + this.innerVolume + ", innerSongVolume=" + innerSongVolume + ", kgPlayerVolume=" + kgPlayerVolume);
        }
        String[] enablePaths = config.enablePaths;
        String[] disablePaths = config.disablePaths;
        // A clean config releases every loaded path before the enable list is applied, unless the
        // check below finds the same song with all requested paths loaded.
        if (clean) {
            String songId = NewSongPlayerManager.getCurrentPlaySongId(manager);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setVirtualSurround: oldHash=" + this.songHash + ", songId=" + songId);
            }
            // Same song with every requested path already loaded: nothing to rebuild
            if (!TextUtils.isEmpty(songId) && songId.equals(this.songHash) && enablePaths != null && enablePaths.length > 0) {
                int loadedCount = 0;
                for (String path : enablePaths) {
                    if (playerPaths.containsKey(path)) {
                        loadedCount++;
                    }
                }
                if (loadedCount == enablePaths.length) {
                    return;
                }
            }
            // The song id is recorded before the rebuild, so the next clean config for this song
            // can use the skip check above.
            this.songHash = songId;
            // The prepared listener is cleared before release, so a prepare finishing late posts
            // no instruction for a released player.
            Iterator<Map.Entry<String, AudioTrackPlayer[]>> iterator = playerPaths.entrySet().iterator();
            while (iterator.hasNext()) {
                for (AudioTrackPlayer audioTrackPlayer : iterator.next().getValue()) {
                    audioTrackPlayer.setOnPreparedListener(null);
                    audioTrackPlayer.release();
                }
            }
            // Both the loop task and its fade are cancelled before the maps are cleared; a task
            // left queued would look up a path that no longer has players.
            for (Map.Entry<String, AudioTask> entry : this.fadeTasks.entrySet()) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "setVirtualSurround: clean remove " + AudioTask.getPath(entry.getValue()));
                }
                handler.removeCallbacks(entry.getValue());
                if (AudioTask.getFadeTask(entry.getValue()) != null) {
                    handler.removeCallbacks(AudioTask.getFadeTask(entry.getValue()));
                }
            }
            playerPaths.clear();
            this.fadeTasks.clear();
            // Drops prepare and volume instructions already queued by the released players.
            handler.removeInstructions(SurroundHandler.MSG_PREPARED);
            handler.removeInstructions(SurroundHandler.MSG_APPLY_VOLUME);
        }
        // Only paths that are loaded are released; an empty or unknown path is skipped, and its
        // fade task is cancelled only when players were found.
        if (disablePaths != null) {
            for (String path : disablePaths) {
                if (!TextUtils.isEmpty(path)) {
                    AudioTrackPlayer[] audioTrackPlayers = playerPaths.remove(path);
                    if (audioTrackPlayers != null) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "setVirtualSurround: release all");
                        }
                        for (AudioTrackPlayer audioTrackPlayer : audioTrackPlayers) {
                            audioTrackPlayer.setOnPreparedListener(null);
                            audioTrackPlayer.release();
                        }
                        AudioTask audioTask = this.fadeTasks.remove(path);
                        if (audioTask != null) {
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, "setVirtualSurround: unable cancel task path=" + path);
                            }
                            handler.removeCallbacks(audioTask);
                            if (AudioTask.getFadeTask(audioTask) != null) {
                                handler.removeCallbacks(AudioTask.getFadeTask(audioTask));
                            }
                        }
                    }
                }
            }
        }
        // Empty paths and paths that are already loaded are skipped, so a duplicate in the list
        // creates players only once.
        if (enablePaths != null) {
            for (int index = 0; index < enablePaths.length; index++) {
                String path = enablePaths[index];
                if (!TextUtils.isEmpty(path) && !playerPaths.containsKey(path)) {
                    // A positive offset needs a second player to loop seamlessly
                    int playerCount = config.offsets[index] > 0L ? 2 : 1;
                    AudioTrackPlayer[] audioTrackPlayers = new AudioTrackPlayer[playerCount];
                    // The array goes into the map before the players prepare, so MSG_PREPARED
                    // finds the path and does not drop the result.
                    playerPaths.put(path, audioTrackPlayers);
                    // One listener per player: index 0 sets up playback, index 1 only sets the
                    // volume.
                    PlayerTrack.OnPreparedListener[] listeners = createPreparedListeners(path, config.offsets[index], config.fadeFlags[index]);
                    for (int playerIndex = 0; playerIndex < playerCount; playerIndex++) {
                        // The prepared listener is set before prepareAsync, so the prepare
                        // callback is not missed.
                        AudioTrackPlayer audioTrackPlayer = new AudioTrackPlayer();
                        audioTrackPlayer.setOnPreparedListener(listeners[playerIndex]);
                        audioTrackPlayer.setStreamType(AudioManager.STREAM_MUSIC);
                        audioTrackPlayer.setDataSource(path);
                        audioTrackPlayer.prepareAsync();
                        audioTrackPlayers[playerIndex] = audioTrackPlayer;
                    }
                }
            }
        }
        // A volume change is pushed to the players directly only when the config has no path lists
        // at all.
        if (volumeChanged && disablePaths == null && enablePaths == null) {
            applyInnerVolume(kgPlayerVolume * this.innerVolume);
        }
        // Passes the current master factor to the manager again after the song volume fraction
        // changed.
        if (songVolumeChanged) {
            manager.setVolume(kgPlayerVolume);
        }
    }

    /**
     * Builds one or two listeners that post PreparedInfo to the handler. Player 0's callback sends
     * MSG_PREPARED, which sets up the loop or the swap schedule and may start playback. Player 1's
     * callback sends MSG_APPLY_VOLUME, which only sets its volume, because AudioTask starts player
     * 1 later. The handler is read when the callback fires, not when the listener is built.
     */
    private PlayerTrack.OnPreparedListener[] createPreparedListeners(String path, long offset, boolean fade) {
        PlayerTrack.OnPreparedListener[] listeners = new PlayerTrack.OnPreparedListener[offset > 0L ? 2 : 1];
        listeners[0] = new PlayerTrack.OnPreparedListener() {
            @Override
            public void onPrepared(PlayerTrack playerTrack) {
                Instruction.obtain(getHandler(VirtualSurroundManager.this), SurroundHandler.MSG_PREPARED, new PreparedInfo(playerTrack, path, offset, fade)).send();
            }
        };
        if (offset > 0L) {
            listeners[1] = new PlayerTrack.OnPreparedListener() {
                @Override
                public void onPrepared(PlayerTrack playerTrack) {
                    Instruction.obtain(getHandler(VirtualSurroundManager.this), SurroundHandler.MSG_APPLY_VOLUME, new PreparedInfo(playerTrack, path, offset, fade)).send();
                }
            };
        }
        return listeners;
    }

    /**
     * autoPlay carries the fade flag from createPreparedListeners, and the MSG_PREPARED case reads it as fade.
     */
    public class PreparedInfo {
        public String path;
        public PlayerTrack player;
        /**
         * Milliseconds of overlap at the end of the track; 0 means the path loops on a single
         * player.
         */
        public long offset;
        public boolean autoPlay;

        public PreparedInfo(PlayerTrack playerTrack, String path, long offset, boolean autoPlay) {
            this.player = playerTrack;
            this.path = path;
            this.offset = offset;
            this.autoPlay = autoPlay;
        }
    }

    /**
     * Swap schedule for a two-player path: each run starts the other player and schedules the next
     * run one period later. It also tracks how long the current player has played, so a pause and
     * resume keep the same swap point.
     */
    public class AudioTask implements Runnable {
        private String path;
        /**
         * Milliseconds between swaps, the track duration minus the offset.
         */
        private long period;
        /**
         * Starts at 0, the player that MSG_PREPARED or MSG_CHANGE_STATUS starts first.
         */
        private int playingIndex;
        /**
         * Milliseconds played in the current segment; only accumulatePosition increases it, and
         * each swap sets it back to 0.
         */
        private int playingPosition;
        private long segmentStart;
        private FadeTask fadeTask;

        public AudioTask(String path, long period, FadeTask fadeTask) {
            this.path = path;
            this.period = period;
            this.fadeTask = fadeTask;
        }

        public static long getPeriod(AudioTask audioTask) {
            return audioTask.period;
        }

        public static String getPath(AudioTask audioTask) {
            return audioTask.path;
        }

        public static FadeTask getFadeTask(AudioTask audioTask) {
            return audioTask.fadeTask;
        }

        @Override
        public void run() {
            // With two players the index alternates: 0 becomes 1, then 1 becomes 0.
            AudioTrackPlayer[] audioTrackPlayerArr = playerPaths.get(this.path);
            int previousIndex = this.playingIndex;
            this.playingIndex = (previousIndex + 1) % audioTrackPlayerArr.length;
            // Position and segment start restart at the swap, so a later pause measures time from
            // this player's start.
            this.playingPosition = 0;
            markSegmentStart();
            audioTrackPlayerArr[this.playingIndex].start();
            // Each run schedules the next one before starting the fade, which keeps the loop
            // going.
            handler.postDelayed(this, this.period);
            if (this.fadeTask != null) {
                // The new player fades in and the previous one fades out; the fade's first step
                // runs as soon as the handler reaches it.
                this.fadeTask.setIndexes(this.playingIndex, previousIndex);
                handler.post(this.fadeTask);
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "AudioTask run: playingIndex=" + this.playingIndex + ", position=" + audioTrackPlayerArr[this.playingIndex].getCurrentPosition());
            }
        }

        public int getPlayingIndex() {
            return this.playingIndex;
        }

        public int getPlayingPosition() {
            return this.playingPosition;
        }

        public void accumulatePosition() {
            // Adds the wall-clock time since the last markSegmentStart, so pausing and resuming
            // repeatedly keeps a running total. On resume, the MSG_CHANGE_STATUS case waits period minus this total.
            this.playingPosition = (int) (((long) this.playingPosition) + (SystemClock.elapsedRealtime() - this.segmentStart));
        }

        public void markSegmentStart() {
            this.segmentStart = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Cross-fade in steps intervalMs apart. Volumes are percents from 0 to 100, and each step
     * scales the surround volume product by them. An index of -1 turns that side of the fade off.
     */
    public class FadeTask implements Runnable {
        private int fadeInIndex = -1;
        private int fadeOutIndex = -1;
        private float fadeInVolume;
        private float fadeOutVolume = 100.0f;
        private String path;
        private float stepVolume;
        /**
         * Milliseconds between fade steps; it also sets how many steps fit into the duration.
         */
        private int intervalMs = 500;

        /**
         * Fades in one player only, as used for the first player right after MSG_PREPARED.
         */
        public FadeTask(String path, long duration, int fadeInIndex) {
            this(path, duration, fadeInIndex, -1);
        }

        public FadeTask(String path, long duration, int fadeInIndex, int fadeOutIndex) {
            this.path = path;
            // Step size is 100 divided by the whole number of intervals in the duration. For
            // example 2000 ms gives 4 intervals and a step of 25. 300 ms gives 0 intervals, raised
            // to 1, so the step is 100.
            this.stepVolume = (float) (100 / Math.max(1, (int) (duration / ((long) this.intervalMs))));
            this.fadeInIndex = fadeInIndex;
            this.fadeOutIndex = fadeOutIndex;
        }

        /**
         * Only the indexes change; the volumes are put back to 0 and 100 when a fade completes.
         */
        public void setIndexes(int fadeInIndex, int fadeOutIndex) {
            this.fadeInIndex = fadeInIndex;
            this.fadeOutIndex = fadeOutIndex;
        }

        /**
         * With a step of 25 the fade-in goes 25, 50, 75, 100 while the fade-out goes 75, 50, 25,
         * 0. The fifth run sees the previous fade-in at 100, resets both volumes and stops.
         */
        @Override
        public void run() {
            AudioTrackPlayer[] audioTrackPlayerArr = playerPaths.get(this.path);
            if (this.fadeInIndex != -1) {
                float previousVolume = this.fadeInVolume;
                this.fadeInVolume += this.stepVolume;
                // Completion is checked on the value before the step. The early return skips both
                // the repost and the fade-out branch, so the fade ends here.
                if (previousVolume == 100.0f) {
                    this.fadeInVolume = 0.0f;
                    this.fadeOutVolume = 100.0f;
                    return;
                }
                // Steps that do not divide 100 evenly overshoot, as with a step of 33 going 33,
                // 66, 99, then 132 clamped to 100.
                if (this.fadeInVolume > 100.0f) {
                    this.fadeInVolume = 100.0f;
                }
                // For example, a master factor of 1.0, an innerVolume of 0.8 and a fade of 50 give
                // a player volume of 0.4.
                audioTrackPlayerArr[this.fadeInIndex].setVolume((getKgPlayerVolume(VirtualSurroundManager.this) * getInnerVolume(VirtualSurroundManager.this)) * (this.fadeInVolume / 100.0f));
                // Only the fade-in branch reposts the task, so the fade-out advances only while a
                // fade-in is running.
                handler.postDelayed(this, (long) this.intervalMs);
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "FadeTask run: prVolume=" + previousVolume + ", fade in volume=" + this.fadeInVolume + ", index=" + this.fadeInIndex + ", kgPlayerVolume=" + getKgPlayerVolume(VirtualSurroundManager.this) + ", innerVolume=" + getInnerVolume(VirtualSurroundManager.this));
                }
            }
            if (this.fadeOutIndex != -1) {
                float previousVolume = this.fadeOutVolume;
                this.fadeOutVolume -= this.stepVolume;
                // The fade-out ends once the value before the step is 0; the value is reset to 100
                // for the next swap.
                if (previousVolume == 0.0f) {
                    this.fadeOutVolume = 100.0f;
                    return;
                }
                if (this.fadeOutVolume < 0.0f) {
                    this.fadeOutVolume = 0.0f;
                }
                audioTrackPlayerArr[this.fadeOutIndex].setVolume((getKgPlayerVolume(VirtualSurroundManager.this) * getInnerVolume(VirtualSurroundManager.this)) * (this.fadeOutVolume / 100.0f));
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "FadeTask run: preVolume=" + previousVolume + ", fade out volume=" + this.fadeOutVolume + ", index=" + this.fadeOutIndex + ", kgPlayerVolume=" + getKgPlayerVolume(VirtualSurroundManager.this) + ", innerVolume=" + getInnerVolume(VirtualSurroundManager.this));
                }
            }
        }
    }

    /**
     * All changes to the player maps and schedules go through this handler, one instruction at a
     * time. The message codes below select the case in handleInstruction.
     */
    public class SurroundHandler extends InstructionHandler {
        private static final int MSG_APPLY_VOLUME = 6;
        private static final int MSG_CHANGE_STATUS = 3;
        private static final int MSG_PLAY_QUEUED = 7;
        private static final int MSG_PREPARED = 5;
        private static final int MSG_SET_ENABLE = 1;
        private static final int MSG_SET_SURROUND = 2;
        private static final int MSG_SET_VOLUME = 4;

        public SurroundHandler(String name) {
            super(name);
        }

        @Override
        public void handleInstruction(Instruction instruction) {
            FadeTask fadeTask;
            AudioTask audioTask;
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "handleMessage: what=" + instruction.what);
            }
            switch (instruction.what) {
                // On disable, the cleanup runs while the enabled flag is still true, because
                // applySurround returns at once when the flag is false. The clean config with -1
                // volumes releases every path and leaves innerVolume as it is. Then the song
                // volume is set back to maximum and the master factor is passed to the manager
                // again. The flag is written last.
                case MSG_SET_ENABLE:
                    boolean enable = true;
                    if (instruction.arg1 != 1) {
                        enable = false;
                    }
                    if (!enable) {
                        VirtualSurroundManager.notifySurroundState(VirtualSurroundManager.this, true, -1, null, null);
                        VirtualSurroundManager.this.applySurround(new SurroundConfig(true, -1, -1, null, null, null, null));
                        VirtualSurroundManager.updateInnerSongVolume(VirtualSurroundManager.this, MAX_VOLUME);
                        VirtualSurroundManager.getManager(VirtualSurroundManager.this).setVolume(VirtualSurroundManager.getKgPlayerVolume(VirtualSurroundManager.this));
                    }
                    VirtualSurroundManager.setEnabledFlag(VirtualSurroundManager.this, enable);
                    return;
                case MSG_SET_SURROUND:
                    VirtualSurroundManager.this.applySurround((SurroundConfig) instruction.obj);
                    return;
                case MSG_CHANGE_STATUS:
                    // The playing flag changes even when no paths are loaded, so a later prepare
                    // or status sees the current state.
                    boolean isPlaying = instruction.arg1 == 1;
                    if (isPlaying != VirtualSurroundManager.isPlaying(VirtualSurroundManager.this)) {
                        VirtualSurroundManager.setPlayingFlag(VirtualSurroundManager.this, isPlaying);
                        if (VirtualSurroundManager.getPlayerPaths(VirtualSurroundManager.this).isEmpty()) {
                            return;
                        }
                        for (Map.Entry entry : (Set<Map.Entry>) VirtualSurroundManager.getPlayerPaths(VirtualSurroundManager.this).entrySet()) {
                            AudioTrackPlayer[] audioTrackPlayerArr = (AudioTrackPlayer[]) entry.getValue();
                            // A path whose first player is not yet prepared is skipped; its
                            // MSG_PREPARED starts it if the song is playing by then.
                            if (!audioTrackPlayerArr[0].isPrepared()) {
                                if (KGLog.DEBUG) {
                                    KGLog.d(TAG, "handleMessage: MSG_CHANGE_STATUS player 0 not prepared");
                                }
                            } else {
                                AudioTask pathTask = (AudioTask) VirtualSurroundManager.getFadeTasks(VirtualSurroundManager.this).get(entry.getKey());
                                if (pathTask == null) {
                                    if (KGLog.DEBUG) {
                                        KGLog.d(TAG, "handleMessage: MSG_CHANGE_STATUS task=null isPlaying=" + isPlaying);
                                    }
                                    // A path without a task loops on its one player, so pausing
                                    // and resuming that player is enough.
                                    if (isPlaying) {
                                        audioTrackPlayerArr[0].start();
                                    } else {
                                        audioTrackPlayerArr[0].pause();
                                    }
                                } else {
                                    // Duration and both positions are read for the debug log only.
                                    long duration = audioTrackPlayerArr[0].getDuration();
                                    int playingIndex = pathTask.getPlayingIndex();
                                    int position0 = audioTrackPlayerArr[0].getCurrentPosition();
                                    int position1 = audioTrackPlayerArr[1].getCurrentPosition();
                                    if (KGLog.DEBUG) {
                                        KGLog.d(TAG, "handleMessage: MSG_CHANGE_STATUS duration=" + duration + ", playingIndex=" + playingIndex + ", period=" + AudioTask.getPeriod(pathTask) + ", position0=" + position0 + ", position1=" + position1);
                                    }
                                    if (isPlaying) {
                                        // A fresh segment starts from now, and the pending delay
                                        // is the period minus the time already played. For
                                        // example, with a period of 8000 and a pause after 3000
                                        // ms, the next swap comes 5000 ms after resuming.
                                        pathTask.markSegmentStart();
                                        // The full product is restored here because the pause may
                                        // have stopped a fade halfway.
                                        audioTrackPlayerArr[playingIndex].setVolume(VirtualSurroundManager.getKgPlayerVolume(VirtualSurroundManager.this) * VirtualSurroundManager.getInnerVolume(VirtualSurroundManager.this));
                                        audioTrackPlayerArr[playingIndex].start();
                                        int playingPosition = pathTask.getPlayingPosition();
                                        long delay = AudioTask.getPeriod(pathTask) - playingPosition;
                                        if (KGLog.DEBUG) {
                                            KGLog.d(TAG, "handleMessage: schedule path=" + AudioTask.getPath(pathTask) + ", playingPosition=" + playingPosition + ", delay=" + delay);
                                        }
                                        handler.postDelayed(pathTask, delay);
                                    } else {
                                        // Pausing cancels the pending swap and fade, so no swap
                                        // happens while paused.
                                        removeCallbacks(pathTask);
                                        if (AudioTask.getFadeTask(pathTask) != null) {
                                            removeCallbacks(AudioTask.getFadeTask(pathTask));
                                        }
                                        // The other index assumes two players, which is the case
                                        // for paths that have a task.
                                        int otherIndex = (playingIndex + 1) % 2;
                                        boolean isPlayingIndexPlaying = audioTrackPlayerArr[playingIndex].isPlaying();
                                        boolean isOtherIndexPlaying = audioTrackPlayerArr[otherIndex].isPlaying();
                                        if (isPlayingIndexPlaying) {
                                            // Time is added only if the current player was really
                                            // playing, so a second pause does not count the paused
                                            // time.
                                            pathTask.accumulatePosition();
                                            audioTrackPlayerArr[playingIndex].pause();
                                        }
                                        if (isOtherIndexPlaying) {
                                            // The other player, which may still be fading out, is
                                            // stopped and rewound so it starts from the beginning
                                            // at the next swap.
                                            audioTrackPlayerArr[otherIndex].pause();
                                            audioTrackPlayerArr[otherIndex].seekTo(0);
                                        }
                                        if (KGLog.DEBUG) {
                                            KGLog.d(TAG, "handleMessage: remove task path=" + AudioTask.getPath(pathTask) + ", isPlayingIndexPlaying=" + isPlayingIndexPlaying + ", isOtherIndexPlaying=" + isOtherIndexPlaying + ", playingPosition=" + pathTask.getPlayingPosition());
                                        }
                                    }
                                }
                            }
                        }
                        return;
                    }
                    return;
                case MSG_SET_VOLUME:
                    float volume = ((Float) instruction.obj).floatValue();
                    // The same master factor as before changes nothing, and any fades keep
                    // running.
                    if (getKgPlayerVolume(VirtualSurroundManager.this) == volume) {
                        return;
                    }
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "handleMessage: volume=" + volume + ", innerVolume=" + getInnerVolume(VirtualSurroundManager.this));
                    }
                    // The new factor is stored first, and then the new product goes to every
                    // prepared player. For example a factor of 0.5 with an innerVolume of 0.8 sets
                    // 0.4.
                    VirtualSurroundManager.setPlayerVolume(VirtualSurroundManager.this, volume);
                    VirtualSurroundManager virtualSurroundManager = VirtualSurroundManager.this;
                    VirtualSurroundManager.setInnerVolume(virtualSurroundManager, getKgPlayerVolume(virtualSurroundManager) * getInnerVolume(VirtualSurroundManager.this));
                    return;
                case MSG_PREPARED:
                    PreparedInfo info = (PreparedInfo) instruction.obj;
                    PlayerTrack playerTrack = info.player;
                    String path = info.path;
                    long offset = info.offset;
                    boolean fade = info.autoPlay;
                    // A path released by a clean or disable before its prepare arrived is dropped.
                    if (!getPlayerPaths(VirtualSurroundManager.this).containsKey(path)) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "handleMessage: prepared but player not exit for path=" + path);
                            return;
                        }
                        return;
                    }
                    long duration = playerTrack.getDuration();
                    // The first swap is due after the track minus its overlap: for example a
                    // duration of 10000 and an offset of 2000 give 8000.
                    long delayNext = duration - offset;
                    // A zero offset needs no schedule; the single player loops at the full
                    // product.
                    if (offset == 0) {
                        playerTrack.setVolume(getKgPlayerVolume(VirtualSurroundManager.this) * getInnerVolume(VirtualSurroundManager.this));
                        playerTrack.setLooping(true);
                        audioTask = null;
                        fadeTask = null;
                    } else {
                        // An older schedule for this path is cancelled and replaced, so the path
                        // never has two swap loops running.
                        AudioTask oldTask = (AudioTask) getFadeTasks(VirtualSurroundManager.this).remove(path);
                        if (oldTask != null) {
                            getHandler(VirtualSurroundManager.this).removeCallbacks(oldTask);
                            if (AudioTask.getFadeTask(oldTask) != null) {
                                getHandler(VirtualSurroundManager.this).removeCallbacks(AudioTask.getFadeTask(oldTask));
                            }
                        }
                        // With fading on, the volume is left to FadeTask, whose first step sets it
                        // to stepVolume percent of the product.
                        if (fade) {
                            fadeTask = new FadeTask(path, offset, 0);
                        } else {
                            playerTrack.setVolume(getKgPlayerVolume(VirtualSurroundManager.this) * getInnerVolume(VirtualSurroundManager.this));
                            fadeTask = null;
                        }
                        AudioTask newTask = new AudioTask(path, delayNext, fadeTask);
                        getFadeTasks(VirtualSurroundManager.this).put(path, newTask);
                        audioTask = newTask;
                    }
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "onPrepared: path=" + path + ", isPlaying=" + getManager(VirtualSurroundManager.this).isPlaying() + ", offset=" + offset);
                    }
                    // When the song is not playing, the player is only prepared. MSG_CHANGE_STATUS starts it
                    // and its schedule once a play status arrives.
                    if (VirtualSurroundManager.getManager(VirtualSurroundManager.this).isPlaying()) {
                        // The flag is set before starting, so the play status that follows is seen
                        // as a repeat and does not start the player again.
                        VirtualSurroundManager.setPlayingFlag(VirtualSurroundManager.this, true);
                        playerTrack.start();
                        if (audioTask != null) {
                            if (KGLog.DEBUG) {
                                KGLog.d(TAG, "onPrepared: path=" + path + ", fade start, delayNext=" + delayNext);
                            }
                            audioTask.markSegmentStart();
                            // The first swap starts counting from this start; the fade, if any,
                            // begins at once.
                            getHandler(VirtualSurroundManager.this).postDelayed(audioTask, delayNext);
                            if (fadeTask != null) {
                                getHandler(VirtualSurroundManager.this).post(fadeTask);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                case MSG_APPLY_VOLUME:
                    ((PreparedInfo) instruction.obj).player.setVolume(getKgPlayerVolume(VirtualSurroundManager.this) * getInnerVolume(VirtualSurroundManager.this));
                    return;
                case MSG_PLAY_QUEUED:
                    if (VirtualSurroundManager.getManager(VirtualSurroundManager.this).isPlaying()) {
                        return;
                    }
                    // With an empty queue there is nothing to start, and the only action is a log
                    // entry.
                    if (VirtualSurroundManager.getManager(VirtualSurroundManager.this).getQueueSize() <= 0) {
                        KGLog.d(VirtualSurroundManager.TAG, "播放歌曲后就能听到虚拟环境效果");
                        return;
                    } else {
                        UltimateSongPlayer.getInstance().play();
                        KGLog.d(VirtualSurroundManager.TAG, "虚拟环境生效，歌曲自动播放");
                        return;
                    }
                default:
                    return;
            }
        }
    }

    /**
     * One queued surround request. Volumes are percents, and a negative value means no change.
     * offsets and fadeFlags are read at the same index as enablePaths.
     */
    public class SurroundConfig {
        public boolean clean;
        public String[] disablePaths;
        public String[] enablePaths;
        public boolean[] fadeFlags;
        public long[] offsets;
        public int songVolume;
        public int volume;

        public SurroundConfig(boolean clean, int volume, int songVolume, String[] enablePaths, long[] offsets, boolean[] fadeFlags, String[] disablePaths) {
            this.clean = clean;
            this.volume = volume;
            this.songVolume = songVolume;
            this.enablePaths = enablePaths;
            this.offsets = offsets;
            this.disablePaths = disablePaths;
            this.fadeFlags = fadeFlags;
        }
    }

    /**
     * The holder class creates the instance when it is first used, through the JVM's class
     * initialisation, and get always returns that same instance.
     */
    public static class SingletonHolder {
        private static final VirtualSurroundManager INSTANCE = new VirtualSurroundManager();

        private SingletonHolder() {
        }

        public static VirtualSurroundManager get() {
            return INSTANCE;
        }
    }
}
