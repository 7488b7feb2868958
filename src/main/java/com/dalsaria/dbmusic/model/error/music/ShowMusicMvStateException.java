package com.dalsaria.dbmusic.model.error.music;

import com.dalsaria.dbmusic.model.db.pojo.SongBean;

/**
 * MV state error raised while the music player shows the song; handlers tell it apart from a plain MvStateException.
 */
public class ShowMusicMvStateException extends MvStateException {

    public ShowMusicMvStateException(SongBean songBean) {
        super(songBean);
    }
}
