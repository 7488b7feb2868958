/*
 * Drives a paged KTV song list screen worked by remote keys: a header holds a cover, a title, a
 * count line, three action buttons and an ad slot, and a RecyclerView sits below it. The binding
 * root is wrapped in a LoadSir LoadService, which switches between the loading, empty, error and
 * content layouts. onViewCreated builds the adapter, view, view state, data and listeners in that
 * order. The view model delivers pages to ResultCallback, which marks songs already in the sing
 * queue, fills or extends the adapter and then shows the buttons. Key listeners and edge callbacks
 * move focus between the ad, the buttons and the list, while doAnimation collapses or expands the
 * header and isAnimation blocks keys until the transition ends.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.ui.KtvSongItemAdapter
import channel.ChannelUtils
import util.collection.CollectionUtils
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNoOrderAccData
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.business.widget.MNiceImageView
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvListV2Binding
import com.dalsaria.dbmusic.ktv.helper.KtvRequestHelper
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.helper.moveContentTo
import com.dalsaria.dbmusic.ktv.helper.loadBlurToView
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.data.viewmodel.KtvListViewModel
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import com.dalsaria.dbmusic.model.bean.JumpConfig
import com.dalsaria.dbmusic.model.bean.PayInfoBuild
import com.dalsaria.dbmusic.model.bean.rxbus.KtvOrderedListEvent
import com.dalsaria.dbmusic.model.bean.rxbus.LoginEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse
import com.dalsaria.utils.ActivityUtils
import com.dalsaria.utils.AppContext
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import app.ktv.convert.DownloadManagerHolder
import app.core2.AppCore
import app.focus2.FocusNavigable
import app.focus2.FocusRequester
import app.image.ImageLoader
import app.image2.ImageCallbacks
import interpolator.EaseInterpolator
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.jump2.JumpLauncher
import keyevent.EdgeKeyListener
import app.ktv2.KtvHelper
import com.kingja.loadsir.core.Transport
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import app.mapper.KugouResponseMapper
import observer.Observer2
import data.paging.PageCallback
import app.rx.RxBus
import app.rx.SafeSubscriber
import app.rx.SubscriptionManager
import scheduler.Schedulers
import app.report3.FromTypeNames
import app.report3.JumpConfig2
import app.report3.ListNavReports

/**
 * KTV 歌曲列表基类
 */
abstract class KtvBaseListFragmentV2 : BaseFragment(), Callback.OnReloadListener,
    FocusRequester, JumpConfig2, EdgeKeyListener {
    /**
     * Assigned in onCreateView. Every page-state switch, requestFocus and the transport closure
     * read it, so none of them may run before the view is created.
     */
    lateinit var loadService: LoadService<*>
    /**
     * Set by initAdapter before initView attaches it to the RecyclerView. Its items list is also
     * what the button handlers, handleButton, onResume and ResultCallback read and change.
     */
    var mAdapter: KtvListAdapter? = null
    /**
     * Latest ad response. The ad's focus listener uses it to swap between the first image
     * (focused) and the second (unfocused), and the click handler takes the first list entry's
     * link from it.
     */
    private var mMarketAdHttpResponse: MarketAdHttpResponse? = null
    var mTempFocus: View? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Callbacks that can arrive later
     * (infoCallback, ResultCallback, the ad request) test it before touching views.
     */
    var mViewBinding: FragmentKtvListV2Binding? = null
    /**
     * Throws if read while mViewBinding is null, so only use it on paths that run while the view
     * is alive.
     */
    val binding: FragmentKtvListV2Binding
        get() = mViewBinding!!

    /**
     * Collect state recorded by handleCollect: 1 selects the cancel-collect label and any other
     * value the collect label. For type 101 the third button passes it to the listener.
     */
    private var isCollect = 0
    private var onKtvListFragmentListener: OnKtvListFragmentListener? = null
    /**
     * Songs in the sing queue, filled asynchronously by initData and onResume. Items are marked by
     * matching accompaniment accId against it. While it is null or empty, ResultCallback marks
     * nothing.
     */
    private var orderedSongList: List<KtvSongBean>? = null
    //歌单内容请求后自动聚焦开关
    var rvRequestFocusAfterFirstPage = false
    /**
     * True from transition start to transition end. All three button key listeners and the list's
     * key intercept swallow every key while it is set, so focus cannot move mid-animation.
     */
    private var isAnimation = false
    /**
     * Read from the "type" argument in initData. The values 101, 102 and 103 each pick their own
     * buttons, description text and queue marking, and any other value takes the default branch.
     */
    var type = 0
    val viewModel: KtvListViewModel by viewModels()
    private var mLoginEventSubscription: SubscriptionManager<LoginEvent>? = null
    /**
     * Snapshot taken in initData. While it is null the ad stays hidden and login events load
     * nothing.
     */
    private var globalSettingInfo: SettingInfoResponse.SettingInfoBean? = null
    /**
     * Lets onResume skip the queue refresh on the first resume, because initData has just read the
     * queue itself.
     */
    var firstEnter = true

    /**
     * initData hands this to the view model, which calls it with the cover URL, title and song
     * count. It does nothing once the fragment is detached or the binding is cleared. Singer pages
     * keep their own background, title and count and only update the cover. Simple-mode channels
     * load the cover directly with a fallback drawable; other channels go through loadImageBg,
     * which decodes at 520x520.
     */
    var infoCallback: (img: String, title: String, count: Int) -> Unit = { img, title, count ->
        if (!isDetached && mViewBinding != null) {
            if (!isSingerKtvListFragment()) {
                loadBlurToView(img, mViewBinding?.fragmentKtvListBg)
                binding.fragmentKtvListTitle.text = title
                setDescCountNumber(count)
            }
            if (ChannelUtils.isSimpleMode()) {
                ImageLoader.loadImageWithError(
                    binding.fragmentKtvListCover,
                    img,
                    R.drawable.icon_singer_album
                )
            } else {
                loadImageBg(img, binding.fragmentKtvListCover)
            }
        }
    }

    /**
     * 获取当前页面是否为歌星页
     *
     * @return true 歌星页  false 非歌星页
     */
    abstract fun isSingerKtvListFragment(): Boolean


    /**
     * Registers the binding root with LoadSir and returns the wrapping load layout instead of the
     * root, so the state layouts can replace the content. This fragment acts as the reload
     * listener.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = FragmentKtvListV2Binding.inflate(
            inflater,
            container, false
        )
        loadService = LoadSir.getDefault().register(binding.root, this)
        return loadService.getLoadLayout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The login subscription taken in initData ends with the view that took it.
        mLoginEventSubscription?.let { RxBus.getInstance().unregister(LoginEvent::class.java, it) }
        // Cleared after super, so later async results find null and return early.
        mViewBinding = null
    }

    /**
     * Order matters: initAdapter must set mAdapter before initView assigns it to the list,
     * initData reads settings before calling handleAd, and setListener runs once the binding and
     * view model are ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initView()
        initViewState()
        initData()
        setListener()
    }

    /**
     * Hook for subclasses. Returning null makes initAdapter fall back to a plain KtvListAdapter.
     */
    open fun customAdapter(): KtvListAdapter? {
        return null
    }

    /**
     * Reads the sing queue, wires the view model and starts ad and login handling. Without an
     * arguments bundle the view model is never set up, so no page arrives. If init throws
     * IllegalArgumentException, a toast is shown and neither the loading layout nor the result
     * callback is set.
     */
    open fun initData() {
        // The queue result is handled on the main thread and only updates orderedSongList; items
        // already on screen are not re-marked here.
        KtvHelper.getAccToSingQueue2(AppContext.getApp()).observeOn(Schedulers.main())
            .subscribe { bussListResult ->
                orderedSongList =
                    KugouResponseMapper.toKtvSongBeans(bussListResult)
            }
        // Read once; later changes to the settings are not picked up by this fragment.
        globalSettingInfo = AppCore.getInstance().settings.settingInfo
        // Set before init so header information from the first load can reach infoCallback.
        viewModel.callback = infoCallback
        arguments?.apply {
            type = getInt("type")
            XLog.d("cq ktvListFragmentV2 type:$type")
            try {
                // requireArguments cannot fail here, because this block only runs when arguments
                // is non-null.
                viewModel.init(type, requireArguments())
                onRequestLoading()
                // Pages reach ResultCallback only while it is registered. onReload and the
                // ordered-list event register it again.
                viewModel.addResultCallback(resultCallback)
            } catch (e: IllegalArgumentException) {
                ToastHelper.showToastOnMainThread("参数错误！")
            }
        }
        // Hides the ad and requests ad data only when settings allow it.
        handleAd()
        // On each login event the ad is requested again, but only when settings exist and
        // ktvListAdOpen is "1".
        mLoginEventSubscription = KtvRxBusHelper.observeLoginEvent()
        mLoginEventSubscription?.observable?.observeOn(Schedulers.main())
            ?.subscribe(object : SafeSubscriber<LoginEvent>() {
                override fun doOnNext(data: LoginEvent) {
                    if (globalSettingInfo == null) {
                        return
                    }
                    if (globalSettingInfo!!.ktvListAdOpen == "1") {
                        loadKtvListMarketData()
                    }
                }
            })
    }

    /**
     * The fall-down layout animation is applied only on API 21 and above. The top space of 60 is
     * passed through ResourceUtils2.scaleSize like every other size in this class.
     */
    fun initView() {
        binding.fragmentKtvListRv.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    binding.fragmentKtvListRv.context, R.anim.layout_animation_fall_down
                )
            }
            setTopSpace(ResourceUtils2.scaleSize(60))
            adapter = mAdapter
        }
    }

    /**
     * 初始化adapter
     */
    private fun initAdapter() {
        // Registers the subclass binder for KtvSongBean, shows the empty layout when the adapter
        // reports it is empty, and sends item-show reports.
        val adapter = customAdapter() ?: KtvListAdapter()
        adapter.register(
            KtvSongBean::class.java,
            createKtvListViewBinder()
        )
        adapter.setEmptyListener {
            onRequestPageEmpty()
        }
        // Reports only positions whose view holder is currently bound. getOrDefault yields null
        // for out-of-range positions, and the type check then skips them. Singer pages use the
        // singer tab report with the extra "3" argument; other pages use the list item report.
        adapter.setOnItemShowListener(object : RecyclerViewScrollListener.OnItemShowListener {
            override fun onShow(adapterPositions: List<Int>) {
                for (adapterPosition in adapterPositions) {
                    if (binding.fragmentKtvListRv.findViewHolderForAdapterPosition(
                            adapterPosition
                        ) != null
                    ) {
                        val dataFromList = CollectionUtils.getOrDefault(
                            adapter.items, adapterPosition, null
                        )
                        if (dataFromList is KtvSongBean) {
                            if (isSingerKtvListFragment()) {
                                ListNavReports.reportSingerTabShow(
                                    this@KtvBaseListFragmentV2,
                                    dataFromList,
                                    0,
                                    adapterPosition,
                                    "3"
                                )
                            } else {
                                ListNavReports.reportListItemShow(
                                    this@KtvBaseListFragmentV2,
                                    dataFromList,
                                    0,
                                    adapterPosition
                                )
                            }
                        }
                    }
                }
            }
        })
        // Assigned last, so the adapter is fully set up before initView attaches it.
        mAdapter = adapter
    }

    /**
     * 创建KtvListViewBinder
     *
     * @return KtvSongItemAdapter
     */
    abstract fun createKtvListViewBinder(): KtvSongItemAdapter

    override fun onRequestPageSuccess() {
        loadService.showSuccess()
    }

    /**
     * A login-error code finishes the host activity and returns. With no activity attached, it
     * falls through to the error layout, whose transport moves the content and focuses the retry
     * button.
     */
    override fun onRequestPageError(code: Int, message: String?) {
        if (AppCore.isLoginErrorState(code)) {
            val activity = activity
            if (activity != null) {
                activity.finish()
                return
            }
        }
        loadService.showCallback(LayoutError::class.java)
        loadService.setCallBack(LayoutError::class.java, transport)
    }

    /**
     * On every resume after the first, except for type 102, reloads the queue and re-marks every
     * adapter item. Each flag is reset, then set if any queued song shares its accId, and the
     * whole list is redrawn. Example: items with accIds 5 and 7 and a queue holding only 7 end
     * with only the second item marked.
     */
    override fun onResume() {
        super.onResume()
        if (!firstEnter && type != 102) {
            KtvHelper.getAccToSingQueue2(
                AppContext.getApp()
            )
                .observeOn(Schedulers.main())
                .map { pathResources ->
                    orderedSongList =
                        KugouResponseMapper.toKtvSongBeans(pathResources)
                }
                .subscribe {
                    val ktvSongBeans =
                        mAdapter?.items as MutableList<KtvSongBean>?
                    for (ktvSongBean in ktvSongBeans!!) {
                        ktvSongBean.isClickedLabel = false
                        for (temp in orderedSongList!!) {
                            if (ktvSongBean.accompaniment.accId ==
                                temp.accompaniment.accId
                            ) {
                                ktvSongBean.isClickedLabel = true
                            }
                        }
                    }
                    mAdapter?.notifyDataSetChanged()
                }
        } else {
            // The first resume only clears the flag, since initData already read the queue.
            firstEnter = false
        }
    }

    /**
     * Empties the adapter and shows the empty layout. These are the same steps the third button
     * takes for type 103, without the button and count refresh.
     */
    val clearList: () -> Unit = {
        mAdapter?.items?.clear()
        mAdapter?.notifyDataSetChanged()
        onRequestPageEmpty()
    }

    /**
     * A single instance, so the same object can be added to and removed from the view model.
     */
    val resultCallback: ResultCallback = ResultCallback(this)

    /**
     * Holds the fragment directly and applies each page from the view model to the adapter and the
     * load state.
     */
    class ResultCallback(private val fragment: KtvBaseListFragmentV2) :
        PageCallback<KtvSongBean> {
        override fun onDataResult(disposable: MutableList<KtvSongBean>?, page: Int) {
            // A null page is treated as an error with code 0 and no message.
            if (disposable == null) {
                fragment.onRequestPageError(0, null)
                return
            }

            // A page that arrives after onDestroyView is dropped, as the binding is gone.
            if (fragment.mViewBinding == null) {
                return
            }
            XLog.e("resultCallback == $disposable")
            XLog.e("resultCallback == showSuccess page: $page")
            // Marking runs only when the queue is known and non-empty. For type 102 every song is
            // unmarked instead; otherwise a song is marked when any queued song shares its accId.
            // Flags that are already true are never reset here.
            if (!fragment.orderedSongList.isNullOrEmpty()) {
                for (ktvSongBean in disposable) {
                    if (fragment.type == 102) {
                        ktvSongBean.isClickedLabel = false
                        continue
                    }
                    for (temp in fragment.orderedSongList!!) {
                        if (ktvSongBean.accompaniment.accId ==
                            temp.accompaniment.accId
                        ) {
                            ktvSongBean.isClickedLabel = true
                        }
                    }
                }
            }

            // Page 1 or lower replaces the whole list; any later page is appended.
            if (page <= 1) {
                // A copy, so the adapter does not hold the list object the view model passed in.
                val aftd = ArrayList(disposable)
                // An empty first page still sets the empty list, so stale items do not remain, and
                // then the empty layout is shown.
                if (disposable.isEmpty()) {
                    fragment.mAdapter?.setItems(aftd)
                    XLog.e("resultCallback == showSuccess ktvSongBean.size == 0 onRequestPageEmpty")
                    fragment.onRequestPageEmpty()
                } else {
                    // With no adapter, the page only switches the state to success.
                    fragment.mAdapter?.let {
                        it.setItems(aftd)
                        it.notifyDataSetChanged()
                        fragment.onRequestPageSuccess()
                        // Focus follows the first page only when a subclass has set
                        // rvRequestFocusAfterFirstPage.
                        if (fragment.rvRequestFocusAfterFirstPage) {
                            fragment.requestFocus()
                        }
                        // Posted so that visible-item reporting runs after the RecyclerView has
                        // laid out the new items.
                        fragment.binding.fragmentKtvListRv.post {
                            refreshStatistics(
                                fragment
                            )
                        }
                    } ?: fragment.onRequestPageSuccess()
                }
            } else {
                // Appends to the adapter's own items list. The size is taken before adding, so the
                // insert range starts at the old end. Example: 20 items plus a page of 10 inserts
                // and refreshes positions 20 to 29.
                val ktvSongBeans: MutableList<Any?> =
                    fragment.mAdapter?.items as MutableList<Any?>
                val size = ktvSongBeans.size
                ktvSongBeans.addAll(disposable)
                fragment.mAdapter?.apply {
                    setItems(ktvSongBeans)
                    notifyItemRangeInserted(size, disposable.size)
                    notifyItemRangeChanged(size, disposable.size)
                    fragment.onRequestPageSuccess()
                } ?: run {
                    fragment.onRequestPageSuccess()
                }
            }
            // Buttons are shown after every non-null page, and their labels follow the type and
            // the current item count.
            fragment.handleButton(View.VISIBLE)
        }

        // Reaching the end of the data matters only when nothing was loaded at all; then the empty
        // layout is shown.
        override fun onNotNextData() {
            if (fragment.mAdapter?.itemCount == 0) {
                fragment.onRequestPageEmpty()
            }
        }

        override fun onError(code: Int) {
            fragment.onRequestPageError(code, null)
        }

        companion object {
            /**
             * Asks the adapter to report the items currently visible.
             */
            fun refreshStatistics(fragment: KtvBaseListFragmentV2) {
                fragment.mAdapter?.reportVisibleItems()
            }
        }
    }

    /**
     * Retry from the error or empty layout: makes the list focusable and focuses it, shows
     * loading, and registers the result callback again.
     */
    override fun onReload(v: View?) {
        binding.fragmentKtvListRv.isFocusable = true
        ViewHelper.requestFocus(binding.fragmentKtvListRv)
        onRequestLoading()
        viewModel.addResultCallback(resultCallback)
    }

    override fun onRequestLoading() {
        loadService.showCallback(
            LayoutLoading::class.java
        )
    }

    /**
     * The transport is set on the empty layout too, so it moves the content and focuses a retry
     * button whenever that layout has one.
     */
    override fun onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty::class.java)
        loadService.setCallBack(LayoutEmpty::class.java, transport)
    }

    /**
     * Singer pages hide the blurred background, which matches infoCallback not loading it for
     * them. The title and description then get their font weights.
     */
    open fun initViewState() {
        if (isSingerKtvListFragment()) {
            binding.fragmentKtvListBg.visibility = View.GONE
        } else {
            binding.fragmentKtvListBg.visibility = View.VISIBLE
        }
        binding.fragmentKtvListTitle.setMedium()
        binding.fragmentKtvListDesc.setLight()
    }

    open fun setListener() {
        // Ad focus swaps the image: the first image on focus, the second on blur when at least two
        // exist, and the view is scaled either way. Nothing happens until an ad response with
        // images has arrived, or once the fragment is no longer added.
        binding.fragmentKtvListAd.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            mMarketAdHttpResponse?.data?.let { marketAdEntity ->
                marketAdEntity.images?.let {
                    val imageArray = it.imageArray
                    if (imageArray != null && isAdded) {
                        if (hasFocus) {
                            if (!CollectionUtils.isEmpty(imageArray)) {
                                ImageLoader.loadImageIfPresent(
                                    binding.fragmentKtvListAd,
                                    imageArray[0]
                                )
                            }
                        } else {
                            if (!CollectionUtils.isEmpty(imageArray) && imageArray.size >= 2) {
                                ImageLoader.loadImageIfPresent(
                                    binding.fragmentKtvListAd,
                                    imageArray[1]
                                )
                            }
                        }
                        ViewFocusHelper.scaleOnFocus(
                            binding.fragmentKtvListAd, hasFocus
                        )
                    }
                }
            }
        }
        binding.fragmentKtvListAd.setOnClickListener { _ ->
            var link = globalSettingInfo?.ktvListAdJump ?: ""
            mMarketAdHttpResponse?.data?.apply {
                if (list != null && !CollectionUtils.isEmpty(
                        list
                    )
                ) {
                    link = list!![0].jumpConfig.link
                }
            }
            val result = if (link.isNotEmpty() && link.startsWith("music://vip")) {
                "$link&from=page_ktv_list_banner"
            } else {
                link
            }
            if (!TextUtils.isEmpty(result)) {
                val jumpConfig = JumpConfig()
                jumpConfig.jump_type = 1
                jumpConfig.link = result
                JumpLauncher.startActivity(
                    binding.fragmentKtvListAd.context,
                    jumpConfig
                )
            } else {
                ToastHelper.showToastOnMainThread(
                    ResourceUtils2.getStringSafe(
                        R.string.jump_path_unknown
                    )
                )
            }
        }
        // Ad key handling: left and down shake the ad to show focus cannot go there, and up and
        // right move focus into the list.
        binding.fragmentKtvListAd.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent? ->
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isLeftKey(keyCode)) {
                    ViewFocusHelper.shakeHorizontal(v)
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isDownKey(keyCode)) {
                    ViewFocusHelper.shakeVertical(v)
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isUpKey(keyCode) || KeyCodeUtils.isRightKey(
                        keyCode
                    )
                ) {
                    return@setOnKeyListener ViewHelper.requestFocus(binding.fragmentKtvListRv)
                }
            }
            false
        }
        // For types 102 and 103 with an empty list, the first button closes the top activity and
        // opens another list page (type 103 also reports the click). Otherwise it starts the
        // player with the first item.
        binding.fragmentKtvListFirstBt.setOnClickListener { v: View ->
            if (type == 102) {
                if (mAdapter?.items.isNullOrEmpty()) {
                    ActivityUtils.getTopActivity()?.finish()
                    DownloadManagerHolder.instance.ktvJumper.openKtvList(v.context)
                    return@setOnClickListener
                }
            }

            if (type == 103) {
                if (mAdapter?.items.isNullOrEmpty()) {
                    ActivityUtils.getTopActivity()?.finish()
                    DownloadManagerHolder.instance.ktvJumper.openKtvPlaylist(v.context)
                    ListNavReports.reportListNavClick("clicked", this)
                    return@setOnClickListener
                }
            }

            if (!mAdapter?.items.isNullOrEmpty()) {
                // The player starts only when the first item is a KtvSongBean; any other first
                // item is ignored.
                if (mAdapter!!.items[0] is KtvSongBean) {
                    DownloadManagerHolder.instance
                        .ktvPlayJumper.gotoPlayer(
                            v.context,
                            PayInfoBuild.create().setKtvSongBean(mAdapter!!.items[0] as KtvSongBean)
                        )
                }
            }
        }
        // Down collapses the header and is consumed. Right moves to the second button when it is
        // visible and shakes otherwise. Left and up go to the listener and return false when no
        // listener is set.
        binding.fragmentKtvListFirstBt.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent? ->
            if (isAnimation) {
                return@setOnKeyListener true
            }
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isDownKey(keyCode)) {
                    // Collapses only when items exist, but the key is consumed either way, so
                    // focus never drops onto an empty list.
                    if (!CollectionUtils.isEmpty(mAdapter?.items)) {
                        doAnimation(false)
                    }
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    if (binding.fragmentKtvListSecondBt.visibility == View.VISIBLE) {
                        return@setOnKeyListener ViewHelper.requestFocus(binding.fragmentKtvListSecondBt)
                    } else {
                        ViewFocusHelper.shakeHorizontal(v)
                    }
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                    return@setOnKeyListener if (onKtvListFragmentListener != null) onKtvListFragmentListener!!.onKeyLeft() else false
                } else if (KeyCodeUtils.isUpKey(keyCode)) {
                    return@setOnKeyListener if (onKtvListFragmentListener != null) onKtvListFragmentListener!!.onKeyUp() else false
                }
            }
            return@setOnKeyListener false
        }
        // Type 102 opens the list page and every other type opens the playlist page, closing the
        // top activity first in both cases.
        binding.fragmentKtvListSecondBt.setOnClickListener { v: View ->
            if (type == 102) {
                ActivityUtils.getTopActivity()?.finish()
                DownloadManagerHolder.instance.ktvJumper.openKtvList(v.context)
            } else {
                ActivityUtils.getTopActivity()?.finish()
                DownloadManagerHolder.instance.ktvJumper.openKtvPlaylist(v.context)
                ListNavReports.reportListNavClick("clicked", this)
            }
        }
        // Same scheme as the first button, except that left returns focus to the first button
        // instead of going to the listener.
        binding.fragmentKtvListSecondBt.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent? ->
            if (isAnimation) {
                return@setOnKeyListener true
            }
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isDownKey(keyCode)) {
                    if (!CollectionUtils.isEmpty(mAdapter?.items)) {
                        doAnimation(false)
                    }
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    if (binding.fragmentKtvListThirdBt.visibility == View.VISIBLE) {
                        return@setOnKeyListener ViewHelper.requestFocus(binding.fragmentKtvListThirdBt)
                    } else {
                        ViewFocusHelper.shakeHorizontal(v)
                    }
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                    return@setOnKeyListener ViewHelper.requestFocus(binding.fragmentKtvListFirstBt)
                } else if (KeyCodeUtils.isUpKey(keyCode)) {
                    return@setOnKeyListener if (onKtvListFragmentListener != null) onKtvListFragmentListener!!.onKeyUp() else false
                }
            }
            return@setOnKeyListener false
        }
        // Type 101 passes the collect state to the listener. Type 103 requests the ktv status and
        // clears the local queue once that answers, while the on-screen list is emptied at once
        // without waiting. Other types do nothing.
        binding.fragmentKtvListThirdBt.setOnClickListener { v: View ->
            if (type == 101) {
                onKtvListFragmentListener?.onKtvListCollectSinger(isCollect)
            } else if (type == 103) {
                AppCore.getInstance().musicService.ktvApi.fetchKtvStatus()
                    .compose<BaseHttpResponse>(KtvRequestHelper.ioToMain())
                    .subscribe(object : Observer2<BaseHttpResponse>() {
                        override fun onNextCompat(baseHttpResponse: BaseHttpResponse) {
                            KtvHelper.clearAccToSingQueue2(v.context)
                        }

                        override fun onSubscribeCompat(disposable: Disposable) {
                        }
                    })

                //清空当前列表并展示空页面
                mAdapter?.items?.clear()
                mAdapter?.notifyDataSetChanged()
                onRequestPageEmpty()

                // Buttons are refreshed after the clear, so the empty-list set for type 103 leaves
                // a single first button; that button takes focus and the count reads 0.
                handleButton(View.VISIBLE)
                ViewHelper.requestFocus(binding.fragmentKtvListFirstBt)
                setDescCountNumber(0)
            }
        }
        // Right end of the button row: right always shakes, and left goes back to the second
        // button.
        binding.fragmentKtvListThirdBt.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent? ->
            if (isAnimation) {
                return@setOnKeyListener true
            }
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isDownKey(keyCode)) {
                    if (!CollectionUtils.isEmpty(mAdapter?.items)) {
                        doAnimation(false)
                    }
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    ViewFocusHelper.shakeHorizontal(v)
                    return@setOnKeyListener true
                } else if (KeyCodeUtils.isLeftKey(keyCode)) {
                    return@setOnKeyListener ViewHelper.requestFocus(binding.fragmentKtvListSecondBt)
                } else if (KeyCodeUtils.isUpKey(keyCode)) {
                    return@setOnKeyListener if (onKtvListFragmentListener != null) onKtvListFragmentListener!!.onKeyUp() else false
                }
            }
            return@setOnKeyListener false
        }
        // The list reports edge key presses to the onEdgeKeyEventBy methods below.
        binding.fragmentKtvListRv.setOnEdgeKeyRecyclerViewListener(this)
        // Every list key is swallowed while a header transition runs; otherwise the list's own
        // intercept logic decides.
        binding.fragmentKtvListRv.setOnKeyInterceptListener { event ->
            if (isAnimation) {
                return@setOnKeyInterceptListener true
            }
            binding.fragmentKtvListRv.onInterceptKeyEvent(event)
        }
        binding.fragmentKtvListRv.addOnScrollListener(object : EndlessRecyclerViewScrollListener(
            binding.fragmentKtvListRv
        ) {

            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                viewModel.removeResultCallback(resultCallback)
            }
        })
        // Ordered-list events of type 2 register the result callback again so the list refreshes.
        // The subscription is tied to this fragment as its owner.
        KtvRxBusHelper.subscribeKtvOrderedListEventToOwner(
            this
        ) { ktvOrderedListEvent: KtvOrderedListEvent ->
            //刷新已点列表
            if (ktvOrderedListEvent.type == 2) {
                viewModel.addResultCallback(resultCallback)
            }
        }
    }

    /**
     * Casts the focused child to KtvListItemView, so list children are expected to be that view.
     * It shakes and consumes the key only on the item's right edge; otherwise default handling
     * runs.
     */
    override fun onEdgeKeyEventByRight(): Boolean {
        val focusChildView = binding.fragmentKtvListRv.focusedChild
        if (focusChildView != null) {
            val itemView = focusChildView as KtvListItemView
            if (itemView.isRightEdge()) {
                ViewFocusHelper.shakeHorizontal(itemView)
                return true
            }
        }
        return false
    }

    /**
     * At an item's left edge, focus moves to the ad when it is visible, and otherwise the item
     * shakes. Other positions fall through to default handling.
     */
    override fun onEdgeKeyEventByLeft(): Boolean {
        val focusChildView = binding.fragmentKtvListRv.focusedChild as KtvListItemView?
        if (focusChildView != null && focusChildView.isLeftEdge()) {
            if (binding.fragmentKtvListAd.visibility == View.VISIBLE) {
                ViewHelper.requestFocus(binding.fragmentKtvListAd)
            } else {
                ViewFocusHelper.shakeHorizontal(focusChildView)
            }
            return true
        }
        return false
    }

    /**
     * Up at the list's top edge expands the header. When the transition ends, focus lands on the
     * first button.
     */
    override fun onEdgeKeyEventByUp(): Boolean {
        doAnimation(true)
        return true
    }

    /**
     * Down at the bottom edge shakes the focused item and consumes the key.
     */
    override fun onEdgeKeyEventByDown(): Boolean {
        ViewFocusHelper.shakeVertical(binding.fragmentKtvListRv.focusedChild)
        return true
    }

    /**
     * Back from the list: at position 0 or below the header expands; otherwise the list scrolls to
     * the top. The key is consumed in both cases.
     */
    override fun onEdgeKeyEventByBack(): Boolean {
        if (binding.fragmentKtvListRv.selectedPosition <= 0) {
            doAnimation(true)
        } else {
            binding.fragmentKtvListRv.scrollToPosition(0)
        }
        return true
    }

    /**
     * Reporting hooks: each reads the view model's data provider and yields an empty string when
     * there is no provider or no value.
     */
    override fun jumpConfigId(): String {
        val ktvSongBeanDataSource = viewModel.dataProvider
        return if (ktvSongBeanDataSource != null) {
            ktvSongBeanDataSource.id() ?: ""
        } else ""
    }

    override fun jumConfigIdName(): String {
        val ktvSongBeanDataSource = viewModel.dataProvider
        return if (ktvSongBeanDataSource != null) {
            ktvSongBeanDataSource.defaultName ?: ""
        } else ""
    }

    /**
     * Unlike the other hooks, this one returns the text "null" when there is no provider, because
     * toString is called on a null receiver.
     */
    override fun jumpConfigType(): String {
        val ktvSongBeanDataSource = viewModel.dataProvider
        return ktvSongBeanDataSource?.type().toString()
    }

    override fun jumpConfigTypeName(): String {
        val ktvSongBeanDataSource = viewModel.dataProvider
        return if (ktvSongBeanDataSource != null) {
            FromTypeNames.getFromTypeName(
                ktvSongBeanDataSource.type()
            ) ?: ""
        } else ""
    }

    /**
     * An empty URL shows the default album drawable. Otherwise a 520x520 bitmap is requested and
     * ImageLoadCallback sets it on the main thread. onEmpty leaves the view unchanged.
     */
    private fun loadImageBg(url: String, view: MNiceImageView) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.icon_singer_album)
            return
        }
        ImageLoader.loadBitmapNullable(
            view.context,
            url, 520,
            520,
            ImageLoadCallback(view)
        )
    }

    /**
     * Moves the bitmap onto the main thread through a one-item Observable before setting it, so
     * the callback's own thread does not matter.
     */
    private class ImageLoadCallback(private val view: MNiceImageView) : ImageCallbacks.BitmapListener {
        override fun onSuccess(bitmap: Bitmap) {
            Observable.just(bitmap)
                .observeOn(Schedulers.main())
                .subscribe(BitmapObserver(view))
        }

        override fun onEmpty() {}

        private class BitmapObserver
            (private val view: MNiceImageView) : Observer2<Bitmap>() {
            override fun onNextCompat(bitmap: Bitmap?) {
                view.setImageBitmap(bitmap)
            }

            override fun onSubscribeCompat(disposable: Disposable) {
            }
        }
    }

    /**
     * The pivot sits at the top-left so scaling keeps the text anchored there. Expanding grows the
     * title from 0.7 and the description from 0.75 to full size after a 300 ms delay, the same
     * length as the layout transition. Collapsing shrinks them back after 50 ms.
     */
    private fun scaleText(enter: Boolean) {
        val animatorSet = AnimatorSet()
        binding.fragmentKtvListTitle.pivotX = 0.0f
        binding.fragmentKtvListTitle.pivotY = 0.0f
        binding.fragmentKtvListDesc.pivotX = 0.0f
        binding.fragmentKtvListDesc.pivotY = 0.0f
        if (enter) {
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(
                    binding.fragmentKtvListTitle,
                    "scaleX",
                    0.7f,
                    1.0f
                ).setDuration(300),
                ObjectAnimator.ofFloat(
                    binding.fragmentKtvListTitle,
                    "scaleY",
                    0.7f,
                    1.0f
                ).setDuration(300),
                ObjectAnimator.ofFloat(
                    binding.fragmentKtvListDesc,
                    "scaleX",
                    0.75f,
                    1.0f
                ).setDuration(300),
                ObjectAnimator.ofFloat(
                    binding.fragmentKtvListDesc,
                    "scaleY",
                    0.75f,
                    1.0f
                ).setDuration(300)
            )
            animatorSet.startDelay = 300
        } else {
            animatorSet.playTogether(
                ObjectAnimator.ofFloat(
                    binding.fragmentKtvListTitle,
                    "scaleX",
                    1.0f,
                    0.7f
                ).setDuration(300),
                ObjectAnimator.ofFloat(
                    binding.fragmentKtvListTitle,
                    "scaleY",
                    1.0f,
                    0.7f
                ).setDuration(300),
                ObjectAnimator.ofFloat(
                    binding.fragmentKtvListDesc,
                    "scaleX",
                    1.0f,
                    0.75f
                ).setDuration(300),
                ObjectAnimator.ofFloat(
                    binding.fragmentKtvListDesc,
                    "scaleY",
                    1.0f,
                    0.75f
                ).setDuration(300)
            )
            animatorSet.startDelay = 50
        }
        animatorSet.start()
    }

    /**
     * enter true expands the header and false collapses it. On API 19 and above it resizes the
     * head, cover margins and description margin, starts a delayed transition on the root so the
     * change animates, asks the listener to animate its title for 300 ms, and scales the texts.
     * Expanded sizes are a head height of 540, top padding 210, cover top 220 and description top
     * 98; collapsed sizes are 240, 90, 100 and 78. Below API 19 it only moves focus between the
     * first button and the list.
     */
    fun doAnimation(enter: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val headLp = binding.fragmentKtvListHead.layoutParams as ConstraintLayout.LayoutParams
            val iconLp = binding.fragmentKtvListCover.layoutParams as ConstraintLayout.LayoutParams
            val titleLp = binding.fragmentKtvListDesc.layoutParams as ConstraintLayout.LayoutParams
            if (enter) {
                headLp.height = ResourceUtils2.scaleSize(540)
                binding.fragmentKtvListHead.setPadding(0, ResourceUtils2.scaleSize(210), 0, 0)
                iconLp.setMargins(
                    ResourceUtils2.scaleSize(80),
                    ResourceUtils2.scaleSize(220),
                    0,
                    0
                )
                titleLp.topMargin = ResourceUtils2.scaleSize(98)
            } else {
                headLp.height = ResourceUtils2.scaleSize(240)
                binding.fragmentKtvListHead.setPadding(0, ResourceUtils2.scaleSize(90), 0, 0)
                iconLp.setMargins(
                    ResourceUtils2.scaleSize(80),
                    ResourceUtils2.scaleSize(100),
                    0,
                    0
                )
                titleLp.topMargin = ResourceUtils2.scaleSize(78)
            }
            binding.fragmentKtvListHead.layoutParams = headLp
            binding.fragmentKtvListCover.layoutParams = iconLp
            binding.fragmentKtvListDesc.layoutParams = titleLp
            beginDelayedTransition(enter, binding.fragmentKtvListRoot)
            onKtvListFragmentListener?.doTitleAnimation(enter, animationDuration)
            scaleText(enter)
        } else {
            if (enter) {
                ViewHelper.requestFocus(binding.fragmentKtvListFirstBt)
            } else {
                ViewHelper.requestFocus(binding.fragmentKtvListRv)
            }
        }
    }

    /**
     * Shared by the transition and the listener's title animation. It is declared after
     * doAnimation, but it is set during construction, before any call.
     */
    private val animationDuration = 300L

    /**
     * Raises isAnimation at start and lowers it at end. Collapsing hides the buttons as the
     * transition starts and, at the end, focuses the list and shows the ad. Expanding, at the end,
     * shows the buttons, focuses the first button and hides the ad.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun beginDelayedTransition(enter: Boolean, viewGroup: ViewGroup) {
        val transition: Transition = AutoTransition()
        transition.duration = animationDuration
        transition.interpolator = EaseInterpolator(
            0.25f,
            0.1f,
            0.25f,
            0.1f
        )
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition?) {
                isAnimation = true
                if (!enter) {
                    handleButton(View.INVISIBLE)
                }
            }

            override fun onTransitionEnd(transition: Transition?) {
                if (enter) {
                    handleButton(View.VISIBLE)
                    ViewHelper.requestFocus(binding.fragmentKtvListFirstBt)
                    setAdVisible(View.GONE)
                } else {
                    ViewHelper.requestFocus(binding.fragmentKtvListRv)
                    setAdVisible(View.VISIBLE)
                }
                isAnimation = false
            }

            override fun onTransitionCancel(transition: Transition?) {}
            override fun onTransitionPause(transition: Transition?) {}
            override fun onTransitionResume(transition: Transition?) {}
        })
        TransitionManager.beginDelayedTransition(viewGroup, transition)
    }

    /**
     * The requested visibility applies only when ktvListAdOpen is "1"; otherwise the ad is hidden
     * through ViewHelper.hide.
     */
    private fun setAdVisible(visible: Int) {
        if (globalSettingInfo != null && globalSettingInfo!!.ktvListAdOpen == "1") {
            binding.fragmentKtvListAd.visibility = visible
        } else {
            ViewHelper.hide(
                binding.fragmentKtvListAd
            )
        }
    }

    /**
     * Sets the labels, icons and visibility of the three buttons from type and item count. visible
     * applies only to the buttons a type shows, and the rest are GONE. Type 101 shows all three,
     * with the third as collect; 103 shows one button when empty and three otherwise; 102 shows
     * one or two; any other type shows two.
     */
    fun handleButton(visible: Int) {
        when (type) {
            101 -> {
                binding.fragmentKtvListFirstBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.ktv_sing_all))
                binding.fragmentKtvListFirstBt.setSelectBg(
                    R.drawable.icon_ktv_list_sing_foc,
                    R.drawable.icon_ktv_list_sing_nor
                )
                binding.fragmentKtvListSecondBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.ordered_list))
                binding.fragmentKtvListSecondBt.setSelectBg(
                    R.drawable.icon_ktv_ordered_foc,
                    R.drawable.icon_ktv_ordered_nor
                )
                handleCollect(isCollect)
                binding.fragmentKtvListFirstBt.visibility = visible
                binding.fragmentKtvListSecondBt.visibility = visible
                binding.fragmentKtvListThirdBt.visibility = visible
            }
            103 -> {
                if (CollectionUtils.isEmpty(
                        mAdapter?.items
                    )
                ) {
                    binding.fragmentKtvListFirstBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.ordered_list))
                    binding.fragmentKtvListFirstBt.setSelectBg(
                        R.drawable.icon_ktv_ordered_foc,
                        R.drawable.icon_ktv_ordered_nor
                    )
                    binding.fragmentKtvListFirstBt.visibility = visible
                    binding.fragmentKtvListSecondBt.visibility = View.GONE
                    binding.fragmentKtvListThirdBt.visibility = View.GONE
                } else {
                    binding.fragmentKtvListFirstBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.ktv_sing_all))
                    binding.fragmentKtvListFirstBt.setSelectBg(
                        R.drawable.icon_ktv_list_sing_foc,
                        R.drawable.icon_ktv_list_sing_nor
                    )
                    binding.fragmentKtvListSecondBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.ordered_list))
                    binding.fragmentKtvListSecondBt.setSelectBg(
                        R.drawable.icon_ktv_ordered_foc,
                        R.drawable.icon_ktv_ordered_nor
                    )
                    binding.fragmentKtvListThirdBt.setTextMsg(
                        ResourceUtils2.getStringSafe(R.string.delete_all)
                    )
                    binding.fragmentKtvListThirdBt.setSelectBg(
                        R.drawable.icon_ktv_delete_foc,
                        R.drawable.icon_ktv_delete_nor
                    )
                    binding.fragmentKtvListFirstBt.visibility = visible
                    binding.fragmentKtvListSecondBt.visibility = visible
                    binding.fragmentKtvListThirdBt.visibility = visible
                }
            }
            102 -> {
                if (CollectionUtils.isEmpty(
                        mAdapter?.items
                    )
                ) {
                    binding.fragmentKtvListFirstBt.setTextMsg(
                        ResourceUtils2.getStringSafe(R.string.ktv_records)
                    )
                    binding.fragmentKtvListFirstBt.setSelectBg(
                        R.drawable.icon_ktv_list_history_foc,
                        R.drawable.icon_ktv_list_history_nor
                    )
                    binding.fragmentKtvListFirstBt.visibility = visible
                    binding.fragmentKtvListSecondBt.visibility = View.GONE
                    binding.fragmentKtvListThirdBt.visibility = View.GONE
                } else {
                    binding.fragmentKtvListFirstBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.ktv_sing_all))
                    binding.fragmentKtvListFirstBt.setSelectBg(
                        R.drawable.icon_ktv_list_sing_foc,
                        R.drawable.icon_ktv_list_sing_nor
                    )
                    binding.fragmentKtvListSecondBt.setTextMsg(
                        ResourceUtils2.getStringSafe(R.string.ktv_records)
                    )
                    binding.fragmentKtvListSecondBt.setSelectBg(
                        R.drawable.icon_ktv_list_history_foc,
                        R.drawable.icon_ktv_list_history_nor
                    )
                    binding.fragmentKtvListFirstBt.visibility = visible
                    binding.fragmentKtvListSecondBt.visibility = visible
                    binding.fragmentKtvListThirdBt.visibility = View.GONE
                }
            }
            else -> {
                binding.fragmentKtvListFirstBt.setTextMsg(ResourceUtils2.getStringSafe(R.string.ktv_sing_all))
                binding.fragmentKtvListFirstBt.setSelectBg(
                    R.drawable.icon_ktv_list_sing_foc,
                    R.drawable.icon_ktv_list_sing_nor
                )
                binding.fragmentKtvListSecondBt.setTextMsg(
                    ResourceUtils2.getStringSafe(R.string.ordered_list)
                )
                binding.fragmentKtvListSecondBt.setSelectBg(
                    R.drawable.icon_ktv_ordered_foc,
                    R.drawable.icon_ktv_ordered_nor
                )
                binding.fragmentKtvListFirstBt.visibility = visible
                binding.fragmentKtvListSecondBt.visibility = visible
                binding.fragmentKtvListThirdBt.visibility = View.GONE
            }
        }
    }

    /**
     * Stores the state and relabels the third button. handleButton calls it with the stored value
     * for type 101, and outside callers can use it to change the state.
     */
    fun handleCollect(collect: Int) {
        isCollect = collect
        if (isCollect == 1) {
            binding.fragmentKtvListThirdBt.setTextMsg(
                ResourceUtils2.getStringSafe(R.string.cancel_collect)
            )
            binding.fragmentKtvListThirdBt.setSelectBg(
                R.drawable.icon_list_collect_foc,
                R.drawable.icon_list_collect_nor
            )
        } else {
            binding.fragmentKtvListThirdBt.setTextMsg(
                ResourceUtils2.getStringSafe(R.string.collect_singer)
            )
            binding.fragmentKtvListThirdBt.setSelectBg(
                R.drawable.icon_list_no_collect_foc,
                R.drawable.icon_list_no_collect_nor
            )
        }
    }

    /**
     * Hides the ad on every call and requests ad data only when settings exist with ktvListAdOpen
     * "1". The ad becomes visible later, through setAdVisible, when the header collapses.
     */
    private fun handleAd() {
        ViewHelper.hide(binding.fragmentKtvListAd)
        if (globalSettingInfo == null) {
            return
        }
        if (globalSettingInfo!!.ktvListAdOpen == "1") {
            loadKtvListMarketData()
        }
    }

    /**
     * Requests the ad on io and handles the result on main. The response is stored even after the
     * view is gone, but images load only with a live binding and at least two images: the first
     * when the ad has focus, the second otherwise.
     */
    private fun loadKtvListMarketData() {
        AppCore.getInstance()
            .musicService.marketAdApi().requestKtvListAd()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.main())
            .subscribe(object : Observer2<MarketAdHttpResponse>() {
                override fun onNextCompat(adapt: MarketAdHttpResponse) {
                    mMarketAdHttpResponse = adapt
                    if (mViewBinding == null) {
                        return
                    }
                    mMarketAdHttpResponse?.data?.apply {
                        images?.apply {
                            imageArray?.apply {
                                if (!CollectionUtils.isEmpty(this) && size >= 2) {
                                    if (binding.fragmentKtvListAd.hasFocus()) {
                                        ImageLoader.loadImageIfPresent(
                                            binding.fragmentKtvListAd,
                                            this[0]
                                        )
                                    } else {
                                        ImageLoader.loadImageIfPresent(
                                            binding.fragmentKtvListAd,
                                            this[1]
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onSubscribeCompat(disposable: Disposable) {}
            })
    }

    /**
     * With the content or the no-order layout showing, focus goes to the first button. Otherwise a
     * transport on the current layout focuses its retry button. Always returns true.
     */
    override fun requestFocus(): Boolean {
        if (loadService.getCurrentCallback() == SuccessCallback::class.java || loadService.getCurrentCallback() == LayoutNoOrderAccData::class.java) {
            ViewHelper.requestFocus(binding.fragmentKtvListFirstBt)
        } else {
            loadService.setCallBack(loadService.getCurrentCallback(), Transport { context, view ->
                ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt))
            })
        }
        return true
    }

    /**
     * Fills size into a format string for types 102 and 103, and clears the description for any
     * other type.
     */
    fun setDescCountNumber(size: Int) {
        when (type) {
            102 -> {
                binding.fragmentKtvListDesc.text = String.format(
                    ResourceUtils2.getStringSafe(R.string.ordered),
                    size
                )
            }
            103 -> {
                binding.fragmentKtvListDesc.text = String.format(
                    ResourceUtils2.getStringSafe(R.string.singed),
                    size
                )
            }
            else -> {
                binding.fragmentKtvListDesc.text = ""
            }
        }
    }

    fun setOnKtvListFragmentListener(onKtvListFragmentListener: OnKtvListFragmentListener) {
        this.onKtvListFragmentListener = onKtvListFragmentListener
    }

    /**
     * Used for the error and empty layouts: moves the content into the load layout, focuses a
     * retry button when one exists, and on the up key lets a FocusNavigable activity take focus.
     * Other keys and activities fall through.
     */
    open val transport: Transport =
        Transport { context, view ->
            val loadLayout = loadService.getLoadLayout()
            moveContentTo(view, loadLayout)
            val reload: View? = view.findViewById(R.id.layout_error_retry_bt)
            if (reload != null) {
                ViewHelper.requestFocus(reload)
                reload.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
                    val activity2: Activity? = activity
                    if (KeyCodeUtils.isKeyDown(event)) {
                        if (KeyCodeUtils.isUpKey(keyCode)) {
                            if (activity2 is FocusNavigable) {
                                return@setOnKeyListener (activity2 as FocusNavigable).upRequestFocus()
                            }
                        }
                    }
                    return@setOnKeyListener false
                }
            }
        }

    /**
     * Host callbacks: a title animation timed with the header, left and up keys leaving the button
     * row, and the collect action for type 101.
     */
    interface OnKtvListFragmentListener {
        fun doTitleAnimation(isOpen: Boolean, duration: Long)
        fun onKeyLeft(): Boolean
        fun onKeyUp(): Boolean
        fun onKtvListCollectSinger(collect: Int)
    }
}
