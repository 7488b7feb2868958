package com.zaltatro.common.player.upstream;

import java.util.Collections;
import java.util.Map;

public final class EmptyHeaders {
    // A data source reports no response headers by default.
    public static Map emptyHeaders(DataSource dataSource) {
        // Returns the immutable shared empty map; dataSource is ignored.
        return Collections.emptyMap();
    }
}
