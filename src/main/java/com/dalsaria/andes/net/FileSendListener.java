package com.dalsaria.andes.net;

/**
 * Progress of a file sent over a LAN connection.
 */
public interface FileSendListener {
    void onFileSendBefore(String filePath);

    void onFileSendProgress(long progress, long total, String filePath);

    void onFileSendResult(String filePath, boolean success, Exception e);
}
