/*
 * Holds a tag-truncation helper and logging entry points whose bodies do nothing.
 */
package util.pool;

public final class Logger {

    public static final int MAX_TAG_LENGTH = 127;
    public static final boolean DEBUG = false;

    public static String truncateTag(String tag) {
        // The tag must be non-null. A tag longer than 127 characters is cut to its first 126; for
        // example, a 200-character tag becomes 126.
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH - 1) : tag;
    }

    public static void log(String tag) {
    }

    public static void logArg(String tag, Object arg) {
    }

    public static void logArgs(String tag, Object arg1, Object arg2) {
    }

    public static void logArgs3(String tag, Object arg1, Object arg2, Object arg3) {
    }

    public static void noop() {}
}
