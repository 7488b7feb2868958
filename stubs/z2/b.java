// Stand-in for the filter type of an image-compression library that the app links under shrunk
// names (z2.*); no served artifact has these names. Answers whether a path is to be compressed.
package z2;

public interface b {

    boolean a(String path);
}
