// Part of the stand-in for the player engine: what a player reports about its source. Text tags
// come as raw bytes (UTF-8), null when unknown.
package com.zaltatro.common.player.kugouplayer;

public class AudioInfo {
    public byte[] _artist;
    public byte[] _title;
    public byte[] _album;
    public byte[] _genre;
    public byte[] _comment;
    public byte[] _copyright;
    public byte[] _mimetype;
    public int mDuration;
    public int mBitrate;
    public int mSampleRate;
    public int mChannels;
}
