package com.zenderex.logupdate.http.parsers;

import com.google.gson.Gson;
import com.zenderex.logupdate.http.AppInfoRequest;

/**
 * Reads a {@link AppInfoRequest} from its JSON body.
 */
public class AppInfoDataBeanParser implements ResponseParser<AppInfoRequest> {
    private static final Gson GSON = new Gson();

    @Override
    public AppInfoRequest parse(String body) {
        return GSON.fromJson(body, AppInfoRequest.class);
    }
}
