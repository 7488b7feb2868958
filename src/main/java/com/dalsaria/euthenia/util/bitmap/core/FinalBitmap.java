package com.dalsaria.euthenia.util.bitmap.core;

/**
 * The ad SDK's bitmap loader. The drawables shown while a bitmap loads (AsyncDrawable,
 * AsyncNinePathDrawable) point back to the task loading it, so a view can tell which load it waits
 * for.
 */
public class FinalBitmap {

    /** Loading one image for one view. */
    public static class BitmapLoadAndDisplayTask {
        private final String uri;

        public BitmapLoadAndDisplayTask(String uri) {
            this.uri = uri;
        }

        public String getUri() {
            return uri;
        }
    }
}
