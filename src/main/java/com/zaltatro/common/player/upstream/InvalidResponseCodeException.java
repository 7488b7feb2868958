package com.zaltatro.common.player.upstream;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * The server answered the open with a status outside 2xx.
 */
public final class InvalidResponseCodeException extends HttpDataSourceException {
    public final int responseCode;
    @Nullable
    public final String responseMessage;
    public final Map<String, List<String>> headerFields;
    public final byte[] responseBody;

    public InvalidResponseCodeException(int responseCode, @Nullable String responseMessage,
                                        Map<String, List<String>> headerFields, DataSpec dataSpec, byte[] responseBody) {
        super("Response code: " + responseCode, dataSpec, TYPE_OPEN);
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.headerFields = headerFields;
        this.responseBody = responseBody;
    }
}
