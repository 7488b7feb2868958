/*
 * Runs a right-hand side panel for the KTV player that switches between a song-choosing fragment
 * and a search fragment in one container. register must run first: it sets the fragment manager
 * and the shared KtvPlayerViewModel, adds both fragments, and observes two LiveData streams.
 * messageEvent picks which fragment is shown and focused, and rightFocusEvent reports when focus
 * has left the panel. Hide requests go out through the listener from setVisibilityListener, and
 * key events reach the panel only while it is visible.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvRightBinding
import com.dalsaria.dbmusic.ktv.ui.player.fragment.KtvRightControllerFragment
import com.dalsaria.dbmusic.ktv.ui.player.fragment.KtvSearchAccFragment
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent

class KtvPlayerRightView : FrameLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        initView(context)
    }

    // 点歌
    val mainFragment = KtvRightControllerFragment()

    //搜索
    val searchFragment = KtvSearchAccFragment()

    lateinit var fragmentManager: FragmentManager
    lateinit var mLayoutKtvRight: LayoutKtvRightBinding

    /**
     * Inflates the layout straight into this FrameLayout, so the binding wraps the view itself.
     */
    private fun initView(context: Context) {
        val layout = View.inflate(context, R.layout.layout_ktv_right, this)
        mLayoutKtvRight = LayoutKtvRightBinding.bind(layout)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // While hidden, returns false without passing the key to any child, so no fragment reacts
        // to keys.
        return if (!isShowView) {
            false
        } else super.dispatchKeyEvent(event)
    }


    fun hideRightView() {
        if (isShowView) {
            listener.invoke(false)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (isShowView && KeyCodeUtils.isKeyDown(event)) {
            if (KeyCodeUtils.isBackKey(keyCode)) {
                // A hidden main fragment means the search fragment is on screen; its own result
                // decides whether back is consumed.
                if (mainFragment.isHidden) {
                    //说明是搜索列表
                    return searchFragment.onKeyDown(keyCode, event)
                } else {
                    // Back always closes the panel from the main fragment: the fragment sees the
                    // key first, then the listener is asked to hide, and the key is consumed.
                    mainFragment.onKeyDown(keyCode, event)
                    hideRightView()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun register(activity: FragmentActivity) {
        fragmentManager = activity.supportFragmentManager

        // The ViewModel is scoped to the activity, so other screens of that activity share these
        // events.
        mKtvPlayerViewModel = ViewModelProviders.of(activity)[KtvPlayerViewModel::class.java]
        mKtvPlayerViewModel.messageEvent.observe(activity) {
            when (it) {
                "search" -> {
                    //开始搜索
                    fragmentManager.beginTransaction()
                            .hide(mainFragment).show(searchFragment)
                            .commitAllowingStateLoss()
                    searchFragment.requestFocus()
                }
                "chooseFragment" -> {
                    //开始点歌
                    fragmentManager.beginTransaction()
                            .hide(searchFragment)
                            .show(mainFragment)
                            .commitAllowingStateLoss()
                    mainFragment.requestFocus()
                }
                else -> {
                    fragmentManager.beginTransaction()
                            .hide(searchFragment)
                            .show(mainFragment)
                            .commitAllowingStateLoss()
                    mainFragment.requestFocus()
                }
            }
        }

        mKtvPlayerViewModel.rightFocusEvent.observe(activity) {
            // Only an event with pos -1 and every focus flag false counts as focus leaving the
            // panel. The event posted by setVisibility has isParentFocus true, so it never
            // triggers this.
            if (!it.isBottomFocus && !it.isParentFocus && it.pos == -1 && !it.isChildFocus) {
                listener.invoke(false)
            }
        }

        // Both fragments are added to the same container and search starts hidden, so later
        // switches only toggle hide and show.
        val ft = fragmentManager.beginTransaction()
        ft.add(R.id.activity_ktv_controller, searchFragment)
                .add(R.id.activity_ktv_controller, mainFragment)
                .hide(searchFragment)
                .show(mainFragment)
        ft.commitAllowingStateLoss()
    }

    fun requestFocusView() {
        if (isShowView) {
            if (mainFragment.isHidden) {
                searchFragment.requestFocus()
            } else {
                mainFragment.requestFocus()
            }
        }
    }


    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Needs register to have run, because it uses mKtvPlayerViewModel. postValue delivers the
        // reset event later on the main thread.
        if (visibility != View.VISIBLE) {
            ViewHelper.invisible(mLayoutKtvRight.contentLayout)
            val event = KtvRightFocusEvent()
            event.pos = 0
            event.isParentFocus = true
            mKtvPlayerViewModel.rightFocusEvent.postValue(event)
        }
    }

    /**
     * 展示右边列表
     */
    fun showRightView() {
        // Always reopens on the main fragment but does not move focus; requestFocusView does that.
        ViewHelper.show(this)
        ViewHelper.show(mLayoutKtvRight.contentLayout)
        fragmentManager.beginTransaction()
                .hide(searchFragment).show(mainFragment)
                .commitAllowingStateLoss()
    }

    /**
     * 获取当前右边列表是否可见
     */
    val isShowView: Boolean
        get() = visibility == View.VISIBLE

    /**
     * 需要显示的长度
     */
    fun needShowWidth(): Float {
        // This is the pixel width of the content layout, which is 0 until it has been laid out.
        return mLayoutKtvRight.contentLayout.width.toFloat()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Must be set before hideRightView, onKeyDown or a focus-leaving event uses it.
     */
    private lateinit var listener: (Boolean) -> Unit

    fun setVisibilityListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    lateinit var mKtvPlayerViewModel: KtvPlayerViewModel
}
