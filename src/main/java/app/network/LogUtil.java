package app.network;

/**
 * <br>ClassName:   LogUtil
 * <br>Description: Log util.
 */
public final class LogUtil {
    /**
     * Log.
     *
     * @param throwable the throwable
     */
    public static void log(Object throwable) {
        // Only calls toString. Nothing is written to any log.
        if (throwable != null) {
            throwable.toString();
        }
    }
}
