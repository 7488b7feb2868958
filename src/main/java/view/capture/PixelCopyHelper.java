/*
 * Copies a Surface's current contents into a Bitmap with PixelCopy on API 24 and later, reporting
 * the result code to the listener on the main thread; on older versions the listener is called at
 * once with -1.
 */
package view.capture;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.Surface;

public class PixelCopyHelper {

    public static void copyToBitmap(Surface surface, Bitmap bitmap, final OnPixelCopyListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PixelCopy.request(surface, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                public void onPixelCopyFinished(int copyResult) {
                    listener.onPixelCopyFinished(copyResult);
                }
            }, new Handler(Looper.getMainLooper()));
            return;
        }
        listener.onPixelCopyFinished(-1);
    }

}
