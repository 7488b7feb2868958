package com.zaltatro.ultimatetv.framework.entity;

/**
 * Marks what a QueuePlayerManager can hold in its play queue (the song player's KGMusicWrapper).
 */
public interface QueueItem {
}
