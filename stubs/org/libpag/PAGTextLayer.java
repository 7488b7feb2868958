// Stand-in for libpag's PAGTextLayer (org.libpag.PAGTextLayer), a text layer whose text can be
// replaced; libpag isn't served on Maven Central and its native code can't load here.
package org.libpag;

public class PAGTextLayer extends PAGLayer {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
