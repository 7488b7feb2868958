/*
 * Upload side called by a write strategy: upload each file, then report completion or errors.
 */
package com.zenderex.logupdate.logwrite;

import com.zenderex.logupdate.logload.ILogLoad;

public interface ILogWrite {

    void upload(String file, ILogLoad iLoadCall);
    void uploadFinish();

    void uploadError(String msg);
}
