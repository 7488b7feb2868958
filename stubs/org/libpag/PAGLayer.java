// Stand-in for libpag's PAGLayer (org.libpag.PAGLayer), one layer of a PAG composition; libpag
// isn't served on Maven Central and its native code can't load here.
package org.libpag;

public class PAGLayer {
}
