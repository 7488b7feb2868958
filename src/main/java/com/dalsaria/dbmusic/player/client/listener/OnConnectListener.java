package com.dalsaria.dbmusic.player.client.listener;

import androidx.annotation.Keep;

/**
 * Told once the client's media controller is bound to the music service's session.
 */
@Keep
public interface OnConnectListener {

    void onConnectToSession();
}
