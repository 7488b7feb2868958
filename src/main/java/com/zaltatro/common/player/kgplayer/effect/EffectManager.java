package com.zaltatro.common.player.kgplayer.effect;

import android.util.SparseArray;

import com.zaltatro.ultimatetv.framework.manager.NewSongPlayerManager;
import com.zaltatro.ultimatetv.util.KGLog;

/**
 * The song player's sound effects, one at a time, chosen by type: 7 ancientry, 8 AR room,
 * 11 room, 12 black diamond, 105 bass EQ, and whatever is set with setEffect (10 is the user's
 * custom effect).
 * <p>
 * Besides the chosen effect there is the Viper V2 sound-effect mode, which the player switches on
 * for the AQ quality without multichannel output (enableEffect) and off again (closeEffect).
 * While it is on, no chosen effect is reported.
 */
public class EffectManager {
    private static final String TAG = "EffectManager";
    public static final int NONE = -1;

    private final NewSongPlayerManager player;
    private final SparseArray<PlayerEffect> effects = new SparseArray<>();
    private int currentType = NONE;
    private boolean viperV2Mode;

    public EffectManager(NewSongPlayerManager player) {
        this.player = player;
    }

    private PlayerEffect createEffect(int type) {
        switch (type) {
            case 7:
                return new ViperAncientryEffect();
            case 8:
                return new ViperArRoomEffect();
            case 11:
                return new ViperRoomEffect();
            case 12:
                return new BlackDiamondEffect();
            case 105:
                return new BassEqEffect();
            default:
                return null;
        }
    }

    private synchronized PlayerEffect getEffect(int type) {
        PlayerEffect effect = effects.get(type);
        if (effect == null) {
            effect = createEffect(type);
            if (effect != null) {
                effect.setPlayer(player);
                effects.put(type, effect);
            }
        }
        return effect;
    }

    /**
     * Puts effect under type. If that type is switched on, the old effect is closed and the new one
     * opened in its place.
     */
    public synchronized void setEffect(int type, PlayerEffect effect) {
        PlayerEffect old = effects.get(type);
        if (effect != null) {
            effect.setPlayer(player);
            effects.put(type, effect);
        } else {
            effects.remove(type);
        }
        if (type == currentType) {
            if (old != null) {
                old.close();
            }
            if (effect != null) {
                effect.open();
            } else {
                currentType = NONE;
            }
        }
    }

    /**
     * Switches the effect of this type on, closing the one that was on. Returns 0, or -1 when
     * there is no effect of this type.
     */
    public synchronized int openEffect(int type) {
        PlayerEffect effect = getEffect(type);
        if (effect == null) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "openEffect, no effect of type " + type);
            }
            return -1;
        }
        if (currentType != NONE && currentType != type) {
            PlayerEffect current = effects.get(currentType);
            if (current != null) {
                current.close();
            }
        }
        currentType = type;
        effect.open();
        return 0;
    }

    /**
     * Switches the effect of this type off. False when it was not the one switched on.
     */
    public synchronized boolean turnOffEffect(int type) {
        if (type == NONE || type != currentType) {
            return false;
        }
        PlayerEffect effect = effects.get(type);
        if (effect != null) {
            effect.close();
        }
        currentType = NONE;
        return true;
    }

    /** The type switched on, or -1, also while Viper V2 mode is on. */
    public synchronized int getCurrentEffect() {
        return currentType;
    }

    public synchronized SoundEffect getCurEffect() {
        if (currentType == NONE || viperV2Mode) {
            return null;
        }
        return new SoundEffect(currentType, effects.get(currentType));
    }

    public synchronized int getCurEffectMode() {
        return viperV2Mode ? NONE : currentType;
    }

    public synchronized void enableEffect() {
        viperV2Mode = true;
    }

    public synchronized void closeEffect() {
        viperV2Mode = false;
    }

    public synchronized boolean isInViperV2SoundEffectMode() {
        return viperV2Mode;
    }
}
