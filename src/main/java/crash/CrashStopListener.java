package crash;

/**
 * Told when the app is about to die from an uncaught exception, so it can stop and flush.
 */
public interface CrashStopListener {
    void stop();
}
