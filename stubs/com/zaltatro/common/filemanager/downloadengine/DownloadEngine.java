// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
// The stand-in keeps the engine's settings and listeners; it runs no transfers, so it never calls
// them.
package com.zaltatro.common.filemanager.downloadengine;

import android.content.Context;

import com.zaltatro.common.filemanager.downloadengine.http.HttpSupport;
import com.zaltatro.common.filemanager.downloadengine.stat.EngineStatListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadEngine {
    private final Context context;
    private final Engine.Callback callback;
    private final Engine.NatCallback natCallback;
    private final Engine.DownloadListener downloadListener;
    private final HttpSupport.HttpProvider httpProvider;
    private final EngineConfig config;
    private final Engine engine = new Engine();
    private final List<EngineStatListener> statListeners = new CopyOnWriteArrayList<>();
    private P2PParam p2pParam;
    private String proxyHost;
    private int proxyPort;
    private int netMode;
    private String netFlag;

    public DownloadEngine(Context context, Engine.Callback callback, Engine.NatCallback natCallback,
                          Engine.DownloadListener downloadListener, HttpSupport.HttpProvider httpProvider, EngineConfig config) {
        this.context = context;
        this.callback = callback;
        this.natCallback = natCallback;
        this.downloadListener = downloadListener;
        this.httpProvider = httpProvider;
        this.config = config;
    }

    /** The engine behind this downloader (looked up by name by its users). */
    private Engine e() {
        return engine;
    }

    public void setP2PParam(P2PParam p2pParam) {
        this.p2pParam = p2pParam;
    }

    public void addStatListener(EngineStatListener listener) {
        if (listener != null && !statListeners.contains(listener)) {
            statListeners.add(listener);
        }
    }

    public void removeStatListener(EngineStatListener listener) {
        statListeners.remove(listener);
    }

    public void setProxy(String host, int port) {
        this.proxyHost = host;
        this.proxyPort = port;
    }

    public void onNetworkChanged(int netMode, String flag, Object extra) {
        this.netMode = netMode;
        this.netFlag = flag;
    }

    /** Drops what the engine keeps of the download with this key; there is nothing to drop here. */
    public void releaseDownload(String key) {
    }
}
