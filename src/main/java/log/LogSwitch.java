package log;

/**
 * The switch for the log output of this package (AndesLog). MvHelper.setupLogging turns it on when
 * the MV SDK's logging is set up.
 */
public final class LogSwitch {

    public static volatile boolean enabled = true;

    private LogSwitch() {
    }
}
