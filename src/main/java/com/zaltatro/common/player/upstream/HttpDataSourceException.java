package com.zaltatro.common.player.upstream;

import java.io.IOException;

/**
 * A failure while opening (type 1), reading (type 2) or closing (type 3) an HTTP data source.
 */
public class HttpDataSourceException extends IOException {
    public static final int TYPE_OPEN = 1;
    public static final int TYPE_READ = 2;
    public static final int TYPE_CLOSE = 3;

    public final int type;
    public final DataSpec dataSpec;

    public HttpDataSourceException(DataSpec dataSpec, int type) {
        this.dataSpec = dataSpec;
        this.type = type;
    }

    public HttpDataSourceException(String message, DataSpec dataSpec, int type) {
        super(message);
        this.dataSpec = dataSpec;
        this.type = type;
    }

    public HttpDataSourceException(IOException cause, DataSpec dataSpec, int type) {
        super(cause);
        this.dataSpec = dataSpec;
        this.type = type;
    }

    public HttpDataSourceException(String message, IOException cause, DataSpec dataSpec, int type) {
        super(message, cause);
        this.dataSpec = dataSpec;
        this.type = type;
    }
}
