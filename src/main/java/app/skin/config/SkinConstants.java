/*
 * Fixed build flags and the skin package name, all as compile-time constants.
 */
package app.skin.config;

/**
 * 配置类
 */
public final class SkinConstants {
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String SKIN_PACKAGE = "com.dalsaria.dbmusic.skin.main";
}
