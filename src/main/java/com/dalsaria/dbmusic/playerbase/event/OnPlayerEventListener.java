package com.dalsaria.dbmusic.playerbase.event;

import android.os.Bundle;

/**
 * Told of every player event (the -99xxx codes of {@link PlayerEvents}); bundle may be null.
 */
public interface OnPlayerEventListener {

    void onPlayerEvent(int eventCode, Bundle bundle);
}
