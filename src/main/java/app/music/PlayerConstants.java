/*
 * Fixed build flags and the player client package name, all as compile-time constants.
 */
package app.music;

/**
 * 配置类
 */
public final class PlayerConstants {
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String PLAYER_PACKAGE = "com.dalsaria.dbmusic.player.client";
}
