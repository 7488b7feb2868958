package app.image2;

import android.graphics.Bitmap;

import app.image.Coordinates;

/**
 * Holds the image callback interfaces. BitmapListener reports a missing bitmap through onEmpty
 * rather than onSuccess.
 */
public class ImageCallbacks {

    public interface BitmapListener {

        void onSuccess(Bitmap bitmap);

        void onEmpty();
    }

    public interface ResultHandler {

        boolean onError(Throwable e);

        boolean onResult(Coordinates coordinates);
    }
}
