/*
 * Empty ConvertListener implementation, so subclasses override only the prepared, record-start,
 * completion or error hooks they need.
 */
package com.zaltatro.common.player.manager;

public class RecordCallbackAdapter implements ConvertListener {

    @Override
    public void onPrepared() {

    }

    public void onRecordStart() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onError(int what, int extra) {

    }
}
