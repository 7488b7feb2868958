/*
 * Shows the home screen's title bar, which has a search button and a "play now" button, and keeps
 * the play-now animation in step with the player. A LifecycleRegistry moves to CREATED when the
 * view is attached and to DESTROYED when it is detached. That lifecycle is what the play-status
 * subscription receives, and its events go through onPlayStatusChanged to startAnim or stopAnim,
 * which swap between the static icon and the animation. The key listeners move focus between the
 * two buttons, and keys that leave the bar are handed to an optional EdgeKeyListener. Clicks open
 * search, tagged with the text from setFromType, or open the current song.
 */
package com.dalsaria.dbmusic.model.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.flow.ViewAnimator
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout
import com.dalsaria.dbmusic.databinding.ViewMainTitleBinding
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent
import player.PlayerManager
import app.core2.AppConfigManager
import app.report3.AnalyticsReporter

class MainTitleView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : DBConstraintLayout(
    context,
    attr
), View.OnClickListener, View.OnFocusChangeListener, LifecycleOwner {
    private val mLifecycleRegistry = LifecycleRegistry(this)
    private var mViewBinding: ViewMainTitleBinding
    /**
     * Passed to the search screen. It stays empty until setFromType is called.
     */
    private var fromType: String = ""
    /**
     * While this is null, edge keys are not consumed and the default focus search handles them.
     */
    private var onEdgeKeyListener: EdgeKeyListener? = null

    init {
        inflate(context, R.layout.view_main_title, this)
        mViewBinding = ViewMainTitleBinding.bind(this)
        initViewState()
        setListener()
    }

    private fun initViewState() {
        mViewBinding.viewPlayNowLottie.setRepeatCount(-1)
        // Starts on the unfocused asset. onFocusChange swaps this path when the play-now button
        // gains or loses focus.
        mViewBinding.viewPlayNowLottie.setPath("assets://playing_nor.pag")
    }

    /**
     * State 30 always starts the animation. State 36 starts it only if the player reports that it
     * is playing. State 32 changes nothing. Any other state hides the animation and shows the
     * static icon.
     */
    private fun onPlayStatusChanged(state: Int) {
        when (state) {
            30 -> startAnim()
            36 ->
                if (PlayerManager.getInstance().isPlaying()) {
                    startAnim()
                }
            // this state leaves the animation as it is
            32 -> {}
            else -> stopAnim()
        }
    }

    private fun setListener() {
        mViewBinding.viewSearchRoot.setOnClickListener(this)
        mViewBinding.viewPlayNowRoot.setOnClickListener(this)
        mViewBinding.viewPlayNowRoot.onFocusChangeListener = this
        mViewBinding.viewSearchRoot.onFocusChangeListener = this
        // Only key-down events are handled, so key-up events return false. On search, the right
        // key moves focus to play-now. The down key asks the edge listener through
        // consumeLeftEdgeKey.
        mViewBinding.viewSearchRoot.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
            if (KeyCodeUtils.isKeyDown(
                    event
                )
            ) {
                if (KeyCodeUtils.isDownKey(keyCode)) {
                    return@setOnKeyListener onEdgeKeyListener != null && onEdgeKeyListener!!.consumeLeftEdgeKey()
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    return@setOnKeyListener ViewHelper.requestFocus(mViewBinding.viewPlayNowRoot)
                }
            }
            false
        }
        // On play-now, the rightmost button, the right key is offered to the listener's
        // consumeRightEdgeKey. The down key goes to consumeLeftEdgeKey, as it does on search.
        mViewBinding.viewPlayNowRoot.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
            if (KeyCodeUtils.isKeyDown(
                    event
                )
            ) {
                if (KeyCodeUtils.isDownKey(keyCode)) {
                    return@setOnKeyListener onEdgeKeyListener != null && onEdgeKeyListener!!.consumeLeftEdgeKey()
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    return@setOnKeyListener onEdgeKeyListener != null && onEdgeKeyListener!!.consumeRightEdgeKey()
                }
            }
            false
        }
    }

    /**
     * The visibility swap always runs, but play is skipped if the animation is already running, so
     * repeated status events do not restart it.
     */
    private fun startAnim() {
        ViewHelper.hide(mViewBinding.playNowIcon)
        ViewHelper.show(mViewBinding.viewPlayNowLottie)
        if (mViewBinding.viewPlayNowLottie.isPlaying()) {
            return
        }
        mViewBinding.viewPlayNowLottie.play()
    }

    private fun stopAnim() {
        mViewBinding.viewPlayNowLottie.pause()
        ViewHelper.hide(mViewBinding.viewPlayNowLottie)
        ViewHelper.show(mViewBinding.playNowIcon)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED)
        // The registry is set to CREATED before the subscription is made. Value 1 sends the
        // event's state to onPlayStatusChanged. Value 2 can only start the animation, and only if
        // the player reports playing. A null value or any other value is ignored.
        RxBusHelper.registerPlayStatusChangedDefault(this) { integer: Int?, event: PlayStatusChangedEvent ->
            if (integer != null && integer == 1) {
                onPlayStatusChanged(event.state)
            } else if (integer != null && integer == 2) {
                if (PlayerManager.getInstance().isPlaying()) {
                    startAnim()
                }
            }
        }
    }

    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    override fun onClick(v: View?) {
        if (v == mViewBinding.viewSearchRoot) {
            // The search screen receives fromType, and the "search" event is reported to analytics
            // each time search is clicked.
            AppConfigManager.getInstance().getDownloadService().openSearchWithKeyword(v.getContext(), fromType)
            AnalyticsReporter.getInstance().reportSingleEvent("search")
        } else if (v == mViewBinding.viewPlayNowRoot) {
            AppConfigManager.getInstance().getPlayService().gotoCurrentPlaySong(getContext(), "2")
        }
    }

    override fun onDetachedFromWindow() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED)
        super.onDetachedFromWindow()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Focused buttons are scaled up and marked selected, so their selected-state drawables
        // follow focus.
        ViewAnimator.scaleXLarge(v, hasFocus)
        v?.isSelected = hasFocus
        if (v == mViewBinding.viewPlayNowRoot) {
            if (hasFocus) {
                mViewBinding.viewPlayNowLottie.setPath("assets://playing_foc.pag")
            } else {
                mViewBinding.viewPlayNowLottie.setPath("assets://playing_nor.pag")
            }
            // Changing the path does not restart playback by itself. play is called only while the
            // animation is visible, which means while startAnim's state is in effect, so a hidden
            // animation stays stopped.
            if (mViewBinding.viewPlayNowLottie.getVisibility() == View.VISIBLE) {
                mViewBinding.viewPlayNowLottie.play()
            }
        }
    }

    /**
     * Focus goes to play-now first and to search only if play-now is not visible. If neither is
     * visible, it returns true without moving focus.
     */
    fun requestTitleFocus(): Boolean {
        if (mViewBinding.viewPlayNowRoot.getVisibility() == View.VISIBLE) {
            return ViewHelper.requestFocus(mViewBinding.viewPlayNowRoot)
        } else if (mViewBinding.viewSearchRoot.getVisibility() == View.VISIBLE) {
            return ViewHelper.requestFocus(mViewBinding.viewSearchRoot)
        }
        return true
    }

    interface EdgeKeyListener {
        fun consumeLeftEdgeKey(): Boolean
        fun consumeRightEdgeKey(): Boolean
    }

    val playNowView: DBRelativeLayout
        get() = mViewBinding.viewPlayNowRoot
    val searchView: DBRelativeLayout
        get() = mViewBinding.viewSearchRoot

    fun setFromType(fromType: String) {
        this.fromType = fromType
    }

    fun setOnEdgeKeyListener(listener: EdgeKeyListener) {
        this.onEdgeKeyListener = listener
    }
}
