// Stand-in for the maker's small file helper library (not in the tree): only the call the sound
// effects make, copying an asset stream into a file.
package fileutil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamFileUtil {
    private StreamFileUtil() {
    }

    /**
     * Writes everything in the stream to path, creating its folder if needed. The stream is left
     * open for the caller.
     */
    public static void copyToFile(InputStream in, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
