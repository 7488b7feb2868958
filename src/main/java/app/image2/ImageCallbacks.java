/*
 * Groups callback interfaces for bitmap loading and coordinate results; the default methods of
 * BitmapCallback send onSuccess and onEmpty to onBitmapLoaded and onFailed, so implementers write
 * only those two.
 */
package app.image2;

import android.graphics.Bitmap;

import app.image.Coordinates;

public class ImageCallbacks {

    public interface BitmapListener {

        void onSuccess(Bitmap bitmap);

        void onEmpty();
    }

    /**
     * The same callback as BitmapListener under the names onBitmapLoaded and onFailed.
     */
    public interface BitmapCallback extends BitmapListener {

        void onBitmapLoaded(Bitmap bitmap);

        void onFailed();

        @Override
        default void onSuccess(Bitmap bitmap) {
            onBitmapLoaded(bitmap);
        }

        @Override
        default void onEmpty() {
            onFailed();
        }
    }

    public interface ResultHandler {

        boolean onError(Throwable e);

        boolean onResult(Coordinates coordinates);
    }
}
