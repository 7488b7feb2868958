/*
 * Converts between media metadata and MediaSession queue items and searches queues by position.
 * resolveQueue maps queue items back to metadata through their media IDs. toQueueItemsFrom builds
 * items whose queue IDs are consecutive numbers from a start value. The indexOf methods return the
 * iteration position of the first match, or -1 when nothing matches.
 */
package app.handler;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class QueueUtil {
    public static final String logTag = "QueueUtil";

    /**
     * Items whose media ID has no entry in the map are dropped, so the result can be shorter than
     * the queue and later positions shift down.
     */
    public static List<MediaMetadataCompat> resolveQueue(LinkedHashMap<String, MediaMetadataCompat> musicMap,
                                                         Iterable<MediaSessionCompat.QueueItem> queue) {
        final List<MediaMetadataCompat> mediaQueue = new ArrayList<>();

        for (MediaSessionCompat.QueueItem queueItem : queue) {
            final String mediaId = queueItem.getDescription().getMediaId();

            final MediaMetadataCompat mediamedia = musicMap.get(mediaId);

            if (mediamedia != null) {
                mediaQueue.add(mediamedia);
            }
        }

        return mediaQueue;
    }

    /**
     * Numbers from 0, so each queue ID equals the item's position in the returned list.
     */
    public static List<MediaSessionCompat.QueueItem> toQueueItems(Iterable<MediaMetadataCompat> media) {
        List<MediaSessionCompat.QueueItem> queueItems = new ArrayList<>();
        return toQueueItemsFrom(media, 0);
    }

    /**
     * Example: three metadata entries with startIndex 5 yield queue IDs 5, 6 and 7 at list
     * positions 0, 1 and 2.
     */
    public static List<MediaSessionCompat.QueueItem> toQueueItemsFrom(Iterable<MediaMetadataCompat> media, int startIndex) {
        List<MediaSessionCompat.QueueItem> queueItems = new ArrayList<>();

        int index = startIndex;

        for (MediaMetadataCompat mediaMetadata : media) {
            queueItems.add(new MediaSessionCompat.QueueItem(mediaMetadata.getDescription(), index));
            index++;
        }

        return queueItems;
    }

    /**
     * Returns the iteration position, not the queue ID; these differ when the queue was built from
     * a nonzero start.
     */
    public static int indexOfQueueId(Iterable<MediaSessionCompat.QueueItem> queue, long queueId) {
        int index = 0;

        for (MediaSessionCompat.QueueItem item : queue) {
            if (queueId == item.getQueueId()) {
                return index;
            }

            index++;
        }

        return -1;
    }

    public static int indexOfMediaId(Iterable<MediaSessionCompat.QueueItem> queue, String mediaId) {
        int index = 0;

        for (MediaSessionCompat.QueueItem item : queue) {
            final String queueItemMediaId = item.getDescription().getMediaId();

            // Calling equals on mediaId means a null mediaId throws NullPointerException, while
            // items with a null media ID simply never match.
            if (mediaId.equals(queueItemMediaId)) {
                return index;
            }

            index++;
        }

        return -1;
    }

    public static void setQueueItem(MediaMetadataCompat media, List<MediaSessionCompat.QueueItem> queue,
                                    int index) {
        // Reuses index as the new item's queue ID, keeping ID and position equal as toQueueItems
        // numbers them. List.set throws when index is out of range, so check it with isValidIndex
        // first.
        queue.set(index, new MediaSessionCompat.QueueItem(media.getDescription(), index));
    }

    public static boolean isValidIndex(int currentIndex, List<MediaSessionCompat.QueueItem> queue) {
        // A null list counts as invalid for every index, as do negative indexes and any index at
        // or past the size.
        return queue != null && currentIndex >= 0 && currentIndex < queue.size();
    }
}
