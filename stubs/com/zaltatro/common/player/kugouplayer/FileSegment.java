// Part of the stand-in for the player engine's merge API: one piece of a recording to be joined.
package com.zaltatro.common.player.kugouplayer;

public class FileSegment {
    public String path;
    public long startMs;
    public long endMs;
}
