/*
 * Bitmap cache contract keyed by string: look up, store, drop one entry, or clear all.
 */
package com.dalsaria.euthenia.util.bitmap.core;

import android.graphics.Bitmap;

public interface IMemoryCache {

    void evictAll();

    Bitmap get(String key);

    void put(String key, Bitmap bitmap);

    void remove(String key);

}
