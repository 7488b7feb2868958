/*
 * Holds a VideoContainer and a selector list from view_video_selector and connects them for D-pad
 * focus. loadData() hands the LifecycleOwner to both. It routes a left key-down on the container's
 * first child to mLeftEdgeKeyListener. It gives the list a callback that focuses the container,
 * along with the bottom and top edge listeners. onPause and onResume only forward to the
 * container's toggle.
 */
package com.dalsaria.dbmusic.common.widget.video_selector

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.databinding.ViewVideoSelectorBinding
import shared.base.app.common.util.KeyEventUtil

class VideoSelectorView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleInt: Int? = 0) :
        RelativeLayout(context, attributeSet, defStyleInt ?: 0) {

    lateinit var mViewBinding: ViewVideoSelectorBinding

    init {
        inflate(context, R.layout.view_video_selector, this)
        mViewBinding = ViewVideoSelectorBinding.bind(this)
    }

    fun loadData(lifecycleOwner: LifecycleOwner) {
        mViewBinding.viewVideoSelectorContainer.init(lifecycleOwner)

        // The left key on key-down goes to mLeftEdgeKeyListener, which is read when the key
        // arrives. With no listener it returns false, so normal focus search still runs.
        mViewBinding.viewVideoSelectorContainer.getChildAt(0)?.setOnKeyListener { _, keyCode, event ->
            if (KeyEventUtil.isActionDown(event) && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
               return@setOnKeyListener mLeftEdgeKeyListener?.invoke() ?: false
            }

            return@setOnKeyListener false

        }

        // The bottom and top listeners are passed as their current values, so they must be set
        // before loadData(). The left listener is instead read when each key arrives.
        mViewBinding.viewVideoSelectorList.init(lifecycleOwner,this::focusContainer, mBottomEdgeKeyListener,mTopEdgeKeyListener)
    }

    fun onPause() {
        mViewBinding.viewVideoSelectorContainer.onPause()

    }

    fun onResume() {
        mViewBinding.viewVideoSelectorContainer.onResume()

    }

    /**
     * Each edge listener returns true when it has handled the key.
     */
    var mBottomEdgeKeyListener :  (() -> Boolean)?  = null

    var mTopEdgeKeyListener :  (() -> Boolean)?  = null
    var mLeftEdgeKeyListener : (() -> Boolean)?  = null


    /**
     * Always returns true, so the list treats the key that moved focus to the container as
     * consumed.
     */
    private fun focusContainer(): Boolean {
        ViewHelper.focus(mViewBinding.viewVideoSelectorContainer)
        return true
    }

}
