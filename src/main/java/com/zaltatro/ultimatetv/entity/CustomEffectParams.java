package com.zaltatro.ultimatetv.entity;

import java.io.Serializable;

/**
 * Parameters of a user-defined sound effect, and the dB helpers the effects share.
 */
public class CustomEffectParams implements Serializable {

    /**
     * A gain in dB as a linear factor: 0 dB is 1, -6 dB about 0.5.
     */
    public static float dBToLinear(float dB) {
        return (float) Math.pow(10.0, dB / 20.0);
    }
}
