// Stand-in for the TV SDK base library's IPC ChannelManager (sdk.base.core.tv.service.ipc.channel);
// that library is not in this tree or on Maven Central. It records which side of the
// fore/support process channel this process is; no channel to another process is opened here.
package sdk.base.core.tv.service.ipc.channel;

public class ChannelManager {

    private static final ChannelManager INSTANCE = new ChannelManager();

    private volatile int processId = -1;

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param processId 0 for the fore (main) process, 1 for the support process
     */
    public void init(int processId) {
        this.processId = processId;
    }
}
