package com.tencent.qgame.quavivio.textureview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TextureView
import m.p.b.a.c

/**
 * The event is taken here only when player.q() is true and k() gives an object whose a(ev) returns
 * true. A null player, null event or null k() leaves it to normal dispatch.
 */
class InnerTextureView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {

  var player: c? = null

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    val isIntercept: Boolean = player?.takeIf { it.q() }?.let { mPlayer ->
      ev?.let { inputEvent ->
        mPlayer.k()?.run {
          this.a(inputEvent)
        }
      }
    } ?: false
    // A consumed event never reaches super, so the view's own touch handling is skipped.
    return if (!isIntercept) {
      super.dispatchTouchEvent(ev)
    } else {
      true
    }
  }
}
