/*
 * Loads one of three native libraries through System.loadLibrary, chosen by an enum constant.
 */
package com.dalsaria.media.utils;

public class NativeLibLoader {

    public enum NativeLib {
        MEDIA,
        FFMPEG,
        BLUE_RAY
    }

    /**
     * A null lib throws NullPointerException at the switch. The names given omit the "lib" prefix
     * and file suffix, which System.loadLibrary adds for the platform.
     */
    public static void loadLibrary(NativeLib lib) {
        switch (lib) {
            case MEDIA:
                loadMedia();
                break;
            case FFMPEG:
                loadFFmpeg();
                break;
            case BLUE_RAY:
                System.loadLibrary("bluray");
                break;
            default:
                break;
        }
    }

    private static void loadMedia() {
        System.loadLibrary("leradmedia");
    }

    private static void loadFFmpeg() {
        System.loadLibrary("leradffmpeg");
    }
}
