package com.zaltatro.common.player.upstream;

import java.io.IOException;

/**
 * Opening failed because the platform forbids plain-HTTP traffic to the host.
 */
public final class CleartextNotPermittedException extends HttpDataSourceException {

    public CleartextNotPermittedException(IOException cause, DataSpec dataSpec) {
        super("Cleartext HTTP traffic not permitted", cause, dataSpec, TYPE_OPEN);
    }
}
