package com.dalsaria.player;

/**
 * The output channel a player is asked to use.
 */
public enum SoundChannel {
    STEREO,
    LEFT,
    RIGHT,
    FIVE_POINT_1,
    SEVEN_POINT_1
}
