/*
 * Shows playlist search results in a focus-driven list and reloads them whenever the shared
 * SearchResultVm's hintText changes. loadData creates a fresh SearchPlaylistSource and starts it
 * with this fragment as both page callback and object listener. onObjectResult stores the keyword
 * a response was made for, and onDataResult applies a page only while that keyword still matches
 * the latest search, replacing the list for the first page and appending for later ones. Collect
 * toggles go through SearchPlayListPresenter; the presenter's result and CollectSongListEvent from
 * RxBus both update an item's isEnjoy. A LoadSir LoadService switches the page between loading,
 * empty, error and success layouts.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import util.collection.CollectionUtils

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
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData
import com.dalsaria.dbmusic.databinding.FragmentSearchPlayListBinding
import com.dalsaria.dbmusic.model.bean.rxbus.CollectSongListEvent
import com.dalsaria.dbmusic.model.http.entity.search.SearchPlaylistBean
import com.dalsaria.dbmusic.model.http.response.search.SearchPlayListResponse
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm
import com.dalsaria.dbmusic.model.search.view.SearchResultPlayListItemView
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

import ktv.fragment.callback.FragmentBackHandler
import ktv.fragment.callback.KeyLeftFocusable

import app.core2.AppConfigManager
import app.core2.UserHelper

import io.reactivex.functions.Consumer

import keyevent.EdgeKeyListener

import com.kingja.loadsir.core.Transport
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

import data.paging.ObjectResultListener
import data.paging.PageCallback

import app.playlist.SearchPlaylistSource

import app.report3.ContentItem
import app.report3.SearchReport

import app.rx.RxBus
import app.rx.SubscriptionManager

import search.SearchPlaylistItem

import app.search2.SearchHistoryUtils

import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Acts as its own reload listener, presenter view, paging callback, object-result listener and
 * back handler, so the data source, presenter and LoadService all call back into this one
 * instance.
 */
class SearchPlayListFragment : BaseFragment(), Callback.OnReloadListener, SearchPlayListContract.IView,
    PageCallback<SearchPlaylistBean>, ObjectResultListener, FragmentBackHandler {
    /**
     * Bound in onCreateView; any use before that throws because the property is lateinit.
     */
    private lateinit var mADB: FragmentSearchPlayListBinding
    /**
     * Holds the current RxBus subscription so it can be unregistered later; null while none is
     * registered.
     */
    private var mCollectEventSubscription: SubscriptionManager<CollectSongListEvent>? = null
    /**
     * Scoped to the activity, so its state is shared with other fragments of the same activity;
     * here only isHasMore is read, in onDataResult.
     */
    private val mPlayViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(PlayViewModelVm::class.java)
    }

    /**
     * Must run before loadData, which reads mSearchResultVm; initViewState runs earlier, but its
     * callbacks only read mSearchResultVm when they fire.
     */
    private fun initData() {
        mPresenter = SearchPlayListPresenter(this)
        mSearchResultVm = ViewModelProviders.of(requireActivity()).get(
            SearchResultVm::class.java
        )
    }

    override fun getFragmentFun(): String =
        "search_play_list"
    /**
     * Keyword of the latest response seen in onObjectResult; compared with mKeyword to drop pages
     * from older searches.
     */
    private var mResponseKeyword = ""
    /**
     * Latest hintText value; also written to search history when a playlist is opened.
     */
    private var mKeyword = ""
    private lateinit var mPresenter: SearchPlayListPresenter
    private lateinit var mLoadService: LoadService<*>
    /**
     * Replaced on every loadData, so the endless-scroll listener always pages the newest search.
     */
    lateinit var mDataSource: SearchPlaylistSource
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflateView = inflater.inflate(R.layout.fragment_search_play_list, container, false)
        mADB = FragmentSearchPlayListBinding.bind(inflateView)
        // LoadSir wraps the binding root so state layouts can take the place of the content.
        mLoadService = LoadSir.getDefault().register(mADB.root, this)
        // Returns the LoadSir wrapper, not the binding root; the state layouts live inside it.
        return mLoadService.loadLayout
    }

    /**
     * 填充view state.
     */
    private fun initViewState() {
        val finalRecyclerView = mADB.playListRecyclerView
        finalRecyclerView.setTopSpace(ResourceUtils2.scale(40))
        // onShow receives adapter positions; positions without a view holder are skipped, and
        // positions past the item list give null, so only laid-out playlist rows are reported.
        mAdapter = object : StatisticsAdapter() {
            override fun onShow(data: List<Int>) {
                for (position in data) {
                    mADB.playListRecyclerView.findViewHolderForAdapterPosition(position) ?: continue
                    val item = CollectionUtils.getOrDefault(items, position, null)
                    if (item is SearchPlaylistBean) {
                        // Falls back to an empty string when the LiveData has no value yet.
                        val statisticsKeyword: String = mSearchResultVm.keyword.value ?: ""
                        val hintText: String = mSearchResultVm.hintText.value ?: ""
                        SearchReport.reportResultTab5Show(statisticsKeyword, hintText, item as ContentItem, position)
                    }
                }
            }
        }.apply {
            // Binds SearchPlaylistBean rows to SearchPlaylistItem with two callbacks: opening a
            // playlist and toggling its collect state.
            register(
                SearchPlaylistBean::class.java,
                SearchPlaylistItem(
                    { playlistId: String? ->
                        SearchHistoryUtils.saveSearchHistory(mKeyword)
                        mSearchResultVm.setLoading(true)
                        // The row is looked up from the list's selected position, not from the
                        // playlistId passed in; if nothing is selected, getOrNull yields null and
                        // nothing opens.
                        val row = CollectionUtils.getOrNull(
                            items,
                            finalRecyclerView.selectedPosition
                        ) as SearchPlaylistBean?
                        row?.let { bean ->
                            AppConfigManager.getInstance().playService.gotoSearchResult(
                                finalRecyclerView.context,
                                bean.playlistId,
                                13,
                                bean.playlistName,
                                bean.pic,
                                "search"
                            )
                            val statisticsKeyword: String = mSearchResultVm.keyword.value ?: ""
                            val hintText: String = mSearchResultVm.hintText.value ?: ""
                            SearchReport.reportResultTab5Click(
                                statisticsKeyword,
                                hintText,
                                bean,
                                finalRecyclerView.selectedPosition
                            )
                        }
                    }
                ) { playListId: String, favFlag: Boolean ->
                    if (UserHelper.isUserLoggedIn()) {
                        // favFlag true means the playlist is already collected, so the toggle
                        // uncollects it.
                        if (favFlag) {
                            mPresenter.requestUncollectPlayList(playListId)
                        } else {
                            mPresenter.requestCollectPlayList(playListId)
                        }
                    } else {
                        // Without a login, the login flow runs first, and the toggle is sent only
                        // if it reports success.
                        onRequestLogin().subscribe { res: Boolean ->
                            if (res) {
                                if (favFlag) {
                                    mPresenter.requestUncollectPlayList(playListId)
                                } else {
                                    mPresenter.requestCollectPlayList(playListId)
                                }
                            }
                        }
                    }
                })
        }
        finalRecyclerView.adapter = mAdapter
        finalRecyclerView.setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener {
            override fun onEdgeKeyEventByLeft(): Boolean {
                val focusedChild = mADB.playListRecyclerView.focusedChild
                // Left is consumed only when the focused row reports it is at its left edge; focus
                // then moves to the parent fragment.
                if (focusedChild is SearchResultPlayListItemView && focusedChild.isLeftEdge) {
                    val parentFragment = parentFragment
                    if (parentFragment is KeyLeftFocusable) {
                        parentFragment.requestFocus()
                    }
                    // Returns true even when the parent is not KeyLeftFocusable, so the key is
                    // consumed in either case.
                    return true
                }
                return false
            }

            override fun onEdgeKeyEventByRight(): Boolean {
                return false
            }

            override fun onEdgeKeyEventByUp(): Boolean {
                val parentFragment = parentFragment
                // Up hands focus to the parent's tabs; whether the key is consumed depends on
                // requestTabFocus.
                return if (parentFragment is KeyLeftFocusable) {
                    parentFragment.requestTabFocus()
                } else false
            }

            override fun onEdgeKeyEventByDown(): Boolean {
                return false
            }

            override fun onEdgeKeyEventByBack(): Boolean {
                // Near the top, back is not handled here. Further down it jumps to the first row
                // instead: at selected position 10 it resets to 0 and returns true; at 4 it
                // returns false.
                return if (finalRecyclerView.selectedPosition <= 6) {
                    false
                } else {
                    finalRecyclerView.selectedPosition = 0
                    finalRecyclerView.scrollToPosition(0)
                    true
                }
            }
        })
        finalRecyclerView.addOnScrollListener(object : EndlessRecyclerViewScrollListener(
            finalRecyclerView
        ) {
            // page and totalItemsCount are not used; the data source tracks its own paging.
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                mDataSource.loadMore(this@SearchPlayListFragment)
            }
        })
        finalRecyclerView.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView?,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subposition: Int
            ) {
                // Reports a select event each time the selected row is a playlist bean.
                mAdapter.let {
                    val resultList = it.items
                    val row = CollectionUtils.getOrNull(resultList, position) as SearchPlaylistBean?
                    row?.let { bean ->
                        val statisticsKeyword: String = mSearchResultVm.keyword.value ?: ""
                        val hintText: String = mSearchResultVm.hintText.value ?: ""
                        SearchReport.reportResultTab5Select(statisticsKeyword, hintText, bean, position)
                    }
                }
            }

        })
    }

    private lateinit var mSearchResultVm: SearchResultVm

    /**
     * 是否登陆
     */
    private fun onRequestLogin(): Single<Boolean> {
        // Wraps the callback-style login in a Single that emits the login result once.
        return Single.create<Boolean> { emitter: SingleEmitter<Boolean> ->
            AppConfigManager.getInstance().equalizerService.login(context) { res: Boolean -> emitter.onSuccess(res) }
        }
    }

    /**
     * Load data.
     */
    private fun loadData() {
        // A new source on every load restarts paging for the new keyword.
        mDataSource = SearchPlaylistSource()
        // Clearing earlier observers first keeps a reload (onReload calls loadData again) from
        // stacking observers that would each start a load per change.
        mSearchResultVm.hintText.removeObservers(viewLifecycleOwner)
        // LiveData sends its current value to a new observer once the lifecycle is started, so
        // each call to loadData also searches for the value already present.
        mSearchResultVm.hintText.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(res: String?) {
                if (res != null) {
                    onRequestLoading()
                    mKeyword = res
                    (mADB.playListRecyclerView.adapter as MultiTypeAdapter).setItems(
                        ArrayList<Any?>()
                    )
                    mDataSource.keyword = res
                    mDataSource.load(this@SearchPlayListFragment, this@SearchPlayListFragment)
                }
            }
        })
    }

    override fun onDataResult(data: List<SearchPlaylistBean>, index: Int) {
        XLog.d("search_playlist responseKeyword:$mResponseKeyword")
        XLog.d("search_playlist mKeyword:$mKeyword")
        // Drops stale pages: if the user searched "ab" and then "abc", a page whose response
        // keyword is "ab" arrives while mKeyword is "abc" and is ignored.
        if (mKeyword != mResponseKeyword) {
            return
        }
        val finalRecyclerView = mADB.playListRecyclerView
        finalRecyclerView.setInterval(100)
        val adapter = finalRecyclerView.adapter as MultiTypeAdapter
        // An index of 1 or lower is the first page: it replaces the list, scrolls to the top and
        // switches the page to its success layout.
        if (index <= 1) {
            adapter.setItems(data as List<Any>)
            mADB.playListRecyclerView.scrollToPosition(0)
            adapter.notifyDataSetChanged()
            onRequestPageSuccess()
            // Posted so that exposure is measured after the new rows are laid out.
            mADB.playListRecyclerView.post { addStatisticalExposure() }
        } else {
            // Appends to the adapter's own list: with 20 old rows and 10 new, rows 20 to 29 are
            // reported as inserted.
            val oldDatas = adapter.items as MutableList<SearchPlaylistBean>
            val startIndex: Int = oldDatas.size
            oldDatas.addAll(data)
            adapter.setItems(oldDatas as List<Any>)
            val newSize: Int = data.size
            adapter.notifyItemRangeInserted(startIndex, newSize)
            adapter.notifyItemRangeChanged(startIndex, newSize)
        }
        // Focus moves to the list only if data arrived, the fragment is visible and the shared
        // play view model reports more data.
        if (!CollectionUtils.isEmpty(data) && !isHidden && mPlayViewModel.isHasMore) {
            ViewHelper.requestFocus(mADB.playListRecyclerView)
        }
    }

    override fun onRequestPageSuccess() {
        mLoadService.showSuccess()
        ViewHelper.show(mADB.playListRecyclerView)
    }

    override fun onRequestPageEmpty() {
        // The callback set next runs on the empty layout's view; it sets the content's top margin
        // and the empty-result title.
        mLoadService.showCallback(LayoutNoSearchData::class.java)
        mLoadService.setCallBack(LayoutNoSearchData::class.java) { context: Context, view: View ->
            val layoutContentView = view.findViewById<View>(R.id.layout_content)
            if (layoutContentView != null) {
                val layoutParams = layoutContentView.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin =
                    ResourceUtils2.scaleFor(
                        mLoadService.loadLayout?.context,
                        mLoadServiceViewMarginTop
                    )
            }
            // Throws if the empty layout has no view with that title id.
            val tvTitle: TextView = view.findViewById<TextView>(R.id.layout_title)!!
            tvTitle.text = ResourceUtils2.getString(R.string.search_play_list_empty)
        }
    }

    /**
     * Design margin that ResourceUtils2 scales before it is applied to the top of the empty and
     * error layouts.
     */
    private val mLoadServiceViewMarginTop = 40
    /**
     * index is not used; every error shows the error layout with the shared margin transport.
     */
    override fun onError(index: Int) {
        mLoadService.showCallback(LayoutError::class.java)
        mLoadService.setCallBack(LayoutError::class.java, transport)
    }

    override fun onRequestLoading() {
        mLoadService.showCallback(LayoutLoading::class.java)
    }

    /**
     * Gives focus back to the tabs, then shows loading and starts the search again.
     */
    override fun onReload(view: View?) {
        val parentFragment = getParentFragment()
        if (parentFragment is KeyLeftFocusable) {
            parentFragment.requestTabFocus()
        }
        onRequestLoading()
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initViewState must run before loadData because onDataResult casts the list adapter it
        // installs; initData must run before loadData because the observer needs mSearchResultVm.
        super.onViewCreated(view, savedInstanceState)
        initViewState()
        initData()
        setListener()
        loadData()
    }

    override fun onObjectResult(index: Int, res: Any?) {
        // Only the response's DataBean carries a keyword; other result types are ignored.
        if (res is SearchPlayListResponse.DataBean) {
            val response: SearchPlayListResponse.DataBean = res
            mResponseKeyword = response.keyword
        }
    }

    /**
     * register collect event
     */
    private fun registerCollectEvent() {
        // Unregistering first means that calling this again still leaves only one subscription.
        unregisterCollectEvent()
        mCollectEventSubscription = RxBusHelper.observeCollectSongListEvent()
        mCollectEventSubscription?.observable?.let {
            it.subscribe(Consumer<CollectSongListEvent> { event ->
                val id: String = event.id
                // Maps the event's boolean to the 1/0 form stored in isEnjoy.
                val fav: Int = if (event.isCollect) 1 else 0
                modifySingerCollect(id, fav)
            })
        }
    }

    /**
     * unregister collect event
     */
    private fun unregisterCollectEvent() {
        mCollectEventSubscription?.let {
            // Dropping the reference afterwards makes a second unregister call do nothing.
            RxBus.getDefault().unregister(CollectSongListEvent::class.java, it)
            this.mCollectEventSubscription = null
        }
    }

    /**
     * Reused by onError; sets the error content's top margin to the scaled
     * mLoadServiceViewMarginTop.
     */
    private val transport: Transport = Transport { context: Context, view: View ->
        val layoutContentView = view.findViewById<View>(R.id.layout_content)
        if (layoutContentView != null) {
            val layoutParams = layoutContentView.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin =
                ResourceUtils2.scaleFor(mLoadService.loadLayout.context, mLoadServiceViewMarginTop)
        }
    }

    /**
     * Modify single collect.
     *
     * @param playlistId     id
     * @param isEnjoy 是否喜欢
     */
    private fun modifySingerCollect(playlistId: String, isEnjoy: Int) {
        // If no playlist id matches, index stays 0 and notifyItemChanged targets the first row.
        var index = 0
        val data: List<SearchPlaylistBean> =
            mAdapter.items as List<SearchPlaylistBean>
        for (item in data) {
            if (item.playlistId == playlistId) {
                item.isEnjoy = isEnjoy
                // Only the first matching playlist is updated; the loop stops there.
                index = data.indexOf(item)
                break
            }
        }
        mAdapter.notifyItemChanged(index)
    }

    private lateinit var mAdapter: StatisticsAdapter

    /**
     * Left empty, so a reset call changes nothing in this list.
     */
    override fun reset() {}

    override fun onResume() {
        super.onResume()
        // Each resume moves focus back to the result list.
        mADB.playListRecyclerView.requestFocus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Done in onDestroy so the subscription ends along with the fragment.
        unregisterCollectEvent()
    }

    /**
     * set listener
     */
    private fun setListener() {
        registerCollectEvent()
    }

    /**
     * When hidden, the list scrolls to the top; when shown again, all rows are rebound so collect
     * states changed meanwhile are redrawn.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        XLog.i("search_playlist:$hidden")
        if (hidden) {
            mADB.playListRecyclerView.scrollToPosition(0)
        } else {
            val adapter = mADB.playListRecyclerView.adapter
            adapter?.notifyDataSetChanged()
        }
    }

    override fun updateCollectState(playlistId: String, isEnjoy: Int) {
        // Called with the presenter's collect result and updates the row the same way RxBus events
        // do.
        modifySingerCollect(playlistId, isEnjoy)
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    /**
     * Back is claimed only while the list has focus and the selection is above row 6, for example
     * true at position 3 and false at 6.
     */
    override fun requestBackEvent(): Boolean {
        return if (!mADB.playListRecyclerView.hasFocus()) {
            false
        } else mADB.playListRecyclerView.selectedPosition < 6
    }

    override fun onNotNextData() {
        val adapter = mADB.playListRecyclerView.adapter as MultiTypeAdapter
        // Shows the empty layout only when no rows were ever loaded; an end reached after earlier
        // pages keeps the list.
        if (adapter.items.isEmpty()) {
            onRequestPageEmpty()
        }
    }

    override fun addStatisticalExposure() {
        // Called after the first page is laid out; it reports the rows now visible.
        mAdapter.reportExposure()
    }

    /**
     * Returns true after focusing a non-empty list in the success layout, and also returns true
     * while the error layout shows. In any other state it returns false, and the callback set here
     * only acts when the error layout is current.
     */
    override fun requestFocus(fragmentTag: String?): Boolean {
        val currentStatus = mLoadService.currentCallback
        return if (currentStatus == SuccessCallback::class.java) {
            // Throws if the list has no adapter; initViewState installs one before any load.
            if (mADB.playListRecyclerView.adapter!!.itemCount > 0) {
                ViewHelper.requestFocus(mADB.playListRecyclerView)
                true
            } else {
                mLoadService.setCallBack(currentStatus) { context: Context?, view: View ->
                    requestLayoutFocus(
                        view
                    )
                }
                val status = mLoadService.currentCallback
                if (status == LayoutError::class.java) {
                    true
                } else false
            }
        } else {
            mLoadService.setCallBack(currentStatus) { context: Context?, view: View ->
                requestLayoutFocus(
                    view
                )
            }
            val status = mLoadService.currentCallback
            if (status == LayoutError::class.java) {
                true
            } else false
        }
    }

    /**
     * Request layout focus.
     *
     * @param view the view
     */
    private fun requestLayoutFocus(view: View) {
        // Only the error layout is handled: its retry button gets key handling, then focus.
        val currentCallback = mLoadService.currentCallback
        if (currentCallback == LayoutError::class.java) {
            val reloadView: View? = view.findViewById(R.id.layout_error_retry_bt)
            reloadView?.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent? ->
                var intercept = false
                // Only key-down events are handled; left goes to the parent's requestKeyLeft and
                // up to its tabs, and the key is consumed only when the parent accepts it.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isLeftKey(keyCode)) {
                        val parentFragment = parentFragment
                        if (parentFragment is KeyLeftFocusable) {
                            intercept = parentFragment.requestKeyLeft()
                        }
                    } else if (KeyCodeUtils.isUpKey(keyCode)) {
                        if (getParentFragment() is KeyLeftFocusable) {
                            intercept = (getParentFragment() as KeyLeftFocusable).requestTabFocus()
                        }
                    }
                }
                intercept
            }
            ViewHelper.requestFocus(reloadView)
        }
    }

    companion object {
        /**
         * 新建实例
         */
        fun create(): SearchPlayListFragment {
            // Needs no arguments; the keyword comes from the activity-scoped SearchResultVm.
            return SearchPlayListFragment()
        }
    }
}
