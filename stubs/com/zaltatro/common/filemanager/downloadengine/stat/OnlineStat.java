// Part of the stand-in for the download engine (a native P2P/HTTP downloader, not in the tree).
package com.zaltatro.common.filemanager.downloadengine.stat;

/** The result of one of the engine's online (P2P server) steps. */
public class OnlineStat {
    private final int type;
    private final int natType;
    private final int duration;
    private final String serverIP;
    private final boolean succ;
    private final int err;

    public OnlineStat(int type, int natType, int duration, String serverIP, boolean succ, int err) {
        this.type = type;
        this.natType = natType;
        this.duration = duration;
        this.serverIP = serverIP;
        this.succ = succ;
        this.err = err;
    }

    public int getType() {
        return type;
    }

    public int getNatType() {
        return natType;
    }

    public int getDuration() {
        return duration;
    }

    public String getServerIP() {
        return serverIP;
    }

    public boolean isSucc() {
        return succ;
    }

    public int getErr() {
        return err;
    }
}
