/*
 * Returns a possibly null View built for a given Context.
 */
package com.dalsaria.elsarex.video

import android.content.Context
import android.view.View

interface IVideoPlayerManager {

    fun getView(context: Context): View?
}
