package com.zaltatro.ultimatetv.framework.entity;

/**
 * What a player manager reports about its playback through getPlaybackInfo(). The audio managers
 * report none (null); nothing reads its members yet.
 */
public class PlaybackInfo {
}
