package com.zaltatro.ultimatetv.framework.entity;

import android.text.TextUtils;

/**
 * What FileManager hands back for a file to be played as a stream: the file's path, the download
 * engine's stream handle (0 when none could be opened) and whether the stream reads a complete
 * local file rather than one still downloading.
 */
public class StreamResult {

    private final String path;
    private final int streamPtr;
    private final boolean localStream;

    public StreamResult(String path, int streamPtr, boolean localStream) {
        this.path = path;
        this.streamPtr = streamPtr;
        this.localStream = localStream;
    }

    public String getPath() {
        return path;
    }

    public int getStreamPtr() {
        return streamPtr;
    }

    public boolean isLocalStream() {
        return localStream;
    }

    /**
     * A result names a file to play.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(path);
    }

    /**
     * The engine opened a stream for it.
     */
    public boolean isStreamValid() {
        return streamPtr != 0;
    }

    @Override
    public String toString() {
        return "StreamResult{path=" + path + ", streamPtr=" + streamPtr + ", localStream=" + localStream + '}';
    }
}
