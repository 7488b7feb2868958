package com.dalsaria.dbmusic.playerbase.event;

import android.os.Bundle;

/**
 * Told of a player error; the bundle, which may be null, carries "int_arg1" (the engine's own
 * code) and a message under "string_data".
 */
public interface OnErrorEventListener {

    void onErrorEvent(int eventCode, Bundle bundle);
}
