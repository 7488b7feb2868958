/*
 * Plain allocator for image decoding: each obtain call creates a fresh array, array releases do
 * nothing, and bitmaps are created directly and recycled on release.
 */
package imagedecode;

import android.graphics.Bitmap;

public final class DefaultDecodeAllocator implements EdgeKeyListener.DecodeAllocator {

    @Override
    public byte[] obtainByteArray(int size) {
        return new byte[size];
    }

    @Override
    public void releaseByteArray(byte[] bytes) {
    }

    @Override
    public int[] obtainIntArray(int size) {
        return new int[size];
    }

    @Override
    public void releaseIntArray(int[] array) {
    }

    @Override
    public Bitmap create(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void release(Bitmap bitmap) {
        // After release the bitmap is recycled and must not be drawn or read again.
        bitmap.recycle();
    }
}
