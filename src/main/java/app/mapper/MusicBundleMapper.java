package app.mapper;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import app.music.MusicManager;

import com.dalsaria.dbmusic.player.base.MusicConfig;
import com.dalsaria.dbmusic.player.client.model.IMusicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the client's IMusicInfo into the MediaMetadataCompat the music service reads (standard
 * keys plus the MusicConfig extras), and reads ids back out of the session queue.
 */
public class MusicBundleMapper {

    public static MediaMetadataCompat toMetadata(IMusicInfo info) {
        return new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, info.getMediaId())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, info.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, info.getArtUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, info.getAlbum())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, info.getArtist())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, info.getDuration())
                .putString(MediaMetadataCompat.METADATA_KEY_GENRE, info.getGenre())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, info.getAlbumArtUrl())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, info.getDescription())
                .putString(MusicConfig.EXTRA_SINGER_ID, info.getSingerId())
                .putString(MusicConfig.EXTRA_LYRICS, info.getLyrics())
                .putString(MusicConfig.EXTRA_SOURCE, info.getSource())
                .putString(MusicConfig.EXTRA_RESET_SOURCE, info.getResetSource())
                .putString(MusicConfig.EXTRA_TRY_SOURCE, info.getTrySource())
                .putString(MusicConfig.EXTRA_PAY_TYPE, info.freeType())
                .putString(MusicConfig.EXTRA_MV, info.mvId())
                .putString("MUSIC_PLAY_FROM", info.fromNext())
                .build();
    }

    public static <T extends IMusicInfo> ArrayList<MediaMetadataCompat> toMetadataList(List<T> infos) {
        ArrayList<MediaMetadataCompat> list = new ArrayList<>();
        if (infos == null) return list;
        for (T info : infos) {
            list.add(toMetadata(info));
        }
        return list;
    }

    /** Media ids of the queue items, in queue order; an absent queue gives an empty list. */
    public static List<String> toMediaIds(List<MediaSessionCompat.QueueItem> queue) {
        List<String> ids = new ArrayList<>();
        if (queue == null) return ids;
        for (MediaSessionCompat.QueueItem item : queue) {
            ids.add(item.getDescription().getMediaId());
        }
        return ids;
    }

    /** Media ids of the queue the player session currently holds. */
    public static List<String> getSongIds() {
        return toMediaIds(MusicManager.getInstance().getQueue());
    }

    /** Position of the playing song in the session queue, or -1 when none is found. */
    public static int getCurrentIndex() {
        String mediaId = MusicManager.getInstance().getCurrentPlayMediaId();
        List<String> ids = getSongIds();
        return mediaId == null ? -1 : ids.indexOf(mediaId);
    }
}
