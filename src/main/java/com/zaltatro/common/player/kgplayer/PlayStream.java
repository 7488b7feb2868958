package com.zaltatro.common.player.kgplayer;

/**
 * A stream the download engine serves while it downloads: the engine's stream pointer, the file it
 * belongs to, and whether it reads a local file. One instance may be refilled for each new file.
 */
public class PlayStream {
    private int streamPtr;
    private String fileKey;
    private String filePath;
    private boolean localStream;
    private boolean streamMode;
    private long position;

    public int getStreamPtr() {
        return streamPtr;
    }

    public void setStreamPtr(int streamPtr) {
        this.streamPtr = streamPtr;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isLocalStream() {
        return localStream;
    }

    public void setLocalStream(boolean localStream) {
        this.localStream = localStream;
    }

    public boolean isStreamMode() {
        return streamMode;
    }

    public void setStreamMode(boolean streamMode) {
        this.streamMode = streamMode;
    }

    public long getPosition() {
        return position;
    }

    /**
     * Empties the stream for reuse; position is where reading starts next.
     */
    public void reset(long position) {
        this.streamPtr = 0;
        this.fileKey = null;
        this.filePath = null;
        this.localStream = false;
        this.streamMode = false;
        this.position = position;
    }

    @Override
    public String toString() {
        return "PlayStream{streamPtr=" + streamPtr + ", fileKey='" + fileKey + "', filePath='" + filePath
                + "', localStream=" + localStream + ", streamMode=" + streamMode + '}';
    }
}
