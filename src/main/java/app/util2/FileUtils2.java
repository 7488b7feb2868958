/*
 * File helpers for a picture cache kept under the external cache directory. They also format byte
 * counts, copy file trees and strip a file scheme from paths. Video discovery walks directories
 * recursively and pushes each matching path into an RxJava emitter. emitVideos wraps that walk and
 * signals completion once the recursion returns.
 */
package app.util2;

import android.content.Context;

import com.dalsaria.dblog.XLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import io.reactivex.ObservableEmitter;

public class FileUtils2 {

  /**
   * Creates the cache directory if needed, then deletes its direct entries; it returns true
   * whether or not any delete succeeds.
   */
  public static boolean clearPicCache(final Context context) {
    File cacheDir = new File(context.getExternalCacheDir(), "pic-cache");
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
    File[] file = cacheDir.listFiles();
    if (file == null) {
      return true;
    }
    for (File f : file) {
      if (f.exists()) {
        f.delete();
      }
    }
    XLog.d("dev-cache", "delete file end.");
    return true;
  }

  /**
   * Picks the largest unit below which the size falls; 1536 gives 1536/1024 = 1.5, shown as
   * "1.5KB", or "1.5-KB" when isSplit is set.
   */
  public static String formatSize(long fileS, boolean isSplit) {
    DecimalFormat df = new DecimalFormat(".#");
    String fileSizeStr;
    if (fileS < 1024) {
      fileSizeStr = df.format((double) fileS) + (isSplit ? "-B" : "B");
    } else if (fileS < 1048576) {
      fileSizeStr = df.format((double) fileS / 1024) + (isSplit ? "-KB" : "KB");
    } else if (fileS < 1073741824) {
      fileSizeStr = df.format((double) fileS / 1048576) + (isSplit ? "-MB" : "MB");
    } else {
      fileSizeStr = df.format((double) fileS / 1073741824) + (isSplit ? "-GB" : "GB");
    }
    return fileSizeStr;
  }

  /**
   * 拷贝文件
   *
   * @param from 源文件/目录
   * @param to   目标文件/目录
   * @return 成功时返回目标的绝对路径，失败时返回null
   */
  public static String copyTo(File from, File to, String itemName) {
    // Walks the tree depth-first and returns the target path once it exists after the walk; the
    // first child that fails to copy ends the walk with null.
    if (from.isDirectory()) {
      // The directory branch proceeds only if the target already exists or can be created;
      // otherwise it falls through to null.
      if (to.exists() || to.mkdirs()) {
        File[] list = from.listFiles();
        for (int i = 0; i < list.length; i++) {
          if (list[i].isDirectory()) {
            File nextFrom = new File(list[i] + "/");
            File nextTo = new File(to.getAbsolutePath() + "/" + list[i].getName() + "/");
            if (copyTo(nextFrom, nextTo, itemName) == null) {
              return null;
            }
          } else {
            File nextFrom = list[i];
            File nextTo = new File(to.getAbsolutePath() + "/" + list[i].getName());
            // Files are copied into the target directory under their own name, so the file branch
            // treats its to argument as a directory.
            if (copyTo(nextFrom, to, list[i].getName()) == null) {
              return null;
            }
          }
        }
        if (to.exists()) {
          return to.getAbsolutePath();
        }
      }
    } else {
      BufferedInputStream fis = null;
      BufferedOutputStream fos = null;
      try {
        fis = new BufferedInputStream(new FileInputStream(from));
        // The output path is to joined with itemName, so to must be a directory that already
        // exists.
        fos = new BufferedOutputStream(new FileOutputStream(to + "/" + itemName));
        byte[] buffer = new byte[1024 * 8];
        int read = fis.read(buffer);
        while (read != -1) {
          fos.write(buffer, 0, read);
          read = fis.read(buffer);
        }
        // Success is reported as the target directory's path, not the written file's.
        if (to.exists())
          return to.getAbsolutePath();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (fis != null) {
          try {
            fis.close();
            if (fos != null) {
              fos.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return null;
  }


  /**
   * 去掉URI中的 file://
   *
   * @param uri 文件路径Uri
   */
  public static String stripFilePrefix(String uri) {
    if (uri != null && uri.startsWith("file://")) {
      return uri.substring(7);
    } else {
      return uri;
    }
  }

  /**
   * 递归遍历指定目录，将类型匹配的文件路径发送给 emitter。
   *
   * @param rootFile 需要读取的目录
   * @param emitter  接收文件路径
   */
  public static void scanVideos(File rootFile, ObservableEmitter<String> emitter) {
    try {
      // listFiles returns null for a non-directory or unreadable path, and that case emits
      // nothing.
      File[] files = rootFile.listFiles(new VisibleFileFilter());
      if (files != null) {
        for (File file : files) {
          if (file.isDirectory()) {
            XLog.d("scan--->" + file.getAbsoluteFile());
            scanVideos(file, emitter);
          } else {
            // Only files whose FileTypeChecker type code is 2 are emitted.
            if (FileTypeChecker.getInstance().getFileType(file) == 2) {
              emitter.onNext(file.getAbsolutePath());
            }
          }
        }
      }
    } catch (Throwable e) {
      // The catch sits inside each recursive call, so an error is reported to the emitter at the
      // level where it was thrown.
      emitter.onError(e);
    }
  }

  public static void emitVideos(File dir, ObservableEmitter<String> emitter) {
    FileUtils2.scanVideos(dir, emitter);
    // Completion is signalled only after the whole recursive scan has returned.
    emitter.onComplete();
  }


  /**
   * 获取图片缓存目录
   */
  public static File getPicCacheDir(Context context) {
    // Uses the same pic-cache location that clearPicCache empties.
    File cacheDir = new File(context.getExternalCacheDir(), "pic-cache");
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }
    return cacheDir;
  }

  /**
   * @param path     路径
   * @param isSuffix true:文件名包含后缀
   */
  public static String getFileName(String path, boolean isSuffix) {
    // For "/a/b/c.mp4", lineEnd is 4; without suffix end is 8, giving "c", and with suffix
    // "c.mp4".
    int lineEnd = path.lastIndexOf("/");

    int end;
    if (isSuffix) {
      end = path.length();
    } else {
      end = path.lastIndexOf(".");
    }
    // Returns null when there is no slash, or when the last dot comes before the last slash.
    if ((lineEnd != -1) && (end > lineEnd)) {
      return path.substring(lineEnd + 1, end);
    }
    return null;
  }
}
