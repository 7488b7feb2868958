// Part of the stand-in for the player engine's probe API: the tags and format of a local audio
// file. Text tags are UTF-8 bytes, null when the file has none.
package com.zaltatro.common.player.kugouplayer;

public class LocalAudioInfo {
    public byte[] title;
    public byte[] artist;
    public byte[] album;
    public byte[] genre;
    public byte[] comment;
    public byte[] copyright;
    public byte[] mimetype;
    public int duration;
    public int bitrate;
    public int sampleRate;
    public int channels;

    public byte[] getTitleOriginal() {
        return title;
    }

    public byte[] getArtistOriginal() {
        return artist;
    }

    public byte[] getAlbumOriginal() {
        return album;
    }

    public byte[] getGenreOriginal() {
        return genre;
    }

    public byte[] getCommentOriginal() {
        return comment;
    }

    public byte[] getCopyrightOriginal() {
        return copyright;
    }

    public byte[] getMimetypeOriginal() {
        return mimetype;
    }

    public int getDuration() {
        return duration;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }
}
