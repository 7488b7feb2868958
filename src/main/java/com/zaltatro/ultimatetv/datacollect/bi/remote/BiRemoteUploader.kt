/*
 * Uploads locally stored BI event batches through CsccManager and keeps the local store in step
 * with each outcome: a batch that sends is removed, and a batch with batch time 0 that fails is
 * stamped with its first send time over its id range. resendPendingRecords makes one pass: it
 * retries the batches the store offers for resend, then polls new batches, and stops at the first
 * failure. requestUpload and startUploadLoop only post instructions to UploadLoopHandler, which
 * calls resendPendingRecords back.
 */
package com.zaltatro.ultimatetv.datacollect.bi.remote

import android.util.Log
import com.zaltatro.ultimatetv.datacollect.bi.BiStats
import com.zaltatro.ultimatetv.datacollect.bi.IBIDataValidator
import com.zaltatro.ultimatetv.datacollect.bi.local.LocalBiStore
import com.zaltatro.ultimatetv.datacollect.bi.local.model.EventBatch
import com.zaltatro.ultimatetv.util.KGLog

class BiRemoteUploader(
    private var localStore: LocalBiStore,
    private var biDataValidator: IBIDataValidator
) : BiRemoteStore {

    // 循环定时器
    private val uploadHandler = UploadLoopHandler(this)

    /**
     * Sends one batch and returns the CsccManager result. A batch with a negative firstId or
     * lastId fails at once, with sent time 0 and an empty reason, and nothing is sent or changed
     * in the store.
     */
    private fun sendRecord(batch: EventBatch): com.zaltatro.ultimatetv.datacollect.bi.remote.CsccResult {
        if (batch.firstId < 0 || batch.lastId < 0) return com.zaltatro.ultimatetv.datacollect.bi.remote.CsccResult(
            false,
            0L,
            ""
        )
        val firstId: Long = batch.firstId
        val lastId: Long = batch.lastId
        val records: List<CsccEntity> = BiStats.toCsccEntities(batch)
        // For a batch never stamped (batchTime 0), the callback stamps firstId..lastId with the
        // send time as soon as it is known, before the send result is in. It stamps only during
        // this batch's send, not on the later sends of other batches.
        var sending = true
        CsccManager.getInstance().addListener(object : CsccManager.Listener {
            override fun onSendTime(thisSendTime: Long) {
                if (sending && batch.batchTime == 0L && thisSendTime != 0L) {
                    if (KGLog.DEBUG) {
                        Log.d(
                            "BI_MONITOR",
                            "发送之前先更新一部分数据到 重复队列" + batch.ids.size + "条,thisSendTime = " + thisSendTime
                        )
                    }
                    localStore.markFirstSent(thisSendTime, firstId, lastId)
                }
            }
        })
        // The stored batch time goes to the send, so a batch that is already stamped is sent with
        // its first send time, and an unstamped batch is sent with 0.
        val result: com.zaltatro.ultimatetv.datacollect.bi.remote.CsccResult =
            CsccManager.getInstance().send(records, batch.batchTime)
        sending = false
        if (result.success) {
            // 发送成功
            if (KGLog.DEBUG) {
                Log.d("BI_MONITOR", "数据库删除数据" + batch.ids.size + "条")
            }
            localStore.removeBatch(batch.ids)
        } else {
            if (KGLog.DEBUG) {
                Log.d(
                    "BI_MONITOR",
                    "数据" + batch.ids.size + "条发送失败了，标记时间和开始id" +
                            " firstPostTime " + batch.batchTime + "firstSentTime = " + result.sentTime + " "
                )
            }
            // Only a batch still at batch time 0 is stamped, so a batch that fails again keeps the
            // time of its first send. A sent time of 0 stamps nothing; for ids 5..9 and sent time
            // T the call is markFirstSent(T, 5, 9).
            if (batch.batchTime == 0L) {
                if (result.sentTime != 0L) {
                    localStore.markFirstSent(result.sentTime, firstId, lastId)
                }
            }
        }
        return result
    }

    override fun resendPendingRecords() {
        // An empty store ends the pass before any resend or poll.
        if (localStore.size() == 0) {
            return
        }
        val failRecordBatches: List<EventBatch?>? = localStore.batchesToResend()
        if (failRecordBatches != null) {
            for (batch: EventBatch? in failRecordBatches) {
                // The resend attempt is counted before the send; the success counter below is
                // added only when the send works.
                biDataValidator.onNetworkResendEventAdd(batch!!.ids.size)
                val result: com.zaltatro.ultimatetv.datacollect.bi.remote.CsccResult = sendRecord(
                    batch
                )
                // 如果发送失败，就停止发送，等待下次
                if (!result.success) {
                    // Reported like the new-record failure below, but with true as the second
                    // argument. The return leaves the remaining resend batches and all new records
                    // for the next pass.
                    BiStats.reportNetworkFailure(
                        0,
                        true,
                        batch.ids,
                        result.failReason,
                        result.sentTime
                    )
                    return
                }
                biDataValidator.onNetworkResendSuccessEventAdd(batch.ids.size)
                if (KGLog.DEBUG) {
                    Log.d(
                        "BI_MONITOR",
                        "最近失败的数据" + batch.ids.size
                                + "条发送成功! firstPostTime = " + batch.batchTime + "  ids =  " + batch.ids.joinToString(
                            ","
                        )
                    )
                }
            }
        }
        // send new records
        var total: Int = localStore.size()
        // total is read again from the store after each success, because sendRecord removes the
        // sent batch. The loop runs until the store reports 0 or a send fails.
        while (total > 0) {
            val failRecordBatch: EventBatch? = localStore.pollBatch()
            if (failRecordBatch == null) {
                continue
            }
            if (KGLog.DEBUG) {
                Log.d(
                    "BI_MONITOR",
                    "准备发送新数据" + total + "条 ids = " + (failRecordBatch.ids.joinToString(","))
                )
            }
            val result = sendRecord(failRecordBatch)
            // The counters get the size of this batch.
            biDataValidator.onNetworkEventAdd(failRecordBatch.ids.size)
            if (result.success) {
                biDataValidator.onNetworkSuccessEventAdd(failRecordBatch.ids.size)
                if (KGLog.DEBUG) {
                    Log.d("BI_MONITOR", "新数据" + total + "条发送成功")
                }
                total = localStore.size()
            } else {
                BiStats.reportNetworkFailure(
                    0,
                    false,
                    failRecordBatch.ids,
                    result.failReason,
                    result.sentTime
                )

                if (KGLog.DEBUG) {
                    Log.d("BI_MONITOR", "新数据" + total + "条发送失败")
                }
                break
            }
        }
    }

    override fun requestUpload() {
        // Runs one extra pass right away. MSG_FLUSH does not reschedule, so the timed loop is
        // unaffected.
        uploadHandler.sendEmptyInstruction(UploadLoopHandler.MSG_FLUSH)
    }

    override fun startUploadLoop() {
        // The first MSG_UPLOAD fires after 60 seconds and then posts itself again; each call
        // starts its own chain of MSG_UPLOAD instructions.
        uploadHandler.sendEmptyInstructionDelayed(UploadLoopHandler.MSG_UPLOAD, 60 * 1000)
    }


}
