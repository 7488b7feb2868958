// Stand-in for libpag's PAGImageLayer (org.libpag.PAGImageLayer), a layer whose image can be
// replaced; libpag isn't served on Maven Central and its native code can't load here.
package org.libpag;

public class PAGImageLayer extends PAGLayer {

    private PAGImage image;

    public void replaceImage(PAGImage image) {
        this.image = image;
    }
}
