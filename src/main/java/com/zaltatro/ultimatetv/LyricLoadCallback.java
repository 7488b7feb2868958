/*
 * Hands one lyric load result to the player's event handler as a LyricLoadTask, carrying the song
 * id and request code given at construction.
 */
package com.zaltatro.ultimatetv;

import com.zaltatro.ultimatetv.entity.SongLyric;

class LyricLoadCallback implements SongPlayerImpl.LyricLoadCallback2 {
    public final SongPlayerImpl songPlayer;
    public final String songId;
    public final int requestCode;

    public LyricLoadCallback(SongPlayerImpl songPlayer, String str, int code) {
        this.songPlayer = songPlayer;
        this.songId = str;
        this.requestCode = code;
    }

    @Override // com.zaltatro.ultimatetv.SongPlayerImpl.LyricLoadCallback2
    public void onLyricResult(int i, String str, String str2, int i2, SongLyric songLyric) {
        // The arguments are reordered: the second string becomes the task's lyric id, the first
        // string its message and the first int its status code; the second int is not passed on.
        SongPlayerImpl.getEventHandler(this.songPlayer).post(new LyricLoadTask(this, songLyric, str2, str, i));
    }

}
