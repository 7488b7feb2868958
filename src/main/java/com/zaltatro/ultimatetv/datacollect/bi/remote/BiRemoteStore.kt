package com.zaltatro.ultimatetv.datacollect.bi.remote

/**
 * Remote stage of BI events: uploads the stored batches, on a timed loop or at once.
 */
interface BiRemoteStore {
    /** Sends the stored batches. */
    fun resendPendingRecords()

    /** Asks the upload loop for a one-off upload. */
    fun requestUpload()

    fun startUploadLoop()
}
