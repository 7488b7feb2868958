/*
 * Compile-time build constants for the adapter module: a debug switch that is off, a release build
 * type, an application id, and version fields.
 */
package app.adapter;

public final class AdapterConfig {
  public static final boolean IS_DEBUG = false;

  public static final String APPLICATION_ID = "com.dalsaria.dbadapter";

  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.dalsaria.dbadapter";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = -1;

  public static final String VERSION_NAME = "";
}
