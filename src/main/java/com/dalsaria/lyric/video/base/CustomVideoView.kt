package com.dalsaria.lyric.video.base

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The lyric show's video surface: the platform VideoView (path, listeners, seek, stopPlayback),
 * open so that FullVideoView can size itself to its parent.
 */
open class CustomVideoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : VideoView(context, attrs)
