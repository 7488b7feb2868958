/*
 * Destination of a loaded image: applyTo puts it into an ImageView, and onLoadError reports a
 * failure with a message and a code.
 */
package app.image3;

import android.widget.ImageView;

public interface ImageTarget {

    void applyTo(ImageView imageView);

    void onLoadError(String msg, int code);

}
