package app.core2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.dalsaria.dbmusic.model";
    public static final String BUILD_TYPE = "release";
    public static final boolean ENABLE_TRACE = false;
    public static final String CHANNEL = "znds";
}
