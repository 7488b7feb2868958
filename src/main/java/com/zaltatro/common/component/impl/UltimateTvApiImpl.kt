/*
 * Implements IUltimateTvApi by delegating to UltimateTv. Creation goes through its static
 * onApplicationCreate, while cache clearing and exit go through the object from getInstance().
 */
package com.zaltatro.common.component.impl

import android.app.Application
import android.content.Context
import com.zaltatro.common.IUltimateTvApi
import com.zaltatro.ultimatetv.UltimateTv

class UltimateTvApiImpl : IUltimateTvApi {
    override fun onApplicationCreate(application: Application) {
        UltimateTv.onApplicationCreate(application)
    }

    override fun clearCache(context: Context) {
        UltimateTv.getInstance().clearCache(context)
    }

    override fun onExitApp(context: Context) {
        UltimateTv.getInstance().onExitApp(context)
    }
}
