/*
 * Keeps bitmaps in a map of soft references, so the garbage collector may reclaim any entry under
 * memory pressure, and get then returns null just as for a missing key.
 */
package com.dalsaria.euthenia.util.bitmap.core;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class SoftMemoryCacheImpl implements IMemoryCache {

    public final HashMap<String, java.lang.ref.SoftReference<Bitmap>> mMemoryCache = new HashMap<>();

    @Override
    public void evictAll() {
        mMemoryCache.clear();
    }

    @Override
    public Bitmap get(String key) {
        java.lang.ref.SoftReference<Bitmap> softReference = mMemoryCache.get(key);
        if (softReference != null) {
            return softReference.get();
        }
        return null;
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        mMemoryCache.put(key, new SoftReference<>(bitmap));
    }

    @Override
    public void remove(String key) {
        if (mMemoryCache != null) {
            SoftReference<Bitmap> bitmapSoftReference = mMemoryCache.remove(key);
            // A bitmap already collected needs no recycle; a live one is recycled here, so a
            // caller still holding it must not draw it afterwards.
            if (bitmapSoftReference != null && bitmapSoftReference.get() != null) {
                // 清理Bitmap
                bitmapSoftReference.get().recycle();
                bitmapSoftReference.clear();
            }
        }
    }

}
