package com.dalsaria.andes.net.wan.callback;

/**
 * Told when the wide-area connection fails.
 */
public interface WanClientErrorListener {
    void onError();
}
