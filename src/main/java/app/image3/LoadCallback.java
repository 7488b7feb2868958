/*
 * Steps of one bitmap load: a start notice, then either the ready bitmap or a failure with a
 * message and a bitmap id.
 */
package app.image3;

import android.graphics.Bitmap;

public interface LoadCallback {

    void onLoadStarted();

    void onResourceReady(Bitmap bitmap);

    void onFailure(String msg, String bitmapId);

}
