// Part of the stand-in for the download engine's stream API (native, not in the tree): a handle on
// one engine stream pointer. Releasing it clears the pointer.
package com.zaltatro.common.player.kgplayer;

public class StreamHandle {
    private volatile int streamPtr;

    public StreamHandle(int streamPtr) {
        this.streamPtr = streamPtr;
    }

    public int getStreamPtr() {
        return streamPtr;
    }

    public void release() {
        streamPtr = 0;
    }
}
