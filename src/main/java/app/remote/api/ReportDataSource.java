package app.remote.api;

/**
 * Sends one report message under a topic to the server.
 */
public interface ReportDataSource {

    void report(String topic, String message);
}
