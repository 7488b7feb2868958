package com.zaltatro.common.player.upstream;

/**
 * Keeps the transfer bookkeeping of a DataSource: whether it reads over the network, whether a
 * transfer is running, for which DataSpec, and how many bytes it has moved.
 */
public abstract class BaseDataSource implements DataSource {
    private final boolean isNetwork;
    private DataSpec dataSpec;
    private boolean transferring;
    private long bytesTransferred;

    protected BaseDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    public boolean isNetwork() {
        return isNetwork;
    }

    protected final void transferInitializing(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
        this.transferring = false;
    }

    protected final void transferStarted(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
        this.transferring = true;
        this.bytesTransferred = 0;
    }

    /** Negative counts (end of data) are not added. */
    protected final void bytesTransferred(int bytes) {
        if (bytes > 0) {
            bytesTransferred += bytes;
        }
    }

    protected final void transferEnded() {
        transferring = false;
        dataSpec = null;
    }

    public final boolean isTransferring() {
        return transferring;
    }

    public final long getBytesTransferred() {
        return bytesTransferred;
    }

    protected final DataSpec getTransferDataSpec() {
        return dataSpec;
    }
}
