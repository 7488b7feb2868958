// Part of the stand-in for the player engine: a source the player reads from. The stand-in player
// (MediaPlayer) reads the location itself.
package com.zaltatro.common.player.kugouplayer;

public interface IDataSource {
    /**
     * The URL or path the data comes from, null when there is none.
     */
    String getUri();
}
