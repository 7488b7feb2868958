package com.dalsaria.dbmusic.playerbase.receiver;

/**
 * A receiver that also wants the player's timer event (-99019) as numbers.
 */
public interface OnTimerUpdateListener {

    void onTimerUpdate(int currentPosition, int duration, int bufferPercentage);
}
