/*
 * Serves media bytes to the Android framework (API 23 and later) from a download-engine stream
 * identified by a native stream pointer taken from a PlayStream. The constructor picks up the
 * shared Engine and wraps the pointer in a StreamHandle. getSize and readAt ask the engine by that
 * pointer. releaseStreamPtr detaches the handle, after which sizes and reads return 0. close only
 * logs.
 */
package com.zaltatro.common.player.kgplayer;

import android.media.MediaDataSource;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.zaltatro.common.filemanager.downloadengine.Engine;
import com.zaltatro.ultimatetv.framework.filemanager.DownloadEngineManager;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.IOException;

@RequiresApi(api = Build.VERSION_CODES.M)
public class StreamDataSource extends MediaDataSource {

    private static final String TAG = "KGMediaDataSource";

    private Engine engine = null;

    /**
     * Volatile because releaseStreamPtr may null it from another thread. Each method reads it once
     * into a local variable and checks that local.
     */
    private  volatile StreamHandle streamHandle = null;

    public StreamDataSource(PlayStream playStream) {
        engine = DownloadEngineManager.getInstance().getEngine();

        StreamHandle streamHandle = this.streamHandle;
        if (playStream != null) {
            if (streamHandle !=null && playStream.getStreamPtr() != streamHandle.getStreamPtr()) {
                streamHandle.release();
            }
            // A null playStream leaves the handle null, so every read and size query of this
            // source returns 0.
            this.streamHandle = new StreamHandle(playStream.getStreamPtr());
        }
    }

    public void releaseStreamPtr() {
        if (KGLog.DEBUG) {
            StreamHandle streamHandle = this.streamHandle;
            KGLog.d(TAG, "releaseStreamPtr: " + (streamHandle != null ? streamHandle.getStreamPtr() : null));
        }
        // Only drops the reference; StreamHandle.release is not called here.
        this.streamHandle = null;
    }

    @Override
    public synchronized void close() throws IOException {
        if (KGLog.DEBUG) {
            StreamHandle streamHandle = this.streamHandle;
            KGLog.d(TAG, "close stream " + (streamHandle != null ? streamHandle.getStreamPtr() : null));
        }
    }

    @Override
    public long getSize() throws IOException {
        StreamHandle streamHandle = this.streamHandle;
        // Returns 0 when the engine, the handle or a non-zero pointer is missing; otherwise it
        // returns the length the engine reports.
        return engine != null && streamHandle != null && streamHandle.getStreamPtr() != 0 ? engine.getStreamLength(streamHandle.getStreamPtr()) : 0L;
    }

    /**
     * Reads through a temporary array of size bytes, then copies the result into buffer starting
     * at offset. For example, with size 4096, offset 100 and an engine result of 1000,
     * buffer[100..1099] is filled and 1000 is returned.
     */
    @Override
    public synchronized int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        StreamHandle streamHandle = this.streamHandle;
        if (buffer != null && buffer.length != 0) {
            if (streamHandle != null && streamHandle.getStreamPtr() != 0) {
                int length;
                byte[] chunkBuf = new byte[size];
                length = engine.readStream(streamHandle.getStreamPtr(), position, chunkBuf);
                // A negative engine result becomes an IOException.
                if (length < 0) {
                    throw new IOException("stream closed or failed");
                }

                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        buffer[i + offset] = chunkBuf[i];
                    }
                } else {
                    // An engine result of 0 becomes -1, which MediaDataSource treats as end of
                    // stream.
                    length = -1;
                }

                return length;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
