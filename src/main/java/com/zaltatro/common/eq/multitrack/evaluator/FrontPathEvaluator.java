package com.zaltatro.common.eq.multitrack.evaluator;

/**
 * The inner ring of the reverse-rotation layout: turns clockwise round the listener.
 */
public class FrontPathEvaluator extends OrbitEvaluator {
    public FrontPathEvaluator() {
        super(true, 2.5f);
    }
}
