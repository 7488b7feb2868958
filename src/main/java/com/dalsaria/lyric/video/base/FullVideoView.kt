/*
 * Video view that fills whatever space its measure specs give, replacing the size its parent class
 * measured.
 */
package com.dalsaria.lyric.video.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FullVideoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : CustomVideoView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // E.g. an EXACTLY 1080×600 spec yields 1080×600 whatever the video's ratio; an UNSPECIFIED
        // spec yields the 0 default.
        setMeasuredDimension(FrameLayout.getDefaultSize(0, widthMeasureSpec), FrameLayout.getDefaultSize(0, heightMeasureSpec))
    }
}
