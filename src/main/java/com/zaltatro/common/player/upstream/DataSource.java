package com.zaltatro.common.player.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Reads the bytes a DataSpec describes: open it, read until -1, close.
 */
public interface DataSource {

    /**
     * Returns the number of bytes that can be read, or -1 when that is not known.
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * Returns the number of bytes read, or -1 at the end of the data.
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    @Nullable
    Uri getUri();

    default Map<String, List<String>> getResponseHeaders() {
        return EmptyHeaders.emptyHeaders(this);
    }

    void close() throws IOException;
}
