/*
 * Implements IMemoryCache with an LruMemoryCache of bitmaps keyed by string, where each entry's
 * size is its pixel byte count.
 */
package com.dalsaria.euthenia.util.bitmap.core;

import android.graphics.Bitmap;

public class BaseMemoryCacheImpl implements IMemoryCache {
    public final LruMemoryCache<String, Bitmap> mMemoryCache;


    public BaseMemoryCacheImpl(int maxValue) {
        mMemoryCache = new LruMemoryCache<String, Bitmap>(maxValue) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                return getBitmapSize(value);
            }
        };
    }

    public static int getBitmapSize(Bitmap bitmap) {
        // Counts bytes: a bitmap with 400 row bytes and a height of 50 is sized at 20,000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public void evictAll() {
        mMemoryCache.evictAll();

    }

    @Override
    public Bitmap get(String key) {
        return mMemoryCache.get(key);
    }

    @Override
    public void put(String key, Bitmap value) {
        mMemoryCache.put(key, value);

    }

    @Override
    public void remove(String key) {
        // A removed bitmap is recycled, so callers must not draw it afterwards; evictAll does not
        // recycle here.
        Bitmap bitmap = mMemoryCache.remove(key);
        if(bitmap!=null && !bitmap.isRecycled()){
            bitmap.recycle();
        }

    }
}
