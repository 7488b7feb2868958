package marker;

/**
 * Where log lines go; Logger is one.
 */
public interface LogSink {
}
