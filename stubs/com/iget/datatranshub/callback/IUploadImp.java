package com.iget.datatranshub.callback;

/**
 * Part of the stand-in for the third-party DataTransHub buffering library (see DataTransHub):
 * uploads one finished data file; the uploader then reports the outcome with
 * notifyUploadSuccess/notifyUploadFailed.
 */
public interface IUploadImp {
    void upload(String filePath);
}
