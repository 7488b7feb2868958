// Stand-in for the listener type of an image-compression library that the app links under shrunk
// names (z2.*); no served artifact has these names. a(File) gets the compressed file, or the
// original when it was left as it is.
package z2;

import java.io.File;

public interface g_2 {

    void onStart();

    void a(File file);

    void onError(Throwable e);
}
