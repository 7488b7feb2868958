// Stand-in for libpag's PAGFile (org.libpag.PAGFile); libpag isn't served on Maven Central and
// decodes and renders with native code that can't load here. A file is checked to exist among the
// assets, but its layers aren't decoded, so a name finds no layer.
package org.libpag;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class PAGFile {

    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    /** The file at path among the assets, or null when there is none. */
    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream ignored = manager.open(path)) {
            return new PAGFile(path);
        } catch (IOException e) {
            return null;
        }
    }

    public PAGLayer[] getLayersByName(String layerName) {
        return new PAGLayer[0];
    }
}
