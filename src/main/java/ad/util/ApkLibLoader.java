/*
 * Copies native libraries out of the installed APK into a private app directory and loads them
 * with System.load, but only in a debuggable build. extractLibs drives the flow. It uses
 * getApkPath to locate the package file and copyLibFromApk to find and stream each entry. A
 * library is copied only when no file of that name is already in the directory. Every name is then
 * loaded from that directory in the given order.
 */
package ad.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipFile;

import app.ads.error.AdException;
import utils.IoUtils;

public final class ApkLibLoader {


    public static boolean isDebuggable(Context context) {
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Each library name is a file name such as libfoo.so and is joined to the directory path as
     * given, so it must match both the APK entry name and the file name to load. A build without
     * the debuggable flag returns without copying or loading anything.
     */
    public static void extractLibs(Context context, String[] libNames) throws Throwable {
        if (isDebuggable(context)) {
            File file = context.getDir("jniLibs", Context.MODE_PRIVATE);
            String savePath = file.getAbsolutePath();
            for (String libName : libNames) {
                File libFile = new File(savePath + File.separator + libName);
                // An existing file is reused as is, so a library copied earlier is never refreshed
                // from the APK.
                if (!libFile.exists()) {
                    copyLibFromApk(getApkPath(context), libName, savePath + File.separator + libName);
                }
            }

            loadLibraries(savePath + File.separator, libNames);
        }
    }

    /**
     * Looks for lib/<abi>/<libName> in each ABI folder in list order and copies the first match to
     * targePath. For example, libfoo.so is tried first as lib/armeabi/libfoo.so. Throws
     * AdException when no ABI folder holds the name.
     */
    public static void copyLibFromApk(String apkPath, String libName, String targePath) {
        final String prefix = "lib";
        String[] abiList = {"armeabi", "armeabi-v7a", "arm64-v8a", "x86", "mips"};
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;

        InputStream is = null;
        ZipFile zipFile = null;
        for (int i = 0; i < abiList.length; i++) {
            try {
                String targetAbi = prefix + File.separator + abiList[i] + File.separator + libName;
                // The APK is opened on the first pass and reused for every later ABI.
                if (null == zipFile) {
                    zipFile = new ZipFile(apkPath);
                }
                is = zipFile.getInputStream(zipFile.getEntry(targetAbi));
                // On a missing entry getEntry returns null and getInputStream throws, and the
                // empty catch moves the loop on to the next ABI.
                if (null != is) {
                    break;
                }
            } catch (Exception e) {

            }
        }
        if (null == is) {
            closeZip(zipFile);
            throw new AdException("no available so files");
        }
        // The entry is copied in 1 KB buffers. On any failure the partly written file is deleted,
        // and the streams and the APK are closed in every case.
        File so = new File(targePath);
        try {
            bos = new BufferedOutputStream(new FileOutputStream(so), 1024);
            byte[] data = new byte[1024];
            bis = new BufferedInputStream(is, 1024);
            int length;
            while ((length = bis.read(data)) != -1) {
                bos.write(data, 0, length);
            }
            bos.flush();

        } catch (Throwable tr) {
            IoUtils.closeAll(is, bis, bos);
            so.delete();
        } finally {
            IoUtils.closeAll(is, bis, bos);
            closeZip(zipFile);
        }
    }

    private static void closeZip(ZipFile zipFile) {
        if (null != zipFile) {
            try {
                zipFile.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * soDirPath must end with a separator, since each name is appended to it directly to form the
     * absolute path System.load needs. The first library that fails to load stops the loop, and
     * its error is rethrown, leaving later names unloaded.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static void loadLibraries(String soDirPath, String[] libNames) {
        try {
            for (String libName : libNames) {
                System.load(soDirPath + libName);
            }
        } catch (Throwable tr) {
            throw tr;
        }
    }


    /**
     * Returns the installed APK's path from the package manager, or an empty string if the lookup
     * fails.
     */
    public static String getApkPath(Context context) {
        String sourceDir = "";
        try {
            sourceDir = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
        } catch (Throwable tr) {

        }

        return sourceDir;
    }


    public static final String IMPORT_LABEL = "import";
}
