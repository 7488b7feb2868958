package visualizer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.nekocode.musicviz";
  public static final String BUILD_TYPE = "release";
}
