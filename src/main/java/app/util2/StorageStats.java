/*
 * Wraps a StatFs snapshot of one path and reports block and byte counts as longs. On API 18 and
 * later, each value comes from the long-returning StatFs methods. On older releases, it comes from
 * the int methods, and byte figures are block counts times block size.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.StatFs;

public class StorageStats {
  public final StatFs stat;

  public StorageStats(final String path) {
    stat = new StatFs(path);
  }

  @SuppressLint("NewApi")
  public long getAvailableBlocks() {
    // Widening the older int results to long lets callers handle both branches the same way.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getAvailableBlocksLong() : (long) stat.getAvailableBlocks();
  }

  @SuppressLint("NewApi")
  public long getAvailableBytes() {
    // On older releases, bytes are computed, for example 1000 blocks × 4096 bytes = 4096000.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getAvailableBytes() : getAvailableBlocks() * getBlockSize();
  }

  @SuppressLint("NewApi")
  public long getBlockCount() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getBlockCountLong() : (long) stat.getBlockCount();
  }

  @SuppressLint("NewApi")
  public long getBlockSize() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getBlockSizeLong() : (long) stat.getBlockSize();
  }

  @SuppressLint("NewApi")
  public long getFreeBlocks() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getFreeBlocksLong() : (long) stat.getFreeBlocks();
  }

  @SuppressLint("NewApi")
  public long getFreeBytes() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getFreeBytes() : getFreeBlocks() * getBlockSize();
  }

  public long getTotalBytes() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? stat.getTotalBytes() : getBlockCount() * getBlockSize();
  }
}
