package com.dalsaria.dbmusic.playerbase.receiver;

/**
 * Handed to receivers by their host to reach the player state.
 */
public interface ReceiverStateGetter {

    PlayerStateGetter getPlayerStateGetter();
}
