package com.zaltatro.common.eq.multitrack;

/**
 * The dynamic-distance style: layout A, whose tracks move along SpeakerPathEvaluator paths.
 */
public class DynamicDistanceEffect extends SpeakerAnimLayoutA {
}
