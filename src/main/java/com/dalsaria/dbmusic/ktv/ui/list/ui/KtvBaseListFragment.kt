/*
 * Shows a paged list of KtvSongBean items in a RecyclerView inside a LoadSir LoadService, which
 * switches between loading, error, empty, no-history and success layouts. onViewCreated runs
 * initAdapter, initView, initData and setListener in that order. initData sets up the view model
 * from the arguments and registers resultCallback, whose onDataResult replaces the adapter items
 * on the first page and appends them on later pages. The queue from KtvHelper.getAccToSingQueue2
 * is stored in orderedSongList, and each item whose accompaniment accId matches a queued song gets
 * isClickedLabel set. A global focus listener and a key intercept listener track the focused row
 * control in mTempFocus and pass focus to a FocusNavigable activity at the list edges.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.ui.KtvSongItemAdapter
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNoAccHistory
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvListBinding
import com.dalsaria.dbmusic.ktv.helper.KtvRxBusHelper
import com.dalsaria.dbmusic.ktv.helper.moveContentTo
import app.focus2.FocusNavigable
import com.dalsaria.dbmusic.ktv.ui.list.adapter.KtvListAdapter
import com.dalsaria.dbmusic.ktv.ui.list.data.viewmodel.KtvListViewModel
import com.dalsaria.dbmusic.ktv.ui.list.widget.KtvListItemView
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.dalsaria.utils.AppContext
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import app.core2.AppCore
import app.focus2.FocusRequester
import app.ktv2.KtvHelper
import com.kingja.loadsir.core.Transport
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import app.mapper.KugouResponseMapper
import data.paging.PageCallback
import app.report3.ContentInfo
import app.report3.FromTypeNames
import app.report3.JumpConfig2
import app.report3.ListNavReports
import scheduler.Schedulers
import util.collection.CollectionUtils

/**
 * Subclasses must supply the item binder through createKtvListViewBinder. The JumpConfig2 values
 * are read from viewModel.dataProvider, and onReload serves as the LoadSir retry handler.
 */
abstract class KtvBaseListFragment : BaseFragment(), Callback.OnReloadListener, FocusRequester, JumpConfig2 {

    /**
     * Assigned only in onCreateView, so every state method and requestFocus must run after the
     * view is created, or the lateinit access throws.
     */
    lateinit var loadService: LoadService<*>
    /**
     * Inflated in onCreateView, while the view returned to the fragment is the LoadSir wrapper and
     * not this binding's root.
     */
    lateinit var mViewBinding: FragmentKtvListBinding
    /**
     * initData copies this reference into viewModel.callback, so it must be set before
     * onViewCreated; a later reassignment does not reach the view model.
     */
    var infoCallback: ((title: String, desc: String, selected: Int) -> Unit)? = null
    /**
     * Receives true while the selected position is below 4, and is called only when the adapter
     * holds at least 5 items.
     */
    var scrollTopCallback: ((isTop: Boolean) -> Unit?)? = null
    /**
     * Filled asynchronously. If it is still null or empty when a page arrives, ResultCallback
     * leaves that page's labels as they are until onResume or a bus event relabels them.
     */
    var orderedSongList: List<KtvSongBean>? = null
    /**
     * Read from the "type" argument. The value 102 skips the onResume relabel and forces every
     * label to false in ResultCallback.
     */
    var type = 0

    val viewModel: KtvListViewModel by viewModels()
    /**
     * Lets the first onResume skip the queue refresh, because initData has already requested the
     * queue.
     */
    var firstEnter = true

    var mAdapter: KtvListAdapter? = null

    //是否第一页回显后请求rv焦点
    var rvRequestFocusAfterFirstPage = false

    /**
     * Holds the last focused view among the three row control ids checked in
     * mOnGlobalFocusChangeListener, and is cleared when focus becomes null.
     */
    var mTempFocus: View? = null

    /**
     * Uses customAdapter() when it is non-null, otherwise a plain KtvListAdapter. It then
     * registers the subclass binder for KtvSongBean and hooks the adapter's empty and show events.
     */
    private fun initAdapter() {
        customAdapter()?.run {
            mAdapter = this
        } ?: run {
            mAdapter = KtvListAdapter()
        }
        mAdapter?.register(KtvSongBean::class.java, createKtvListViewBinder())
        mAdapter?.setEmptyListener {
            onRequestPageEmpty()
        }
        //选曲列表数据展示监听
        mAdapter?.let {
            it.setOnShowListener(object : RecyclerViewScrollListener.OnShowListener {
                override fun onShow(data: MutableList<Int>) {
                    for (index in data) {
                        // Reports only indexes that currently have a bound view holder, so
                        // positions without a laid-out row are skipped.
                        if (mViewBinding.recyclerView.findViewHolderForAdapterPosition(index) != null) {
                            val item = CollectionUtils.getOrDefault(
                                it.items,
                                index,
                                null
                            )
                            if (item != null && (item is KtvSongBean)) {
                                ListNavReports.reportListItemShow(
                                    this@KtvBaseListFragment,
                                    item as ContentInfo,
                                    0,
                                    index
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    abstract fun createKtvListViewBinder(): KtvSongItemAdapter

    open fun customAdapter(): KtvListAdapter? {
        return null
    }

    /**
     * If arguments is null, nothing is registered and no loading layout is shown. If init throws
     * IllegalArgumentException, a toast appears and resultCallback is never added.
     */
    open fun initData() {
        KtvHelper.getAccToSingQueue2(AppContext.getApp())
            .observeOn(Schedulers.mainThread())
            .subscribe {
                orderedSongList = KugouResponseMapper.toKtvSongBeans(it)
            }

        viewModel.callback = this.infoCallback
        arguments?.run {
            type = getInt("type")
            XLog.d("cq ktvListFragment type:$type")
            try {
                // The view model must be initialised before resultCallback is added, so the first
                // page is delivered for the right type; the loading layout is shown between the
                // two calls.
                this@KtvBaseListFragment.viewModel.init(type, requireArguments())
                onRequestLoading()
                this@KtvBaseListFragment.viewModel.addResultCallback(resultCallback)
            } catch (e: IllegalArgumentException) {
                ToastHelper.showToastOnMainThread("参数错误！")
            }
        }
    }


    /**
     * Registers the same listener instance that onDestroyView removes, so the decor view does not
     * keep calling into a destroyed view.
     */
    fun initView() {
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalFocusChangeListener(
            mOnGlobalFocusChangeListener
        )

        mViewBinding.rootFrame.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layoutAnimation = AnimationUtils.loadLayoutAnimation(context,
                    R.anim.layout_animation_below_in)
            }

        }

        mViewBinding.recyclerView.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                layoutAnimation = AnimationUtils.loadLayoutAnimation(context,
                    R.anim.layout_animation_fall_down)
            }
            // Gives the list 60 units of bottom space, converted to pixels, so the last rows can
            // scroll clear of the edge.
            setBottomSpace(ResourceUtils2.dimenToPx(60).toInt())
            // Relies on initAdapter having run first; otherwise a null adapter is attached.
            adapter = mAdapter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mViewBinding = FragmentKtvListBinding.inflate(inflater, container, false)
        // LoadSir wraps the binding root, and loadLayout is the view that goes into the hierarchy.
        // The state layouts are swapped inside it.
        loadService = LoadSir.getDefault().register(mViewBinding.root, this)
        return loadService.loadLayout
    }

    override fun onDestroyView() {
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(
            mOnGlobalFocusChangeListener
        )
        super.onDestroyView()

        // Runs after super.onDestroyView as a hook for subclasses; the base version does nothing.
        releaseListener()
    }

    open fun releaseListener() {

    }

    /**
     * While the no-history layout is shown, retry leaves for the main activity instead of
     * reloading. Otherwise it makes listView focusable, shows loading and registers resultCallback
     * again.
     */
    override fun onReload(v: View?) {
        if (loadService.currentCallback == LayoutNoAccHistory::class.java) {
            AppCore.getInstance().cacheManager.musicOperate.requestGoToMainActivityByKtv()
        } else {
            mViewBinding.listView.isFocusable = true
            ViewHelper.requestFocus(mViewBinding.listView)
            onRequestLoading()
            viewModel.addResultCallback(resultCallback)
        }
    }

    /**
     * On a return to the screen, each adapter item is reset to false and then set to true if any
     * queued song has the same accId. For example, with queued accIds {A, C} and items A, B, C,
     * only A and C end up labelled.
     */
    override fun onResume() {
        super.onResume()
        if (!firstEnter && type != 102) {
            KtvHelper
                .getAccToSingQueue2(AppContext.getApp())
                .observeOn(Schedulers.mainThread())
                .map {
                    // map stores the list and returns Unit, so subscribe works only through
                    // orderedSongList.
                    orderedSongList = KugouResponseMapper.toKtvSongBeans(it)
                }
                .subscribe {
                    (mAdapter?.items as? MutableList<KtvSongBean>)?.run {
                        for (ktvSongBean in this) {
                            ktvSongBean.isClickedLabel = false
                            for (song in orderedSongList!!) {
                                if (ktvSongBean.accompaniment.accId == song.accompaniment.accId) {
                                    ktvSongBean.isClickedLabel = true
                                }
                            }
                        }
                    }
                    // A full rebind is used because any number of labels may have changed.
                    mAdapter?.notifyDataSetChanged()
                }
        } else {
            firstEnter = false
        }
    }

    /**
     * The order matters: the adapter must exist before initView attaches it, and data loading
     * starts before the listeners are added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initView()
        initData()
        setListener()
    }

    /**
     * On the success layout, focus goes to the list. Otherwise a Transport on the current layout
     * focuses its retry button. It returns true in both cases.
     */
    override fun requestFocus(): Boolean {
        if (loadService.currentCallback == SuccessCallback::class.java) {
            ViewHelper.requestFocus(mViewBinding.recyclerView)
        } else {
            loadService.setCallBack(loadService.currentCallback,
                Transport { context, view ->
                    ViewHelper.requestFocus(view.findViewById(R.id.layout_error_retry_bt))
                })
        }
        return true
    }

    open fun setListener() {
        val recyclerView = mViewBinding.recyclerView
        recyclerView.setInterval(100)
        recyclerView.addOnScrollListener(object : EndlessRecyclerViewScrollListener(recyclerView) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                viewModel.removeResultCallback(resultCallback)
            }
        })


        recyclerView.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView?,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subPosition: Int,
            ) {
                super.onChildViewHolderSelected(parent, child, position, subPosition)
                //当没有足够列表项的时候，不作处理
                recyclerView.adapter?.let {
                    // With fewer than 5 items, the top or not-top state is never reported.
                    if (it.itemCount < 5) {
                        return
                    }
                }
                // Position 3 reports true and position 4 reports false.
                scrollTopCallback?.invoke(position < 4)
            }
        })
        // Returning true consumes the key event; value stays false, so unmatched keys pass
        // through.
        recyclerView.setOnKeyInterceptListener { event ->
            var value = false
            val keyCode = event.keyCode
            if (KeyCodeUtils.isKeyDown(event)) {
                if (KeyCodeUtils.isLeftKey(keyCode)) {
                    mTempFocus?.let {
                        // Left from a row's main content hands focus to the activity's left
                        // target.
                        if (it.id == R.id.fl_view_item_search_result_main_content) {
                            (activity as? FocusNavigable)?.let { activity ->
                                return@setOnKeyInterceptListener activity.leftRequestFocus()
                            }
                        }
                    }
                } else if (KeyCodeUtils.isUpKey(keyCode)) {
                    // Up from row 1 leaves the list only when row 0 has no focusable view; up from
                    // row 0 always asks the activity.
                    if (recyclerView.selectedPosition == 1 && activity is FocusNavigable) {
                        val vh = mViewBinding.recyclerView.findViewHolderForAdapterPosition(0)
                        val itemView = vh?.itemView
                        if (vh != null && itemView != null) {
                            if (!itemView.hasFocusable()) {
                                (activity as? FocusNavigable)?.let { activity ->
                                    return@setOnKeyInterceptListener activity.upRequestFocus()
                                }
                            }
                        }
                    } else if (recyclerView.selectedPosition == 0 && activity is FocusNavigable) {
                        (activity as? FocusNavigable)?.let { activity ->
                            return@setOnKeyInterceptListener activity.upRequestFocus()
                        }
                    }
                } else if (KeyCodeUtils.isRightKey(keyCode)) {
                    mTempFocus?.let {
                        // Right on the second hidden button is consumed so focus does not move
                        // past it.
                        if (it.id == R.id.view_item_ktv_list_hide_text_button_second) {
                            return@setOnKeyInterceptListener true
                        }
                    }
                } else if (KeyCodeUtils.isBackKey(keyCode)) {
                    // Back beyond row 3 jumps to the top and is consumed. For example, from row 5
                    // the selection goes to 0, while from row 3 back passes on.
                    if (mViewBinding.recyclerView.selectedPosition > 3) {
                        mViewBinding.recyclerView.selectedPosition = 0
                        mViewBinding.recyclerView.scrollToPosition(0)
                        return@setOnKeyInterceptListener true
                    }
                }
            }
            value
        }
        // Ordered-list events of type 6 or 1 trigger the same relabel that onResume does.
        KtvRxBusHelper.subscribeKtvOrderedListEventToOwner(this) {
            if (it.type == 6 || it.type == 1) {
                KtvHelper
                    .getAccToSingQueue2(AppContext.getApp())
                    .observeOn(Schedulers.mainThread())
                    .map {
                        orderedSongList = KugouResponseMapper.toKtvSongBeans(it)
                    }
                    .subscribe {
                        (mAdapter?.items as? MutableList<KtvSongBean>)?.run {
                            for (ktvSongBean in this) {
                                ktvSongBean.isClickedLabel = false
                                for (song in orderedSongList!!) {
                                    if (ktvSongBean.accompaniment.accId == song.accompaniment.accId) {
                                        ktvSongBean.isClickedLabel = true
                                    }
                                }
                            }
                        }
                        mAdapter?.notifyDataSetChanged()
                    }
            }
        }
    }

    /**
     * Clears the background of the row at position when its holder is a CommonViewHolder whose
     * view is a KtvListItemView; rows that are not laid out are ignored.
     */
    private fun rvChangeItemBg(position: Int) {
        val holder = mViewBinding.recyclerView.findViewHolderForAdapterPosition(position)
        (holder as? CommonViewHolder)?.let {
            (it.itemView as? KtvListItemView)?.noBg()
        }
    }

    /**
     * 监听临时焦点所在
     */
    private val mOnGlobalFocusChangeListener =
        ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
            if (newFocus != null) {
                // When focus moves anywhere outside the three row controls, the selected row loses
                // its background; otherwise the control is remembered for key handling.
                if (newFocus.id != R.id.fl_view_item_search_result_main_content && newFocus.id != R.id.view_item_ktv_list_hide_text_button_first && newFocus.id != R.id.view_item_ktv_list_hide_text_button_second) {
                    rvChangeItemBg(mViewBinding.recyclerView.selectedPosition)
                }else {
                    mTempFocus = newFocus
                }
            }

            if (newFocus == null) {
                mTempFocus = null
            }

        }

    /**
     * Holds a strong reference to the fragment and is shared as a single instance through
     * resultCallback.
     */
    class ResultCallback(private val fragment: KtvBaseListFragment) : PageCallback<KtvSongBean> {
        override fun onDataResult(list: MutableList<KtvSongBean>?, page: Int) {
            list?.run {
                XLog.e("resultCallback == $this")
                XLog.e("resultCallback == showSuccess page: $page")

                // Labels are only ever set to true here; type 102 instead resets them all to
                // false.
                if (!fragment.orderedSongList.isNullOrEmpty()) {
                    for (ktvSongBean in this) {
                        if (fragment.type == 102) {
                            ktvSongBean.isClickedLabel = false
                        } else {
                            for (song in fragment.orderedSongList!!) {
                                if (ktvSongBean.accompaniment.accId == song.accompaniment.accId) {
                                    ktvSongBean.isClickedLabel = true
                                }
                            }
                        }
                    }
                }
                // Page 0 or 1 replaces the list, and higher pages append to it.
                if (page <= 1) {
                    // Copies the page into a new ArrayList, so the adapter owns a list separate
                    // from the one it was given.
                    val data = ArrayList(this)
                    // An empty first page still clears the adapter before the empty layout is
                    // shown.
                    if (size == 0) {
                        fragment.mAdapter?.setItems(data)
                        XLog.e("resultCallback == showSuccess ktvSongBean.size == 0 onRequestPageEmpty")
                        fragment.onRequestPageEmpty()
                    } else {
                        fragment.mAdapter?.run {
                            setItems(data)
                            notifyDataSetChanged()
                            fragment.onRequestPageSuccess()
                            if (fragment.rvRequestFocusAfterFirstPage) {
                                fragment.requestFocus()
                            }
                            // Posted so visible-item reporting runs after the new rows have been
                            // laid out.
                            fragment.mViewBinding.recyclerView.post {
                                refreshStatistics(fragment)
                            }
                        } ?: fragment.onRequestPageSuccess()
                    }
                } else {
                    // Appends to the adapter's own list. start is the count before appending, so
                    // with 20 rows shown and 10 received, the notified range starts at 20.
                    val data = fragment.mAdapter?.items as MutableList<Any>
                    val start = data.size
                    data.addAll(this)
                    fragment.mAdapter?.run {
                        setItems(data)
                        notifyItemRangeInserted(start, size)
                        notifyItemRangeChanged(start, size)
                        fragment.onRequestPageSuccess()
                    } ?: fragment.onRequestPageSuccess()
                }
            } ?: fragment.onRequestPageError(0, null)
        }

        /**
         * The empty layout is shown only when no page has added any items.
         */
        override fun onNotNextData() {
            fragment.mAdapter?.run {
                if (this.itemCount == 0) {
                    fragment.onRequestPageEmpty()
                }
            }
        }

        override fun onError(code: Int) {
            fragment.onRequestPageError(code, null)
        }

        private fun refreshStatistics(fragment: KtvBaseListFragment) {
            fragment.mAdapter?.reportVisibleItems()
        }
    }

    /**
     * A single instance, so addResultCallback and removeResultCallback refer to the same object.
     */
    private val resultCallback = ResultCallback(this)

    override fun onRequestLoading() {
        loadService.showCallback(LayoutLoading::class.java)
    }

    override fun onRequestPageError(errCode: Int, startOrderTime: String?) {
        // A login error finishes the activity without showing the error layout. If there is no
        // activity, the error layout is shown instead.
        if (AppCore.isLoginErrorState(errCode)) {
            val activity = activity
            if (activity != null) {
                activity.finish()
                return
            }
        }
        loadService.showCallback(LayoutError::class.java)
        // Attaches transport so the error layout's retry button takes focus and handles the up
        // key.
        loadService.setCallBack(LayoutError::class.java, transport)
    }

    override fun onRequestPageEmpty() {
        loadService.showCallback(LayoutEmpty::class.java)
        loadService.setCallBack(LayoutEmpty::class.java, transport)
    }

    override fun onRequestPageSuccess() {
        loadService.showSuccess()
    }

    /**
     * Clears the adapter's list in place and shows the empty layout.
     */
    val clearList: () -> Unit = {
        mAdapter?.items?.clear()
        mAdapter?.notifyDataSetChanged()
        onRequestPageEmpty()
    }

    /**
     * Moves the state layout's content into loadLayout and focuses the retry button if there is
     * one. Up on that button asks a FocusNavigable activity for focus, and every other key returns
     * false.
     */
    open val transport: Transport =
        Transport { context, v ->
            moveContentTo(v, loadService.loadLayout)
            v.findViewById<View?>(R.id.layout_error_retry_bt)?.let {
                ViewHelper.requestFocus(it)
                it.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                    val activity = activity
                    if (KeyCodeUtils.isKeyDown(event)) {
                        if (KeyCodeUtils.isUpKey(keyCode) && activity is FocusNavigable) {
                            return@OnKeyListener activity.upRequestFocus()
                        }
                    }
                    false
                })
            }
        }

    override fun jumpConfigId(): String {
        // Returns an empty string when there is no data provider.
        return viewModel.dataProvider?.id() ?: ""
    }

    override fun jumpConfigType(): String {
        // With no data provider this yields the string "null", because toString is called on a
        // nullable value.
        return viewModel.dataProvider?.type().toString()
    }

    override fun jumpConfigTypeName(): String {
        return viewModel.dataProvider?.let { FromTypeNames.getFromTypeName(it.type()) }
            ?: ""
    }

    override fun jumConfigIdName(): String {
        // Returns an empty string when the provider or its defaultName is null.
        return viewModel.dataProvider?.defaultName?: ""
    }
}
