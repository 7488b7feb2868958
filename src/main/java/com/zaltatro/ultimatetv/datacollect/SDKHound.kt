/*
 * Entry point for BI data collection that looks up the BIManager2 implementation from
 * ComponentRegistry on each call. The upload loop and event tracing run only when the UltimateTv
 * config has a biConfig with enable set. Without a config or biConfig they do nothing and report
 * no error. Creating a validator is not gated by that setting.
 */
package com.zaltatro.ultimatetv.datacollect

import android.content.Context
import com.zaltatro.common.component.ComponentRegistry
import com.zaltatro.ultimatetv.UltimateTv
import com.zaltatro.ultimatetv.datacollect.bi.BIManager2
import com.zaltatro.ultimatetv.datacollect.bi.IBIDataValidator
import com.zaltatro.ultimatetv.datacollect.bi.task.BiTask

object SDKHound {

    @JvmStatic
    fun createBIDataValidator(context: Context, biType: Int): IBIDataValidator {
        return ComponentRegistry.getComponentImpl(BIManager2::class.java)
            .createBIDataValidator(context, biType)
    }

    @JvmStatic
    fun startUploadLoop() {
        val biConfig = UltimateTv.getInstance().config?.biConfig
        biConfig?.let {
            if (it.enable) {
                ComponentRegistry.getComponentImpl(BIManager2::class.java)
                    .startUploadLoop()
            }
        }
    }

    @JvmStatic
    fun trace(task: BiTask) {
        // The config is read on each call rather than cached, so every event checks the current
        // enable flag.
        val biConfig = UltimateTv.getInstance().config?.biConfig
        biConfig?.let {
            if (it.enable) {
                val manager2 = ComponentRegistry.getComponentImpl(BIManager2::class.java)
                manager2.handlerBIEvent(task)
            }
        }
    }

    @JvmStatic
    fun demoInvoke() {

    }
}
