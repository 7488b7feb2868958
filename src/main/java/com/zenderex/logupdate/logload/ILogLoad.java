package com.zenderex.logupdate.logload;

/**
 * Outcome of uploading one log file.
 */
public interface ILogLoad {
    void error(String filePath);

    void onProgress(long currentSize, long contentSize);

    /**
     * @param date     when the log was uploaded (ms)
     * @param logPath  the remote path of the uploaded log
     * @param filePath the local file
     */
    void success(long date, String logPath, String filePath);
}
