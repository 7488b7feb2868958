// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine.stat;

public interface EngineStatListener {
    void onStart();

    void onSendBytes(long sendBytes);

    void onRecvBytes(long recvBytes);

    void onUploaderStat(UploaderStat stat);

    void onNatProxyServeStat(NatProxyServeStat stat);

    void onNatProxyClientStat(NatProxyClientStat stat);

    void onOnlineStat(OnlineStat stat);

    void onRefreshStat(RefreshStat stat);
}
