/*
 * Abstract base for a wide-area messaging client. Subclasses supply connect, send and disconnect.
 * This class holds a debug flag and the two listeners that subclasses call back on events and
 * errors.
 */
package com.dalsaria.andes.net.wan.base;

import com.dalsaria.andes.net.wan.callback.WanClientErrorListener;
import com.dalsaria.andes.net.wan.callback.WanClientListener;

import java.nio.ByteBuffer;

public abstract class BaseWanClient {

    public boolean isDebug;

    public WanClientErrorListener wanClientErrorListener;
    public WanClientListener wanClientListener;

    /**
     * There are three send overloads: a plain payload, raw bytes, and a payload with an explicit
     * receiver id.
     */
    public abstract void sendMessageData(Object obj);

    public abstract void openConnect();

    public abstract void sendMessageData(ByteBuffer byteBuffer);

    public abstract void sendMessageData(Object obj, String toId);

    public abstract void disconnect();

    public void setDebug(boolean debug) {
        this.isDebug = debug;
    }

    public void setWanClientErrorListener(WanClientErrorListener wanClientErrorListener) {
        this.wanClientErrorListener = wanClientErrorListener;
    }

    public void setWanClientListener(WanClientListener wanClientListener) {
        this.wanClientListener = wanClientListener;
    }
}
