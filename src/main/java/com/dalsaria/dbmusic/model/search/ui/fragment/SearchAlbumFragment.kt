/*
 * Shows album search results for the current keyword in a remote-control-driven list, loading
 * pages through AlbumSearchSource and switching LoadSir between loading, error, empty and content
 * layouts. The keyword comes from the activity-scoped SearchResultVm's recommendationTag. Each new
 * value clears the list and restarts loading. The data source then calls back into onObjectResult,
 * which records the response keyword, and onDataResult, which drops any page whose recorded
 * keyword differs from mKeyword. Collect toggles go through SearchAlbumPresenter, and both its
 * updateCollectState and CollectAlbumEvent bus events patch the matching item in place. Edge keys,
 * back and focus requests are handed to a parent SearchResultFragmentControl, and shows,
 * selections and clicks are reported through SearchReport.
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
import com.dalsaria.dbmusic.databinding.FragmentSearchAlbumBinding
import com.dalsaria.dbmusic.model.bean.rxbus.CollectAlbumEvent
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean
import ktv.fragment.callback.FragmentBackHandler
import com.dalsaria.dbmusic.model.control.SearchResultFragmentControl
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm
import com.dalsaria.dbmusic.model.search.view.SearchResultAlbumItemView
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import keyevent.EdgeKeyListener
import app.core2.AppConfigManager
import app.core2.UserHelper
import app.rx.RxBus
import app.rx.SubscriptionManager
import app.search2.SearchHistoryUtils
import app.playlist.AlbumSearchSource
import app.report3.SearchReport
import data.paging.ObjectResultListener
import data.paging.PageCallback
import io.reactivex.Single
import util.collection.CollectionUtils
import search.SearchAlbumItem
import com.kingja.loadsir.core.Transport
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

/**
 * 搜索-专辑Fragment
 **/
class SearchAlbumFragment : BaseFragment(), Callback.OnReloadListener, FragmentBackHandler, PageCallback<AlbumBean>, ObjectResultListener, SearchAlbumContract.IView {
    /**
     * Bound in onCreateView; its root is wrapped by LoadSir, so the fragment's view is the load
     * layout, not this root.
     */
    private lateinit var mViewBinding: FragmentSearchAlbumBinding
    /**
     * Passed to ResourceUtils2.getDimensionPx as the top margin of the content block in the error
     * and empty layouts.
     */
    private val mLoadServiceViewMarginTop = 40

    /**
     * Keyword of the latest response, set in onObjectResult and compared with mKeyword before a
     * page is applied.
     */
    private var mResponseKeyword = ""
    /**
     * Keyword of the current request, taken from recommendationTag; also saved to search history
     * when an album is clicked.
     */
    private var mKeyword = ""

    private lateinit var mAdapter: StatisticsAdapter
    private lateinit var mPresenter: SearchAlbumPresenter
    private lateinit var mSearchResultVm: SearchResultVm
    /**
     * Recreated on every loadData call, so a reload starts paging from a fresh source.
     */
    private lateinit var mDataSource: AlbumSearchSource

    /**
     * Activity-scoped; only isHasMore is read, to decide whether onDataResult moves focus to the
     * list.
     */
    private val mPlayViewModel: PlayViewModelVm by lazy {
        ViewModelProviders.of(requireActivity())
                .get(PlayViewModelVm::class.java)
    }

    private lateinit var mLoadService: LoadService<*>
    /**
     * Null whenever no bus subscription is active.
     */
    private var mCollectEventSubscription: SubscriptionManager<CollectAlbumEvent>? = null

    companion object {
        fun newInstance(): SearchAlbumFragment {
            return SearchAlbumFragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = FragmentSearchAlbumBinding.bind(inflater.inflate(R.layout.fragment_search_album, container, false))
        // Registering with this as the reload listener makes LoadSir's retry call onReload.
        mLoadService = LoadSir.getDefault().register(mViewBinding.getRoot(), this)
        return mLoadService.getLoadLayout()
    }

    /**
     * initData must run before loadData, because loadData observes mSearchResultVm, which initData
     * assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewState()
        initData()
        setListener()
        loadData()
    }


    private fun initViewState() {
        val searchAlbumRecyclerView = mViewBinding.albumRecyclerView
        searchAlbumRecyclerView.setTopSpace(ResourceUtils2.dimenToPx(40))
        // onShow receives adapter positions. It reports only those whose view holder is currently
        // bound and whose item is an AlbumBean, so positions not laid out produce no show report.
        mAdapter = object : StatisticsAdapter() {

            override fun onShow(data: List<Int>) {
                data.forEach {
                    if (null != mViewBinding.albumRecyclerView.findViewHolderForAdapterPosition(it)) {
                        val item = CollectionUtils.getOrDefault(items, it, null)
                        if (item is AlbumBean) {
                            SearchReport.reportResultTab6Show(
                                mSearchResultVm.inputText.value
                                        ?: "",
                                mSearchResultVm.recommendationTag.value
                                        ?: "",
                                item,
                                it
                            )
                        }
                    }
                }
            }
        }
        // The click handler ignores albumId. It resolves the album from the list's selected
        // position, so the clicked row must also be the selected one.
        mAdapter.register(AlbumBean::class.java, SearchAlbumItem(
            callback2.Consumer<String> { albumId ->
                //点击专辑依旧搜索的关键词
                SearchHistoryUtils.saveSearchHistory(mKeyword)
                mSearchResultVm.setLoading(true)
                val item = CollectionUtils.getOrNull(mAdapter.items, searchAlbumRecyclerView.getSelectedPosition()) as? AlbumBean
                if (null != item) {
                    AppConfigManager.getInstance().playService.gotoAlbum(searchAlbumRecyclerView.context, item)
                    SearchReport.reportResultTab6Click(
                        mSearchResultVm.inputText.value
                                ?: "",
                        mSearchResultVm.recommendationTag.value
                                ?: "",
                        item,
                        searchAlbumRecyclerView.getSelectedPosition()
                    )
                }
            },
            callback2.BiConsumer<String, Boolean> { albumId, isCollect ->
                if (!UserHelper.isUserLoggedIn()) {
                    // When logged out, the login prompt comes first and the toggle runs only if
                    // login succeeds. isCollect true means the album is already collected, so it
                    // is uncollected, and the reverse.
                    onRequestLogin().subscribe {
                        if (it) {
                            if (isCollect) {
                                mPresenter.uncollectAlbum(albumId)
                            } else {
                                mPresenter.collectAlbum(albumId)
                            }
                        }
                    }
                } else {
                    // Logged-in path, with the same rule: a collected album is uncollected,
                    // otherwise it is collected.
                    if (isCollect) {
                        mPresenter.uncollectAlbum(albumId)
                    } else {
                        mPresenter.collectAlbum(albumId)
                    }
                }
            }))
        searchAlbumRecyclerView.adapter = mAdapter
        searchAlbumRecyclerView.setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener {
            override fun onEdgeKeyEventByBack(): Boolean {
                // From position 6 on, back jumps to the first item and consumes the key. Otherwise
                // the key is left to other handlers.
                if (searchAlbumRecyclerView.getSelectedPosition() >= 6) {
                    searchAlbumRecyclerView.setSelectedPosition(0)
                    searchAlbumRecyclerView.scrollToPosition(0)
                    return true
                }
                return false
            }

            // Left leaves the list only from an album item at its left edge. The key is consumed
            // there even if the parent is not a SearchResultFragmentControl, so focus then stays
            // put.
            override fun onEdgeKeyEventByLeft(): Boolean {
                val findFocus = mViewBinding.albumRecyclerView.getFocusedChild()
                if (null != findFocus) {
                    if (findFocus is SearchResultAlbumItemView) {
                        val searchResultVideoItemView: SearchResultAlbumItemView = findFocus as SearchResultAlbumItemView
                        if (searchResultVideoItemView.isLeftEdge) {
                            val parentFragment = parentFragment
                            if (parentFragment is SearchResultFragmentControl) {
                                parentFragment.requestFocus()
                            }
                            return true
                        }
                    }
                }
                return false
            }

            // Up always hands focus to the parent's tabs; the key is consumed only if that request
            // succeeds.
            override fun onEdgeKeyEventByUp(): Boolean {
                val parentFragment = parentFragment
                return if (parentFragment is SearchResultFragmentControl) {
                    (parentFragment as SearchResultFragmentControl).requestTabFocus()
                } else false
            }

            // Right and down are never consumed, leaving normal focus search in place.
            override fun onEdgeKeyEventByRight(): Boolean {
                return false
            }

            override fun onEdgeKeyEventByDown(): Boolean {
                return false
            }
        })
        // Each scroll near the end asks the current data source for its next page, delivered to
        // onDataResult with page above 1.
        searchAlbumRecyclerView.addOnScrollListener(object : EndlessRecyclerViewScrollListener(searchAlbumRecyclerView) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                mDataSource.loadMore(this@SearchAlbumFragment)
            }
        })
        // Reports every selection change that lands on an AlbumBean, using the same keyword and
        // tag values as the show and click reports.
        searchAlbumRecyclerView.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {

                val item = CollectionUtils.getOrNull(mAdapter.items, position) as? AlbumBean
                if (null != item) {


                    SearchReport.reportResultTab6Select(mSearchResultVm.inputText.value
                            ?: "",
                            mSearchResultVm.recommendationTag.value
                                    ?: "",
                            item,
                            position)
                }
            }
        })
    }

    private fun initData() {
        mPresenter = SearchAlbumPresenter(this)
        mSearchResultVm = ViewModelProviders.of(requireActivity()).get(SearchResultVm::class.java)
    }

    /**
     * Old observers are removed first so repeated calls from onReload do not stack observers. A
     * newly added LiveData observer receives the current value, so each call reloads the current
     * keyword at once. Null values are ignored.
     */
    private fun loadData() {
        mDataSource = AlbumSearchSource()
        mSearchResultVm.recommendationTag.removeObservers(viewLifecycleOwner)
        mSearchResultVm.recommendationTag.observe(viewLifecycleOwner, Observer { keyword: String? ->
            if (keyword != null) {
                onRequestLoading()
                mKeyword = keyword
                val adapter = mViewBinding.albumRecyclerView.adapter as MultiTypeAdapter
                // The list is emptied before the request so albums from the previous keyword never
                // show beside the new results.
                adapter.setItems(ArrayList<Any>())
                mDataSource.keyword = keyword
                mDataSource.loadData(this, this)
            }
        })
    }

    /**
     * Marks the first album with a matching id and refreshes its row; for ids a, b, c and albumId
     * b, item 1 is updated and notified. If no id matches, i stays 0 and row 0 is redrawn
     * unchanged.
     */
    private fun modifySingerCollect(albumId: String, collect: Int) {
        var i = 0
        val albumBeans: List<AlbumBean> = mAdapter.items as List<AlbumBean>
        for (albumBean in albumBeans) {
            if (albumBean.getAlbum_id().equals(albumId)) {
                albumBean.setIscollect(collect)
                i = albumBeans.indexOf(albumBean)
                break
            }
        }
        mAdapter.notifyItemChanged(i)
    }

    /**
     * Wraps the callback-style login into a Single that emits whether login succeeded; nothing
     * runs until it is subscribed.
     */
    private fun onRequestLogin(): Single<Boolean> {
        return Single.create<Boolean> {
            AppConfigManager.getInstance().equalizerService.login(context) { isLogin -> it.onSuccess(isLogin) }
        }
    }


    /**
     * With content shown and at least one item, the list takes focus. Otherwise a transport is set
     * on the current layout to focus the retry button, and true is returned only when that layout
     * is the error one.
     */
    override fun requestFocus(fragmentTag: String?): Boolean {
        if (mLoadService.currentCallback == SuccessCallback::class.java) {
            if (mViewBinding.albumRecyclerView.adapter!!.itemCount > 0) {
                ViewHelper.requestFocus(mViewBinding.albumRecyclerView)
                return true
            }
        }
        mLoadService.setCallBack(mLoadService.currentCallback) { context: Context?, view: View -> requestLayoutFocus(view) }
        val currentCallback = mLoadService.currentCallback
        return currentCallback == LayoutError::class.java
    }

    /**
     * Acts only on the error layout. On the retry button, left goes to the parent's requestKeyLeft
     * and up to its tabs, each consumed only if the parent accepts; all other keys pass through.
     */
    private fun requestLayoutFocus(view: View) {
        val currentCallback = mLoadService.currentCallback
        if (currentCallback == LayoutError::class.java) {
            val errorRetryBt = view.findViewById<View>(R.id.layout_error_retry_bt)
            if (null != errorRetryBt) {
                errorRetryBt.setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent? ->
                    var consume = false
                    if (KeyCodeUtils.isKeyDown(event)) {
                        val parentFragment = parentFragment
                        if (KeyCodeUtils.isLeftKey(keyCode)) {
                            if (parentFragment is SearchResultFragmentControl) {
                                consume = (parentFragment as SearchResultFragmentControl).requestKeyLeft()
                            }
                        } else if (KeyCodeUtils.isUpKey(keyCode)) {
                            if (parentFragment is SearchResultFragmentControl) {
                                consume = (parentFragment as SearchResultFragmentControl).requestTabFocus()
                            }
                        }
                    }
                    consume
                }
            }
            ViewHelper.requestFocus(errorRetryBt)
        }
    }

    /**
     * False when the list lacks focus. Otherwise true for selected positions 0 to 5; from 6 on it
     * is false, the range where the list's own back handler jumps to the first item.
     */
    override fun requestBackEvent(): Boolean {
        val hasFocus: Boolean = mViewBinding.albumRecyclerView.hasFocus()
        if (!hasFocus) {
            return false
        }
        return mViewBinding.albumRecyclerView.getSelectedPosition() < 6
    }

    /**
     * A page of 1 or less replaces the list and scrolls to the top, while later pages are
     * appended. For example, 20 items plus a 20-item page 2 inserts positions 20 to 39.
     */
    override fun onDataResult(list: List<AlbumBean>, page: Int) {
        XLog.d("search_album responseKeyword:$mResponseKeyword")
        XLog.d("search_album mKeyword:$mKeyword")
        //如果请求的keyword与当前最新的keyword不相等则判定此次返回数据无效
        if (mKeyword != mResponseKeyword) {
            return
        }
        val recyclerView = mViewBinding.albumRecyclerView
        recyclerView.setInterval(100)
        val adapter = recyclerView.adapter as MultiTypeAdapter
        if (page <= 1) {
            adapter.setItems(list)
            mViewBinding.albumRecyclerView.scrollToPosition(0)
            adapter.notifyDataSetChanged()
            onRequestPageSuccess()
            // Posted so exposure runs after this call returns, once the list has had a chance to
            // lay out the new rows that onShow's view holder check needs.
            mViewBinding.albumRecyclerView.post{ addStatisticalExposure() }
        } else {
            // Appends into the adapter's own list, so startPosition is the old size and the notify
            // range covers only the new rows.
            val recoData: MutableList<AlbumBean> = adapter.items as MutableList<AlbumBean>
            val startPosition = recoData.size
            recoData.addAll(list)
            adapter.setItems(recoData)
            val endPosition = recoData.size
            adapter.notifyItemRangeInserted(startPosition, endPosition - startPosition)
            adapter.notifyItemRangeChanged(startPosition, endPosition - startPosition)
        }
        // Focus moves to the list only for a non-empty page while the fragment is visible and the
        // play view model reports more data.
        if (!CollectionUtils.isEmpty(list) && !isHidden && mPlayViewModel.isHasMore) {
            ViewHelper.requestFocus(mViewBinding.albumRecyclerView)
        }
    }

    override fun addStatisticalExposure() {
        mAdapter.reportExposure()
    }

    /**
     * Shows the empty layout only if nothing has been loaded; running out of pages after results
     * keeps the list.
     */
    override fun onNotNextData() {
        val adapter: MultiTypeAdapter = mViewBinding.albumRecyclerView.adapter as MultiTypeAdapter
        val recoData = adapter.items as List<AlbumBean>
        if (recoData.isEmpty()) {
            onRequestPageEmpty()
        }
    }

    /**
     * Only an AlbumListHttpResponse.DataBean updates the response keyword; other objects leave the
     * last one in place.
     */
    override fun onObjectResult(resultCode: Int, `object`: Any?) {
        if (`object` is AlbumListHttpResponse.DataBean) {
            val dataBean = `object` as AlbumListHttpResponse.DataBean
            mResponseKeyword = dataBean.getKeyword()
        }
    }

    /**
     * 数据加载错误
     */
    override fun onError(code: Int) {
        // After the error layout is shown, the transport sets its content top margin.
        mLoadService.showCallback(LayoutError::class.java)
        mLoadService.setCallBack(LayoutError::class.java, transport)
    }

    /**
     * Assumes layout_content sits in a FrameLayout; the margin comes from
     * mLoadServiceViewMarginTop.
     */
    private val transport = Transport { context, view ->
        val errorLayoutContainer: View? = view.findViewById(R.id.layout_content)
        if (errorLayoutContainer != null) {
            val layoutParams = errorLayoutContainer.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = ResourceUtils2.getDimensionPx(mLoadService.getLoadLayout().getContext(), mLoadServiceViewMarginTop)
        }
    }

    /**
     * Called from the retry action. Focus goes to the parent's tabs, then loadData builds a new
     * source and re-observes, which reloads the current keyword.
     */
    override fun onReload(v: View?) {
        val parentFragment = parentFragment
        if (parentFragment is SearchResultFragmentControl) {
            parentFragment.requestTabFocus()
        }
        onRequestLoading()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the collect-event subscription so the bus stops calling into this fragment.
        unregisterCollectEvent()
    }

    private fun setListener() {
        // The only listener set up here is the collect-event subscription.
        registerCollectEvent()
    }

    /**
     * Hiding resets the list to the top; showing redraws all rows, which picks up collect flags
     * changed while hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        XLog.i("search_album:$hidden")
        if (hidden) {
            mViewBinding.albumRecyclerView.scrollToPosition(0)
        } else {
            mViewBinding.albumRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        mViewBinding.albumRecyclerView.requestFocus()
    }

    /**
     * Shows the empty layout, sets the same top margin as the error layout and fills in the
     * album-empty text; layout_title must exist in it.
     */
    override fun onRequestPageEmpty() {
        mLoadService.showCallback(LayoutNoSearchData::class.java)
        mLoadService.setCallBack(LayoutNoSearchData::class.java) { _: Context?, view: View ->
            val errorLayoutContainer: View? = view.findViewById(R.id.layout_content)
            if (errorLayoutContainer != null) {
                val layoutParams = errorLayoutContainer.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = ResourceUtils2.getDimensionPx(mLoadService.getLoadLayout()?.getContext(), mLoadServiceViewMarginTop)
            }
            val title = view.findViewById<TextView>(R.id.layout_title)!!
            title.text = ResourceUtils2.getStringSafe(R.string.search_album_empty)
        }
    }

    override fun onRequestLoading() {
        mLoadService.showCallback(LayoutLoading::class.java)
    }

    override fun onRequestPageSuccess() {
        // Shows the content layout and makes sure the list itself is visible.
        mLoadService.showSuccess()
        ViewHelper.show(mViewBinding.albumRecyclerView)
    }

    /**
     * Called by the presenter after a collect or uncollect request.
     */
    override fun updateCollectState(albumId: String, collect: Int) {
        modifySingerCollect(albumId, collect)
    }

    /**
     * Unregistering first means repeated calls leave only one subscription. The event's collect
     * state is stored as 1 or 0.
     */
    private fun registerCollectEvent() {
        unregisterCollectEvent()
        mCollectEventSubscription = RxBusHelper.observeCollectAlbumEvent()
        mCollectEventSubscription?.getObservable()?.subscribe { event: CollectAlbumEvent ->
            val albumId = event.getId()
            modifySingerCollect(albumId, if (event.isCollect()) 1 else 0)
        }
    }

    /**
     * Clears the field after unregistering, so a second call does nothing.
     */
    private fun unregisterCollectEvent() {
        if (mCollectEventSubscription != null) {
            RxBus.getInstance().unregister(CollectAlbumEvent::class.java, mCollectEventSubscription!!)
            mCollectEventSubscription = null
        }
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    override fun reset() {
    }

    override fun getFragmentFun(): String {
        // Tag string returned as this fragment's function name; the same text prefixes its log
        // lines.
        return "search_album"
    }

}
