package com.dalsaria.euthenia.util.bitmap.core;

import android.util.LruCache;

/**
 * Keeps the most recently used entries up to maxSize, measured by sizeOf.
 */
public class LruMemoryCache<K, V> extends LruCache<K, V> {

    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}
