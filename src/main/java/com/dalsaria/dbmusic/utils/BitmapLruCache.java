/*
 * Caches bitmaps by string key in an LRU cache whose budget is one eighth of the heap limit,
 * measured in kilobytes.
 */
package com.dalsaria.dbmusic.utils;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap> {

    public static final String PLAY_LIST_BG_KEY = "PLAY_LIST_BG";

    public BitmapLruCache() {
        super((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);// 使用最大内存的八分之一作为缓存，单位kb
    }

    /**
     * Integer division rounds down, so bitmaps under 1024 bytes weigh nothing.
     */
    @Override
    public int sizeOf(String key, Bitmap value) {
        // 返回kb为单位
        return value.getByteCount() / 1024;
    }

    @Override
    public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }
}
