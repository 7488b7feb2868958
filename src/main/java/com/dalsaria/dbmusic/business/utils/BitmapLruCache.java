/*
 * Keeps bitmaps in memory under string keys and evicts the least recently used once their total
 * size passes an eighth of the app's maximum heap.
 */
package com.dalsaria.dbmusic.business.utils;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapLruCache extends LruCache<String, Bitmap> {

    public static final String PLAY_LIST_BG = "PLAY_LIST_BG";

    /**
     * Capacity and sizeOf both count kilobytes, so they compare directly: a 256 MB heap gives
     * 262144 KB / 8 = 32768 KB for bitmaps.
     */
    public BitmapLruCache() {
        //获取app可用最大内存，先将最大内存转换为KB;
        // 缓存大小为最大内存的1/8。
        super((int) (Runtime.getRuntime().maxMemory()/1024)/8);
    }

    //当移除LruCache的元素的时候调用
    @Override
    public void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    //重写这个方法返回bitmap 占用内存的大小
    @Override
    public int sizeOf(String key, Bitmap value) {
        return value.getByteCount()/1024;
    }
}
