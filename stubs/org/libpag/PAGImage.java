// Stand-in for libpag's PAGImage (org.libpag.PAGImage), an image that can fill an image layer;
// libpag isn't served on Maven Central and its native code can't load here.
package org.libpag;

import android.graphics.Bitmap;

public class PAGImage {

    private final Bitmap bitmap;

    private PAGImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static PAGImage FromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new PAGImage(bitmap);
    }
}
