/*
 * Hosts a VideoContainer and a switcher and wires up their focus and edge-key handling. loadData
 * sets up both with the lifecycle owner. A left key-down in the container goes to
 * mLeftEdgeKeyListener, and the switcher gets a callback that focuses the container plus the top
 * and bottom edge listeners. onPause and onResume are passed on to the container.
 */
package com.dalsaria.dbmusic.model.live

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.databinding.ViewVideoSelectorBinding

class VideoSelectorView @JvmOverloads constructor(
        context: Context, attributeSet:AttributeSet? = null, defStyleInt:Int? = 0
): RelativeLayout( context, attributeSet, defStyleInt ?: 0) {

    var mViewBinding : ViewVideoSelectorBinding
    /**
     * A null listener means the edge key is not handled here.
     */
    var mBottomEdgeKeyListener: (() -> Boolean)? = null
    var mLeftEdgeKeyListener: (() -> Boolean)? = null
    var mTopEdgeKeyListener: (() -> Boolean)? = null
    init {
        inflate(context, R.layout.view_video_selector, this)

        mViewBinding = ViewVideoSelectorBinding.bind(this)
    }

    fun loadData(lifecycleOwner: LifecycleOwner){

        mViewBinding.container.init(lifecycleOwner)
        //container中按下左键时交给mLeftEdgeKeyListener处理
        mViewBinding.container.setOnKeyListener{_, keyCode, keyEvent ->

            if(KeyCodeUtils.isKeyDown(keyEvent) && KeyCodeUtils.isLeftKey(keyCode)){
                // Returns the listener's result, or false when no listener is set so the key
                // continues normal dispatch.
                return@setOnKeyListener mLeftEdgeKeyListener?.invoke() ?: false
            }
            return@setOnKeyListener false
        }

        // Passes the listeners' current values, so they must be assigned before loadData;
        // assigning them later does not reach the switcher.
        mViewBinding.switcher.init(lifecycleOwner,
                ::focusContainer, mBottomEdgeKeyListener, mTopEdgeKeyListener)
    }

    /**
     * Always reports the key as handled after moving focus to the container.
     */
    private fun focusContainer(): Boolean {
        ViewHelper.focus(mViewBinding.container)
        return true
    }

    fun onPause(){
        mViewBinding.container.onPause()
    }

    fun onResume(){
        mViewBinding.container.onResume()
    }
}
