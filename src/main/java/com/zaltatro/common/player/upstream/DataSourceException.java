package com.zaltatro.common.player.upstream;

import java.io.IOException;

/**
 * A failure of a DataSource. Reason 0 means the requested position lies outside the data.
 */
public class DataSourceException extends IOException {
    public static final int POSITION_OUT_OF_RANGE = 0;

    public final int reason;

    public DataSourceException(int reason) {
        this.reason = reason;
    }
}
