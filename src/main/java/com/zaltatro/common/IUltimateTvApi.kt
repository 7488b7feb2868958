/*
 * Application lifecycle hooks for creation, cache clearing and app exit.
 */
package com.zaltatro.common

import android.app.Application
import android.content.Context

interface IUltimateTvApi {
    fun onApplicationCreate(application: Application)

    fun clearCache(context: Context)

    fun onExitApp(context: Context)
}
