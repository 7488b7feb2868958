/*
 * Integer player state codes: idle and error are negative, and the other states run from 1 to 6.
 */
package player.registry;

public interface PlayerState {
    int STATE_IDLE = -1;
    int STATE_INITIALIZED = 1;
    int STATE_PREPARING = 2;
    int STATE_PREPARED = 3;
    int STATE_PLAYING = 4;
    int STATE_COMPLETED = 5;
    int STATE_PAUSED = 6;
    int STATE_ERROR = -2;
}
