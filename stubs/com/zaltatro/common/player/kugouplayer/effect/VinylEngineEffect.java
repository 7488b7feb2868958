// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class VinylEngineEffect extends AudioEffect {
    public VinylEngineEffect() {
        super(0x76696e6c);
    }

    public int setStyle(float value) {
        return put("style", value);
    }

    public int setWarp(float value) {
        return put("warp", value);
    }

    public int setWear(float value) {
        return put("wear", value);
    }

    public int setDiscYear(float value) {
        return put("discYear", value);
    }

    public int setYear(float value) {
        return put("year", value);
    }

    public int setDirt(float value) {
        return put("dirt", value);
    }

    public int setRPM(float value) {
        return put("rpm", value);
    }

    public int resetToDefault() {
        clearValues();
        return 0;
    }
}
