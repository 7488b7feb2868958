package com.tencent.qgame.quavivio.textureview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TextureView
import com.tencent.qgame.quavivio.AnimPlayer

/**
 * The event is taken here only when player.isRunning() is true and its pluginManager's
 * onDispatchTouchEvent(ev) returns true. A null player, null event or null pluginManager leaves it
 * to normal dispatch.
 */
class InnerTextureView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {

  var player: AnimPlayer? = null

  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    val isIntercept: Boolean = player?.takeIf { it.isRunning() }?.let { mPlayer ->
      ev?.let { inputEvent ->
        mPlayer.pluginManager?.run {
          this.onDispatchTouchEvent(inputEvent)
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
