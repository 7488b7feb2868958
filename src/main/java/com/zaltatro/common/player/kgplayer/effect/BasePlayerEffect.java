/*
 * Base class for player sound effects that forwards EQ, gain and effect settings to the player's
 * audio effect, cast to CoreEffectController. Every operation first requires setPlayer to have
 * been called, and throws a RuntimeException otherwise. Settings are forwarded only while
 * player.isPlayerSwitching() returns true; otherwise they are silently dropped. Setters that
 * return an int pass on the controller's result, or -99 when nothing was forwarded. open and close
 * only run the player check, and subclasses call them first before applying or resetting their own
 * settings.
 */
package com.zaltatro.common.player.kgplayer.effect;

import com.zaltatro.common.eq.EQManager;
import com.zaltatro.common.player.kgplayer.effect.core.CoreEffectController;
import com.zaltatro.common.player.manager.AbstractPlayerManager;

public abstract class BasePlayerEffect implements PlayerEffect {
    /**
     * Shared with subclasses, which read it directly; it stays null until setPlayer is called.
     */
    public AbstractPlayerManager player;

    @Override
    public void setPlayer(AbstractPlayerManager manager) {
        this.player = manager;
    }

    /**
     * The whole array goes to setEqValues in one call, so its length must suit the controller's
     * EQ.
     */
    public final void setBands(int[] data) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
        if (player.isPlayerSwitching()) {
            ((CoreEffectController) player.getAudioEffect()).setEqValues(data);
        }
    }

    /**
     * Several setters below forward to controller methods whose names differ from their own, such
     * as setGain to setVinylDiscYear; keep these pairings when editing.
     */
    public final void setGain(float gain) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
        if (player.isPlayerSwitching()) {
            ((CoreEffectController) player.getAudioEffect()).setVinylDiscYear(gain);
        }
    }

    @Override
    public  void close() {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
    }

    public final int setLevelCode(float dataCode) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }

        if (player.isPlayerSwitching()) {
            return ((CoreEffectController) player.getAudioEffect()).setAtomsFrontWidth(dataCode);
        }

        // -99 marks "not applied" and is kept apart from any value the controller returns.
        return -99;
    }

    public final int setThresholdCode(float dataCode) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }

        if (player.isPlayerSwitching()) {
            return ((CoreEffectController) player.getAudioEffect()).setAtomsOverallGain(dataCode);
        }

        return -99;
    }

    public final int setRatioCode(float dataCode) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }

        if (player.isPlayerSwitching()) {
            return ((CoreEffectController) player.getAudioEffect()).setAtomsLFEFrequency(dataCode);
        }

        return -99;
    }

    public final void setMidGain(float gain) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
        if (player.isPlayerSwitching()) {
            ((CoreEffectController) player.getAudioEffect()).setVinylRPM(gain);
        }

    }

    public final void setHighGain(float gain) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
        if (player.isPlayerSwitching()) {
            ((CoreEffectController) player.getAudioEffect()).setVinylStyle(gain);
        }

    }

    public final void setLowGain(float gain) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
        if (player.isPlayerSwitching()) {
            ((CoreEffectController) player.getAudioEffect()).setVinylWarp(gain);
        }
    }

    public final void setKnee(float dataCode) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
        if (player.isPlayerSwitching()) {
            ((CoreEffectController) player.getAudioEffect()).setVinylWear(dataCode);
        }
    }

    public final void setRelease(float dataCode) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
        if (player.isPlayerSwitching()) {
            ((CoreEffectController) player.getAudioEffect()).setVinylYear(dataCode);
        }
    }

    @Override
    public void open() {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
    }

    /**
     * data needs at least three entries: index 0 goes to setEffectValue, 1 to setGain (both with
     * false), and 2 to setVolumeBalance.
     */
    public final void setThreeBands(int[] data) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
        if (player.isPlayerSwitching()) {
            ((CoreEffectController) player.getAudioEffect()).setEffectValue(data[0], false);
            ((CoreEffectController) player.getAudioEffect()).setGain(data[1], false);
            ((CoreEffectController) player.getAudioEffect()).setVolumeBalance(data[2]);
        }
    }

    public final void setPreGain(float dataCode) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }
        if (player.isPlayerSwitching()) {
            ((CoreEffectController) player.getAudioEffect()).setVinylDirt(dataCode);
        }
    }

    public final int setDepth(float dataCode) {
        if (player == null) {
            throw new RuntimeException("must set player by call setPlayer");
        }

        if (player.isPlayerSwitching()) {
            return ((CoreEffectController) player.getAudioEffect()).setAtomsAmbientWidth(dataCode);
        }

        return -99;
    }

    /**
     * Sends EQManager.DEFAULT_BV through setThreeBands, so it has the same player checks and
     * three-entry need.
     */
    public final void resetBassVolume() {
        setThreeBands(EQManager.DEFAULT_BV);
    }

    /**
     * Sends EQManager.DEFAULT_EQ through setBands, so nothing changes unless the player is
     * switching.
     */
    public final void resetEq() {
        setBands(EQManager.DEFAULT_EQ);
    }

}
