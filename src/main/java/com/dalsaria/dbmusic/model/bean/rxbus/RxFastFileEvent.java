package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * Events of the local upload server: 257 started (ip, port), 258 port in use, 259 a file arrived (path), 261 failed to start.
 */
public class RxFastFileEvent implements Serializable {

    public int type;

    public String ip;

    public int port;

    public String path;

    public RxFastFileEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }

    public RxFastFileEvent(String ip, int port) {
        this.type = 257;
        this.ip = ip;
        this.port = port;
    }

    public static RxFastFileEvent createSuccessRxFastFileEvent(String path) {
        RxFastFileEvent event = new RxFastFileEvent(259);
        event.path = path;
        return event;
    }
}
