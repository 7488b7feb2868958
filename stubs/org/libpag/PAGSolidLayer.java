// Stand-in for libpag's PAGSolidLayer (org.libpag.PAGSolidLayer), a layer of one colour; libpag
// isn't served on Maven Central and its native code can't load here.
package org.libpag;

public class PAGSolidLayer extends PAGLayer {

    private int solidColor;

    public void setSolidColor(int color) {
        this.solidColor = color;
    }
}
