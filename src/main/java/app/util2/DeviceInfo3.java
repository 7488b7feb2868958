/*
 * Static helpers that report device facts: system properties, OS version, brand, model and heap
 * limit. They also hold checks that match one device by comparing those values with fixed strings.
 * Brand and model are stripped of all whitespace before any comparison, so the literals they are
 * matched against contain no spaces. Some checks read DeviceInfo2's encoded system info or
 * ChannelUtils instead of these fields.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dblog.XLog;

import java.lang.reflect.Method;

import app.core2.DeviceInfo2;
import channel.ChannelUtils;

public class DeviceInfo3 {

  public static void prepare(Context context) {
  }

  /**
   * Reads a hidden platform property through reflection; any failure, including a missing class or
   * method, yields defaultValue instead of an exception.
   */
  public static String getSystemProperty(String key, String defaultValue) {
    try {
      try {
        Class<?> systemProperties = Class.forName("android.os.SystemProperties");
        Method get = systemProperties.getMethod("get", String.class, String.class);
        // get is static, so the receiver passed to invoke is ignored.
        Object s = get.invoke(systemProperties, key, defaultValue);
        return (String) s;
      } catch (Exception e) {
        e.printStackTrace();
        return defaultValue;
      }
    } catch (Throwable throwable) {
      return defaultValue;
    }
  }


  public static String getDefaultId() {
    return "";
  }

  public static @NonNull String getDefaultLabel() {
    return "";
  }

  public static int getDefaultCode() {
    return 0;
  }

  public static String getDefaultText() {
    return "";
  }

  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getBrand() {
    String brand = Build.BRAND;
    brand = brand.replaceAll("\\s+", "");
    return brand;
  }

  public static @NonNull String getModel() {
    String model = Build.MODEL;
    model = model.replaceAll("\\s+", "");
    return model;
  }

  /**
   * maxMemory is in bytes and integer division floors, so 268435456 bytes gives 256.
   */
  public static int getMaxHeapMb() {
    long max = Runtime.getRuntime().maxMemory();
    return (int) (max / 1024 / 1024);
  }


  /**
   * 8N01_Q5A
   */
  public static boolean is8N01Device() {
    return TextUtils.equals(DeviceInfo2.getInstance().getEncodedSystemInfo(), "8N01_Q5A");
  }

  public static boolean isHaierT966() {
    return TextUtils.equals(getBrand(), "Haier_T966_4Gen");
  }

  public static boolean isMagicBox() {
    return getModel().contains("MagicBox2");
  }

  public static boolean isMiTV4() {
    return TextUtils.equals(DeviceInfo2.getInstance().getEncodedSystemInfo(), "MiTV4-ANSM0");
  }

  /**
   * Both properties default to "-11" when unreadable, which can never equal "2", so a missing
   * property makes the result false.
   */
  public static boolean isSharpOffModeOn() {
    String sharp_off_mode = getSystemProperty("sys.sharp.off.mode", "-11");
    String sharp_standby_type = getSystemProperty("persist.sharp.standby.type", "-11");
    if (TextUtils.equals("-11", sharp_off_mode)) {
      TextUtils.equals("-11", sharp_standby_type);
    }
    XLog.e("WakeLockManager sharp_off_mode--->" + sharp_off_mode + "----sharp_standby_type---->" + sharp_standby_type);
    return "2".equals(sharp_off_mode) && "2".equals(sharp_standby_type);
  }

  public static boolean isHi3751Chip() {
    // Both the channel check and the chip-name property must match.
    return ChannelUtils.isSpecialChannel() && TextUtils.equals(getSystemProperty("ro.board.chip.name", ""), "hi3751v500");
  }
}
