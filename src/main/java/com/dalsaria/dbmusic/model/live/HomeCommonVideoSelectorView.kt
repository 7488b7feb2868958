/*
 * Hosts a video container and a switcher in one layout and routes remote-control keys between
 * them. After inflation, loadData must be called with a lifecycle owner. It initialises both
 * children and gives the switcher a callback that moves focus back to the container, along with
 * the edge listeners. onPause and onResume are only forwarded to the container.
 */
package com.dalsaria.dbmusic.model.live

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import app.flow.ViewAnimator
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.databinding.ViewVideoSelectorHomeCommonBinding

class HomeCommonVideoSelectorView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleInt: Int? = 0) : RelativeLayout(context, attributeSet, defStyleInt ?: 0) {


    /**
     * Set both edge listeners before loadData, because the switcher receives their values at that
     * call; later changes reach only the container's key handler.
     */
    var mBottomEdgeKeyListener: (() -> Boolean)? = null
    var mTopEdgeKeyListener: (() -> Boolean)? = null


    var mViewBinding: ViewVideoSelectorHomeCommonBinding

    init {
        inflate(this.context, R.layout.view_video_selector_home_common, this)
        mViewBinding = ViewVideoSelectorHomeCommonBinding.bind(this)
    }


    fun loadData(lifecycleOwner: LifecycleOwner) {
        mViewBinding.container.init(lifecycleOwner)
        // This runs only if the container already has a first child. Up goes to the top-edge
        // listener, and Left shakes this view and is consumed; every other key returns false so it
        // keeps propagating.
        mViewBinding.container.getChildAt(0)?.setOnKeyListener { _, keyCode, event ->
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isUpKey(keyCode)) {
                    mTopEdgeKeyListener?.let {
                        return@setOnKeyListener it()
                    }
                } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                    ViewAnimator.startHorizontalShake(this@HomeCommonVideoSelectorView)
                    return@setOnKeyListener true
                }
            }
            return@setOnKeyListener false
        }
        mViewBinding.switcher.init(lifecycleOwner, ::focusContainer, mBottomEdgeKeyListener, mTopEdgeKeyListener)
    }


    /**
     * Returning true tells the switcher that the key which asked for this focus change was
     * handled.
     */
    private fun focusContainer(): Boolean {
        ViewHelper.requestFocus(mViewBinding.container)
        return true
    }


    fun onPause() {
        mViewBinding.container.onPause()
    }

    fun onResume() {
        mViewBinding.container.onResume()
    }
}
