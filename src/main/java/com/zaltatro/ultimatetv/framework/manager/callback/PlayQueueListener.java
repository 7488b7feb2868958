package com.zaltatro.ultimatetv.framework.manager.callback;

import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;

/**
 * What the song player tells about its queue: the queue or the playing song changed, a song
 * started loading, the song info changed, and the buffering of the song with the given id.
 */
public interface PlayQueueListener {

    void onPlayQueueModify();

    void onPlaySongModify(KGMusic music);

    void onMusicLoad(KGMusic music);

    void onSongInfoModified(SongInfo songInfo);

    void onBufferStateChange(String songId, int state);

    void onBufferingUpdate(String songId, int percent);
}
