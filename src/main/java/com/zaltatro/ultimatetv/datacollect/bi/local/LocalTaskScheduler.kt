package com.zaltatro.ultimatetv.datacollect.bi.local

import com.zaltatro.ultimatetv.core.instruction.InstructionHandler
import com.zaltatro.ultimatetv.datacollect.bi.DelayedTaskScheduler

/**
 * Runs the BI buffer and store tasks on one shared background thread, in the order they are posted.
 */
class LocalTaskScheduler : DelayedTaskScheduler {

    override fun post(runnable: () -> Unit) {
        handler.post { runnable() }
    }

    override fun postDelayed(delay: Long, runnable: () -> Unit) {
        handler.postDelayed({ runnable() }, delay)
    }

    companion object {
        private val handler by lazy { InstructionHandler("BI_LOCAL") }
    }
}
