package font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * Loads fonts shipped in the app's assets.
 */
public final class TypefaceLoader {

    private TypefaceLoader() {
    }

    /**
     * The font at path in assets, or Typeface.DEFAULT when it can't be read.
     */
    public static Typeface fromAsset(AssetManager assets, String path) {
        try {
            return Typeface.createFromAsset(assets, path);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
