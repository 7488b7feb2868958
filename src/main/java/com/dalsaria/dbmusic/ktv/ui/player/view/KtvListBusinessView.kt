/*
 * Hosts the KTV player's song list and links its key handling, selection and visibility to a
 * shared KtvPlayerViewModel. Each constructor inflates the list layout, sets its spacing, runs the
 * initViewState and initData hooks, then installs edge-key listeners. register(activity) must run
 * before any callback that touches mKtvPlayerViewModel, because that property is only assigned
 * there. Picking a song goes through handleItemKtvSongBean. It restarts the current song once
 * playback is complete, shows a toast if the song is still playing, and otherwise switches the
 * accompaniment through KtvHelper.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvPlayerListBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.ui.player.vm.KtvPlayerViewModel
import com.dalsaria.dbmusic.model.bean.rxbus.KtvRightFocusEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean

import app.ktv.convert.toKugouAccompaniment
import app.core2.UserHelper
import keyevent.DefaultEdgeKeyListener
import app.ktv2.KtvHelper
import app.report3.JumpConfig3

/**
 * Subclasses fill in initViewState, initData and setListener, which every constructor calls in
 * that order after inflation.
 */
open class KtvListBusinessView : FrameLayout {
    lateinit var mBinding: LayoutKtvPlayerListBinding

    /**
     * Assigned only in register(), so any edge-up key or song selection made before register()
     * throws UninitializedPropertyAccessException.
     */
    lateinit var  mKtvPlayerViewModel:KtvPlayerViewModel

    constructor(context: Context) : super(context) {
        initView(context)
        setListener()
    }

    companion object {
        private const val KEY_TAG = "KtvListBusinessView"
    }

    private fun initView(context: Context) {
        mBinding = LayoutKtvPlayerListBinding.bind(inflate(context, R.layout.layout_ktv_player_list, this))
        mBinding.rvLayoutKtvPlayerList.setInterval(100)
        mBinding.rvLayoutKtvPlayerList.setVerticalSpacing(ResourceUtils2.dimenToPx(16))
        mBinding.rvLayoutKtvPlayerList.setBottomSpace(ResourceUtils2.dimenToPx(40))
        mBinding.rvLayoutKtvPlayerList.setTopSpace(ResourceUtils2.dimenToPx(40))
        initViewState()
        initData()
    }

    var  isFragmentVisible = false

    /**
     * While the owning screen is marked not visible, the event is reported as unhandled and never
     * reaches the list or its items.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (!isFragmentVisible){
            return false
        }
        return super.dispatchKeyEvent(event)
    }
    open fun initViewState() {

    }

    open fun initData() {

    }

    open fun setListener() {
        mBinding.rvLayoutKtvPlayerList.setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
            override fun onEdgeKeyEventByUp(): Boolean {
                // Moving up past the list's top edge asks the right-hand panel for focus through
                // the shared view model, and still returns false.
                mKtvPlayerViewModel.rightFocusEvent.postValue(KtvRightFocusEvent(true))
                return false
            }

            // Back first jumps a list scrolled past index 6 to its top and consumes the key; for
            // example, selection 8 goes to 0 and returns true, while selection 5 returns false so
            // back propagates.
            override fun onEdgeKeyEventByBack(): Boolean {
                if (visibility == View.VISIBLE) {
                    if (mBinding.rvLayoutKtvPlayerList.selectedPosition > 6) {
                        mBinding.rvLayoutKtvPlayerList.setSelectedPosition(0)
                        return true
                    }
                }
                return false
            }

            // Left is consumed while focus sits on an item's content view, so focus cannot leave
            // the list sideways from there.
            override fun onEdgeKeyEventByLeft(): Boolean {
                val currentFocusView = findFocus()
                if (currentFocusView != null && currentFocusView.id == R.id.ktv_short_style_content_view) {
                    return true
                }
                return false
            }
        })
    }

    var isLoading = false

    /**
     * Resets only children that are KtvShortStyleItemView, and only those currently attached as
     * rows.
     */
    fun reset() {
        try {
            mBinding.rvLayoutKtvPlayerList.children.forEach {
                if (it is KtvShortStyleItemView) {
                    it.reset()
                }
            }
        } catch (e: Exception) {

        }
    }

    fun currentSelectPosition(): Int {
        return mBinding.rvLayoutKtvPlayerList.selectedPosition
    }

    fun requestCurrentFocus() {
        mBinding.rvLayoutKtvPlayerList.requestFocus()
    }

    fun handleItemKtvSongBean(safe: KtvSongBean) {
        XLog.i("KtvListBusinessView :handleItemKtvSongBean:需要播放的ktv:$safe")
        XLog.i("KtvListBusinessView :handleItemKtvSongBean:当前的ktv:${mKtvPlayerViewModel.currentSong.value ?: ""}")
        // Songs are matched by accompaniment accId, so the same song from another bean instance
        // still counts as current.
        if (mKtvPlayerViewModel.currentSong.value?.accompaniment?.accId == safe.accompaniment.accId) {
            // 是当前歌曲，则进行判定
            if (!TextUtils.equals(mKtvPlayerViewModel.playerState.value, "COMPLETE")) {
                ToastHelper.showToastOnMainThread("当前歌曲正在播放")
            } else {
                mKtvPlayerViewModel.updateCurrentSong(safe)
                KtvHelper.restart2()
            }
        } else {
            // 如果不是当前歌曲， 进行歌曲切换
            mKtvPlayerViewModel.updateCurrentSong(safe)
            // 进行切歌操作
            val accompaniment = safe.accompaniment.toKugouAccompaniment()
             accompaniment.formSource=safe.sourceApi
            // Switching posts a surface-state event and fills JumpConfig3 from the converted
            // accompaniment before handing it to KtvHelper, together with the user's KTV VIP flag.
            KtvRxBusHelper.postGlSurfaceStateEvent()
            JumpConfig3.configType = "102"
            JumpConfig3.contentId = accompaniment.accId
            JumpConfig3.contentName = accompaniment.songName
            KtvHelper.switchAccompaniment(accompaniment, UserHelper.isCurrentUserKtvVip())
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
        setListener()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
        setListener()
    }

    open fun register(activity: FragmentActivity) {
        // The view model is scoped to the activity, so this view shares its state with everything
        // else that uses the same activity.
        mKtvPlayerViewModel = ViewModelProviders.of(activity).get(KtvPlayerViewModel::class.java)
        mKtvPlayerViewModel.rightFocusEvent.observe(activity, Observer {
            // Only an event carrying position 0 with the parent-focus flag reselects the first
            // row; all others are ignored here.
            if (it.pos == 0 && it.isParentFocus) {
                mBinding.rvLayoutKtvPlayerList.setSelectedPosition(it.pos);
            }
        })
    }

    fun scrollTop() {
        mBinding.rvLayoutKtvPlayerList.run {
            // The adapter is read with !!, so this needs an adapter to be attached.
            if (adapter!!.itemCount > 0) {
                setSelectedPosition(0)
            }
        }
    }

    /**
     * 获取当前列表个数
     */
    fun getItemCount(): Int {
        return mBinding.rvLayoutKtvPlayerList.adapter?.itemCount ?: 0
    }

    /**
     * Hiding scrolls back to and selects row 0, so the list reopens at the top. Showing posts
     * checkItemShow so it runs after the visibility change has been processed.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility != View.VISIBLE) {
            mBinding.rvLayoutKtvPlayerList.scrollToPosition(0)
            mBinding.rvLayoutKtvPlayerList.setSelectedPosition(0)
        }
        if (visibility == View.VISIBLE) {
            mBinding.rvLayoutKtvPlayerList.post {
                (mBinding.rvLayoutKtvPlayerList.adapter as OrderedListAdapter).checkItemShow()
            }
        }
    }
}
