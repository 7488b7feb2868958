/*
 * Runs resend passes on instruction. MSG_UPLOAD makes a pass and posts itself again after
 * LOOP_INTERVAL_MS, so one post keeps a loop going at one-minute gaps, while MSG_FLUSH makes one
 * pass and schedules nothing.
 */
package com.zaltatro.ultimatetv.datacollect.bi.remote

import android.util.Log
import com.zaltatro.ultimatetv.core.instruction.Instruction
import com.zaltatro.ultimatetv.core.instruction.InstructionHandler

class UploadLoopHandler(private var remoteStore: BiRemoteStore) : InstructionHandler() {

    override fun handleInstruction(instruction: Instruction?) {
        super.handleInstruction(instruction)
        //定时
        if (instruction?.what == MSG_UPLOAD) {
            // 上报数据
            remoteStore.resendPendingRecords()
            Log.d("BI_MONITOR", "轮询时间到，准备上报BI")
            //设置下一次发送时间
            sendEmptyInstructionDelayed(MSG_UPLOAD, LOOP_INTERVAL_MS.toLong())
        } else if (instruction?.what == MSG_FLUSH) {
            // 立即上报数据
            remoteStore.resendPendingRecords()
        }
    }

    companion object {
        const val MSG_UPLOAD = 0
        const val MSG_FLUSH = 1

        const val LOOP_INTERVAL_MS: Int = 60 * 1000
    }
}
