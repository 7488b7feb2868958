/*
 * Decides sampling by comparing one lazily drawn random float, reused for every call, against a
 * percentage rate.
 */
package com.zaltatro.ultimatetv.datacollect.apm.tracer;

import java.security.SecureRandom;

public class SamplingGate {
    private volatile float randomValue = -1.0F;

    public final boolean shouldSample(int sampleRatePercent) {
        if (sampleRatePercent <= 0) {
            return false;
        }
        if (sampleRatePercent >= 100) {
            return true;
        }
        if (randomValue == -1.0F) {
            randomValue = new SecureRandom().nextFloat();
        }
        // Example: a value of 0.42 passes at rate 50 and fails at rate 40.
        return randomValue < ((float) sampleRatePercent / 100.F);
    }
}
