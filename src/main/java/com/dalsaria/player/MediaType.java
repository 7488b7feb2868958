package com.dalsaria.player;

/**
 * What an opened media source holds, reported when playback is prepared.
 */
public enum MediaType {
    AUDIO,
    VIDEO,
    AUDIO_VIDEO
}
