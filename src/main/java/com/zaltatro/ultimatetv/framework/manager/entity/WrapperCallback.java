package com.zaltatro.ultimatetv.framework.manager.entity;

/**
 * Listener a queued song wrapper holds for the party that loads it; the player clears it when the
 * wrapper leaves the load.
 */
public interface WrapperCallback {
}
