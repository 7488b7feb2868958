/*
 * Wraps an input stream so that skip keeps going until the requested count is reached or the
 * stream ends, instead of stopping at the first zero-length skip.
 */
package com.dalsaria.euthenia.util.bitmap.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FlushedInputStream extends FilterInputStream {
    public FlushedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public long skip(long n) throws IOException {
        long totalBytesSkipped = 0L;
        while (totalBytesSkipped < n) {
            long byteSkipped = in.skip(n - totalBytesSkipped);
            // A zero skip need not mean end of stream, so reading one byte tells progress from
            // EOF.
            if (byteSkipped == 0L) {
                int readByte = read();
                if (readByte < 0) {
                    break;  // we reached EOF
                } else {
                    byteSkipped = 1; // we read one byte
                }
            }
            totalBytesSkipped += byteSkipped;
        }
        return totalBytesSkipped;
    }
}
