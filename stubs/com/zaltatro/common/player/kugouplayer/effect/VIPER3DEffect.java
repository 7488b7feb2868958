// Stand-in for one of the player engine's native effects (not in the tree): state only, see AudioEffect.
package com.zaltatro.common.player.kugouplayer.effect;

public class VIPER3DEffect extends AudioEffect {
    public VIPER3DEffect() {
        super(0x76336465);
    }

    public int setRotationSpeed(int speed) {
        return put("rotationSpeed", speed);
    }

    public int setVIPER3DDistance(int distance) {
        return put("distance", distance);
    }

    public int setToTargetAngle(float angle) {
        return put("angle", angle);
    }

    public int setAdvanceToTargetAngle(float angle) {
        return put("advanceAngle", angle);
    }

    public int resumeAdvance() {
        return put("advanceAngle", null);
    }
}
