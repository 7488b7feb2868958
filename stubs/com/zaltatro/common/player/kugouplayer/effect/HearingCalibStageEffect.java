// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class HearingCalibStageEffect extends AudioEffect {
    public HearingCalibStageEffect() {
        super(0x68637374);
    }

    public int enterStage(int stage) {
        return put("stage", stage);
    }

    public int stageSetValue(int value) {
        return put("stageValue", value);
    }

    public int resetStage() {
        put("stageValue", null);
        return put("stage", null);
    }

    /**
     * The engine writes the calibration it measured; the stand-in measured nothing, so it fails.
     */
    public int saveCoeffsToFile(String path) {
        return -1;
    }
}
