/*
 * Static helpers for building cache keys from strings at two bytes per char, CRC-64 hashing and
 * comparing such keys, rendering a Drawable into a Bitmap, choosing and chmod-ing a disk cache
 * directory, and launching another app. The launch path takes one comma-separated key:value
 * string; it first confirms through isAppInstalled that the named package is installed, then
 * parses the same string again into Intent settings and extras. The CRC table is filled once in
 * the static initializer, before any method of the class can run.
 */
package com.dalsaria.euthenia.util.bitmap.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.euthenia.util.log.ELog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class Utils {

    public static final String TAG = "Utils";

    /**
     * 权限获取
     */
    public static void comm(String file) {
        try {
            // Runs chmod 755 on the path in a child process; the exit status from waitFor is
            // discarded.
            String[] cmd = {"chmod", "755", file};

            Runtime runtime = Runtime.getRuntime();
            // The process is waited for and then released; failures are only logged.
            Process process = runtime.exec(cmd);
            try {
                process.waitFor();
            } finally {
                process.destroy();
            }

        } catch (Throwable t) {
            ELog.e(TAG, t);
        }
    }


    /**
     * 通过Canvas将Drawable转成Bitmap
     *
     * @param drawable drawable资源
     * @return Bitmap
     */
    public static Bitmap convertDrawable2BitmapByCanvas(@NonNull Drawable drawable) {
        // A drawable with no intrinsic size, such as a ColorDrawable reporting -1, is not drawn at
        // all; the caller gets a blank 100x100 bitmap.
        if (!(drawable.getIntrinsicWidth() > 0) || !(drawable.getIntrinsicHeight() > 0)) {
            return Bitmap.createBitmap(100, 100, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        }
        // Non-opaque drawables need an alpha channel, hence ARGB_8888; opaque ones use RGB_565 at
        // half the memory per pixel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
        final Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, since a drawable's default bounds are empty.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * 计算key值
     */
    public static byte[] makeKey(String url) {
        // Example: "ab" becomes {0x61, 0x00, 0x62, 0x00}, low byte of each char first.
        return getBytes(url);
    }

    public static final long INITIALCRC = -1;
    public static final long POLY64REV = 0x95AC9329AC4BC9B5L;
    public static long[] sCrcTable = new long[256];

    static {
        // Each entry is byte value i run through eight bit steps: shift right, and XOR in
        // POLY64REV whenever the bit shifted out was 1, so crc64Long handles a whole byte per
        // lookup.
        int i;
        for (i = 0; i < 256; i++) {
            long part = i;

            for (int j = 0; j < 8; j++) {
                int value = ((part & 1) != 0) ? 1 : 0;
                part >>= 1;
                if (value != 0) {
                    part ^= POLY64REV;
                }
            }
            sCrcTable[i] = part;
        }
    }

    // Compute CRC64 hash value of the given byte array.
    public static long crc64Long(byte[] buffer) {
        // Starts from all ones and applies no final XOR, so an empty buffer returns -1.
        long crc = INITIALCRC;
        for (byte aBuf : buffer) {
            // The low byte of crc XOR the input byte picks the table entry; masking with 0xFF
            // keeps the index in 0..255 even for negative bytes.
            crc = sCrcTable[(((int) crc) ^ aBuf) & 0xFF] ^ (crc >> 8);
        }
        return crc;
    }

    public static byte[] getBytes(String s) {
        int len = s.length();
        // Character.SIZE / Byte.SIZE is 16 / 8, so each char takes exactly two bytes; an empty
        // string gives an empty array.
        byte[] b = new byte[len * Character.SIZE / Byte.SIZE];
        int index = 0;
        for (char ch : s.toCharArray()) {
            b[index++] = (byte) (ch & 0xff);
            b[index++] = (byte) (ch >> 8);
        }
        return b;
    }

    public static boolean isSameKey(byte[] x, byte[] y) {
        // True when x is no longer than y and equals y's first x.length bytes, so {1,2} against
        // {1,2,3} is true and the reverse false.
        if (x.length <= y.length) {
            int i;
            for (i = 0; i < x.length; i++) {
                if (x[i] != y[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    /* *************** 拉起应用 ********************* */
    /**
     * 获取包名App是否安装
     *
     * @param mContext 上下文
     * @param param    功能按钮参数
     * @return 就绪时可为TRUE
     */
    public static boolean isAppInstalled(Context mContext, String param) {
        // 1.获取App的packName
        String packageName = "";
        // Entries are comma-separated key:value pairs; one without a colon is skipped, a value is
        // cut at any second colon, and a repeated packageName keeps the last. Example:
        // "packageName:com.example.app,class:.Main" yields com.example.app.
        String[] parameters1 = param.split(",");
        for (String parameter : parameters1) {
            String[] parameterAttributes = parameter.split(":");
            if (parameterAttributes.length == 1) {
                continue;
            }
            if (parameterAttributes[0].equals("packageName")) {
                packageName = parameterAttributes[1];
            }
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        // 2.获取apk包的信息
        List<PackageInfo> packageInfo = mContext.getPackageManager().getInstalledPackages(0);

        // 3.判断当前packageName是否安装
        List<String> pName = new ArrayList<>();
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String name = packageInfo.get(i).packageName;
                pName.add(name);
            }
        }
        // Only package names are compared, by exact string match.
        return pName.contains(packageName);
    }

    /**
     * 拉起应用
     */
    @SuppressLint("NewApi")
    public static boolean lauchApp(Context context, String param) {
        try {
            // Any Throwable from parsing or startActivity, for example ActivityNotFoundException,
            // is logged and turned into false.
            return lauchAppInternal(context, param);
        } catch (Throwable t) {
            ELog.e(TAG, t);
        }
        return false;
    }

    public static boolean lauchAppInternal(Context context, String param) {
        boolean result = false;

        String packageName = "";
        String className = "";

        String actionName = "";

        String parameterValue = "";
        String parameterName = "";

        String h5Prefix = "";
        String h5Url = "";
        String h5Suffix = "";
        String h5Param = "";

        // Nothing is parsed or launched unless a packageName entry names an installed package.
        boolean installed = isAppInstalled(context, param);
        if (installed) {

            // 确定要拉起应用是否安装 | 1.获取Intent配置
            Intent intent = new Intent();
            String[] par = param.split(",");
            for (String aPar : par) {

                // Any entry containing "params" anywhere, not only as its key, is read as a
                // ';'-separated list of extras.
                if (aPar.contains("params")) {
                    String[] parameters2 = aPar.split(":");
                    if (parameters2.length == 1) {
                        continue;
                    }

                    // Example: "params:id:7;mode:full" gives extras id=7 and mode=full.
                    String[] parameters = aPar.split(";");
                    for (String p : parameters) {
                        String[] parameterAttributes = p.split(":");
                        // 判断params是不是以:为结束，先获取前面的key，再截取value值
                        if (parameterAttributes.length != 2) {
                            // A pair that does not split into exactly two parts, like the first
                            // one still carrying "params:", has that prefix stripped and is split
                            // at its first colon, keeping later colons in the value.
                            parameterValue = p.replace("params:", "").trim();
                            int colon = parameterValue.indexOf(':');
                            if (colon < 0) {
                                continue;
                            }
                            parameterName = parameterValue.split(":")[0].trim();
                            parameterValue = parameterValue.substring(colon + 1).trim();
                        } else {
                            parameterName = p.split(":")[0].trim();
                            parameterValue = p.split(":")[1].trim();
                        }
                        // Pairs with a blank name are dropped; an empty value, as in "k:", is
                        // still added.
                        if (!TextUtils.isEmpty(parameterName)) {
                            intent.putExtra(parameterName, parameterValue);
                        }
                    }
                } else {
                    String[] parameterAttributes = aPar.split(":");
                    if (parameterAttributes.length == 1) {
                        continue;
                    }
                    // The h5 values are trimmed, while packageName, class and actionName are kept
                    // as written.
                    if (parameterAttributes[0].equals("h5Prefix")) {
                        h5Prefix = parameterAttributes[1].trim();
                    }
                    if (parameterAttributes[0].equals("h5Url")) {
                        h5Url = parameterAttributes[1].trim();
                    }
                    if (parameterAttributes[0].equals("h5Suffix")) {
                        h5Suffix = parameterAttributes[1].trim();
                    }
                    if (parameterAttributes[0].equals("h5Name")) {
                        h5Param = parameterAttributes[1].trim();
                    }

                    switch (parameterAttributes[0]) {
                        case "packageName":
                            packageName = parameterAttributes[1];
                            break;
                        case "class":
                            className = parameterAttributes[1];
                            break;
                        case "actionName":
                            actionName = parameterAttributes[1];
                            break;
                        default:
                            break;
                    }
                }
            }

            //如果h5Param不是空, 说明是h5,需要拼接h5跳转内容的参数
            if (!TextUtils.isEmpty(h5Param)) {
                // The extra named by h5Name holds prefix, url and suffix joined; h5Prefix a, h5Url
                // b and h5Suffix c give "abc".
                intent.putExtra(h5Param, (h5Prefix + h5Url + h5Suffix).trim());
            }

            // 2.配置需要拉起应用
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            if (!TextUtils.isEmpty(className)) {
                // An explicit class wins over actionName, which is then never set; with no
                // packageName the class resolves in this app's own package.
                intent.setClassName(TextUtils.isEmpty(packageName) ? context.getPackageName() : packageName, className);
            } else if (!TextUtils.isEmpty(actionName)) {
                intent.setAction(actionName);
            }

            // 3.直接拉起应用
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // True only means startActivity returned without throwing.
            result = true;
        }

        return result;
    }

    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cachePath;
        // External storage is used only when mounted; otherwise the app's internal cache directory
        // is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = getExternalCacheDir(context);
        } else {
            cachePath = context.getCacheDir();
        }
        // Example: uniqueName "thumbs" gives <cache>/thumbs; the directory is chmod-ed but not
        // created here.
        String cachePaths = cachePath.getPath() + File.separator + uniqueName;
        comm(cachePaths);
        return new File(cachePaths);
    }

    public static File getExternalCacheDir(Context context) {
        final String sdCardDir = Environment.getExternalStorageDirectory().getPath();
        // The path is assembled under the storage root as /Android/data/<package>/cache/.
        String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(sdCardDir + cacheDir);
    }
}
