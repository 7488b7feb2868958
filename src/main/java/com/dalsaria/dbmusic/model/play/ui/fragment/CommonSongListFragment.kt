/*
 * Shows a song list page driven by D-pad keys, with a header (cover, title, description, play-all,
 * collect and buy-tips buttons), an optional ad banner and a leanback grid of songs. All data
 * comes through the activity-scoped PlayViewModelVm: stateLiveData fills the list in loadData,
 * pageStateLiveData switches LoadSir placeholder pages in setPageState, and eventLiveData fills
 * the header in setPageInfo. Item and header actions go out to SongListPresenter, to the host's
 * OnSelectItemListener and to ListNavReports. Results come back through the SongListContract.IView
 * callbacks. onCreateView must run first to create the binding and LoadService; onViewCreated then
 * runs initViewState before setListener, because setListener dereferences the adapter and view
 * models it creates.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils
import com.dalsaria.dbmusic.business.helper.TimeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutLoadingAi
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.common.BaseDialog
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.LiveEventObserver
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.business.widget.MLoadingAiView
import com.dalsaria.dbmusic.business.widget.base.EndlessNewRecyclerViewScrollListener
import com.dalsaria.dbmusic.business.widget.business.MBSongItemViews
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoHistory
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoLoveData
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmpty
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongEmptySelfBuild
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSongError
import com.dalsaria.dbmusic.common.widget.business.MSongItemViews
import com.dalsaria.dbmusic.databinding.FragmentSongListCommonBinding
import com.dalsaria.dbmusic.model.bean.JumpConfig
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongEvent
import com.dalsaria.dbmusic.model.bean.rxbus.VoiceOperatePlayListEvent
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import com.dalsaria.dbmusic.model.home.dialog.MusicItemOperateRightDialog
import com.dalsaria.dbmusic.model.home.dialog.MusicItemSingerRightDialog
import com.dalsaria.dbmusic.model.home.ui.MainActivityV2
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse
import com.dalsaria.dbmusic.model.my.vm.MyLoveInfoVm
import com.dalsaria.dbmusic.model.play.adapter.SongListAdapter
import com.dalsaria.dbmusic.model.play.adapter.PlaySongListAdapter
import com.dalsaria.dbmusic.model.play.ui.MusicPlayListActivityV3
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm
import com.dalsaria.dbmusic.model.singer.ui.SingerPlayActivity
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.dalsaria.utils.ActivityUtils
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import keyevent.EdgeKeyListener
import app.core2.AppConfigManager
import app.core2.AppCore
import app.core2.DeviceInfo2
import app.core2.UserHelper
import app.flow.ViewAnimator
import app.image.ImageLoader
import app.jump2.JumpLauncher
import app.report3.ListNavReports
import app.rx.RxBus
import app.rx.SafeSubscriber
import app.rx.SubscriptionManager
import io.reactivex.Single
import interpolator.EaseInterpolator
import org.libpag.PAGFile
import org.libpag.PAGImageView
import org.libpag.PAGTextLayer
import com.kingja.loadsir.core.Transport
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService
import player.PlayerManager
import util.collection.CollectionUtils
import scheduler.Schedulers
import observer.Observer2
import data.paging.DataSource2
import audition.AuditionHelper

/**
 * Acts as its own LoadSir reload listener, as the presenter's view, as the item menu listener for
 * the song rows, and as the key intercept and edge key listener of the song grid, so most user
 * input ends up in methods of this class.
 */
class CommonSongListFragment : BaseFragment(), Callback.OnReloadListener,
        SongListContract.IView, PlaySongListAdapter.OnSongMenuListener,
        BaseGridView.OnKeyInterceptListener, EdgeKeyListener {

    /**
     * Source type code. It starts from the "type" argument and is overwritten with
     * musicSource.type() each time eventLiveData fires. It chooses the header loader, the visible
     * buttons, the ad flag and whether the AI loading page is used.
     */
    private var type = 0
    /**
     * Read from arguments in onCreateView; setLayoutLoadState compares it against a fixed string
     * to decide on the AI loading page.
     */
    private var title = ""
    /**
     * Read from arguments in onCreateView and appended to the text of the AI loading animation.
     */
    private var subTitle = ""
    /**
     * Created in initViewState; most methods dereference it with !!, so they must not run before
     * onViewCreated.
     */
    private var multiTypeAdapter: SongListAdapter? = null
    /**
     * Endless-scroll listener on listRv. It is removed and replaced by a new instance on every
     * STATE_EMPTY delivery, so whatever paging state the old instance held is discarded with it.
     */
    private var listener: EndlessNewRecyclerViewScrollListener? = null
    /**
     * Last adapter position reported by OnChildViewHolderSelectedListener; the adapter's select
     * listener passes it to closeGuide before acting on a new position.
     */
    private var lastSelectPosition = 0
    /**
     * When true, a full list load with at least one song moves focus to playBt; the host can turn
     * this off through setIsFocusBtAfterDataLoad.
     */
    private var isFocusBtAfterDataLoad = true
    /**
     * Created in onCreateView and never cleared in the shown code, so the !! uses only require
     * that onCreateView has run.
     */
    private var mViewBinding: FragmentSongListCommonBinding? = null
    /**
     * Latest ad response from either ad loader; the banner's focus and click listeners read images
     * and the jump link from it.
     */
    private var mMarketAdHttpResponse: MarketAdHttpResponse? = null
    /**
     * Read once in onViewCreated; while it is null, handleAd, the login handler and setAdVisible
     * keep the banner hidden.
     */
    private var globalSettingInfo: SettingInfoResponse.SettingInfoBean? = null
    /**
     * Receives one onItemExposed call per exposed position that still has a bound view holder,
     * from the adapter's expose listener set in initViewState.
     */
    private var onStatisticsListener: OnStatisticsListener? = null
    /**
     * Callback for item exposure statistics, set from outside through setOnStatisticsListener.
     */
    interface OnStatisticsListener {
        fun onItemExposed(songBean: SongBean?, position : Int)
    }

    /**
     * RxBus subscription for CollectSongEvent; registered in setListener and unregistered and
     * nulled in onDestroy.
     */
    private var collectSongEventRxBusSubscription: SubscriptionManager<CollectSongEvent>? = null
    /**
     * RxBus subscription for voice playlist events; each event only stamps lastClickTime.
     */
    private var voiceOperatePlayListEventRxBusSubscription: SubscriptionManager<VoiceOperatePlayListEvent>? = null

    /** 标题动画时长 */
    private val animationDuration =300L
    /**
     * Header state last requested by doAnimation: true means expanded. onNewIntent reads it to
     * re-expand a collapsed header.
     */
    private var mIsExtend = true
    /**
     * Top spacing in px given to listRv in initViewState, from ResourceUtils2.dimenToPx(60).
     */
    private var rvTopSpacing = 0
    /** 歌单收藏状态，1 为已收藏 */
    private var isSongListCollect = 0
    /**
     * LoadSir service wrapping the binding root; its loadLayout is the view returned from
     * onCreateView, and its currentCallback tells which placeholder page is showing.
     */
    private var loadService: LoadService<*>? = null
    /**
     * Activity-scoped, so the host activity and this fragment see the same musicSource, page size
     * and LiveData instances.
     */
    var mPlayViewModel: PlayViewModelVm? = null
    /**
     * Activity-scoped; this fragment resets its info to empty strings and enables it when the list
     * becomes empty, and sets the first song's large image when the first row is removed.
     */
    private var myLoveInfoVm: MyLoveInfoVm? = null
    /**
     * Set to the current time by each voice playlist event and reset to 0 by every intercepted key
     * event. The adapter's select listener only scrolls and refocuses the grid while it is
     * non-zero.
     */
    var lastClickTime: Long = 0
    /**
     * Created in initViewState with this fragment as its view; most calls go through ?. so they
     * are skipped while it is null.
     */
    var mPresenter: SongListPresenter? = null
    var mTempLastClickTime: Long = 0
    /**
     * Host callbacks for left/up key exits, paging, title animation and statistics type; most uses
     * are null-checked, but playBt's left key calls it with !!.
     */
    private var onSelectItemListener: SongListContract.OnSelectItemListener? = null
    /**
     * Read from the "song_list_type" argument in onViewCreated and passed on to the presenter's
     * showMoreActions.
     */
    private var songListType = 0
    /**
     * Only dismissed here, in closeRightDialog, when it is showing.
     */
    var mMusicItemOperateRightDialog: MusicItemOperateRightDialog? = null
    /**
     * Dialog returned by the add-to-playlist service; while it is showing, further add requests
     * return early.
     */
    private var playListDialog: BaseDialog? = null
    /**
     * Becomes true when the AI loading animation ends. Until then, page state 3 does not replace
     * the AI loading page.
     */
    private var mAiAnimEnd = false
    /**
     * Wires every listener and observer of the page. It first unregisters any earlier RxBus
     * subscriptions, so calling it again does not stack subscriptions. It needs the binding, the
     * adapter and both view models, so it must run after initViewState.
     */
    private fun setListener() {
        if (voiceOperatePlayListEventRxBusSubscription != null) {
            RxBus.get().unregister(VoiceOperatePlayListEvent::class.java, voiceOperatePlayListEventRxBusSubscription)
        }
        if (collectSongEventRxBusSubscription != null) {
            RxBus.get().unregister(CollectSongEvent::class.java, collectSongEventRxBusSubscription)
        }
        // Voice events carry no data used here; they only mark that the next selection change from
        // the adapter should move the grid.
        voiceOperatePlayListEventRxBusSubscription = RxBus.get().register(VoiceOperatePlayListEvent::class.java)
        voiceOperatePlayListEventRxBusSubscription!!.observe().subscribe(object : SafeSubscriber<VoiceOperatePlayListEvent?>() {
            override fun doOnNext(voiceOperatePlayListEvent: VoiceOperatePlayListEvent?) {
                lastClickTime = System.currentTimeMillis()
            }
        })

        // Finds the changed song by songId and updates its isCollect flag (1 when collected, 2
        // when not). For source type 58 the row is also removed. Example: rows A, B, C and an
        // event for A → A is removed at 0, two rows remain, the header image comes from B, and
        // rows from 0 onward are rebound.
        collectSongEventRxBusSubscription = RxBusHelper.observeCollectSongEvent()
        // Delivered on the main thread because the handler mutates the adapter's list and notifies
        // the grid.
        collectSongEventRxBusSubscription!!.observe().observeOn(Schedulers.main()).subscribe(object : SafeSubscriber<CollectSongEvent?>() {
            override fun doOnNext(collectSongEvent: CollectSongEvent?) {
                if (collectSongEvent == null) {
                    return
                }
                if (multiTypeAdapter == null) {
                    return
                }
                // Counts rows in step with the loop. The loop only breaks after a removal, so for
                // other source types every row with a matching songId is updated.
                var position = 0
                for (o in multiTypeAdapter!!.items) {
                    val bean = o as SongBean
                    if (bean.songId == collectSongEvent.songBean.songId) {
                        bean.isCollect = if (collectSongEvent.isCollect) 1 else 2
                        multiTypeAdapter!!.notifyItemChanged(position)
                        if (mPlayViewModel!!.musicSource!!.type() == 58) {
                            multiTypeAdapter!!.items.removeAt(position)
                            multiTypeAdapter!!.notifyItemRemoved(position)
                            // When the last row is gone, the page falls back to state 4, which
                            // setPageState turns into an empty page.
                            if (multiTypeAdapter!!.itemCount == 0) {
                                myLoveInfoVm!!.setEnabled(true)
                                myLoveInfoVm!!.setInfo("", "", "")
                                mPlayViewModel!!.setPageState(4)
                            } else {
                                // Only a removal at index 0 changes which song leads the list, so
                                // only then is the header image refreshed from the new first song.
                                if (position == 0) {
                                    val first = multiTypeAdapter!!.items[0]
                                    val s = SongDisplayUtils.getSongLargeImage(first as SongBean)
                                    myLoveInfoVm!!.setInfo(s, "", "")
                                }
                                // Rebinding starts one row before the removed index, clamped to 0.
                                // Example: removal at 4 rebinds from 3 to the end, so neighbouring
                                // rows redraw with their new positions.
                                multiTypeAdapter!!.notifyItemRangeChanged(Math.max(position - 1, 0), multiTypeAdapter!!.itemCount)
                                // Re-marks the row of the song the player is currently on, since
                                // removal shifted the positions.
                                multiTypeAdapter!!.updateSelection(PlayerManager.getInstance().getCurrentSong())
                                ViewHelper.requestFocus(mViewBinding!!.listRv)
                            }
                            break
                        }
                    }
                    position++
                }
            }
        })

        // After a login, the ad request is repeated for the hosting activity type when the
        // matching settings flag is "1".
        RxBusHelper.registerLoginEvent(this) {
            if (globalSettingInfo != null) {
                if (activity is MusicPlayListActivityV3) {
                    if (globalSettingInfo!!.musicListAdOpen == "1") {
                        loadSongListAdData()
                    }
                }
                if (activity is SingerPlayActivity) {
                    if (globalSettingInfo!!.singerListAdOpen == "1") {
                        loadSingerListAdData()
                    }
                }
            }
        }


        // Image 0 of the ad is shown while the banner has focus and image 1 while it does not. The
        // unfocused swap needs at least two images; the focused one needs only one.
        mViewBinding!!.fragmentSongListCommonAd.setOnFocusChangeListener { view: View?, isFocus: Boolean ->
            if (mMarketAdHttpResponse != null) {
                if (mMarketAdHttpResponse?.data != null) {
                    if (mMarketAdHttpResponse?.data?.images != null) {
                        val imageArray = mMarketAdHttpResponse?.data?.images?.imageArray
                        if (imageArray != null) {
                            if (isFocus) {
                                if (!CollectionUtils.isEmpty(imageArray)) {
                                    mViewBinding!!.fragmentSongListCommonAd.loadImageUrl(imageArray[0])
                                }
                            } else {
                                if (!CollectionUtils.isEmpty(imageArray) && imageArray.size >= 2) {
                                    mViewBinding!!.fragmentSongListCommonAd.loadImageUrl(imageArray[1])
                                }
                            }
                        }
                    }
                }
            }
        }
        // The jump link defaults to the settings value ktvListAdJump and is overridden by the
        // first ad list item's jump link when the response has a list. An empty result shows a
        // toast instead of jumping.
        mViewBinding!!.fragmentSongListCommonAd.setOnClickListener { v: View? ->
            var ktvListAdJump = ""
            if (globalSettingInfo != null) {
                ktvListAdJump = globalSettingInfo!!.ktvListAdJump
            }
            if (mMarketAdHttpResponse != null) {
                if (mMarketAdHttpResponse?.data != null) {
                    if (mMarketAdHttpResponse?.data?.list != null
                            && !CollectionUtils.isEmpty(mMarketAdHttpResponse?.data?.list)) {
                        val marketBean = mMarketAdHttpResponse?.data?.list!![0]
                        ktvListAdJump = marketBean.getJumpConfig().getLink()
                    }
                }
            }
            if (activity is MusicPlayListActivityV3) {
                if (ktvListAdJump.isNotEmpty()) {
                    if (ktvListAdJump.startsWith("music://vip")) {
                        ktvListAdJump += "&from=page_song_list_banner"
                    }
                }
            }
            if (activity is SingerPlayActivity) {
                if (ktvListAdJump.isNotEmpty()) {
                    if (ktvListAdJump.startsWith("music://vip")) {
                        ktvListAdJump += "&from=page_singer_list_banner"
                    }
                }
            }
            if (!TextUtils.isEmpty(ktvListAdJump)) {
                val jumpConfig = JumpConfig()
                jumpConfig.jump_type = 1
                jumpConfig.link = ktvListAdJump
                JumpLauncher.startActivity(mViewBinding!!.fragmentSongListCommonAd.context, jumpConfig)
            } else {
                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.jump_path_unknown))
            }
        }
        // The banner sits at the left and bottom of the page: left and down are consumed with a
        // shake, while up and right return focus to the song grid.
        mViewBinding!!.fragmentSongListCommonAd.setOnKeyListener { view: View?, event: Int, keyEvent: KeyEvent? ->
            if (KeyCodeUtils.isKeyDown(keyEvent)) {
                if (KeyCodeUtils.isLeftKey(event)) {
                    ViewAnimator.startHorizontalShake(view)
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isDownKey(event)) {
                    ViewAnimator.startVerticalShake(view)
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isUpKey(event) || KeyCodeUtils.isRightKey(event)) {
                    return@setOnKeyListener ViewHelper.requestFocus(mViewBinding!!.listRv)
                }
            }
            false
        }
        // Plays every song currently in the adapter through requestPlayAllSong.
        mViewBinding!!.playBt.setOnClickListener { v: View ->
            requestPlayAllSong()
        }
        // Keys are swallowed while the header transition runs. Down collapses the header; right
        // moves to the collect button, or else to the buy-tips button; left hands focus back to
        // the host.
        mViewBinding!!.playBt.setOnKeyListener { v: View, event: Int, keyEvent: KeyEvent? ->
            if (isAnimation) {
                return@setOnKeyListener true
            }
            if (KeyCodeUtils.isKeyDown(keyEvent)) {
                if (KeyCodeUtils.isDownKey(event)) {
                    doAnimation(false)
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isRightKey(event)) {
                    if (mViewBinding!!.collectBt.visibility == View.VISIBLE) {
                        return@setOnKeyListener ViewHelper.requestFocus(mViewBinding!!.collectBt)
                    } else if (mViewBinding!!.buyTipsBt.visibility == View.VISIBLE) {
                        return@setOnKeyListener ViewHelper.requestFocus(mViewBinding!!.buyTipsBt)
                    }
                    // Right is consumed even when neither button is visible, so focus cannot leave
                    // the header row that way.
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isLeftKey(event)) {
                    onSelectItemListener!!.onKeyLeft()
                    return@setOnKeyListener true
                }
            }
            false
        }
        // Same rules as playBt, except that left can only go back to playBt and right is always
        // consumed.
        mViewBinding!!.buyTipsBt.setOnKeyListener { v: View?, event: Int, keyEvent: KeyEvent? ->
            if (isAnimation) {
                return@setOnKeyListener true
            }
            if (KeyCodeUtils.isKeyDown(keyEvent)) {
                if (KeyCodeUtils.isDownKey(event)) {
                    doAnimation(false)
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isLeftKey(event)) {
                    if (mViewBinding!!.playBt.visibility == View.VISIBLE) {
                        return@setOnKeyListener ViewHelper.requestFocus(mViewBinding!!.playBt)
                    }
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isRightKey(event)) {
                    return@setOnKeyListener true
                }
            }
            false
        }
        // The presenter receives the current collect state, so it can offer collect or uncancel
        // actions. The report label is "cancel_collect" when the state is 1 and "collect"
        // otherwise.
        mViewBinding!!.collectBt.setOnClickListener { v: View? ->
            mPresenter?.showMoreActions(mViewBinding!!.collectBt.context, isSongListCollect, mPlayViewModel?.musicSource?.id(), type, songListType)
            //收藏、取消收藏点击上报
            onSelectItemListener?.let {
                if (isSongListCollect == 1) {
                    ListNavReports.reportListNavClick("cancel_collect", it.getNavStatisticsType())
                } else {
                    ListNavReports.reportListNavClick("collect", it.getNavStatisticsType())
                }
            }
        }
        // Same key rules as buyTipsBt: down collapses, left returns to playBt, right is consumed.
        mViewBinding!!.collectBt.setOnKeyListener { v: View, event: Int, keyEvent: KeyEvent? ->
            if (isAnimation) {
                return@setOnKeyListener true
            }
            if (KeyCodeUtils.isKeyDown(keyEvent)) {
                if (KeyCodeUtils.isDownKey(event)) {
                    doAnimation(false)
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isLeftKey(event)) {
                    if (mViewBinding!!.playBt.visibility == View.VISIBLE) {
                        return@setOnKeyListener ViewHelper.requestFocus(mViewBinding!!.playBt)
                    }
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isRightKey(event)) {
                    return@setOnKeyListener true
                }
            }
            false
        }
        // Every key on the grid first passes through onInterceptKeyEvent, and keys at the grid's
        // edges reach the onEdgeKeyEventBy* methods.
        mViewBinding!!.listRv.setOnKeyInterceptListener(this)
        mViewBinding!!.listRv.setOnEdgeKeyRecyclerViewListener(this)
        // The page number is forwarded to the host's onItemRemoved, which is the only paging
        // request made from here.
        listener = object : EndlessNewRecyclerViewScrollListener(mViewBinding!!.listRv) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                if (onSelectItemListener != null) {
                    onSelectItemListener!!.onItemRemoved(page)
                }
            }
        }
        mViewBinding!!.listRv.addOnScrollListener(listener!!)
        // Moves the grid to a row the adapter selects, which happens only after a voice event has
        // set lastClickTime. The move is posted to the next message-loop turn, and the grid only
        // takes focus when the fragment is not hidden.
        multiTypeAdapter!!.setSelectListener { position: Int ->
            closeGuide(lastSelectPosition)
            if (lastClickTime == 0L) {
                return@setSelectListener
            }
            if (mViewBinding!!.listRv.getSelectedPosition() != position) {
                mViewBinding!!.listRv.post {
                    mViewBinding!!.listRv.setSelectedPosition(position)
                    mViewBinding!!.listRv.scrollToPosition(position)
                    if (!isHidden) {
                        ViewHelper.requestFocus(mViewBinding!!.listRv)
                    }
                }
            }
        }
        // Records each row the grid selects, for use by closeGuide the next time the adapter's
        // select listener fires.
        mViewBinding!!.listRv.addOnChildViewHolderSelectedListener(
                object : OnChildViewHolderSelectedListener() {
                    override fun onChildViewHolderSelected(parent: RecyclerView?, view: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                        super.onChildViewHolderSelected(parent, view, position, subposition)
                        lastSelectPosition = position
                    }
                }
        )

        // Full loads replace the scroll listener after loadData, so paging for a new list starts
        // from a fresh listener instance.
        LiveEventObserver.observe(mPlayViewModel!!.stateLiveData, this) { dataBean: PlayViewModelVm.PlayListState ->
            loadData(dataBean)
            if (dataBean.state == PlayViewModelVm.PlayListState.STATE_EMPTY) {
                mViewBinding!!.listRv.removeOnScrollListener(listener!!)
                listener = object : EndlessNewRecyclerViewScrollListener(mViewBinding!!.listRv) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int) {
                        XLog.d("CommonSongListFragment", "onLoadMore listener is null:" + (onSelectItemListener == null))
                        if (onSelectItemListener != null) {
                            XLog.d("CommonSongListFragment", "onLoadMore2 page:$page,totalItemCount:$totalItemsCount")
                            onSelectItemListener!!.onItemRemoved(page)
                        }
                    }
                }
                mViewBinding!!.listRv.addOnScrollListener(listener!!)
            }
        }

        // Null states are ignored; every other value is mapped to a placeholder page by
        // setPageState.
        LiveEventObserver.observe(mPlayViewModel!!.pageStateLiveData, this) { state: Int? ->
            if (state != null) {
                setPageState(state)
            }
        }

        // The event's title field is the cover image source here, while setPageInfo uses its url
        // field as the header title text.
        LiveEventObserver.observe(mPlayViewModel!!.eventLiveData, this) { pageInfo: PlayViewModelVm.PlaybackEvent ->
            type = mPlayViewModel!!.musicSource!!.type()
            ImageLoader.loadImageWithError(mViewBinding!!.fragmentSongListCommonCover, pageInfo.title, R.drawable.icon_singer_album)
            setPageInfo(pageInfo)
        }
    }

    /**
     * 关闭引导
     *
     * @param position
     */
    private fun closeGuide(position: Int) {
        // The row that is currently selected keeps its guide; only a row that has lost the
        // selection gets closeGuide.
        if (mViewBinding!!.listRv.getSelectedPosition() == position) {
            return
        }
        try {
            // The holder is null when the row is not bound on screen; then nothing is closed.
            // Exceptions are only logged.
            val holder = mViewBinding!!.listRv.findViewHolderForAdapterPosition(position)
            if (holder != null) {
                val itemView = holder.itemView
                if (itemView is MSongItemViews) {
                    itemView.closeGuide()
                }
            }
        } catch (e: java.lang.Exception) {
            XLog.e(e)
        }
    }

    /**
     * 选中
     *
     * @param hasFocus true--选中状态， false--失去焦点状态
     */
    private fun setItemEnable(hasFocus: Boolean) {
        // A selected position of -1 (no selection) is clamped to 0, so the first row receives the
        // mask. The grid is refocused either way.
        val position = Math.max(mViewBinding!!.listRv.getSelectedPosition(), 0)
        val holder = mViewBinding!!.listRv.findViewHolderForAdapterPosition(position)
        if (holder != null) {
            val itemView = holder.itemView
            if (itemView is MSongItemViews) {
                itemView.setMaskIsFocus(hasFocus)
            }
        }
        ViewHelper.requestFocus(mViewBinding!!.listRv)
    }

    /**
     * Used for the error and empty pages. It sets the top margin of layout_content from the view
     * model's pageSize through ResourceUtils2.getDimensionPx. setPageState sets pageSize to 80 or
     * 290 before the empty pages, so the margin depends on the source type. It then focuses the
     * page's retry button when there is one.
     */
    private val transport = Transport { context: Context?, view: View ->
        val contentView = view.findViewById<View>(R.id.layout_content)
        if (contentView != null) {
            val layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = ResourceUtils2.getDimensionPx(loadService!!.loadLayout.context,
                    mPlayViewModel!!.pageSize)
            XLog.d("CommonSongListFragment", "topMargin:" + mPlayViewModel!!.pageSize)
        }
        requestLayoutFocus(view)
    }

    /**
     * On the self-build empty page and the love-empty page, the button leads to main tab 2: by
     * RxBus when MainActivityV2 is already in the stack, otherwise through the main interface.
     * Activities above MainActivityV2 are finished 500 ms later. Any other page shows loading and
     * asks the host for page 0 when the list is empty.
     */
    override fun onReload(view: View?) {
        if (loadService!!.currentCallback == LayoutNoSongEmptySelfBuild::class.java || LayoutNoLoveData::class.java == loadService!!.currentCallback) {
            if (ActivityUtils.isActivityExistsInStack(MainActivityV2::class.java)) {
                RxBusHelper.sendMainSelect(2)
            } else {
                AppConfigManager.getInstance().getMainInterface().openMainTab(activity, "2")
            }
            view!!.postDelayed({ ActivityUtils.finishToActivity(MainActivityV2::class.java, false) }, 500)
        } else {
            loadService!!.showCallback(LayoutLoading::class.java)
            if (multiTypeAdapter!!.itemCount == 0) {
                onSelectItemListener?.onItemRemoved(0)
            }
        }
    }

    /**
     * Maps page states to LoadSir pages: 1 loading, 2 error, 3 content, 4 an empty page chosen by
     * source type, 5 network error, 6 song error. Other values change nothing.
     */
    private fun setPageState(state: Int) {
        when (state) {
            1 -> {
                loadService!!.showCallback(LayoutLoading::class.java)
                setLayoutLoadState()
            }
            2 -> {
                loadService!!.showCallback(LayoutError::class.java)
                loadService!!.setCallBack(LayoutError::class.java, transport)
            }
            // While the AI loading page is shown and its animation has not ended, content is held
            // back; the animation's end listener replays the latest state.
            3 -> if (!(loadService?.currentCallback == LayoutLoadingAi::class.java && !mAiAnimEnd)) {
                loadService!!.showSuccess()
            }
            4 -> {
                if (mPlayViewModel!!.musicSource != null) {
                    XLog.d("CommonSongListFragment", "dataType:" + mPlayViewModel!!.musicSource!!.type())
                    // pageSize is set to 80 first and only kept when one of the listed types
                    // returns early. Example: type 58 → 80 and LayoutNoLoveData; type 1, or no
                    // musicSource → 290 and LayoutNoSongEmpty.
                    mPlayViewModel!!.pageSize = 80
                    if (mPlayViewModel!!.musicSource!!.type() == 58) {
                        loadService!!.showCallback(LayoutNoLoveData::class.java)
                        loadService!!.setCallBack(LayoutNoLoveData::class.java, transport)
                        return
                    } else if (mPlayViewModel!!.musicSource!!.type() == 59) {
                        loadService!!.showCallback(LayoutNoHistory::class.java)
                        loadService!!.setCallBack(LayoutNoHistory::class.java, transport)
                        return
                    } else if (mPlayViewModel!!.musicSource!!.type() == 63) {
                        loadService!!.showCallback(LayoutNoSearchData::class.java)
                        loadService!!.setCallBack(LayoutNoSearchData::class.java, transport)
                        return
                    } else if (mPlayViewModel!!.musicSource!!.type() == 56
                            || mPlayViewModel!!.musicSource!!.type() == 65) {
                        loadService!!.showCallback(LayoutNoSongEmptySelfBuild::class.java)
                        loadService!!.setCallBack(LayoutNoSongEmptySelfBuild::class.java, transport)
                        return
                    }
                }
                mPlayViewModel!!.pageSize = 290
                loadService!!.showCallback(LayoutNoSongEmpty::class.java)
                loadService!!.setCallBack(LayoutNoSongEmpty::class.java, transport)
            }
            5 -> {
                loadService!!.showCallback(LayoutNetError::class.java)
                loadService!!.setCallBack(LayoutNetError::class.java, transport)
            }
            6 -> {
                loadService!!.showCallback(LayoutNoSongError::class.java)
                loadService!!.setCallBack(LayoutNoSongError::class.java, transport)
            }
        }
    }

    /**
     * Pivots at the top-left corner, so the text shrinks toward that corner. Expanding scales the
     * title from 0.7 and the description from 0.75 back to 1 after a 300 ms delay; collapsing does
     * the reverse after 50 ms.
     */
    private fun scaleText(isExtend: Boolean) {
        val animatorSet = AnimatorSet()
        mViewBinding!!.title.pivotX = 0f
        mViewBinding!!.title.pivotY = 0f
        mViewBinding!!.desc.pivotX = 0f
        mViewBinding!!.desc.pivotY = 0f
        if (isExtend) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mViewBinding!!.title, "scaleX", 0.7f, 1.0f).setDuration(animationDuration),
                    ObjectAnimator.ofFloat(mViewBinding!!.title, "scaleY", 0.7f, 1.0f).setDuration(animationDuration),
                    ObjectAnimator.ofFloat(mViewBinding!!.desc, "scaleX", 0.75f, 1.0f).setDuration(animationDuration),
                    ObjectAnimator.ofFloat(mViewBinding!!.desc, "scaleY", 0.75f, 1.0f).setDuration(animationDuration)
            )
            animatorSet.startDelay = 300
        } else {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mViewBinding!!.title, "scaleX", 1.0f, 0.7f).setDuration(animationDuration),
                    ObjectAnimator.ofFloat(mViewBinding!!.title, "scaleY", 1.0f, 0.7f).setDuration(animationDuration),
                    ObjectAnimator.ofFloat(mViewBinding!!.desc, "scaleX", 1.0f, 0.75f).setDuration(animationDuration),
                    ObjectAnimator.ofFloat(mViewBinding!!.desc, "scaleY", 1.0f, 0.75f).setDuration(animationDuration)
            )
            animatorSet.startDelay = 50
        }
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // After the scale ends, the title's layout width is reset:
            // ResourceUtils2.dimenToPx(1120) when expanded, ResourceUtils2.dp2px(1456f) when
            // collapsed.
            override fun onAnimationEnd(animation: Animator) {
                XLog.d("CommonSongListFragment", "onAnimationEnd")
                val layoutParams = mViewBinding!!.title.layoutParams
                if (isExtend) {
                    layoutParams.width = ResourceUtils2.dimenToPx(1120)
                } else {
                    layoutParams.width = ResourceUtils2.dp2px(1456f)
                }
                mViewBinding!!.title.layoutParams = layoutParams
                mViewBinding!!.title.invalidate()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private fun beginDelayedTransition(context: Boolean, parent: ViewGroup) {
        val transition = AutoTransition()
        transition.duration = animationDuration
        transition.interpolator = EaseInterpolator(0.25f, 0.1f, 0.25f, 1f)
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionResume(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionStart(transition: Transition) {
                XLog.d("CommonSongListFragment", "start time:" + System.currentTimeMillis())
                isAnimation = true
                // On collapse the header buttons are hidden when the transition starts, so they do
                // not show while the header shrinks.
                if (!context) {
                    ViewHelper.invisible(mViewBinding!!.playBt)
                    ViewHelper.invisible(mViewBinding!!.collectBt)
                    ViewHelper.invisible(mViewBinding!!.buyTipsBt)
                }
            }

            override fun onTransitionEnd(transition: Transition) {
                XLog.d("CommonSongListFragment", "end time:" + System.currentTimeMillis())
                // On expand, the buttons are restored only for the types that have them, focus
                // goes to playBt and the ad is hidden. On collapse, focus goes to the grid and the
                // ad is shown when its settings flag allows it.
                if (context) {
                    ViewHelper.visible(mViewBinding!!.playBt)
                    showCollectBt(type)
                    showBuyTipsBt(type)
                    ViewHelper.requestFocus(mViewBinding!!.playBt)
                    setAdVisible(View.GONE)
                } else {
                    ViewHelper.requestFocus(mViewBinding!!.listRv)
                    setAdVisible(View.VISIBLE)
                }
                isAnimation = false
            }

            override fun onTransitionCancel(transition: Transition) {}
        })
        // doAnimation calls this after changing layout params but before the next layout pass, so
        // the transition records the old bounds and animates to the new ones.
        TransitionManager.beginDelayedTransition(parent, transition)
    }

    /**
     * 显示购买提示按钮
     *
     * @param type
     */
    private fun showBuyTipsBt(type: Int) {
        // Only type 70 shows the buy-tips button; every other type hides it.
        if (type == 70) {
            ViewHelper.visible(mViewBinding!!.buyTipsBt)
        } else {
            ViewHelper.gone(mViewBinding!!.buyTipsBt)
        }
    }

    /**
     * Header text comes from the event: url as the title and subtitle as the description. Types 5,
     * 3, 13, 65, 57 and 56 use the album loader, type 1 adds today's date, type 60 uses the singer
     * tag, and all others get plain text. Buttons and ads are refreshed afterwards.
     */
    private fun setPageInfo(playbackEvent: PlayViewModelVm.PlaybackEvent) {
        if (type == 5
                || type == 3
                || type == 13
                || type == 65
                || type == 57
                || type == 56) {
            loadAlbumData(type, playbackEvent.url, playbackEvent.subtitle)
        } else if (type == 1) {
            loadEveryDayData(playbackEvent.url, playbackEvent.subtitle)
        } else if (type == 60) {
            loadSingerData(playbackEvent.url, playbackEvent.subtitle)
        } else {
            loadViewData(playbackEvent.url, playbackEvent.subtitle)
        }
        handleBt(type, playbackEvent.code)
        handleAd()
    }

    /**
     * The banner is hidden at first and only requested here; loading an ad sets images but not
     * visibility. setAdVisible shows the banner when the header collapses.
     */
    private fun handleAd() {
        XLog.d("CommonSongListFragment", "handle Ad:$globalSettingInfo")
        ViewHelper.gone(mViewBinding!!.fragmentSongListCommonAd)
        if (globalSettingInfo == null) {
            return
        }

        if (activity is MusicPlayListActivityV3) {
            if (globalSettingInfo!!.musicListAdOpen == "1") {
                loadSongListAdData()
            }
        }
        if (activity is SingerPlayActivity) {
            if (globalSettingInfo!!.singerListAdOpen == "1") {
                loadSingerListAdData()
            }
        }
    }

    /**
     * Keys are dropped during the header transition. Zeroing lastClickTime keeps the adapter's
     * select listener from moving the grid while the user is steering with keys.
     */
    override fun onInterceptKeyEvent(currentEvent: KeyEvent?): Boolean {
        if (isAnimation) {
            return true
        }
        lastClickTime = 0L
        return mViewBinding!!.listRv.onInterceptKeyEvent(currentEvent)
    }

    /**
     * Marks the song with fromNext "next" before asking the presenter whether it can be played;
     * the result is false when there is no presenter.
     */
    override fun onSongMenuNextPlay(position: Int, songBean: SongBean): Boolean {
        onSelectItemListener?.let {
            //下一首播放点击上报
            ListNavReports.reportListAction("next_song",it.getNavStatisticsType(), songBean, 0, position)
        }

        songBean.fromNext = "next"
        return mPresenter?.isSongPlayable(songBean) ?: false
    }

    /**
     * The row is masked as focused while the add dialog is open. Dismissing the dialog, or getting
     * no dialog back, clears the mask. A second request while the dialog is showing only
     * re-applies the mask.
     */
    override fun onSongMenuAdd(position: Int, songBean: SongBean) {
        setItemEnable(true)
        if (playListDialog != null) {
            if (playListDialog!!.isShowing) {
                return
            }
        }
        AppConfigManager.getInstance().getSongService().showAddSongListDialog(context, mPlayViewModel!!.musicSource!!.id(), songBean) { dialog ->
            if (dialog != null) {
                playListDialog = dialog
                dialog.setOnDismissListener { setItemEnable(false) }
            } else {
                setItemEnable(false)
            }
        }
        //添加歌单点击上报
        onSelectItemListener?.let {
            ListNavReports.reportListAction("add_list", it.getNavStatisticsType(), songBean, 0, position)
        }
    }

    /**
     * The new state goes to the presenter, and the report label is "receive" when collecting and
     * "unreceive" otherwise.
     */
    override fun onSongMenuCollect(position: Int, val_state: Boolean, songBean: SongBean) {
        mPresenter?.onSongStateChanged(position, songBean, val_state)
        onSelectItemListener?.let {
            val action = if (val_state) "receive" else "unreceive"
            //收藏、取消收藏点击上报
            ListNavReports.reportListAction(action, it.getNavStatisticsType(), songBean, 0, position)
        }
    }

    /**
     * Returns false with a toast when there is no source or the song has no id. Otherwise the
     * source is cast to DataSource2<SongBean> and handed to the presenter with the row position.
     */
    override fun onSongMenuDelete(position: Int, songBean: SongBean): Boolean {
        if (mPlayViewModel?.musicSource == null || TextUtils.isEmpty(songBean.songId)) {
            ToastHelper.showToastOnMainThread(getString(R.string.data_is_incorrect))
            return false
        }
        mPresenter?.onSongItemUpdated(mPlayViewModel!!.musicSource!! as DataSource2<SongBean>, position, songBean)
        return true
    }

    override fun onRequestPlayAllSong(position: Int) {
        // Smoothly moves the grid's selection to the given position.
        mViewBinding!!.listRv.setSelectedPositionSmooth(position)
    }

    /**
     * Removes the row at key from the adapter's own list and notifies the removal plus a rebind
     * from key to the end. Example: 5 rows, key 2 → 4 rows, and rows 2 and 3 are rebound.
     */
    override fun onRequestRemoveSong(key: Int?, totalSize: Int) {
        val remove = multiTypeAdapter!!.items
        remove.removeAt(key!!)
        multiTypeAdapter!!.setItems(remove)
        XLog.i("CommonSongListFragment", "移除歌曲----》" + key + "--------->" + remove
                .size + "------>" + totalSize)
        multiTypeAdapter!!.notifyItemRemoved(key)
        multiTypeAdapter!!.notifyItemRangeChanged(key, multiTypeAdapter!!.itemCount)
    }

    override fun onRequestShowAuditionDialog(songBean: SongBean?) {
        // Only songs that UserHelper treats as trial-listen songs prepare the audition helper and
        // record their id as the last song.
        if (UserHelper.isTryListenSong(songBean)) {
            AuditionHelper.prepare()
            DeviceInfo2.getInstance().setLastSongId(songBean!!.songId)
        }
    }

    override fun onShowGuideView(tearchView: View?) {}
    override fun onRequestGoToPlayActivity(songBean: SongBean?) {
        // Opens the song editor of the play service with the given song.
        AppConfigManager.getInstance().getPlayService().gotoSongEditor(context, songBean)
    }

    override fun onRequestCollectionSuccess(position: Int, songBean: SongBean?) {}
    override fun onRequestUnCollectionSuccess(position: Int, songBean: SongBean?) {}
    override fun onRequestGoToPlayMvActivity(songBean: SongBean?) {
        // Opens the play service's singer page with the song's songId.
        AppConfigManager.getInstance().getPlayService().gotoSinger(mViewBinding!!.listRv.context, songBean!!.songId)
    }

    override fun onRequestDeleteSuccess(i: Int) {
        // A failing removal is ignored, and the empty-list check below still runs.
        try {
            multiTypeAdapter!!.items.removeAt(i)
            multiTypeAdapter!!.notifyItemRemoved(i)
        } catch (e: Exception) {
        }
        // With no rows left, the love info is reset, page state 4 is posted and the host expands
        // its title.
        if (multiTypeAdapter!!.itemCount == 0) {
            myLoveInfoVm!!.setEnabled(true)
            myLoveInfoVm!!.setInfo("", "", "")
            mPlayViewModel!!.setPageState(4)
            onSelectItemListener?.doTitleAnimation(true, animationDuration)
        } else {
            closeGuide(i)
            // A removal at index 0 changes the leading song, so the header image is taken from the
            // new first row.
            if (i == 0) {
                val o = multiTypeAdapter!!.items[0]
                val s = SongDisplayUtils.getSongLargeImage(o as SongBean)
                myLoveInfoVm!!.setInfo(s, "", "")
            }

            // Rows from the removed index onward are rebound 100 ms later, and the playing song's
            // row is marked again.
            mViewBinding!!.listRv.postDelayed({
                multiTypeAdapter!!.notifyItemRangeChanged(i, multiTypeAdapter!!.itemCount)
                multiTypeAdapter!!.updateSelection(PlayerManager.getInstance().getCurrentSong())
            }, 100)
        }
    }

    override fun onRequestDeleteAllSuccess() {
        // Only resets the love info and tells the host; the adapter is not cleared here.
        myLoveInfoVm?.let {
            it.setEnabled(true)
            it.setInfo("", "", "")
        }
        onSelectItemListener?.onRequestDeleteAllSuccess()
    }

    override fun onRequestCollectSongListSuccess(status: Int) {
        // The stored event gets the new collect code and is posted again, so the event observer
        // rebuilds the header. handleBt also runs directly, so the button changes at once.
        val playbackEvent = mPlayViewModel?.eventLiveData?.value
        if (playbackEvent != null) {
            playbackEvent.code = status
            mPlayViewModel!!.postEvent(playbackEvent)
        }
        handleBt(type, status)
    }

    override fun onRequestLogin(): Single<Boolean> {
        // Turns the callback-based login of the equalizer service into a Single that emits the
        // login result.
        return Single.create { emitter -> AppConfigManager.getInstance().getEqualizerService().login(context) { aBoolean -> emitter.onSuccess(aBoolean) } }
    }

    /**
     * Returns false when no singer page is opened: an empty id, the id of the singer already
     * shown, or a multi-singer song that opens a chooser dialog. Example: ids "12,34" with names
     * "A,B" → the dialog's filter calls this method again with "34", which then opens singer 34.
     */
    override fun onShowSinger(position: Int, singerId: String?, songBean: SongBean?): Boolean {
        XLog.d("CommonSongListFragment", "onShowSinger position = $position singerId = $singerId  songBean = ${songBean?.singerName}")
        if (TextUtils.isEmpty(singerId)) {
            ToastHelper.showToastOnMainThread("歌手信息为空")
            return false
        }
        if (singerId.equals(mPlayViewModel?.musicSource?.id())) {
            ToastHelper.showToastOnMainThread("已经在当前歌手页面了")
            return false
        }
        val singerIds = singerId!!.split(",").toTypedArray()
        val singerName = songBean?.singerName?.split(",")?.toTypedArray()
        // Both the ids and the names must have more than one entry. If only one of them does, the
        // whole singerId string goes to openSinger.
        if (singerName != null && singerIds.size > 1 && singerName.size > 1) {
            showSingerListDialog(singerIds, singerName, songBean, position)
            return false
        }
        AppConfigManager.getInstance().getPlaylistService().openSinger(context, singerId, mPlayViewModel!!.musicSource!!.type().toString())
        onSelectItemListener?.let {
            ListNavReports.reportListAction("view_singer", it.getNavStatisticsType(), songBean, 0, position)
        }
        return true
    }

    override fun onShowAbum(position: Int, songBean: SongBean?) {
        // An empty album_id shows a toast. Otherwise the click is reported before the album page
        // opens.
        if (TextUtils.isEmpty(songBean?.album_id)) {
            ToastHelper.showToastOnMainThread("专辑信息为空")
            return
        }
        onSelectItemListener?.let {
            ListNavReports.reportListAction("view_album", it.getNavStatisticsType(), songBean, 0, position)
        }
        AppConfigManager.getInstance().getPlayService().gotoWebPage(context, songBean!!.album_id, mPlayViewModel!!.musicSource!!.type().toString())
    }

    override fun onEdgeKeyEventByLeft(): Boolean {
        // The focused child is cast to MBSongItemViews. On its left edge, focus moves to the ad
        // banner when it is visible; otherwise the row shakes. Returning false lets the grid move
        // focus itself.
        val childView = mViewBinding!!.listRv.getFocusedChild()
        val isEdgeFor: Boolean = (childView as MBSongItemViews).isLeftEdge()
        if (isEdgeFor) {
            if (mViewBinding!!.fragmentSongListCommonAd.visibility == View.VISIBLE) {
                ViewHelper.requestFocus(mViewBinding!!.fragmentSongListCommonAd)
            } else {
                ViewAnimator.startHorizontalShake(childView)
            }
            return true
        }
        return false
    }

    override fun onEdgeKeyEventByUp(): Boolean {
        // Up at the grid's top edge expands the header, which then focuses playBt.
        doAnimation(true)
        return true
    }

    override fun onEdgeKeyEventByRight(): Boolean {
        // On the row's right edge the row shakes and the key is consumed; otherwise the grid
        // handles it.
        val childView = mViewBinding!!.listRv.getFocusedChild()
        if ((childView as MBSongItemViews).isRightEdge()) {
            ViewAnimator.startHorizontalShake(childView)
            return true
        }
        return false
    }

    override fun onEdgeKeyEventByDown(): Boolean {
        // Down at the bottom edge always shakes the focused row and consumes the key.
        val childView = mViewBinding!!.listRv.getFocusedChild()
        ViewAnimator.startVerticalShake(childView)
        return true
    }

    override fun onEdgeKeyEventByBack(): Boolean {
        // Back at the first row, or with no selection, expands the header; further down, back
        // jumps to row 0 first. The key is consumed in both cases.
        val selectedPosition: Int = mViewBinding!!.listRv.getSelectedPosition()
        if (selectedPosition <= 0) {
            doAnimation(true)
        } else {
            mViewBinding!!.listRv.scrollToPosition(0)
        }
        return true
    }

    /**
     * True only between onTransitionStart and onTransitionEnd of the header transition.
     */
    private var isAnimation = false

    /**
     * The requested visibility is applied only when the hosting activity's ad flag is "1".
     * Otherwise the banner is gone whatever was passed.
     */
    private fun setAdVisible(visible: Int) {
        if (globalSettingInfo != null) {
            if (activity is MusicPlayListActivityV3) {
                if (globalSettingInfo!!.musicListAdOpen == "1") {
                    mViewBinding!!.fragmentSongListCommonAd.visibility = (visible)
                    return
                }
            }
            if (activity is SingerPlayActivity) {
                if (globalSettingInfo!!.singerListAdOpen == "1") {
                    mViewBinding!!.fragmentSongListCommonAd.visibility = (visible)
                    return
                }
            }
        }
        ViewHelper.gone(mViewBinding!!.fragmentSongListCommonAd)
    }

    private fun showSingerListDialog(singerId: Array<String>, singerName: Array<String>, songBean: SongBean?, position: Int) {
        // Each name in the dialog maps to one id, and choosing an id re-enters onShowSinger with
        // that single id.
        MusicItemSingerRightDialog.newInstance(context, singerId, singerName)
                .setFilter { s: String -> onShowSinger(position, s, songBean) }
                .show()
    }

    private fun requestLayoutFocus(view: View) {
        // Only the error, self-build empty and love-empty pages get this handling: left and up on
        // the retry button go to the host's onKeyLeft/onKeyUp, and the button takes focus.
        if ((loadService!!.currentCallback == LayoutError::class.java
                        || loadService!!.currentCallback == LayoutNoSongEmptySelfBuild::class.java
                        || loadService!!.currentCallback == LayoutNoLoveData::class.java)) {
            val v = view.findViewById<View>(R.id.layout_error_retry_bt)
            if (v != null) {
                v.setOnKeyListener { view: View?, event: Int, keyEvent: KeyEvent? ->
                    if (KeyCodeUtils.isKeyDown(keyEvent)) {
                        if (KeyCodeUtils.isLeftKey(event)) {
                            if (onSelectItemListener != null) {
                                return@setOnKeyListener onSelectItemListener!!.onKeyLeft()
                            }
                        } else if (KeyCodeUtils.isUpKey(event)) {
                            if (onSelectItemListener != null) {
                                return@setOnKeyListener onSelectItemListener!!.onKeyUp()
                            }
                        }
                    }
                    false
                }
            }
            ViewHelper.requestFocus(v)
        }
    }

    /**
     * Types 13, 57, 5 and 60 store code as the collect state and show the collect button; code 1
     * selects the cancel-collection text and icons. The not-collected label differs: collect,
     * collect_album or collect_singer. Type 70 shows the buy-tips text. Other types leave both
     * buttons unchanged.
     */
    private fun handleBt(type: Int, code: Int) {
        when (type) {
            13, 57 -> {
                isSongListCollect = code
                ViewHelper.visible(mViewBinding!!.collectBt)
                if (code == 1) {
                    mViewBinding!!.collectBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.cancel_collection))
                    mViewBinding!!.collectBt.setSelectBg(R.drawable.icon_list_collect_foc, R.drawable.icon_list_collect_nor)
                } else {
                    mViewBinding!!.collectBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.collect))
                    mViewBinding!!.collectBt.setSelectBg(R.drawable.icon_list_no_collect_foc, R.drawable.icon_list_no_collect_nor)
                }
            }
            5 -> {
                isSongListCollect = code
                ViewHelper.visible(mViewBinding!!.collectBt)
                if (code == 1) {
                    mViewBinding!!.collectBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.cancel_collection))
                    mViewBinding!!.collectBt.setSelectBg(R.drawable.icon_list_collect_foc, R.drawable.icon_list_collect_nor)
                } else {
                    mViewBinding!!.collectBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.collect_album))
                    mViewBinding!!.collectBt.setSelectBg(R.drawable.icon_list_no_collect_foc, R.drawable.icon_list_no_collect_nor)
                }
            }
            60 -> {
                isSongListCollect = code
                ViewHelper.visible(mViewBinding!!.collectBt)
                if (code == 1) {
                    mViewBinding!!.collectBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.cancel_collection))
                    mViewBinding!!.collectBt.setSelectBg(R.drawable.icon_list_collect_foc, R.drawable.icon_list_collect_nor)
                } else {
                    mViewBinding!!.collectBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.collect_singer))
                    mViewBinding!!.collectBt.setSelectBg(R.drawable.icon_list_no_collect_foc, R.drawable.icon_list_no_collect_nor)
                }
            }
            70 -> {
                ViewHelper.visible(mViewBinding!!.buyTipsBt)
                mViewBinding!!.buyTipsBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.my_buy_song_tips))
            }
        }
    }

    private fun showCollectBt(type: Int) {
        // Uses the same set of types as handleBt's collect branches, so restoring the header after
        // a collapse shows the collect button again for exactly those types.
        if (type == 5
                || type == 13
                || type == 57
                || type == 60) {
            ViewHelper.visible(mViewBinding!!.collectBt)
        } else {
            ViewHelper.gone(mViewBinding!!.collectBt)
        }
    }

    /**
     * From API 19 on, the header geometry changes (expanded: height 540, top padding 210, cover
     * top margin 220, description margin 98; collapsed: 240, 90, 100, 78, all through dimenToPx).
     * The text is then scaled, the change is animated and the host title follows. On older devices
     * only focus moves.
     */
    private fun doAnimation(isExtend: Boolean) {
        mIsExtend = isExtend
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val topRootParams = mViewBinding!!.topRoot.layoutParams as ConstraintLayout.LayoutParams
            val coverParams = mViewBinding!!.fragmentSongListCommonCover.layoutParams as ConstraintLayout.LayoutParams
            val descParams = mViewBinding!!.desc.layoutParams as ConstraintLayout.LayoutParams
            if (isExtend) {
                topRootParams.height = ResourceUtils2.dimenToPx(540)
                mViewBinding!!.topRoot.setPadding(0, ResourceUtils2.dimenToPx(210), 0, 0)
                coverParams.setMargins(ResourceUtils2.dimenToPx(80), ResourceUtils2.dimenToPx(220), 0, 0)
                descParams.topMargin = ResourceUtils2.dimenToPx(98)
            } else {
                topRootParams.height = ResourceUtils2.dimenToPx(240)
                mViewBinding!!.topRoot.setPadding(0, ResourceUtils2.dimenToPx(90), 0, 0)
                coverParams.setMargins(ResourceUtils2.dimenToPx(80), ResourceUtils2.dimenToPx(100), 0, 0)
                descParams.topMargin = ResourceUtils2.dimenToPx(78)
            }
            mViewBinding!!.topRoot.layoutParams = topRootParams
            mViewBinding!!.fragmentSongListCommonCover.layoutParams = coverParams
            mViewBinding!!.desc.layoutParams = descParams
            scaleText(isExtend)
            beginDelayedTransition(isExtend, mViewBinding!!.fragmentSongListCommonRoot)
            onSelectItemListener?.doTitleAnimation(isExtend, animationDuration)
        } else {
            if (isExtend) {
                ViewHelper.requestFocus(mViewBinding!!.playBt)
            } else {
                ViewHelper.requestFocus(mViewBinding!!.listRv)
            }
        }
    }

    /**
     * Must be set before the header or grid keys are used, since playBt's left key calls it with
     * !!.
     */
    fun setOnSelectItemListener(onSelectItemListener: SongListContract.OnSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener
    }

    fun getOnSelectItemListener(): SongListContract.OnSelectItemListener? {
        return onSelectItemListener
    }

    fun setOnStatisticsListener(onStatisticsListener: OnStatisticsListener?) {
        this.onStatisticsListener = onStatisticsListener
    }

    fun setIsFocusBtAfterDataLoad(isFocusBtAfterDataLoad: Boolean) {
        this.isFocusBtAfterDataLoad = isFocusBtAfterDataLoad
    }

    /**
     * Dismisses the item operation dialog when it exists and is showing.
     */
    fun closeRightDialog() {
        if (mMusicItemOperateRightDialog != null) {
            if (mMusicItemOperateRightDialog!!.isShowing) {
                mMusicItemOperateRightDialog!!.dismiss()
            }
        }
    }

    /**
     * A new intent re-expands a collapsed header and scrolls the grid back to row 0.
     */
    fun onNewIntent() {
        if (!mIsExtend) {
            doAnimation(true)
        }
        mViewBinding!!.listRv.scrollToPosition(0)
    }

    /**
     * Creates the presenter, the row binder and both activity-scoped view models. The adapter gets
     * lambdas that read musicSource only when called, so a source set later is still seen.
     */
    private fun initViewState() {
        mViewBinding!!.title.setMedium()
        mViewBinding!!.desc.setLight()
        mPresenter = SongListPresenter(this)
        val songItemAdapter: PlaySongListAdapter = CommonSongItemAdapter(this)
        songItemAdapter.setListener(this)

        myLoveInfoVm = ViewModelProviders.of(requireActivity()).get(MyLoveInfoVm::class.java)
        mPlayViewModel = ViewModelProviders.of(requireActivity()).get(PlayViewModelVm::class.java)
        multiTypeAdapter = SongListAdapter(this, { mPlayViewModel!!.musicSource!!.id() }, { mPlayViewModel!!.musicSource!!.type() })
        multiTypeAdapter!!.register(SongBean::class.java, songItemAdapter)

        multiTypeAdapter!!.setOnItemsExposeListener { positions: MutableList<Int?> ->
            for (i in positions) {
                val viewHolder = i?.let { mViewBinding!!.listRv.findViewHolderForAdapterPosition(it) }
                if (viewHolder != null) {
                    val item = CollectionUtils.getOrDefault(multiTypeAdapter!!.items, i!!, null)
                    onStatisticsListener?.onItemExposed(item as SongBean, i)
                }
            }
        }
        mViewBinding!!.listRv.adapter = multiTypeAdapter
        // Passes 100 to the grid's setInterval.
        mViewBinding!!.listRv.setInterval(100)
        if (activity == null) {
            return
        }
        // Item operations are turned off for source types 56, 65 and 59, and stay on when there is
        // no source yet.
        multiTypeAdapter!!.setOperateEnable(mPlayViewModel!!.musicSource == null
                || !(mPlayViewModel!!.musicSource!!.type() == 56
                        || mPlayViewModel!!.musicSource!!.type() == 65
                        || mPlayViewModel!!.musicSource!!.type() == 59))
        // The bought-list mode is on for type 70 and also when there is no source yet.
        multiTypeAdapter!!.setBoughtList(mPlayViewModel!!.musicSource == null || mPlayViewModel!!.musicSource!!.type() == 70)
        rvTopSpacing = ResourceUtils2.dimenToPx(60)
        mViewBinding!!.listRv.setTopSpace(rvTopSpacing)
    }

    private fun setLayoutLoadState() {
        // The AI loading page needs type 68, a non-empty title and a title different from one
        // fixed string. It is shown at once, and its animation's end replays the current page
        // state, which lets state 3 through.
        if (type == 68 && !TextUtils.isEmpty(title) && title != "猜你喜欢") {
            loadService?.showCallback(LayoutLoadingAi::class.java)
            loadService?.setCallBack(LayoutLoadingAi::class.java, object : Transport {
                override fun order(context: Context?, view: View) {
                    val loadingAiView = view.findViewById<View>(R.id.layout_loading_ai_view) as MLoadingAiView
                    val layoutParams: ViewGroup.LayoutParams = loadingAiView.layoutParams
                    (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                    loadingAiView.layoutParams = layoutParams
                    // The animation file loading_ai.pag from assets has every text layer named
                    // "loadingText" set to a fixed prefix plus subTitle.
                    val pagFile: PAGFile = PAGFile.Load(requireContext().assets, "loading_ai.pag")
                    val textLayers = pagFile.getLayersByName("loadingText")

                    for (textLayer in textLayers) {
                        if (textLayer is PAGTextLayer) {
                            textLayer.text = "AI 正在生成 $subTitle"
                        }
                    }
                    loadingAiView.setComposition(pagFile)
                    loadingAiView.addListener(object : PAGImageView.PAGImageViewListener{
                        override fun onAnimationStart(pagImageView: PAGImageView?) { }

                        override fun onAnimationEnd(pagImageView: PAGImageView?) {
                            val value = mPlayViewModel!!.pageStateLiveData.value
                            mAiAnimEnd = true
                            if (value != null){
                                setPageState(value)
                            }
                        }

                        override fun onAnimationUpdate(pagImageView: PAGImageView?) { }

                        override fun onAnimationCancel(pagImageView: PAGImageView?) { }

                        override fun onAnimationRepeat(pagImageView: PAGImageView?) { }
                    })
                }

            })
        } else {
            // This branch only sets up how the normal loading page is laid out (view centred); it
            // does not show it, which happens through setPageState state 1.
            loadService?.setCallBack(LayoutLoading::class.java, object : Transport {
                override fun order(context: Context?, view: View) {
                    val loadingView = view.findViewById<View>(R.id.layout_loading_view)!!
                    val layoutParams = loadingView.layoutParams
                    (layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                    loadingView.layoutParams = layoutParams
                }

            })
        }
    }

    private fun loadData(dataBean: PlayViewModelVm.PlayListState) {
        when (dataBean.state) {
            // Full replace: the selection is cleared, the rows are swapped and redrawn, and the
            // playing song is marked again. Exposure is reported after the next layout. When the
            // event's message is "1", all songs start playing 500 ms later.
            PlayViewModelVm.PlayListState.STATE_EMPTY -> {
                multiTypeAdapter!!.updateSelection(null)
                multiTypeAdapter!!.setItems(dataBean.songs)
                multiTypeAdapter!!.notifyDataSetChanged()
                val pos = PlayerManager.getInstance().getCurrentSong()
                multiTypeAdapter!!.updateSelection(pos)
                if (dataBean.songs.isNotEmpty() && !isHidden && isFocusBtAfterDataLoad) {
                    ViewHelper.requestFocus(mViewBinding!!.playBt)
                }
                mViewBinding!!.listRv.post { addStatisticalExposure() }
                var intoRequest = true
                // Autoplay is skipped only when the player is already playing a source of the same
                // type. Example: the player plays type 58 and this page is type 58 → no autoplay.
                if (PlayerManager.getInstance().isPlaying) {
                    intoRequest = PlayerManager.getInstance().getDataSource().type() != mPlayViewModel!!.musicSource!!.type()
                }
                if ("1" == mPlayViewModel!!.eventLiveData.value?.message) {
                    if (intoRequest) {
                        mViewBinding!!.listRv.postDelayed({ this.requestPlayAllSong() }, 500)
                    }
                }
            }
            // Example: previousSize 20 and 40 songs → rows 20 to 39 are inserted and rows from 17
            // onward rebound, so the last three old rows also redraw.
            PlayViewModelVm.PlayListState.STATE_APPEND -> {
                val originSize = dataBean.previousSize
                val totalSize: Int = dataBean.songs.size
                XLog.e("HHH", "size=$originSize,totalSize=$totalSize,adapterSize =${multiTypeAdapter!!.items.size}")
                multiTypeAdapter!!.setItems(dataBean.songs)
                multiTypeAdapter!!.notifyItemRangeInserted(originSize, multiTypeAdapter!!.itemCount - originSize)
                multiTypeAdapter!!.notifyItemRangeChanged(Math.max(originSize - 3, 0), multiTypeAdapter!!.itemCount)
            }
            PlayViewModelVm.PlayListState.STATE_REMOVE -> {
                // Removal is worked out by the presenter against the rows currently in the
                // adapter.
                mPresenter?.onPlaylistUpdated(dataBean, multiTypeAdapter!!.items)
            }
        }
    }

    private fun loadAlbumData(type: Int, title: String?, desc: String?) {
        // For type 5 the description comes from the stored event's subtitle and is only replaced
        // when that is not empty, so an empty subtitle keeps the previous text. The desc parameter
        // is used for the other types.
        if (type == 5) {
            mViewBinding!!.coverTag.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_common_song_list_tag_album))
            val playback = mPlayViewModel?.eventLiveData?.value
            val songListDesc = playback?.subtitle
            if (!TextUtils.isEmpty(songListDesc)) {
                mViewBinding!!.desc.text = songListDesc
            }
        } else {
            mViewBinding!!.coverTag.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_common_song_list_tag_songlist))
            mViewBinding!!.desc.text = desc

        }
        mViewBinding!!.title.text = title
    }

    private fun loadSingerData(title: String, desc: String) {
        // Shows the singer tag icon with the given title and description.
        mViewBinding!!.coverTag.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_common_song_list_tag_singer))
        mViewBinding!!.title.text = title
        mViewBinding!!.desc.text = desc
    }

    @SuppressLint("SetTextI18n")
    private fun loadEveryDayData(title: String, desc: String) {
        mViewBinding!!.coverTag.setImageDrawable(null)
        // Appends TimeUtils' month and day to the title. Example: title "X" with returned values 3
        // and 7 → "X3/7".
        mViewBinding!!.title.text = title + TimeUtils.getMonth().toString() + "/" + TimeUtils.getDayOfMonth().toString()
        mViewBinding!!.desc.text = desc
    }

    private fun loadViewData(title: String?, desc: String?) {
        // No tag icon; title and description are shown as given.
        mViewBinding!!.coverTag.setImageDrawable(null)
        mViewBinding!!.title.text = title
        mViewBinding!!.desc.text = desc
    }

    /**
     * Always returns true. With content and at least one row, playBt takes focus; on any other
     * page the current callback is re-run with a transport that focuses that page's retry button
     * when it has one.
     */
    fun requestPageFocus(): Boolean {
        if (loadService!!.currentCallback === SuccessCallback::class.java
                && multiTypeAdapter!!.itemCount > 0) {
            ViewHelper.requestFocus(mViewBinding!!.playBt)
            return true
        }
        loadService!!.setCallBack(loadService!!.currentCallback) { context: Context?, view: View -> requestLayoutFocus(view) }
        return true
    }

    fun requestDeleteSong() {
        // Deletion of the whole list is left to the presenter, which answers through
        // onRequestDeleteAllSuccess.
        mPresenter?.deleteAllSongs()
    }

    fun requestPlayAllSong() {
        // Skipped when the adapter has no rows. Otherwise all rows and the current source go to
        // the presenter's onSongsLoaded, and "play_all" is reported.
        if (multiTypeAdapter == null || multiTypeAdapter!!.itemCount != 0) {
            val songs = multiTypeAdapter!!.items as List<SongBean>
            mPresenter?.onSongsLoaded(mPlayViewModel?.musicSource as DataSource2<SongBean>?, songs)
            onSelectItemListener?.run {
                ListNavReports.reportListNavClick("play_all", this.getNavStatisticsType())
            }
        }
    }

    private fun loadSongListAdData() {
        // Requested on the io scheduler and delivered on main. The response is stored even without
        // images, so the click handler can still use its link. Images are only loaded when at
        // least two exist, and the choice depends on the banner's current focus.
        AppCore.getInstance().getMusicService().getAdService().requestSongListAd()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(object : Observer2<MarketAdHttpResponse>() {
                    override fun onSubscribed(disposable: io.reactivex.disposables.Disposable?) {}
                    override fun onResult(marketAdHttpResponse: MarketAdHttpResponse) {
                        mMarketAdHttpResponse = marketAdHttpResponse
                        if (mMarketAdHttpResponse != null) {
                            if (mMarketAdHttpResponse?.data != null) {
                                if (mMarketAdHttpResponse?.data?.images != null) {
                                    val imageArray = mMarketAdHttpResponse?.data?.images?.imageArray
                                    if (imageArray != null) {
                                        if (!CollectionUtils.isEmpty(imageArray) && imageArray.size >= 2) {
                                            if (mViewBinding!!.fragmentSongListCommonAd.hasFocus()) {
                                                mViewBinding!!.fragmentSongListCommonAd.loadImageUrl(imageArray[0])
                                            } else {
                                                mViewBinding!!.fragmentSongListCommonAd.loadImageUrl(imageArray[1])
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
    }

    private fun loadSingerListAdData() {
        // Same handling as loadSongListAdData, but using the singer list ad request.
        AppCore.getInstance().getMusicService().getAdService().requestSingerListAd()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(object : Observer2<MarketAdHttpResponse>() {
                    override fun onSubscribed(disposable: io.reactivex.disposables.Disposable?) {}
                    override fun onResult(marketAdHttpResponse: MarketAdHttpResponse) {
                        mMarketAdHttpResponse = marketAdHttpResponse
                        if (mMarketAdHttpResponse != null) {
                            if (mMarketAdHttpResponse?.data != null) {
                                if (mMarketAdHttpResponse?.data?.images != null) {
                                    val imageArray = mMarketAdHttpResponse?.data?.images?.imageArray
                                    if (imageArray != null) {
                                        if (!CollectionUtils.isEmpty(imageArray) && imageArray.size >= 2) {
                                            if (mViewBinding!!.fragmentSongListCommonAd.hasFocus()) {
                                                mViewBinding!!.fragmentSongListCommonAd.loadImageUrl(imageArray[0])
                                            } else {
                                                mViewBinding!!.fragmentSongListCommonAd.loadImageUrl(imageArray[1])
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
    }

    //非缺省页展示和曝光埋点上报
    fun addStatisticalExposure(){
        // Called after layout of a full list load, through listRv.post in loadData.
        multiTypeAdapter!!.reportExposure()
    }

    /**
     * The binding root is registered with LoadSir, with this fragment as reload listener, and the
     * returned view is LoadSir's wrapping layout, not the binding root. Placeholder pages
     * therefore replace the content inside it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = FragmentSongListCommonBinding.inflate(inflater, container, false)
        loadService = LoadSir.getDefault().register(mViewBinding!!.root, this)
        type = if (arguments == null) 0 else arguments!!.getInt("type")
        title = if (arguments == null) "" else arguments!!.getString("title") ?: ""
        subTitle = if (arguments == null) "" else arguments!!.getString("subTitle") ?: ""
        // Runs before any page state arrives, so for the AI case the AI loading page is already
        // shown when the view is returned.
        setLayoutLoadState()
        // Children of the load layout may draw outside their bounds.
        loadService!!.loadLayout.setClipChildren(false)
        return loadService!!.loadLayout
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page while the AI loading page is up replaces it with the content page.
        if (loadService?.currentCallback == LayoutLoadingAi::class.java) {
            loadService?.showSuccess()
        }
    }

    override fun onDestroy() {
        // Both RxBus subscriptions are unregistered and nulled, so a later setListener starts
        // fresh.
        closeRightDialog()
        if (voiceOperatePlayListEventRxBusSubscription != null) {
            RxBus.get().unregister(VoiceOperatePlayListEvent::class.java, voiceOperatePlayListEventRxBusSubscription)
            voiceOperatePlayListEventRxBusSubscription = null
        }
        if (collectSongEventRxBusSubscription != null) {
            RxBus.get().unregister(CollectSongEvent::class.java, collectSongEventRxBusSubscription)
            collectSongEventRxBusSubscription = null
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        songListType = if (arguments == null) 0 else requireArguments().getInt("song_list_type")
        XLog.d("CommonSongListFragment", "commonSongListFragment songListType:$songListType")
        // Settings must be read before setListener, whose login handler and the ad logic it
        // triggers check globalSettingInfo.
        globalSettingInfo = AppCore.getInstance().getSettings().getSettingInfo()
        XLog.d("CommonSongListFragment", "globalSettingInfo " + globalSettingInfo?.getMusicListAdOpen())
        // initViewState must come first, since setListener dereferences the adapter, the binding
        // and both view models.
        initViewState()
        setListener()
    }

    companion object {
        const val TAG = "CommonSongListFragment"
        /**
         * A null type is stored as 0. Title and subtitle may be null; onCreateView reads them back
         * as empty strings.
         */
        fun newInstance(songListType: Int, type: Int?, title: String?, subTitle: String?): CommonSongListFragment {
            val fragment = CommonSongListFragment()
            val bundle = Bundle()
            bundle.putInt("song_list_type",songListType)
            bundle.putInt("type", if (type == null) 0 else type)
            bundle.putString("title", title)
            bundle.putString("subTitle", subTitle)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Makes a fragment without arguments, so type, title, subtitle and songListType fall back
         * to 0 or "".
         */
        fun createFragment(): CommonSongListFragment {
            return CommonSongListFragment()
        }
    }
}
