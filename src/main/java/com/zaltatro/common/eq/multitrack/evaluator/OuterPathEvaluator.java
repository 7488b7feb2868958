package com.zaltatro.common.eq.multitrack.evaluator;

/**
 * The outer ring of the reverse-rotation layout: turns the other way from FrontPathEvaluator.
 */
public class OuterPathEvaluator extends OrbitEvaluator {
    public OuterPathEvaluator() {
        super(false, 6.0f);
    }
}
