// Part of the stand-in for the player engine's probe API (native, not in the tree): reads a local
// file's tags and format with android.media.MediaMetadataRetriever.
package com.zaltatro.common.player.kgplayer;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.zaltatro.common.player.kugouplayer.LocalAudioInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class LocalAudioInfoHelper {
    private static final LocalAudioInfoHelper INSTANCE = new LocalAudioInfoHelper();

    public static LocalAudioInfoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Null when the path is not a readable file or cannot be probed.
     */
    public LocalAudioInfo getLocalAudioInfo(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            LocalAudioInfo info = new LocalAudioInfo();
            info.title = bytes(retriever, MediaMetadataRetriever.METADATA_KEY_TITLE);
            info.artist = bytes(retriever, MediaMetadataRetriever.METADATA_KEY_ARTIST);
            info.album = bytes(retriever, MediaMetadataRetriever.METADATA_KEY_ALBUM);
            info.genre = bytes(retriever, MediaMetadataRetriever.METADATA_KEY_GENRE);
            info.mimetype = bytes(retriever, MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            info.duration = number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
            info.bitrate = number(retriever, MediaMetadataRetriever.METADATA_KEY_BITRATE);
            return info;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static byte[] bytes(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
    }

    private static int number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
