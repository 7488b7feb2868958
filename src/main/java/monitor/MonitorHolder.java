package monitor;

/**
 * Holds the DownloadMonitor the download tasks report to. It is null while none is set, and the
 * tasks then report nothing.
 */
public class MonitorHolder {

    private static final MonitorHolder INSTANCE = new MonitorHolder();

    public volatile DownloadMonitor monitor;

    public static MonitorHolder getInstance() {
        return INSTANCE;
    }

    public DownloadMonitor getMonitor() {
        return monitor;
    }
}
