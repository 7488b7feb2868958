/*
 * Loads cover art for the media notification through ImageLoader at 100 by 100 pixels and reports
 * the outcome to an AlbumArtFetchListener; a null bitmap and an empty result both go to onError.
 * One shared instance also owns an LruCache of bitmap arrays, weighed in bytes and capped at 10
 * MiB or a quarter of the heap, whichever is smaller.
 */
package com.dalsaria.dbmusic.player.service.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import app.image.ImageLoader;
import app.image2.ImageCallbacks;

/**
 * [图片缓存，使用lrucache即可]
 */
public final class AlbumArtCache {

    public static final String TAG = "AlbumArtCache";
    public static final AlbumArtCache INSTANCE = new AlbumArtCache();

    // Maximum size of the in-memory cache.
    public static final int MAX_CACHE_BYTES = 10 * 1024 * 1024;


    public static final int MAX_WIDTH = 300;
    public static final int MAX_HEIGHT = 300;
    public static final int THUMB_WIDTH = 128;
    public static final int THUMB_HEIGHT = 128;

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ONE = 1;
    public final LruCache<String, Bitmap[]> cache;

    public AlbumArtCache() {
        // Caps the cache at whichever limit is smaller: with a 256 MiB heap a quarter is 64 MiB,
        // so the 10 MiB cap wins; with a 32 MiB heap the limit drops to 8 MiB. The inner min keeps
        // the long in int range before the cast.
        final int maxSize = Math.min(
                MAX_CACHE_BYTES,
                (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 4)
        );
        cache = new LruCache<String, Bitmap[]>(maxSize) {
            @Override
            public int sizeOf(String key, Bitmap[] value) {
                // Only the first bitmap of an entry is weighed, so every stored array must hold a
                // non-null bitmap at index 0; the result is in bytes to match maxSize.
                return value[0].getByteCount();
            }
        };
    }

    public static AlbumArtCache getInstance() {
        return INSTANCE;
    }

    /**
     * Get a resized bitmap.
     *
     * @param context           The context.
     * @param cover             The cover.
     * @param albumArtFetchListener The listener.
     */
    public void loadBitmap(Context context, final String cover, final AlbumArtFetchListener albumArtFetchListener) {
        ImageLoader.loadBitmapNullable(context, cover, 100, 100, new ImageCallbacks.BitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                if (bitmap == null) {
                    albumArtFetchListener.onError(cover, new IllegalArgumentException("got null bitmaps"));
                } else {
                    // The same bitmap is passed as both the large image and the icon.
                    albumArtFetchListener.onLoaded(cover, bitmap, bitmap);
                }
            }

            @Override
            public void onEmpty() {
                albumArtFetchListener.onError(cover, new IllegalArgumentException("got null bitmaps"));
            }
        });
    }


    public abstract static class AlbumArtFetchListener {

        public abstract void onLoaded(String artUrl, Bitmap bigImage, Bitmap iconImage);

        /**
         * The default only logs, so a listener that must react to failures has to override this.
         */
        public void onError(String artUrl, Exception e) {
            Log.e(TAG, "AlbumArtFetchListener: error while downloading " + artUrl);
        }
    }
}
