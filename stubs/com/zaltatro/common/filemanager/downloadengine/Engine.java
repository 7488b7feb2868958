// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
// The stand-in engine hands out no streams: every stream pointer is unknown to it.
package com.zaltatro.common.filemanager.downloadengine;

import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;

public class Engine {

    /** What the engine reports to the app about its downloads and asks of it. */
    public interface Callback {
        void onDownloadStateChanged(String key, DownloadStateInfo downloadStateInfo);

        void onDownloadStatus(String hashOrFilePath, DownloadStatusInfo downloadStatusInfo);

        boolean loadDownloadLibrary();

        CardInfo getCardInfo();

        void onCachedEncryptKeyChanged(String filePath);

        boolean isEncryptedFile(String filePath);

        boolean isRealEncryptedFile(String filePath);

        void onPeerIDChanged(long peerID);
    }

    /** Results of the engine's NAT check for P2P. */
    public interface NatCallback {
        void onCheckNatResult(boolean isSTun, String ip, int port, int natType);

        void onCheckNatFailed(boolean isSTun);
    }

    public interface DownloadListener {
        void onPlayStart(String taskKey, int fileSize, String cdnUrl, long startPlayTime, HolderCallback callback);

        int onRequestProxy(String[] ipsArray, String ports, String cdnUrl, String strippedUrl, byte[] proxy);
    }

    /** The mobile card the device uses, for carrier-specific routes. */
    public static class CardInfo {
        public String imsi;
        public String operator;
    }

    /** Length of the stream's data; 0 for a stream the engine does not know. */
    public long getStreamLength(int streamPtr) {
        return 0L;
    }

    /** Reads at position into buffer; -1 for a stream the engine does not know. */
    public int readStream(int streamPtr, long position, byte[] buffer) {
        return -1;
    }
}
