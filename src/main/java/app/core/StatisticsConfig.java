/*
 * Compile-time build constants of the statistics library: a debug flag that is off, a release
 * build type, the library package, and version code and name.
 */
package app.core;

public final class StatisticsConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE = "com.dalsaria.statistics.library";

  @Deprecated
  public static final String LEGACY_LIBRARY_PACKAGE = "com.dalsaria.statistics.library";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 2533;

  public static final String VERSION_NAME = "2.5.3.3";
}
