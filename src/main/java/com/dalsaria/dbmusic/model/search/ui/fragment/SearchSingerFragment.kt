/*
 * Shows the singer results of a TV search screen, paging them in from SearchSingerSource and
 * switching between loading, error, empty and list states through LoadSir. onViewCreated builds
 * the adapter and key listeners, creates the presenter and the activity-shared SearchResultVm,
 * subscribes to singer-collect events, then observes recommendationTag. Each non-null tag clears
 * the list and starts a load, passing this fragment as both arguments of load. onObjectResult
 * records the keyword carried by the response, and onDataResult drops any page whose keyword
 * differs from mKeyword, so results of an older search are ignored. Edge keys and the back key are
 * handed to the parent fragment when it implements KeyLeftFocusable, and show, select and click
 * events go to SearchReport.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData
import com.dalsaria.dbmusic.databinding.FragmentSearchSingerBinding
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSingerEvent
import ktv.fragment.callback.FragmentBackHandler
import ktv.fragment.callback.KeyLeftFocusable
import com.dalsaria.dbmusic.model.http.entity.search.SearchSingerBean
import com.dalsaria.dbmusic.model.http.response.search.SearchSingerResponse
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm
import com.dalsaria.dbmusic.model.search.view.SearchResultSingerItemView
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

import util.collection.CollectionUtils

import app.core2.AppConfigManager
import app.core2.UserHelper

import app.playlist.SearchSingerSource

import com.kingja.loadsir.core.Transport
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

import app.search2.SearchHistoryUtils

import keyevent.EdgeKeyListener

import data.paging.ObjectResultListener
import data.paging.PageCallback

import app.report3.SearchReport

import app.rx.RxBus
import app.rx.SubscriptionManager

import search.SearchSingerItem

import io.reactivex.Single

/**
 * 搜索结果 歌手列表
 */
class SearchSingerFragment : BaseFragment(), Callback.OnReloadListener, FragmentBackHandler,
    PageCallback<SearchSingerBean>,
    SearchSingerContract.IView,
    ObjectResultListener {

    companion object {

        /**
         * Passed to ResourceUtils2.getDimensionPx as the top margin of layout_content in both the
         * error and the empty-result layouts.
         */
        private const val loadServiceViewMarginTop = 40

        fun newInstance(): SearchSingerFragment = SearchSingerFragment()
    }

    /**
     * 当前的搜索关键词
     */
    private var mKeyword: String = ""

    /**
     * Keyword echoed by the last SearchSingerResponse.DataBean seen in onObjectResult;
     * onDataResult applies a page only when it equals mKeyword.
     */
    private var mResponseKeyword: String = ""

    /**
     * Created in initViewState, which onViewCreated runs before loadData, so the adapter exists
     * before any page can arrive.
     */
    private lateinit var mAdapter: StatisticsAdapter

    /**
     * Replaced with a new source on every loadData call, both from onViewCreated and from
     * onReload.
     */
    private lateinit var dataSource: SearchSingerSource

    private lateinit var mViewBinding: FragmentSearchSingerBinding

    /**
     * Wraps the binding root in onCreateView; its loadLayout is the fragment's view, so loading,
     * error, empty and success states swap in place.
     */
    private lateinit var mLoadService: LoadService<*>

    /**
     * Set in initData; the adapter lambdas built earlier in initViewState read this field only
     * when a click fires.
     */
    private lateinit var mPresenter: SearchSingerPresenter

    private lateinit var mSearchResultVm: SearchResultVm

    /**
     * Scoped to the activity, so it is the instance other fragments of that activity share; only
     * isHasMore is read here, in onDataResult.
     */
    private val mPlayViewModel: PlayViewModelVm by lazy {
        ViewModelProviders.of(requireActivity()).get(PlayViewModelVm::class.java)
    }

    // 收藏通知的订阅
    private var mCollectEventSubscription: SubscriptionManager<CollectSingerEvent>? = null

    private fun initData() {
        mPresenter = SearchSingerPresenter(this)
        mSearchResultVm =
            ViewModelProviders.of(requireActivity()).get(SearchResultVm::class.java)
    }

    /**
     * Applied to the error layout in onError: if layout_content exists, its top margin is set; the
     * cast requires its parent to be a FrameLayout.
     */
    private val transport = Transport { context, view ->
        view.findViewById<View?>(R.id.layout_content)?.let {
            (it.layoutParams as FrameLayout.LayoutParams).topMargin = ResourceUtils2.getDimensionPx(
                mLoadService.loadLayout.context,
                loadServiceViewMarginTop
            )
        }
    }

    private fun initViewState() {
        with(mViewBinding.singerRecyclerView) {
            setTopSpace(ResourceUtils2.dimenToPx(40))
            setInterval(100)
            mAdapter = object : StatisticsAdapter() {
                // Reports a show event for each newly visible index, but only when a view holder
                // is currently bound at that position and the item, looked up with null as the
                // fallback, is a SearchSingerBean.
                override fun onShow(indicesNew: MutableList<Int>) {
                    indicesNew.forEach {
                        if (mViewBinding.singerRecyclerView.findViewHolderForAdapterPosition(it) != null) {
                            val item = CollectionUtils.getOrDefault<Any?>(getItems(), it, null)
                            if (item is SearchSingerBean) {
                                SearchReport.reportResultTab4Show(
                                    mSearchResultVm.inputText.value ?: "",
                                    mSearchResultVm.recommendationTag.value ?: "",
                                    item,
                                    it
                                )
                            }
                        }
                    }
                }
            }
            // The first lambda opens a singer's page; the second receives an id and an isCollect
            // flag and asks the presenter for songs or MVs.
            mAdapter.register(
                SearchSingerBean::class.java, SearchSingerItem(
                    {

                        // 保存搜索关键词
                        SearchHistoryUtils.saveSearchHistory(mKeyword)

                        // Raises the shared loading flag before the singer page is opened.
                        mSearchResultVm.setLoading(true)
                        AppConfigManager.getInstance().playlistService.openSinger(context, it, "71")

                        // 上报点击
                        CollectionUtils.getOrNull(
                            mAdapter.getItems() as List<SearchSingerBean>,
                            selectedPosition
                        )?.let {
                            SearchReport.reportResultTab4Click(
                                mSearchResultVm.inputText.value ?: "",
                                mSearchResultVm.recommendationTag.value ?: "",
                                it,
                                selectedPosition
                            )
                        }

                    },
                    { id, isCollect ->
                        if (!UserHelper.isUserLoggedIn()) {
                            // When logged out, the action runs only after the login Single emits
                            // true; a false result drops it.
                            onRequestLogin()
                                .subscribe {
                                    // Same isCollect branching as the logged-in path: true asks
                                    // for songs, false for MVs.
                                    if (it) {
                                        if (isCollect) {
                                            mPresenter.searchSongs(id)
                                        } else {
                                            mPresenter.searchMvs(id)
                                        }
                                    }
                                }
                        } else {
                            if (isCollect) {
                                mPresenter.searchSongs(id)
                            } else {
                                mPresenter.searchMvs(id)
                            }
                        }
                    }
                )
            )
            this.adapter = mAdapter
            this.setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener {
                // Works with requestBackEvent: that method answers true below position 6, while
                // this listener handles position 6 and above.
                override fun onEdgeKeyEventByBack(): Boolean {
                    return when {
                        // Back from position 6 on jumps to the top and consumes the key. Before
                        // position 6, requestBackEvent handles it instead, so the key is not
                        // consumed here.
                        selectedPosition >= 6 -> {
                            selectedPosition = 0
                            scrollToPosition(0)
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }

                // Consumes Left only when the focused row is a SearchResultSingerItemView at its
                // left edge, and hands focus to the parent if it implements KeyLeftFocusable; it
                // still returns true when the parent does not. Other rows return false, so the
                // list moves focus as usual.
                override fun onEdgeKeyEventByLeft(): Boolean {
                    return mViewBinding.singerRecyclerView.focusedChild?.let {
                        when (it) {
                            is SearchResultSingerItemView -> {
                                if (it.isLeftEdge) {
                                    if (parentFragment is KeyLeftFocusable) {
                                        (parentFragment as KeyLeftFocusable).requestFocus()
                                    }
                                    true
                                } else false
                            }
                            else -> {
                                false
                            }
                        }
                    } ?: false
                }

                // Up at the list's edge moves focus to the parent's tabs, returning whatever
                // requestTabFocus returns; without a KeyLeftFocusable parent the key is not
                // consumed.
                override fun onEdgeKeyEventByUp(): Boolean {
                    return if (parentFragment is KeyLeftFocusable) {
                        (parentFragment as KeyLeftFocusable).requestTabFocus()
                    } else false
                }

                override fun onEdgeKeyEventByDown(): Boolean {
                    return false
                }

                override fun onEdgeKeyEventByRight(): Boolean {
                    return false
                }
            })
            addOnChildViewHolderSelectedListener(object :
                OnChildViewHolderSelectedListener() {
                override fun onChildViewHolderSelected(
                    parent: RecyclerView?,
                    child: RecyclerView.ViewHolder?,
                    position: Int,
                    subposition: Int
                ) {
                    // Reports a select event for the newly selected row; a position outside the
                    // item list yields null and nothing is reported.
                    CollectionUtils.getOrNull(
                        mAdapter.getItems() as List<SearchSingerBean>,
                        position
                    )?.let { item ->
                        SearchReport.reportResultTab4Select(
                            mSearchResultVm.inputText.value ?: "",
                            mSearchResultVm.recommendationTag.value ?: "",
                            item,
                            position
                        )
                    }
                }
            })
        }
    }

    /**
     * Observers are removed first, so calling this again from onReload leaves one observer.
     * LiveData delivers its current value to a new observer, so a reload restarts the search with
     * the current tag.
     */
    private fun loadData() {
        dataSource = SearchSingerSource()
        mSearchResultVm.recommendationTag.removeObservers(viewLifecycleOwner)

        mSearchResultVm.recommendationTag.observe(viewLifecycleOwner) {
            // A null tag starts no load and leaves the list as it is.
            if (it == null) {
                return@observe
            }
            onRequestLoading()
            mKeyword = it
            // The list is emptied before loading, so if the new search returns nothing,
            // onNotNextData sees no items and shows the empty page.
            with(mViewBinding.singerRecyclerView.adapter as MultiTypeAdapter) {
                setItems(arrayListOf<Any>())
            }
            dataSource.keyword = mKeyword
            dataSource.load(this, this)
        }
    }

    /**
     * 修改某个歌手的收藏状态
     * @param singerId 歌手ID
     * @param isEnjoy 0 取消收藏 1收藏
     */
    private fun modifySingerCollect(singerId: String, isEnjoy: Int) {
        // Updates the first bean with a matching singerId and rebinds only that row. Example:
        // items A, B, C where C matches gives index 2, so only C is redrawn. With no match, index
        // stays 0 and row 0 is rebound.
        val data = mAdapter.getItems() as List<SearchSingerBean>
        var index = 0
        for (bean in data) {
            if (bean.singerId == singerId) {
                bean.isEnjoy = isEnjoy
                index = data.indexOf(bean)
                break
            }
        }
        mAdapter.notifyItemChanged(index)

    }

    /**
     * Turns the callback-based login into a Single that emits whether login succeeded.
     * Single.create runs the login only on subscribe, once per subscription.
     */
    private fun onRequestLogin(): Single<Boolean> {
        return Single.create<Boolean> {
            AppConfigManager.getInstance().equalizerService.login(context) { isLogin ->
                it.onSuccess(isLogin)
            }
        }
    }

    /**
     * 注册各种与 收藏相关的通知
     *
     */

    private fun registerCollectEvent() {
        // Dropping any earlier subscription first keeps a single listener when this is called more
        // than once.
        unregisterCollectEvent()
        mCollectEventSubscription = RxBusHelper.observeCollectSingerEvent()
        mCollectEventSubscription?.observable?.subscribe {
            // Maps the event's boolean to the 1 (collected) or 0 (not collected) value that
            // modifySingerCollect expects.
            modifySingerCollect(it.id, if (it.isCollect) 1 else 0)
        }
    }


    /**
     * Acts only while the error layout is shown. The retry button gets a key listener that on
     * key-down sends Left to the parent's requestKeyLeft and Up to its requestTabFocus; other
     * keys, key-up events and non-KeyLeftFocusable parents return false. Focus then moves to the
     * button.
     */
    private fun requestLayoutFocus(view: View?) {
        when (mLoadService.currentCallback) {
            LayoutError::class.java -> {
                view?.findViewById<View?>(R.id.layout_error_retry_bt)
                    ?.setOnKeyListener { _, keyCode, event ->
                        when {
                            KeyCodeUtils.isKeyDown(event) -> {
                                when {
                                    KeyCodeUtils.isLeftKey(keyCode) -> {
                                        return@setOnKeyListener if (parentFragment is KeyLeftFocusable) {
                                            (parentFragment as KeyLeftFocusable).requestKeyLeft()
                                        } else {
                                            false
                                        }
                                    }
                                    KeyCodeUtils.isUpKey(keyCode) -> {
                                        return@setOnKeyListener if (parentFragment is KeyLeftFocusable) {
                                            (parentFragment as KeyLeftFocusable).requestTabFocus()
                                        } else {
                                            false
                                        }
                                    }
                                }
                            }
                        }
                        return@setOnKeyListener false
                    }
                ViewHelper.requestFocus(view?.findViewById(R.id.layout_error_retry_bt))
            }
        }
    }

    /**
     * 取消 注册的各种通知
     */
    private fun unregisterCollectEvent() {
        // Unregisters from the default RxBus; the field keeps its value, so a later call
        // unregisters the same subscription again.
        mCollectEventSubscription?.apply {
            RxBus.getDefault().unregister(
                CollectSingerEvent::class.java,
                this
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = FragmentSearchSingerBinding.bind(
            inflater.inflate(
                R.layout.fragment_search_singer,
                container,
                false
            )
        )
        // Registering with this as the reload listener makes the retry action of the error layout
        // call onReload.
        mLoadService = LoadSir.getDefault().register(mViewBinding.root, this)
        return mLoadService.loadLayout
    }

    /**
     * Page 1 or lower replaces the list and scrolls to the top; later pages append. Example: 20
     * items plus a 20-item page 2 gives preSize 20 and nextSize 40, so range (20, 20) is notified
     * as inserted and as changed.
     */
    override fun onDataResult(
        dataList: MutableList<SearchSingerBean>,
        page: Int
    ) {

        XLog.d("singer responseKeyword:$mResponseKeyword")
        XLog.d("singer mKeyword:$mKeyword")

        if (mKeyword != mResponseKeyword) {
            return
        }

        with(mViewBinding.singerRecyclerView) {
            val multiTypeAdapter = this.adapter as MultiTypeAdapter
            if (page <= 1) {
                multiTypeAdapter.setItems(dataList)
                mViewBinding.singerRecyclerView.scrollToPosition(0)
                multiTypeAdapter.notifyDataSetChanged()
                onRequestPageSuccess()
                // Posted so exposure is reported after the list has had a chance to lay out the
                // new rows, since onShow skips positions that have no view holder.
                mViewBinding.singerRecyclerView.post {
                    addStatisticalExposure()
                }
            } else {
                val p = multiTypeAdapter.getItems() as MutableList<SearchSingerBean>
                val preSize = p.size
                p.addAll(dataList)
                multiTypeAdapter.setItems(p)
                val nextSize = p.size
                multiTypeAdapter.notifyItemRangeInserted(preSize, nextSize - preSize)
                multiTypeAdapter.notifyItemRangeChanged(preSize, nextSize - preSize)
            }
        }
        // Focus moves to the list only when the page brought items, the fragment is visible and
        // the shared PlayViewModelVm reports isHasMore.
        if (!CollectionUtils.isEmpty(dataList) &&
            !isHidden &&
            mPlayViewModel.isHasMore
        ) {
            ViewHelper.requestFocus(mViewBinding.singerRecyclerView)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterCollectEvent()
    }

    /**
     * errorCode is not used; every failure shows the same error layout with the top-margin
     * transport.
     */
    override fun onError(errorCode: Int) {
        mLoadService.showCallback(LayoutError::class.java)
        mLoadService.setCallBack(
            LayoutError::class.java,
            transport
        )
    }

    /**
     * Hiding scrolls back to the top; showing again rebinds every row through
     * notifyDataSetChanged.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        XLog.i("search_singer:" + hidden)
        when (hidden) {
            true -> {
                mViewBinding.singerRecyclerView.scrollToPosition(0)
            }
            else -> {
                mViewBinding.singerRecyclerView.adapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * The empty page appears only when the list holds no items; running out of later pages keeps
     * the rows already loaded.
     */
    override fun onNotNextData() {
        (mViewBinding.singerRecyclerView.adapter as MultiTypeAdapter)
            .takeIf { it.getItems().isEmpty() }
            ?.apply {
                onRequestPageEmpty()
            }

    }

    /**
     * 记下搜索结果对应的关键词
     *
     * @param code 类型
     * @param objResult 结果对象
     */
    override fun onObjectResult(code: Int, objResult: Any?) {
        // Results of any other type are ignored, leaving mResponseKeyword unchanged.
        if (objResult is SearchSingerResponse.DataBean) {
            mResponseKeyword = objResult.keyword
        }
    }

    /**
     * Focus goes to the parent's tabs before the loading state, then loadData re-observes and
     * replays the current tag.
     */
    override fun onReload(v: View?) {
        if (parentFragment is KeyLeftFocusable) {
            (parentFragment as KeyLeftFocusable).requestTabFocus()
        }
        onRequestLoading()
        loadData()
    }

    /**
     * Shows the no-data layout, sets the same top margin as the error layout and replaces its
     * title with the singer-specific empty text; the !! throws if layout_title is missing.
     */
    override fun onRequestPageEmpty() {
        mLoadService.showCallback(LayoutNoSearchData::class.java)
        mLoadService.setCallBack(
            LayoutNoSearchData::class.java,
            Transport { context, view ->
                view.findViewById<View?>(R.id.layout_content)
                    ?.let {
                        (it.layoutParams as FrameLayout.LayoutParams).topMargin =
                            ResourceUtils2.getDimensionPx(
                                mLoadService?.loadLayout?.context,
                                loadServiceViewMarginTop
                            )
                    }
                view.findViewById<TextView>(R.id.layout_title)!!.text =
                    ResourceUtils2.getStringSafe(R.string.search_singer_empty)
            })
    }

    /**
     * Besides switching LoadSir to success, the list view itself is made visible through
     * ViewHelper.show.
     */
    override fun onRequestPageSuccess() {
        mLoadService.showSuccess()
        ViewHelper.show(mViewBinding.singerRecyclerView)
    }

    override fun onResume() {
        super.onResume()
        mViewBinding.singerRecyclerView.requestFocus()
    }

    /**
     * Order matters: initViewState creates mAdapter before loadData can deliver pages, and
     * setListener subscribes to collect events before results are shown.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViewState()
        initData()
        setListener()
        loadData()
    }

    /**
     * True only while the list has focus and the selection is below 6. Example: at position 3 this
     * returns true; at position 8 it returns false and the list's back-edge listener scrolls to
     * row 0.
     */
    override fun requestBackEvent(): Boolean {
        return when {
            !mViewBinding.singerRecyclerView.hasFocus() -> {
                false
            }
            mViewBinding.singerRecyclerView.selectedPosition < 6 -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * In the success state with items, focuses the list and returns true; with no items it returns
     * false and the second branch runs. That branch re-sets the current callback with a transport
     * calling requestLayoutFocus, and returns true only for the error layout.
     */
    override fun requestFocus(fragmentTag: String?): Boolean {
        return when {
            mLoadService.currentCallback == SuccessCallback::class.java -> {
                (mViewBinding.singerRecyclerView.adapter!!.itemCount > 0).apply {
                    if (this) {
                        ViewHelper.requestFocus(mViewBinding.singerRecyclerView)
                    }
                }
            }
            else -> {
                false
            }
        } || with(mLoadService.currentCallback) {
            mLoadService.setCallBack(this) { context, view ->
                requestLayoutFocus(view)
            }
            this == LayoutError::class.java
        }
    }

    private fun setListener() {
        registerCollectEvent()
    }

    /**
     * Delegates to the adapter; onDataResult calls this after posting a first page.
     */
    override fun addStatisticalExposure() {
        mAdapter.reportExposure()
    }

    override fun getFragmentFun(): String {
        return "search_singer_list"
    }

    override fun onRequestLoading() {
        mLoadService.showCallback(LayoutLoading::class.java)
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    /**
     * Clears no state; the list is cleared in loadData whenever a new tag arrives.
     */
    override fun reset() {

    }

    /**
     * Presenter-side entry point that reuses the same update path as the RxBus collect events.
     */
    override fun updateCollectState(id: String, collectState: Int) {
        modifySingerCollect(id, collectState)
    }

    fun getKeyword(): String = mKeyword

    /**
     * Throws UninitializedPropertyAccessException if called before onViewCreated has run initData.
     */
    fun getSearchResultVm(): SearchResultVm = mSearchResultVm

    /**
     * Throws UninitializedPropertyAccessException if called before initViewState has created the
     * adapter.
     */
    fun getAdapter(): StatisticsAdapter = mAdapter
}
