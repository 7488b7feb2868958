package com.iget.datatranshub.callback;

/**
 * Part of the stand-in for DataTransHub: told when a manual upload round has handed every
 * pending file to the uploader.
 */
public interface IUploadCallback {
    void finish();
}
