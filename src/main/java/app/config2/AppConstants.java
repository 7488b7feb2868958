/*
 * Groups compile-time build settings: a debug switch, application identifiers, build type, flavor
 * and version fields, all static final constants that the compiler inlines where they are used.
 */
package app.config2;

public final class AppConstants {
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.dalsaria.dbmusic.playerbase";

    @Deprecated
    public static final String LEGACY_APPLICATION_ID = "com.dalsaria.dbmusic.playerbase";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
