/*
 * Fixed build values for a release build with debugging turned off, plus its application id.
 */
package app.player;

public final class AppBuildConfig {

  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalsaria.dbmusic.base";
  public static final String BUILD_TYPE = "release";
}
