package app.update;

/**
 * Compile-time constants; javac inlines these into callers, so changing them requires recompiling
 * every class that reads them.
 */
public final class AppConstants {
  /**
   * Whether this is a debug build.
   */
  public static final boolean DEBUG = false;

  /**
   * Package name of the application.
   */
  public static final String PACKAGE_NAME = "com.zenderex.update";

  /**
   * Build type of the application.
   */
  public static final String BUILD_TYPE = "release";

  /**
   * Flavor of the application.
   */
  public static final String CHANNEL = "";

  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.2";
}
