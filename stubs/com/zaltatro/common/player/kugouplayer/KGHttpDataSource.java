// Part of the stand-in for the player engine: an HTTP source for the player, given by the data
// source and the DataSpec (URLs) it would read. The stand-in player (MediaPlayer) fetches the first
// URL itself.
package com.zaltatro.common.player.kugouplayer;

import com.zaltatro.common.player.upstream.DataSpec;
import com.zaltatro.common.player.upstream.HttpDataSource;

public class KGHttpDataSource implements IDataSource {
    private final HttpDataSource dataSource;
    private final DataSpec dataSpec;

    public KGHttpDataSource(HttpDataSource dataSource, DataSpec dataSpec) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
    }

    public HttpDataSource getHttpDataSource() {
        return dataSource;
    }

    public DataSpec getDataSpec() {
        return dataSpec;
    }

    @Override
    public String getUri() {
        return dataSpec != null && dataSpec.hasUri() ? dataSpec.uris[0].toString() : null;
    }
}
