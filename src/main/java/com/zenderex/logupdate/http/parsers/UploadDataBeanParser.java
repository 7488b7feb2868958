package com.zenderex.logupdate.http.parsers;

import com.google.gson.Gson;
import com.zenderex.logupdate.http.UploadRequest;

/**
 * Reads a {@link UploadRequest} from its JSON body.
 */
public class UploadDataBeanParser implements ResponseParser<UploadRequest> {
    private static final Gson GSON = new Gson();

    @Override
    public UploadRequest parse(String body) {
        return GSON.fromJson(body, UploadRequest.class);
    }
}
