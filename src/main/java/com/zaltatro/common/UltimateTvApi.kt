/*
 * Static entry points, callable from Java through @JvmStatic, that forward application creation,
 * cache clearing and exit to the IUltimateTvApi implementation resolved by ComponentRegistry. Each
 * call looks the implementation up again, but the registry caches the instance, so all three calls
 * reach the same object.
 */
package com.zaltatro.common

import android.app.Application
import android.content.Context
import com.zaltatro.common.component.ComponentRegistry
import kotlin.jvm.JvmStatic

class UltimateTvApi {
    companion object {
        @JvmStatic
        fun onApplicationCreate(application: Application) {
            val ultimateTvApi = ComponentRegistry.getComponentImpl(IUltimateTvApi::class.java)
            ultimateTvApi.onApplicationCreate(application)
        }

        @JvmStatic
        fun clearCache(context: Context) {
            val ultimateTvApi = ComponentRegistry.getComponentImpl(IUltimateTvApi::class.java)
            ultimateTvApi.clearCache(context)
        }

        @JvmStatic
        fun onExitApp(context: Context) {
            val ultimateTvApi = ComponentRegistry.getComponentImpl(IUltimateTvApi::class.java)
            ultimateTvApi.onExitApp(context)
        }
    }
}
