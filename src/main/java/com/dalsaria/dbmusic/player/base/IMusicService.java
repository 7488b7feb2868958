/*
 * Declares one lookup returning a KgSongInfo, and @Keep protects it from shrinking.
 */
package com.dalsaria.dbmusic.player.base;

import androidx.annotation.Keep;

import com.zenderex.discovery.Discoverable;

@Keep
@Discoverable
public interface IMusicService {
    KgSongInfo getCurrentKgSongInf();
}
