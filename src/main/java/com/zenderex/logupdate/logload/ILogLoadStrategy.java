package com.zenderex.logupdate.logload;

import com.zenderex.logupdate.LogViewBuilder;
import com.zenderex.logupdate.http.AppInfoRequest;

/**
 * Uploads a log file to the storage the server hands out.
 */
public interface ILogLoadStrategy {
    void init();

    void upload(LogViewBuilder builder, AppInfoRequest.DataBean storage, String filePath, ILogLoad callback);

    void stop();
}
