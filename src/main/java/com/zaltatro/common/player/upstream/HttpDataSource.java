package com.zaltatro.common.player.upstream;

import java.util.List;
import java.util.Map;

/**
 * A DataSource over HTTP, with request headers, the response code and headers, and seeking within
 * what has already been fetched.
 */
public interface HttpDataSource extends DataSource {

    @Override
    long open(DataSpec dataSpec) throws HttpDataSourceException;

    @Override
    int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException;

    @Override
    void close() throws HttpDataSourceException;

    void setRequestProperty(String name, String value);

    void clearRequestProperty(String name);

    void clearAllRequestProperties();

    int getResponseCode();

    @Override
    Map<String, List<String>> getResponseHeaders();

    /** Total length of the content, -1 when unknown. */
    long getContentLength();

    /** Position in the content where the open read started. */
    long getContentOffset();

    boolean isConnecting();

    /**
     * Moves the read position to pos when that can be served from data already fetched; false
     * leaves the position unchanged.
     */
    boolean seek(long pos);
}
