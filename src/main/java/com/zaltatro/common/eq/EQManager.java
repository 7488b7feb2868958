package com.zaltatro.common.eq;

import android.content.Context;

import com.zaltatro.common.eq.multitrack.DefaultSpeakerLayout;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stored EQ settings and the EQ presets.
 */
public class EQManager {
    /** Flat ten-band EQ. */
    public static final int[] DEFAULT_EQ = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /** Ten-band EQ of the bass preset: the low bands raised. */
    public static final int[] Bass = {6, 5, 4, 2, 0, 0, 0, 0, 0, 0};
    /** Three-band default: low band 0, mid band 0, left/right balance in the middle. */
    public static final int[] DEFAULT_BV = {0, 0, 50};

    /** The hear-guard state keeps its progress in the low 16 bits and this flag when it is on. */
    public static final int HEAR_GUARD_ENABLED = 0x10000;

    public static int[] getCurrentEqValue() {
        return EqEffectManager.getInstance().getBandValues();
    }

    public static int getBassBoost(Context context) {
        return AppPreferences.getInstance().getEqBassBoost();
    }

    public static int getSurroundSound(Context context) {
        return AppPreferences.getInstance().getEqSurroundSound();
    }

    /** 0 to 100, 50 is the middle. */
    public static int getChannelBalance(Context context) {
        return AppPreferences.getInstance().getEqChannelBalance();
    }

    public static boolean getHearGuardEnable(int state) {
        return (state & HEAR_GUARD_ENABLED) != 0;
    }

    public static int getHearGuardProgress(int state) {
        return state & 0xffff;
    }

    /**
     * A room of the AR room effect: how the world is set (mode and listener offset) and the
     * speakers in it. The scenes' own speaker sets are not in the app, so every scene is the
     * default track layout: the speakers of its six track positions, listener in the middle.
     */
    public static class ArRoomScene {
        private static final int TRACK_POSITIONS = 6;
        private final int worldMode;
        private final String sceneId;
        private final int position;

        public ArRoomScene(int worldMode, String sceneId, int position) {
            this.worldMode = worldMode;
            this.sceneId = sceneId;
            this.position = position;
        }

        public String getSceneId() {
            return sceneId;
        }

        public int getPosition() {
            return position;
        }

        public int getWorldMode() {
            return worldMode;
        }

        /** The listener's place in the room: at its centre. */
        public float[] getWorldParams() {
            return new float[]{0f, 0f, 0f};
        }

        public ViperAREffect.SpeakerObject[] getSpeakers() {
            DefaultSpeakerLayout layout = new DefaultSpeakerLayout();
            List<ViperAREffect.SpeakerObject> speakers = new ArrayList<>();
            for (int level = 1; level <= TRACK_POSITIONS; level++) {
                ViperAREffect.SpeakerObject[] group = layout.getSpeakers(level);
                if (group != null) {
                    speakers.addAll(Arrays.asList(group));
                }
            }
            return speakers.toArray(new ViperAREffect.SpeakerObject[0]);
        }
    }
}
