/*
 * Shows MV search results for the current search text in a three-column grid, fetching pages
 * through a paged data source and switching between loading, error, network-error, empty and
 * content views through a load service that wraps the inflated layout. The activity-scoped
 * SearchResultVm drives it: each non-null hintText clears the list and restarts loading. Results
 * arrive through onObjectResult, which records the keyword a response was for, and onDataResult,
 * which drops pages whose recorded keyword differs from mKeyword. Edge keys hand focus to a
 * KeyLeftFocusable parent, and show, select and click events are reported with the current keyword
 * and hint text.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnKeyListener
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import app.core2.AppConfigManager
import app.flow.ErrorHelper
import app.flow.ViewAnimator
import app.report3.SearchReport
import app.search2.SearchHistoryUtils

import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.widget.base.EndlessRecyclerViewScrollListener
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData
import com.dalsaria.dbmusic.databinding.FragmentSearchMvBinding
import com.dalsaria.dbmusic.model.db.pojo.MvBean
import com.dalsaria.dbmusic.model.http.response.search.SearchMvHttpResponse
import com.dalsaria.dbmusic.model.mv.MvDataFactorys
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm
import com.dalsaria.dbmusic.model.search.ui.fragment.vm.MvBeanVm
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

import androidx.leanback.widget.OnChildViewHolderSelectedListener

import keyevent.DefaultEdgeKeyListener

import ktv.fragment.callback.FragmentBackHandler
import ktv.fragment.callback.KeyLeftFocusable

import data.paging.DataSource2
import data.paging.ObjectResultListener
import data.paging.PageCallback

import mv.SearchMvItem

import com.kingja.loadsir.core.Transport
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService

import util.collection.CollectionUtils

/**
 * Acts as its own page listener, object listener and reload listener, so every data-source and
 * load-service callback lands in the overrides below.
 */
class SearchMvFragment
    : BaseFragment(),
        SearchMvContract.IViewer,
        FragmentBackHandler,
        PageCallback<MvBean>,
        Callback.OnReloadListener,
        ObjectResultListener {

    private lateinit var mViewBinding: FragmentSearchMvBinding
    // Assigned in onCreateView; requestFocus checks isInitialized because it can be called before
    // the view exists.
    private lateinit var loadService: LoadService<*>
    private var mMvAdapter: StatisticsAdapter? = null
    private var dataSource: DataSource2<MvBean>? = null
    // Set when a stale page is dropped; it forces the next page to replace the list instead of
    // appending, and is cleared once a replacement is shown.
    private var mIsNeedRefresh = false
    // Keyword of the last response seen by onObjectResult; stays empty until the first response
    // arrives.
    private var mResponseKeyword = ""
    // Last non-null hintText, used both for the stale-page check and as the text saved to search
    // history on click.
    private var mKeyword = ""

    // Scoped to the activity, so this fragment shares keyword, hint text and loading state with
    // the other fragments there; the lazy lookup must not run before the fragment is attached.
    private val mSearchResultVm: SearchResultVm by lazy {
        ViewModelProviders.of(requireActivity())
                .get(SearchResultVm::class.java)
    }

    private val mPlayViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(PlayViewModelVm::class.java)
    }

    companion object {
        private const val loadServiceViewMarginTop = 40

        @JvmStatic
        fun newInstance(): SearchMvFragment {
            return SearchMvFragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding root is registered with the load service, and the returned wrapper layout is
        // what gets attached, so state layouts can replace the grid; this fragment receives
        // retries through onReload.
        mViewBinding = FragmentSearchMvBinding.bind(inflater.inflate(R.layout.fragment_search_mv, container, false))
        loadService = LoadSir.getDefault()
                .register(mViewBinding.root, this)
        return loadService.loadLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter and data source must exist before observers and loading run,
        // since every later callback reaches them through safe calls that silently do nothing on
        // null.
        initViewState()
        initData()
        setListener()
        loadData()

    }

    private fun initViewState() {
        mMvAdapter = object : StatisticsAdapter() {
            // Reports only positions whose view holder is currently bound and whose item is an
            // MvBean.
            override fun onShow(data: List<Int>) {
                for (i in data) {
                    if (mViewBinding.mvRecyclerView.findViewHolderForAdapterPosition(i) != null) {
                        val data = CollectionUtils.getOrDefault(mMvAdapter?.getItems(), i, null)
                        if (data is MvBean) {
                            SearchReport
                                    .reportResultTab2Show(mSearchResultVm.keyword.value?:"", mSearchResultVm.hintText.value?:"", MvBeanVm(data), i)
                        }
                    }
                }
            }
        }
        // Clicks go to onItemClick, which looks the item up again by position in the adapter's
        // current list.
        mMvAdapter!!.register(MvBean::class.java, SearchMvItem(null) { bean, position -> onItemClick(bean, position) })
        mViewBinding.mvRecyclerView.apply {
            // The back-key logic below counts on three columns: position 6 is the first item of
            // the third row.
            numColumns = 3
            horizontalSpacing = ResourceUtils2.dimenToPx(55)
            verticalSpacing = ResourceUtils2.dimenToPx(40)
            setInterval(100)
            adapter = mMvAdapter
        }
    }

    private fun initData() {
        // Built once per view; if it were null, loadData, the observer and paging would all do
        // nothing.
        dataSource = MvDataFactorys()
                .getDataForType(78)
    }

    /**
     * 加载集合
     */
    private fun loadData() {
        // Loads only when hintText already holds a value; otherwise the first load waits for the
        // observer in setListener.
        mSearchResultVm.hintText?.value?.let {
            dataSource?.setCategory(it)
            dataSource?.loadData(this, this)
        }
    }

    /**
     * 设置item点击事件
     */
    private fun onItemClick(bean: MvBean, position: Int) {
        mMvAdapter?.let {
            // When the lookup yields no MvBean, nothing is opened, reported or saved.
            val data = CollectionUtils.getOrDefault(it.getItems(), position,
                    null)
            if (data is MvBean) {
                AppConfigManager.getInstance().mvManager.openMvBean(this.context, data)
                SearchReport
                    .reportResultTab2Click(mSearchResultVm.keyword.value?:"", mSearchResultVm.hintText.value?:"", MvBeanVm(data), position)
                SearchHistoryUtils.saveSearchHistory(mKeyword)
                // Sets the shared loading flag after the MV is opened and the click is recorded.
                mSearchResultVm.setLoading(true)
            }
        }
    }

    private fun setListener() {
        mSearchResultVm.apply {
            // Null values are ignored. Each new text shows the loading view, updates mKeyword
            // first so responses for earlier text fail the check in onDataResult, empties the
            // adapter and starts again from the first page.
            hintText.observe(viewLifecycleOwner, Observer {
                if (it!=null) {
                    onRequestLoading()
                    mKeyword = it
                    mMvAdapter?.setItems(ArrayList<Any>())
                    dataSource?.setCategory(it)
                    dataSource?.loadData(this@SearchMvFragment, this@SearchMvFragment)
                }

            })
        }
        /**
         * 上下左右事件监听
         */
        mViewBinding.mvRecyclerView.setOnEdgeKeyRecyclerViewListener(object: DefaultEdgeKeyListener() {
            override fun onEdgeKeyEventByBack(): Boolean {
                // The grid has 3 columns, so positions 6 and above lie below the first two rows. Back
                // there jumps to the top, and the edge listener consumes the key.
                return if (mViewBinding.mvRecyclerView.selectedPosition>=6) {
                    mViewBinding.mvRecyclerView.scrollToPosition(0)
                    true
                } else false
            }

            override fun onEdgeKeyEventByLeft(): Boolean {
                // Left at the grid's edge moves focus into the parent; without a KeyLeftFocusable
                // parent the key is not consumed.
                val parent = parentFragment
                return if (parent is KeyLeftFocusable) parent.requestKeyLeft() else false
            }

            override fun onEdgeKeyEventByRight(): Boolean {
                // Right has no target, so the focused card shakes and the key is consumed to keep
                // focus in the grid.
                ViewAnimator.startHorizontalShake(mViewBinding.mvRecyclerView.focusedChild)
                return true
            }

            override fun onEdgeKeyEventByUp(): Boolean {
                val parent = parentFragment
                // Up at the top edge returns focus to the parent's tabs.
                return if (parent is KeyLeftFocusable) parent.requestTabFocus() else false
            }

            override fun onEdgeKeyEventByDown(): Boolean {
                // Down past the last row shakes the card and consumes the key, the same as Right.
                ViewAnimator.startVerticalShake(mViewBinding.mvRecyclerView.focusedChild)
                return true
            }
        })

        mViewBinding.mvRecyclerView.addOnScrollListener(object : EndlessRecyclerViewScrollListener(mViewBinding.mvRecyclerView) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // Later pages come back through onDataResult with page above 1 and are appended.
                dataSource?.loadMore(this@SearchMvFragment)
            }
        })
        mViewBinding.mvRecyclerView.setBottomSpace(ResourceUtils2.dimenToPx(100))
        /**
         * 监听滑动到第几个item，并上报
         */
        mViewBinding.mvRecyclerView.addOnChildViewHolderSelectedListener(object: OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                //监听所选中的item
                mMvAdapter?.apply {
                    // The adapter's items are read as MvBean; a position with no item reports
                    // nothing.
                    val item = (getItems() as ArrayList<MvBean>)
                    val data = CollectionUtils.getOrNull(item, position)
                    if (data!=null) {
                        SearchReport
                                .reportResultTab2Select(mSearchResultVm.keyword.value?:"", mSearchResultVm.hintText.value?:"", MvBeanVm(data as MvBean), position)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        mViewBinding.mvRecyclerView.requestFocus()
    }

    override fun onDataResult(list: List<MvBean>, page: Int) {
        XLog.d("mv responseKeyword:$mResponseKeyword")
        XLog.d("mv mKeyword:$mKeyword")
        // Example: mKeyword is "abc" but this response was recorded for "ab", so the page is
        // dropped and nothing is shown or focused.
        if (mKeyword != mResponseKeyword) {
            // Once this is set, the next page with page > 1 takes the replace branch below instead of
            // being appended.
            mIsNeedRefresh = true
            return
        }
        if (mMvAdapter != null) {
            // Example: 12 items shown and a 9-item page arrives, so originalSize is 12,
            // newItemSize is 21, and rows 12 to 20 are announced as inserted.
            if (page > 1 && !mIsNeedRefresh) {
                // Adds the page to the list object returned by getItems and hands that same list
                // back to setItems.
                val oldItems = mMvAdapter?.getItems() as MutableList<MvBean>
                val originalSize = oldItems.size
                oldItems.addAll(list)
                mMvAdapter?.setItems(oldItems)
                val newItemSize = oldItems.size
                mMvAdapter?.let {
                    it.notifyItemRangeInserted(originalSize, newItemSize - originalSize)
                    it.notifyItemRangeChanged(originalSize, newItemSize - originalSize)
                }
            } else if (CollectionUtils.isEmpty(list)) {
                onRequestPageEmpty()
                return
            } else {
                // Replacement path: shows the new list from the top, clears the pending refresh,
                // switches to the content view and posts the exposure report so it runs after the
                // grid handles the new data.
                mMvAdapter?.let {
                    it.setItems(list)
                    mIsNeedRefresh = false
                    mViewBinding.mvRecyclerView.scrollToPosition(0)
                    it.notifyDataSetChanged()
                    onRequestPageSuccess()
                    mViewBinding.mvRecyclerView.post { addStatisticalExposure() }
                }
            }

            //没有数据的时候不获取焦点
            if (!CollectionUtils.isEmpty(list)) {
                // Focus moves to the grid only when the fragment is visible and the play view
                // model reports more data.
                if (!isHidden && mPlayViewModel.isHasMore) {
                    ViewHelper.requestFocus(mViewBinding.mvRecyclerView)
                }
            }
        }
    }

    override fun onNotNextData() {
        // No further pages: the empty view appears only when nothing is displayed; a list already
        // shown stays.
        val empty = mMvAdapter == null || mMvAdapter?.getItems().isNullOrEmpty()
        if (empty) {
            onRequestPageEmpty()
        }
    }

    override fun onObjectResult(page: Int, `object`: Any?) {
        if (`object` is SearchMvHttpResponse.DataBean) {
            // Stored for the next onDataResult, which compares it against mKeyword.
            mResponseKeyword = `object`.getKeyword()
        }
    }

    override fun onError(code: Int) {
        // A login error closes the whole activity rather than showing an error view.
        if (ErrorHelper.isLoginCode(code)) {
            activity?.finish()
            return
        }
        // Errors replace the page only when nothing is shown; with items on screen they are
        // ignored. Code -10001 selects the network-error layout, and any other code selects the
        // generic error layout.
        val empty = mMvAdapter == null || mMvAdapter?.getItems().isNullOrEmpty()
        if (empty) {
            if (code == -10001) {
                onRequestPageNetError()
            } else {
                onRequestPageError(code, null)
            }
        }
    }

    // Invoked when a state layout asks for a retry: focus returns to the parent's tabs, the
    // loading view appears and the data source loads again.
    override fun onReload(v: View) {
        val parent = parentFragment
        if (parent is KeyLeftFocusable) {
            (parentFragment as KeyLeftFocusable).requestTabFocus()
        }
        loadService.showCallback(LayoutLoading::class.java)
        dataSource?.load(this)
    }

    override fun onRequestLoading() {
        loadService.showCallback(LayoutLoading::class.java)
    }

    override fun onRequestPageSuccess() {
        loadService.showSuccess()
        ViewHelper.show(mViewBinding.mvRecyclerView)
    }

    override fun onRequestPageError(code: Int, errorMessage: String?) {
        loadService.showCallback(LayoutError::class.java)
        // Applies the shared top-margin shift to the error layout.
        loadService.setCallBack(LayoutError::class.java, transport)
    }

    override fun onRequestPageNetError() {
        loadService.showCallback(LayoutNetError::class.java)
        loadService.setCallBack(LayoutNetError::class.java, transport)
    }

    override fun onRequestPageEmpty() {
        loadService.showCallback(LayoutNoSearchData::class.java)
        // Same margin shift as transport, plus the MV-specific empty message; the empty layout
        // must contain layout_title or the !! throws.
        loadService.setCallBack(LayoutNoSearchData::class.java) { context, view ->
            val content =
                    view.findViewById<View>(R.id.layout_content)
            if (content != null) {
                val layoutParams = content.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = ResourceUtils2
                        .getDimensionPx(loadService.loadLayout.context
                        , 40)
            }
            val title =
                    view.findViewById<TextView>(R.id.layout_title)!!
            title.text = ResourceUtils2
                    .getStringSafe(R.string.search_mv_empty)
        }
    }


    // Hidden resets the grid to the top; shown again rebinds every row.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        XLog.i("search_mv:$hidden")
        if (hidden) {
            mViewBinding.mvRecyclerView.scrollToPosition(0)
        } else {
            mMvAdapter?.notifyDataSetChanged()
        }
    }

    override fun getFragmentFun(): String {
        return "search_mv_list"
    }

    // Clears the grid without touching the data source or the state view.
    override fun reset() {
        mMvAdapter?.let {
            it.setItems(ArrayList<Any>())
            it.notifyDataSetChanged()
        }

    }

    // Returns true only when the focused grid's selection is in the first two rows; from position
    // 6 on, the edge listener's Back scrolls to the top instead.
    override fun requestBackEvent(): Boolean {
        //需要切换 tab 焦点的时候
        //没处于 tab 焦点， 返回false
        if (!mViewBinding.mvRecyclerView.hasFocus()) {
            return false
        }
        return mViewBinding.mvRecyclerView.selectedPosition < 6
    }

    // With content shown, the grid takes focus and true is returned. Otherwise a callback on the
    // current state layout runs requestLayoutFocus, and true is returned only for the error
    // layout.
    override fun requestFocus(tag: String): Boolean {
        if (::loadService.isInitialized) {
            val service = loadService
            val oldState = service.currentCallback
            if (oldState == SuccessCallback::class.java) {  //view has data
                ViewHelper.requestFocus(mViewBinding.mvRecyclerView)
                return true
            }
            //view has no data, add listener
            loadService.setCallBack(loadService.currentCallback) { context, view -> requestLayoutFocus(view) }
            return (loadService.currentCallback
                    == LayoutError::class.java)
        }
        return false
    }

    // Only the error layout has a retry button to focus; in any other state this does nothing.
    private fun requestLayoutFocus(view: View) {
        val errorState = loadService.currentCallback
        if (errorState == LayoutError::class.java) {
            val retryView =
                    view.findViewById<View>(R.id.layout_error_retry_bt)
            // Left and Up on the retry button go to the parent's requestKeyLeft and
            // requestTabFocus; every other key returns false for default handling.
            retryView?.setOnKeyListener(OnKeyListener { v, keyCode, event ->
                if (KeyCodeUtils.isKeyDown(event)) {
                    val parent = parentFragment
                    if (KeyCodeUtils.isLeftKey(keyCode)) {
                        if (parent is KeyLeftFocusable) {
                            return@OnKeyListener parent.requestKeyLeft()
                        }
                    } else if (KeyCodeUtils.isUpKey(keyCode)) {
                        if (parent is KeyLeftFocusable) {
                            return@OnKeyListener parent.requestTabFocus()
                        }
                    }
                }
                false
            })
            ViewHelper.requestFocus(retryView)
        }
    }


    /**
     * Moves the page-state content down by a top margin
     */
    private val transport = Transport { context, view ->
        val content = view.findViewById<View>(R.id.layout_content)
        if (content != null) {
            val layoutParams = content.layoutParams as FrameLayout.LayoutParams
            layoutParams.topMargin = ResourceUtils2.getDimensionPx(loadService.loadLayout.context, 40)
        }
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    override fun addStatisticalExposure() {
        // Also runs, posted, after each replacement page in onDataResult.
        mMvAdapter?.reportExposure()
    }
}
