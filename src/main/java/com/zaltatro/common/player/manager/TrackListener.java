/*
 * Recorder track lifecycle callbacks for start, periodic updates, stop, error and release. Each
 * one passes the RecorderControl it came from, so one listener can serve several recorders.
 */
package com.zaltatro.common.player.manager;

import com.zaltatro.common.player.kgplayer.RecorderControl;

public interface TrackListener {
    void onTrackStart(RecorderControl recorderControl);

    void onTrackUpdate(RecorderControl recorderControl, int volume, int fftresult);

    void onTrackStop(RecorderControl recorderControl);

    void onTrackError(RecorderControl recorderControl, int what, int extra);

    void onTrackRelease(RecorderControl recorderControl);
}
