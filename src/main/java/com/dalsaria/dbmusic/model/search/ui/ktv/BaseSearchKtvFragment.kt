/*
 * Shows KTV search results or recommendations in one TV-oriented list that mixes song pairs,
 * section titles and singer rows through a multi-type adapter, wrapped in a LoadSir load service
 * that swaps in loading, error and empty pages. onCreateView builds the binding and the load
 * service; onViewCreated then takes the presenter from the subclass, reads the page type,
 * registers the focus listener and activity-scoped view models, wires the adapter, key handling
 * and collect subscription, and asks the subclass for data. The presenter's layout-state codes
 * pick the page shown, and loadData fills the list when results arrive. Item callbacks and collect
 * events update each song's collect flag in place and send reports that carry the shared keyword,
 * the hint text and the row position.
 */
package com.dalsaria.dbmusic.model.search.ui.ktv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.business.utils.RxBusHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentSearchKtvBinding
import com.dalsaria.dbmusic.ktv.ui.search.adapter.SearchKtvAccompanyListAdapter
import com.dalsaria.dbmusic.ktv.ui.search.ui.KtvSearchActivity
import com.dalsaria.dbmusic.ktv.ui.search.view.KtvHotRecyclerView
import com.dalsaria.dbmusic.ktv.ui.search.view.SearchKtvComposeItemView
import com.dalsaria.dbmusic.ktv.ui.search.vm.SearchSingerDataVm
import com.dalsaria.dbmusic.model.bean.rxbus.CollectAccEvent
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import util.collection.CollectionUtils
import ktv.fragment.callback.FragmentBackHandler
import ktv.fragment.callback.KeyLeftFocusable
import ktv.fragment.callback.TabFocusable
import app.ktv.convert.DownloadManagerHolder
import app.search2.SearchHistoryUtils
import keyevent.DefaultEdgeKeyListener
import ktv.search.result.KtvSongResultItem
import app.ktv.KtvSongPair
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import app.report3.SearchReporter
import app.rx.RxBus
import app.rx.SubscriptionManager
import searchitem.SearchSingerAdapter
import app.search3.SearchTitleAdapter
import app.state.LoadState

/**
 * Subclasses supply the presenter through loadPresenter and start the fetch through requestData;
 * both are called from onViewCreated, and requestData is called again from onReload.
 */
abstract class BaseSearchKtvFragment : BaseLifeCycleFragment(), FragmentBackHandler,
    Callback.OnReloadListener {
    companion object {
        /**
         * Returns the argument key under which callers store the page type; onViewCreated reads
         * the type back with the same key.
         */
        fun getPageType(): String {
            return PAGE_TYPE
        }

        private val PAGE_TYPE: String = "type" //页面类型
    }

    /**
     * Becomes true only in onCreateView after the binding exists, so requestPointedFocus can
     * refuse before the view is built instead of touching an uninitialised lateinit.
     */
    private var initBinding = false
    /**
     * Defaults to the recommendation tag and is overwritten in onViewCreated from the arguments
     * before setListener passes it to the item adapters, so those adapters receive the argument
     * value.
     */
    private var type = KtvSearchActivity.getRecommendationTag()
    private lateinit var mLoadService: LoadService<*>
    lateinit var mBinding: FragmentSearchKtvBinding

    /**
     * Scoped to the activity in initView, so the keyword and hint text read here are the ones
     * shared with the activity; it is null until initView runs.
     */
    var mSearchResultVm: SearchResultVm? = null //搜索结果Vm
    /**
     * Kept so unregisterCollectEvent can hand the same handle back to the RxBus.
     */
    private var mCollectEventSubscription: SubscriptionManager<CollectAccEvent>? = null
    var mPlayViewModel: PlayViewModelVm? = null

    /**
     * Assigned in onViewCreated before setListener observes its layout state; reading it earlier
     * throws.
     */
    private lateinit var mSearchPresenter: BaseViewModel

    /**
     * When focus moves anywhere other than the two content frames of a result item, the item at
     * the list's selected position is told noFocus so its highlight drops; moves between those two
     * frames keep the highlight.
     */
    private val mOnGlobalFocusChangeListener = object : ViewTreeObserver.OnGlobalFocusChangeListener {
        override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
            newFocus?.let {
                if (it.id == R.id.fl_view_item_search_result_side_content ||
                    it.id == R.id.fl_view_item_search_result_main_content
                ) {
                    //保持高亮
                } else {
                    // The holder is null when the selected row is not laid out, and then nothing
                    // is cleared.
                    mBinding.hotRecyclerView.findViewHolderForAdapterPosition(
                        mBinding.hotRecyclerView.selectedPosition
                    )
                        ?.let { holder ->
                            if (holder.itemView is SearchKtvComposeItemView) {
                                (holder.itemView as SearchKtvComposeItemView).noFocus()
                            }
                        }
                }
            }
        }
    }

    abstract fun loadPresenter(): BaseViewModel

    /**
     * Removing before adding keeps one registration of the listener even when the view is created
     * again for the same activity.
     */
    private fun initView() {
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(
            mOnGlobalFocusChangeListener
        )
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalFocusChangeListener(
            mOnGlobalFocusChangeListener
        )

        mSearchResultVm = ViewModelProviders.of(requireActivity()).get(SearchResultVm::class.java)
        mPlayViewModel = ViewModelProviders.of(requireActivity())
            .get(PlayViewModelVm::class.java)
    }

    /**
     * 注册收藏事件
     */
    private fun registerCollectEvent() {
        // Drops any earlier subscription first so a second setListener call does not stack two
        // handlers.
        unregisterCollectEvent()
        mCollectEventSubscription = RxBusHelper.observeCollectAccEvent()
        // For each collect event, the adapter items are scanned for a pair whose first song has
        // the event's accId; its flag becomes 1 or 0 and that row is refreshed. The last match
        // wins, and if nothing matches index stays 0, so row 0 is refreshed.
        mCollectEventSubscription?.observable?.subscribe {
            // The cast relies on setListener having installed a SearchKtvAccompanyListAdapter,
            // which it does before registerCollectEvent is called.
            val adapter = mBinding.hotRecyclerView.adapter as SearchKtvAccompanyListAdapter
            var index = 0
            adapter.items.forEachIndexed { i, o ->
                if (o is KtvSongPair) {
                    if (it.id == o.getFirst().accompaniment.accId) {
                        o.getFirst().accompaniment.isCollect = if (it.isCollect) 1 else 0
                        index = i
                    }
                }
            }
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Acts only while the error page is shown: the retry button gets a key handler that passes
     * left to the parent's requestKeyLeft and up to its requestTabFocus, and the button is
     * focused.
     */
    private fun requestLayoutFocus(contentView: View) {
        if (loadService?.currentCallback == LayoutError::class.java) {
            val errorBt =
                contentView.findViewById<View>(com.dalsaria.dbmusic.R.id.layout_error_retry_bt)
            errorBt?.setOnKeyListener { _, keyCode, event ->
                var isFocus = false
                // Only key-down events are handled; key-up and every other key return false so
                // default handling continues.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(keyCode)) {
                        val parentFragment = parentFragment
                        if (parentFragment is KeyLeftFocusable) {
                            isFocus = (parentFragment as KeyLeftFocusable).requestKeyLeft()
                        }
                    } else if (KeyCodeUtils.isUpKey(keyCode)) {
                        val parentFragment = parentFragment
                        if (parentFragment is KeyLeftFocusable) {
                            isFocus = (parentFragment as KeyLeftFocusable).requestTabFocus()
                        }
                    }
                }
                // True consumes the key only when the parent fragment accepted the focus request.
                isFocus
            }
            ViewHelper.requestFocus(errorBt)
        }
    }

    abstract fun requestData()

    private fun setListener() {

        // Codes map 1 to loading, 2 to an error page with the state's errorCode, 3 to success, 4
        // to empty and 5 to a network error; any other code leaves the page as it is.
        mSearchPresenter.observeLayoutState(this) { state: LoadState ->
            when (state.code) {
                1 -> onRequestLoading()
                2 -> onRequestPageError(state.errorCode, null)
                3 -> onRequestPageSuccess()
                4 -> onRequestPageEmpty()
                5 -> onRequestPageNetError()
            }
        }
        val k: KtvHotRecyclerView = mBinding.hotRecyclerView
        val fragment = this
        // Adds 40 dimen units of space above the first row; the bottom space is set to 60 further
        // down.
        k.setTopSpace(ResourceUtils2.dimenToPx(40))
        k.setInterval(100)
        val adapter = SearchKtvAccompanyListAdapter(mBinding.hotRecyclerView)
        // Song pairs use KtvSongResultItem with four callbacks in order: add to list, set on top,
        // collect toggle and item click. Each finds the row of the bean by comparing accId with
        // every pair's first song, keeping the last match or 0, and reports that row.
        adapter.register(
            KtvSongPair::class.java,
            KtvSongResultItem(
                type, { b: KtvSongBean? -> val bean = b!!
                    var index = 0
                    val list = (k.adapter as SearchKtvAccompanyListAdapter).items
                    list.forEachIndexed { i, o ->
                        if (o is KtvSongPair) {
                            if (bean.accompaniment.accId == o.getFirst().accompaniment.accId) {
                                index = i
                            }
                        }
                    }
                    // A missing view model or value becomes an empty string, so reports always get
                    // non-null keyword and hint text.
                    val keyWord = fragment.mSearchResultVm?.getKeyword()?.value ?: ""
                    val hintText = fragment.mSearchResultVm?.getHintText()?.value ?: ""
                    SearchReporter.reportAddKtvList(keyWord, hintText, bean, index)
                }, { b: KtvSongBean? -> val bean = b!!
                    var index = 0
                    val list = (k.adapter as SearchKtvAccompanyListAdapter).items
                    list.forEachIndexed { i, o ->
                        if (o is KtvSongPair) {
                            if (bean.accompaniment.accId == o.getFirst().accompaniment.accId) {
                                index = i
                            }
                        }
                    }
                    val keyWord = fragment.mSearchResultVm?.getKeyword()?.value ?: ""
                    val hintText = fragment.mSearchResultVm?.getHintText()?.value ?: ""
                    SearchReporter.reportSetTop(keyWord, hintText, bean, index)
                }, { b: KtvSongBean?, integer -> val bean = b!!
                    val adapter = k.adapter as SearchKtvAccompanyListAdapter
                    var index = 0
                    adapter.items.forEachIndexed { i, o ->
                        if (o is KtvSongPair) {
                            if (bean.accompaniment.accId == o.getFirst().accompaniment.accId) {
                                o.getFirst().accompaniment.isCollect = integer
                                index = i
                            }
                        }
                    }
                    adapter.notifyItemChanged(index)
                    val keyWord = fragment.mSearchResultVm?.getKeyword()?.value ?: ""
                    val hintText = fragment.mSearchResultVm?.getHintText()?.value ?: ""
                    if (integer != null && integer == 1) {
                        SearchReporter.reportCollect(keyWord, hintText, bean, index)
                    } else {
                        SearchReporter.reportCancelCollect(keyWord, hintText, bean, index)
                    }
                },
                { b: KtvSongBean? -> val bean = b!!
                    // A click saves the current hint text to search history and marks the shared
                    // view model as loading before the click report.
                    SearchHistoryUtils.saveSearchHistory(fragment.mSearchResultVm?.getHintText()?.value
                        ?: "")
                    fragment.mSearchResultVm?.setLoading(true)
                    var index = 0
                    val list = (k.adapter as SearchKtvAccompanyListAdapter).items
                    list.forEachIndexed { i, o ->
                        if (o is KtvSongPair) {
                            if (bean.accompaniment.accId == o.getFirst().accompaniment.accId) {
                                index = i
                            }
                        }
                    }
                    val keyWord = fragment.mSearchResultVm?.getKeyword()?.value ?: ""
                    val hintText = fragment.mSearchResultVm?.getHintText()?.value ?: ""
                    SearchReporter.reportSearchResultItemClick(keyWord, hintText, bean, index)
                }
            )
        )
        // Plain strings in the item list are rendered as section titles.
        adapter.register(
            String::class.java,
            SearchTitleAdapter()
        )
        // Singer rows get the page type and two callbacks: the first moves focus to the pointed
        // button, the second asks the activity for focus when it implements TabFocusable.
        adapter.register(
            SearchSingerDataVm::class.java,
            SearchSingerAdapter(this.type, {
                this.mBinding.pointedButton.requestFocus()
            }, {
                val activity = this.getActivity()
                if (activity is TabFocusable) {
                    activity.requestFocus()
                }
            })
        )
        // Sends an exposure report for each shown position that still has a view holder. Singer
        // rows report each singer with a 1-based row and a 1-based index in the row; song pairs
        // report their first song with index 1. For a singer row at position 2 with three singers,
        // the reports carry (3,1), (3,2) and (3,3).
        adapter.setOnItemsShownListener { list: List<Int> ->
            for (integer in list) {
                if (mBinding.hotRecyclerView.findViewHolderForAdapterPosition(integer) != null) {
                    val o = CollectionUtils.getOrDefault(adapter.items, integer, null)
                    if (o != null) {
                        if (o is SearchSingerDataVm) {
                            val value: Any = o.data
                            //上报每个item
                            var count = 0

                            // The row's data is treated as a list of SingerBean; the running count
                            // gives each singer's place in the row.
                            for (bean in value as Iterable<SingerBean>) {
                                count++
                                if (type == KtvSearchActivity.getRecommendationTag()) {
                                    SearchReporter.reportSearchHotShow(bean, integer + 1, count)
                                } else if (type == KtvSearchActivity.getSearchResultTag()) {
                                    SearchReporter.reportSearchResultShowKeys(
                                        bean,
                                        integer + 1,
                                        count,
                                        mSearchResultVm?.getKeyword()?.value ?: "",
                                        mSearchResultVm?.getHintText()?.value ?: ""
                                    )
                                }
                            }

                        } else if (o is KtvSongPair) {
                            // Recommendation pages use the plain show report, search-result pages
                            // the keyed one with keyword and hint; any other type sends nothing.
                            if (type == KtvSearchActivity.getRecommendationTag()) {
                                SearchReporter.reportSearchResultShow(o.getFirst(), integer + 1, 1)
                            } else if (type == KtvSearchActivity.getSearchResultTag()) {
                                SearchReporter.reportSearchResultShowKeys(
                                    o.getFirst(),
                                    integer + 1,
                                    1,
                                    mSearchResultVm?.getKeyword()?.value ?: "",
                                    mSearchResultVm?.getHintText()?.value ?: ""
                                )
                            }
                        }
                    }
                }
            }
        }

        // Reports the selection of song pair rows as the cursor moves through the list.
        k.addOnChildViewHolderSelectedListener(AccompanyItemSelectedListener(adapter, this))

        adapter.subscribeOrderEvents(this)
        // The adapter is set after all item types and listeners are registered on it.
        k.setAdapter(adapter)
        k.setBottomSpace(ResourceUtils2.dimenToPx(60))
        // Left is consumed only when the focused child is a song result view at its left edge,
        // after asking the parent for left focus; up always hands focus to the parent's tab and is
        // consumed.
        k.setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
            override fun onEdgeKeyEventByLeft(): Boolean {
                if (null != mBinding.hotRecyclerView.focusedChild) {
                    if (mBinding.hotRecyclerView.focusedChild is SearchKtvSongResultItemView && (mBinding.hotRecyclerView.focusedChild as SearchKtvSongResultItemView).isLeftEdge()) {
                        val parentFragment = parentFragment
                        if (parentFragment is KeyLeftFocusable) {
                            (parentFragment as KeyLeftFocusable).requestKeyLeft()
                        }
                        return true
                    }
                }
                return false
            }

            override fun onEdgeKeyEventByUp(): Boolean {
                val parentFragment = parentFragment
                if (parentFragment is KeyLeftFocusable) {
                    (parentFragment as KeyLeftFocusable).requestTabFocus()
                }
                return true
            }

            // Back past row 6 jumps to the top and is consumed; at row 6 or above it returns false
            // so back is handled elsewhere. For example selection 10 goes to 0, selection 6 is not
            // consumed.
            override fun onEdgeKeyEventByBack(): Boolean {
                if (k.selectedPosition > 6) {
                    k.setSelectedPosition(0)
                    k.scrollToPosition(0)
                    return true
                }
                return false
            }
        })
        k.addOnChildViewHolderSelectedListener(DefaultItemSelectedListener())
        // The pointed button opens the KTV playlist through the shared download manager's jumper.
        mBinding.pointedButton.setOnClickListener { v ->
            DownloadManagerHolder.instance.ktvJumper.openKtvPlaylist(v.context)
        }

        // Registered last because its handler casts the adapter installed above.
        registerCollectEvent()
    }

    /**
     * The field keeps its handle after unregistering, so later calls pass the same handle again.
     */
    private fun unregisterCollectEvent() {
        if (null != mCollectEventSubscription) {
            RxBus.getDefault().unregister(CollectAccEvent::class.java, mCollectEventSubscription!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the load service below decides what is
        // returned as the fragment's view.
        mBinding = FragmentSearchKtvBinding.bind(
            inflater
                .inflate(R.layout.fragment_search_ktv, container, false)
        )
        initBinding = true
        // The load service wraps the binding root and uses this fragment as reload listener, so a
        // retry on its pages lands in onReload; its loadLayout becomes the fragment's view.
        mLoadService = LoadSir.getDefault().register(mBinding.root, this)
        return mLoadService.loadLayout
    }

    /**
     * Cleanup is tied to fragment destruction, not view destruction: the global focus listener and
     * the collect subscription are removed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(
            mOnGlobalFocusChangeListener
        )
        unregisterCollectEvent()
    }

    /**
     * When the fragment becomes visible again every row is rebound, so rows show changes made
     * while it was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        XLog.i("search_ktv:$hidden")
        if (!hidden) {
            val adapter = mBinding.hotRecyclerView.adapter
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Shows the loading page before asking the subclass to fetch again.
     */
    override fun onReload(view: View?) {
        onRequestLoading()
        requestData()
    }

    override fun loadService(): LoadService<*> {
        return mLoadService
    }

    /**
     * Order matters: the presenter and the page type must be set before setListener uses them, and
     * requestData runs only after the adapter exists.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        mSearchPresenter = loadPresenter()
        type = arguments?.getString(PAGE_TYPE) ?: KtvSearchActivity.getRecommendationTag()
        initView()
        setListener()
        requestData()
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    /**
     * On the success page the first row is selected and the list focused. On any other page the
     * current callback is applied again with a step that focuses the retry button, and the result
     * is true only for the error page; the tag is not used.
     */
    override fun requestFocus(tag: String): Boolean {
        if (loadService?.currentCallback == SuccessCallback::class.java) {
            mBinding.hotRecyclerView.setSelectedPosition(0)
            return ViewHelper.requestFocus(mBinding.hotRecyclerView)
        } else {
            loadService?.setCallBack(loadService?.currentCallback) { _, contentView ->
                requestLayoutFocus(contentView)
            }
            return loadService?.currentCallback == LayoutError::class.java
        }
    }

    /**
     * Resets the selection to row 0, replaces the adapter data and refreshes it. An empty list
     * switches to the empty page; a non-empty list takes focus only when the fragment is visible
     * and the play view model reports more data.
     */
    fun loadData(data: ArrayList<Any>) {
        mBinding.hotRecyclerView.setSelectedPosition(0)
        val adapter = mBinding.hotRecyclerView.adapter

        adapter?.let {
            (it as StatisticsAdapter).setData(data)
            it.notifyDataSetChanged()
            // The visible-item report is deferred to a later main-thread message so the new rows
            // can be laid out first.
            mBinding.hotRecyclerView.post {
                (adapter as StatisticsAdapter).reportVisibleItems()
            }
        }
        if (data.isEmpty()) {
            onRequestPageEmpty()
        } else {
            if (!isHidden) {
                //有更多 聚焦
                if (mPlayViewModel!!.isHasMore()) {
                    ViewHelper.requestFocus(mBinding.hotRecyclerView)
                }
            }
        }
    }

    /**
     * Returns false before onCreateView has built the binding; otherwise returns whether the
     * pointed button took focus.
     */
    fun requestPointedFocus(): Boolean {
        if (!initBinding) {
            return false
        } else {
            return mBinding.pointedButton.requestFocus()
        }
    }

    /**
     * Reports the same readiness as initBinding, checked through the lateinit state of the
     * binding.
     */
    fun bindInit(): Boolean {
        return this::mBinding.isInitialized
    }

    /**
     * Reports selection only for song pair rows, with a 1-based position, index 1 and the
     * fragment's shared keyword and hint text; titles and singer rows send nothing.
     */
    class AccompanyItemSelectedListener constructor(
        private val adapter: SearchKtvAccompanyListAdapter,
        private val fragment: BaseSearchKtvFragment
    ) :
        OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView?,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subposition: Int
        ) {
            val data = CollectionUtils.getOrDefault(adapter.items, position, null)
            data?.let {
                if (it is KtvSongPair) {
                    SearchReporter.reportSearchResultSelect(
                        it.getFirst(),
                        position + 1,
                        1,
                        fragment.mSearchResultVm?.getKeyword()?.value ?: "",
                        fragment.mSearchResultVm?.getHintText()?.value ?: ""
                    )
                }
            }
        }

    }

    /**
     * Delegates to the base listener and adds no behaviour of its own.
     */
    class DefaultItemSelectedListener : OnChildViewHolderSelectedListener() {
        override fun onChildViewHolderSelected(
            parent: RecyclerView?,
            child: RecyclerView.ViewHolder?,
            position: Int,
            subPosition: Int
        ) {
            super.onChildViewHolderSelected(parent, child, position, subPosition)
        }
    }
}
