package com.dalsaria.dbmusic.playerbase.receiver;

import android.os.Bundle;

/**
 * Told of the events (requests) that receivers send.
 */
public interface ReceiverEventListener {

    void onReceiverEvent(int eventCode, Bundle bundle);
}
