package app.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells what kind of file a path holds by reading its first bytes. The callers keep only files
 * of type 2 (TYPE_IMAGE): pictures for the upload and screensaver lists.
 */
public final class FileTypeChecker {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_IMAGE = 2;

    private static final int HEADER_SIZE = 12;

    private static final FileTypeChecker INSTANCE = new FileTypeChecker();

    private FileTypeChecker() {
    }

    public static FileTypeChecker getInstance() {
        return INSTANCE;
    }

    /**
     * TYPE_IMAGE for a readable JPEG, PNG, GIF, BMP or WebP file, else TYPE_UNKNOWN (also for a
     * directory, a missing file or a read error).
     */
    public int getFileType(File file) {
        if (file == null || !file.isFile()) {
            return TYPE_UNKNOWN;
        }
        byte[] header = new byte[HEADER_SIZE];
        int read;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            read = in.read(header);
        } catch (IOException e) {
            return TYPE_UNKNOWN;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return isImageHeader(header, read) ? TYPE_IMAGE : TYPE_UNKNOWN;
    }

    public int getType(File file) {
        return getFileType(file);
    }

    private static boolean isImageHeader(byte[] h, int len) {
        if (len >= 3 && u(h[0]) == 0xFF && u(h[1]) == 0xD8 && u(h[2]) == 0xFF) {
            return true; // JPEG
        }
        if (len >= 8 && u(h[0]) == 0x89 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G'
                && h[4] == 0x0D && h[5] == 0x0A && h[6] == 0x1A && h[7] == 0x0A) {
            return true; // PNG
        }
        if (len >= 6 && h[0] == 'G' && h[1] == 'I' && h[2] == 'F' && h[3] == '8'
                && (h[4] == '7' || h[4] == '9') && h[5] == 'a') {
            return true; // GIF
        }
        if (len >= 2 && h[0] == 'B' && h[1] == 'M') {
            return true; // BMP
        }
        return len >= 12 && h[0] == 'R' && h[1] == 'I' && h[2] == 'F' && h[3] == 'F'
                && h[8] == 'W' && h[9] == 'E' && h[10] == 'B' && h[11] == 'P'; // WebP
    }

    private static int u(byte b) {
        return b & 0xFF;
    }
}
