package com.zaltatro.common.eq.multitrack;

/**
 * The reverse-rotation style: layout C, whose inner and outer rings turn opposite ways.
 */
public class ReverseRotationEffect extends SpeakerAnimLayoutC {
}
