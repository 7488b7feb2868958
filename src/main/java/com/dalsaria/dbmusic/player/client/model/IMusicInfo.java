/*
 * Read-only view of one track's metadata for the player client: IDs, display text, artwork,
 * lyrics, duration, several playback source addresses, pricing and MV identifiers, recommendation
 * source and play type.
 */
package com.dalsaria.dbmusic.player.client.model;

import androidx.annotation.Keep;

@Keep
public interface IMusicInfo {


    /**
     * 歌曲ID
     */
    String  getMediaId();

    /**
     * 歌名(标题)
     */
    String  getTitle();

    /**
     * 图片地址
     */
    String  getArtUrl();

    /**
     * 专辑名
     */
    String  getAlbum();

    /**
     * 歌手
     */
    String  getArtist();


    /**
     * 歌手ID
     */
    String  getSingerId();

    /**
     * 歌词
     */
    String  getLyrics();

    /**
     * 歌曲时长
     */
    long    getDuration();


    /**
     * 音乐的流派
     */
    String getGenre();

    /**
     * 专辑图片地址
     */
    String getAlbumArtUrl();

    /**
     * 描述
     */
    String getDescription();

    /**
     * 资源地址
     */
    String  getSource();

    /**
     * SQ播放地址
     */
    @Deprecated
    String getSqSource();

    String getResetSource();

    /**
     * 试听地址
     */
    @Deprecated
    String getTrySource();
    /**
     * 收费类型
     */
    String  freeType();
    /**
     * MV ID
     */
    String  mvId();


    /**
     * 推荐来源
     */
    String fromNext();


    /**
     * 播放类型
     */
    int  playType();
}
