package com.zaltatro.common.cache.buffer;

import com.zaltatro.common.player.upstream.HttpDataSourceException;

/**
 * A fixed-size byte ring between one writer (the download thread) and one reader. Positions
 * count bytes since the last reset; the read index can be moved back to any byte still held.
 * State: 0 new, 1 filling, 2 writer finished, 3 writer failed (see getException).
 */
public class RingBuffer {
    public static final int DEFAULT_CAPACITY = 4 * 1024 * 1024;

    private final byte[] buffer;
    private long writePosition;
    private long readPosition;
    private volatile int state;
    private volatile HttpDataSourceException exception;

    public RingBuffer() {
        this(DEFAULT_CAPACITY);
    }

    public RingBuffer(int capacity) {
        buffer = new byte[capacity];
    }

    public int capacity() {
        return buffer.length;
    }

    public synchronized void reset() {
        writePosition = 0;
        readPosition = 0;
        state = 0;
        exception = null;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public HttpDataSourceException getException() {
        return exception;
    }

    public void setException(HttpDataSourceException exception) {
        this.exception = exception;
    }

    public synchronized int availableReadSize() {
        return (int) (writePosition - readPosition);
    }

    public synchronized int availableWriteSize() {
        return buffer.length - availableReadSize();
    }

    /** Writes all length bytes or, when they do not fit, nothing. */
    public synchronized boolean write(byte[] data, int length) {
        if (length < 0 || length > data.length || length > availableWriteSize()) {
            return false;
        }
        copy(data, 0, length, writePosition, true);
        writePosition += length;
        return true;
    }

    /** Reads exactly length bytes into the start of data, or nothing when fewer are there. */
    public synchronized boolean read(byte[] data, int length) {
        if (length < 0 || length > data.length || length > availableReadSize()) {
            return false;
        }
        copy(data, 0, length, readPosition, false);
        readPosition += length;
        return true;
    }

    /**
     * Moves reading to position; ignored when that byte has not been written yet or has been
     * overwritten.
     */
    public synchronized void setReadIndex(long position) {
        if (position < 0 || position > writePosition || writePosition - position > buffer.length) {
            return;
        }
        readPosition = position;
    }

    private void copy(byte[] data, int offset, int length, long position, boolean intoBuffer) {
        int start = (int) (position % buffer.length);
        int first = Math.min(length, buffer.length - start);
        if (intoBuffer) {
            System.arraycopy(data, offset, buffer, start, first);
            System.arraycopy(data, offset + first, buffer, 0, length - first);
        } else {
            System.arraycopy(buffer, start, data, offset, first);
            System.arraycopy(buffer, 0, data, offset + first, length - first);
        }
    }
}
