package com.zaltatro.ultimatetv;

import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;

/**
 * A SongPlayStateListener that also hears when the playing song, its info, the play queue or the
 * sound-effect state change.
 */
public interface SongPlayEventListener extends SongPlayStateListener {

    void onPlaySongModified(KGMusic music);

    void onPlaySongInfoModified(SongInfo songInfo);

    void onPlayQueueModified();

    void onSoundEffectStatusChange(boolean supported, int enabled);
}
