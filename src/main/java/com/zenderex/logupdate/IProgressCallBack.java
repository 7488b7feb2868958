package com.zenderex.logupdate;

import com.zenderex.logupdate.logload.ErrorInfo;

/**
 * Progress of a log upload.
 */
public interface IProgressCallBack {
    void start(String filePath);

    void onProgress(long current, long total);

    /**
     * @param url      where the uploaded log can be fetched
     * @param filePath the local file that was uploaded
     */
    void success(String url, String filePath);

    void error(ErrorInfo errorInfo);
}
