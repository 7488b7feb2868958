/*
 * Tests whether a directory is usable. It makes the directory if needed, then creates, writes and
 * deletes a probe file in it, and answers true only when all three file steps succeed.
 */
package ad.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Check device internal and external directory
 */

public final class DirChecker {

    public static boolean isDirWritable(String dir) {
        boolean can = false;

        File photoDir = new File(dir);
        photoDir.getAbsolutePath();
        // chmod runs in a separate process that is not waited for, so its effect may not be in
        // place before the checks below.
        StorageUtils.chmodWritable(photoDir.getAbsolutePath());
        if (photoDir.isDirectory() || photoDir.mkdirs()) {
            File file = new File(dir, "eu.txt");
            StorageUtils.chmodWritable(file.getAbsolutePath());

            try {
                // A probe file left from an earlier check is removed first so that createNewFile
                // can succeed.
                if (file.exists()) {
                    file.delete();
                }
                if (file.createNewFile()) {
                    // 写入测试数据
                    OutputStream os = new FileOutputStream(file);
                    try {
                        byte[] data = "abcdefghi!@#$%^".getBytes();
                        os.write(data);
                        os.flush();
                    } finally {
                        os.close();
                    }
                    file.length();
                    if (file.delete()) {
                        can = true;
                    }
                }
            } catch (Exception e) {
                e.toString();
            }

        }
        return can;
    }

    public static final String TAG = StorageUtils.class.getSimpleName();

}
