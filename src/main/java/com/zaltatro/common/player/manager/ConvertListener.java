/*
 * Callbacks MediaConvertManager sends to its listeners; onError(-1, 0) means the input file was
 * missing.
 */
package com.zaltatro.common.player.manager;

public interface ConvertListener {
    void onPrepared();

    void onCompletion();

    void onError(int what, int extra);
}
