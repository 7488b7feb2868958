/*
 * Plays a set of looping sound-effect tracks, one player per sound id. The public play, pause,
 * release and setVolume calls only post instructions to a SoundEffectHandler, and the matching
 * *Internal methods run when it handles them. Prepared callbacks from players are posted back the
 * same way, so the prepared check against the players map happens in handler processing. Playing
 * while paused resumes the existing tracks; otherwise all tracks are released and a new player is
 * prepared for each distinct non-empty id. A prepared player is set to loop and is started unless
 * the manager is paused.
 */
package com.zaltatro.ultimatetv.scene;

import android.text.TextUtils;

import com.zaltatro.common.player.kgplayer.KGPlayer;
import com.zaltatro.common.player.kgplayer.PlayerTrack;
import com.zaltatro.ultimatetv.core.instruction.Instruction;
import com.zaltatro.ultimatetv.core.instruction.InstructionHandler;
import com.zaltatro.ultimatetv.entity.SceneSound;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场景音效播放
 */
class SceneSoundEffectManager {
    private static final String TAG = "SceneSoundEffectManager";
    /**
     * Maps sound id to its track. Duplicate ids in a play list keep only the first one.
     */
    private HashMap<String, PlayerTrack> players = new HashMap<>();
    private SoundEffectHandler handler;
    /**
     * Set by pauseInternal and cleared by play, resume and release. It also stops newly prepared
     * players from starting.
     */
    private boolean paused;

    public SceneSoundEffectManager() {
        initHandler();
    }

    private void pauseInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pauseInternal:" + players.size());
        }

        // With no tracks, the paused flag stays unchanged, so a later play builds players instead
        // of resuming.
        if (players.isEmpty()) {
            return;
        }

        // 逐个暂停
        for (Map.Entry<String, PlayerTrack> entry : players.entrySet()) {
            PlayerTrack player = entry.getValue();
            // Tracks not yet playing (for example, still preparing) are skipped. The flag set
            // below still keeps them from starting once they are prepared.
            if (player.isPlaying()) {
                player.pause();
            } else {
                if (KGLog.DEBUG) {
                    KGLog.w(TAG, "pauseInternal fail , key:" + entry.getKey() + "  playStatus:" + player.getPlayStatus());
                }
            }
        }

        paused = true;
    }

    public void releaseInternal() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "releaseInternal:" + players.size());
        }

        // 逐个释放
        for (Map.Entry<String, PlayerTrack> entry : players.entrySet()) {
            PlayerTrack player = entry.getValue();
            // After the map is cleared, a prepared event already posted for one of these players
            // fails the identity check in the handler and is ignored.
            player.setOnPreparedListener(null);
            player.stop();
            player.release();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "releaseInternal:" + entry.getKey());
            }
        }
        players.clear();

        paused = false;
    }

    /**
     * 恢复播放
     */
    public boolean resumeFromPause() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resumeSoundEffectFromPause:" + players.size());
        }

        // Returning false lets playInternal fall through to building new players.
        if (players.isEmpty()) {
            return false;
        }

        // 逐个恢复
        for (Map.Entry<String, PlayerTrack> entry : players.entrySet()) {
            PlayerTrack player = entry.getValue();
            // Unprepared tracks are skipped here. Because paused becomes false, they start by
            // themselves when their prepared event arrives.
            if (player.isPrepared()) {
                if (!player.isPlaying()) {
                    player.start();
                }
            } else {
                if (KGLog.DEBUG) {
                    KGLog.w(TAG, "resumeSoundEffectFromPause fail , key:" + entry.getKey() + "  playStatus:" + player.getPlayStatus());
                }
            }
        }

        paused = false;
        return true;
    }

    public void pause() {
        KGLog.d(TAG, "pause");
        Instruction.obtain(handler, SoundEffectHandler.INSTRUCTION_PAUSE).send();
    }

    public void release() {
        KGLog.d(TAG, "release");
        Instruction.obtain(handler, SoundEffectHandler.INSTRUCTION_RELEASE).send();
    }

    private void playInternal(List<SceneSound> sounds) {
        if (sounds == null || sounds.isEmpty()) {
            KGLog.w(TAG, "playInternal sound list is empty");
            return;
        }

        // While paused, existing tracks are resumed and the passed list is not compared with them.
        if (paused) {
            if (resumeFromPause()) {
                KGLog.d(TAG, "playInternal resume play from pause");
                return;
            }
        }

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "playInternal:" + sounds.size());
        }

        // All current tracks are stopped and the map is emptied before the new set is created.
        releaseInternal();

        for (SceneSound sound : sounds) {
            String soundId = sound.getSoundId();
            if (TextUtils.isEmpty(soundId)) {
                KGLog.e(TAG, "playInternal fail, soundId is empty:" + sound.getName());
                continue;
            }

            // The map was just cleared, so this only triggers for a repeated id within the same
            // list.
            if (players.containsKey(soundId)) {
                KGLog.e(TAG, "playInternal is preparing:" + soundId + "  " + sound.getName());
                continue;
            }

            if (KGLog.DEBUG) {
                KGLog.d(TAG, "playInternal:" + soundId + "  " + sound.getName() + "  " + sound.getFilePath() + "  size:" + FileUtil.getSize(sound.getFilePath()));
            }

            KGPlayer player = KGPlayer.createPlayer();
            players.put(soundId, player);

            player.setOnPreparedListener(createPreparedListener(soundId, sound.getName()));
            player.setDataSource(sound.getFilePath());
            // The cast makes this a float division, so a custom volume of 55 gives 0.55 rather
            // than 0.
            player.setVolume((float) sound.getCustomVolume(soundId) / 100);
            player.prepareAsync();
        }

        paused = false;
    }

    public void initHandler() {
        handler = new SoundEffectHandler(TAG);
    }

    /**
     * 播放音效
     *
     * @param sounds 音效
     */
    public void play(List<SceneSound> sounds) {
        KGLog.d(TAG, "play");
        // The list travels as the instruction object. The two integer arguments are unused by the
        // handler.
        Instruction.obtain(handler, SoundEffectHandler.INSTRUCTION_PLAY, 0, 0, sounds).send();
    }

    /**
     * 设置音量
     *
     * @param soundId 音效ID
     * @param volume  音量 0~1
     */
    public void setVolume(String soundId, float volume) {
        VolumeRequest request = new VolumeRequest(soundId, volume);
        // The change takes effect only if a prepared player exists for the id when the instruction
        // is handled. It is not stored for later players.
        Instruction.obtain(handler, SoundEffectHandler.INSTRUCTION_SET_VOLUME, request).send();
    }

    public class VolumeRequest {
        public String soundId;
        public float volume;

        public VolumeRequest(String soundId, float volume) {
            this.soundId = soundId;
            this.volume = volume;
        }
    }

    public class PreparedData {
        public PlayerTrack player;
        public String soundId;
        public String soundName;

        public PreparedData(PlayerTrack player, String soundId, String soundName) {
            this.player = player;
            this.soundId = soundId;
            this.soundName = soundName;
        }

        @Override
        public String toString() {
            return "PreparedData{" +
                    "id='" + soundId + '\'' +
                    ", soundName='" + soundName + '\'' +
                    '}';
        }
    }

    /**
     * Dispatches the five instruction codes to the internal methods, so every state change
     * requested through the public methods goes through this handler.
     */
    public class SoundEffectHandler extends InstructionHandler {
        private static final int INSTRUCTION_PREPARED = 1;
        private static final int INSTRUCTION_SET_VOLUME = 2;
        private static final int INSTRUCTION_PLAY = 3;
        private static final int INSTRUCTION_RELEASE = 4;
        private static final int INSTRUCTION_PAUSE = 5;

        public SoundEffectHandler(String name) {
            super(name);
        }

        @Override
        public void handleInstruction(Instruction instruction) {
            switch (instruction.what) {
                case INSTRUCTION_PAUSE:
                    pauseInternal();
                    break;

                case INSTRUCTION_RELEASE:
                    releaseInternal();
                    break;

                case INSTRUCTION_PLAY:
                    // A null list reaches playInternal, which logs a warning and returns.
                    playInternal(instruction.obj == null ? null : (List<SceneSound>) instruction.obj);
                    break;

                case INSTRUCTION_SET_VOLUME:
                    VolumeRequest request = (VolumeRequest) instruction.obj;
                    setSoundEffectVolumeInternal(request.soundId, request.volume);
                    break;

                case INSTRUCTION_PREPARED:
                    try {
                        PreparedData preparedData = (PreparedData) instruction.obj;
                        PlayerTrack player = preparedData.player;
                        String id = preparedData.soundId;
                        String soundName = preparedData.soundName;

                        // Matches by id and player instance. A player that was released is never
                        // started.
                        if (players.get(id) != player) {
                            KGLog.d(TAG, "handleMessage: prepared but player not exit for id=" + id);
                        } else {
                            KGLog.d(TAG, "onPrepared start player id=" + id + "  " + soundName);
                            // Looping keeps the effect repeating until it is paused or released.
                            player.setLooping(true);
                            // A player prepared while paused stays idle until resumeFromPause
                            // starts it.
                            if (!paused) {
                                player.start();
                            }
                        }

                    } catch (Exception e) {
                        KGLog.e(TAG, e.toString());
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    private PlayerTrack.PreparedCallback createPreparedListener(String id, String soundName) {
        // 播放器准备完成监听
        return new PlayerTrack.PreparedCallback() {
            @Override
            public void onPrepared(PlayerTrack player) {
                // The callback posts an instruction instead of touching the map, so the
                // stale-player check runs in handler processing.
                Instruction.obtain(handler, SoundEffectHandler.INSTRUCTION_PREPARED, new PreparedData(player, id, soundName)).send();
            }
        };
    }

    private void setSoundEffectVolumeInternal(String id, float volume) {
        KGLog.d(TAG, "setSoundEffectVolumeInternal: " + volume);
        // Unknown ids and unprepared players are logged, and the volume change is dropped.
        if (players.containsKey(id)) {
            PlayerTrack player = players.get(id);
            if (player == null) {
                KGLog.d(TAG, "setSoundEffectVolumeInternal player of id=" + id + " is null");
            } else {
                if (!player.isPrepared()) {
                    KGLog.d(TAG, "setSoundEffectVolumeInternal player of id=" + id + " not prepared");
                } else {
                    KGLog.d(TAG, "setSoundEffectVolumeInternal player of id=" + id + " Volume: " + volume);
                    player.setVolume(volume);
                }
            }
        }
    }
}
