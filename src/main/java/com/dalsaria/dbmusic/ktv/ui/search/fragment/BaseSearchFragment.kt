/*
 * A deprecated abstract base for the KTV search pages, which shows either a recommendation list or
 * a search result list in one leanback recycler wrapped by a LoadSir load service. onCreateView
 * binds the layout and wraps it in the load service. onViewCreated then gets the view model from
 * the subclass and reads the page type from the arguments. It next installs a global focus
 * listener, wires the layout-state observer and the list adapter, and finally asks the subclass to
 * requestData. Subclasses push rows back through loadData. The page type must be read before
 * setListener, because the item adapters and the exposure reporting capture it.
 */
package com.dalsaria.dbmusic.ktv.ui.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentSearchKtvBinding
import com.dalsaria.dbmusic.ktv.ui.search.adapter.SearchKtvAccompanyListAdapter
import com.dalsaria.dbmusic.ktv.ui.search.ui.KtvSearchActivity
import com.dalsaria.dbmusic.ktv.ui.search.view.SearchKtvComposeItemView
import com.dalsaria.dbmusic.ktv.ui.search.vm.SearchSingerDataVm
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import control.SearchActivityControl
import control.SearchFragmentControl
import app.ktv.convert.registerRetryAction
import keyevent.DefaultEdgeKeyListener
import app.ktv.KtvSongPair
import app.report3.SearchReporter
import searchitem.SearchSingerAdapter
import ktv.search.result.KtvSongResultItem
import app.search3.SearchTitleAdapter
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService
import util.collection.CollectionUtils


/**
 * Argument key under which the search fragments are given their page type.
 */
const val SEARCH_TYPE_NAME = "type"

/**
 * 搜索页基类
 */
@Deprecated(message = "已废弃")
abstract class BaseSearchFragment : BaseLifeCycleFragment(), SearchFragmentControl,
    Callback.OnReloadListener {


    /**
     * Assigned in onCreateView. It is public because SelectionVisibilityListener, a nested
     * non-inner class, reaches the mask view through it.
     */
    lateinit var mBinding: FragmentSearchKtvBinding

    /**
     * Supplied by loadPresenter in onViewCreated, and it must exist before setListener observes
     * its layout state.
     */
    private lateinit var mSearchPresenter: BaseViewModel
    /**
     * Wraps the binding root. Its current callback decides whether requestFocus may focus the
     * list.
     */
    private lateinit var mLoadService: LoadService<*>
    /**
     * Holds either the recommendation tag or the search result tag. onViewCreated overwrites it
     * from the arguments, and it selects which reporter method logs exposures.
     */
    private var type: String = KtvSearchActivity.getRecommendationTag()

    /**
     * When focus lands on any view other than a result item's side or main content, the compose
     * item in the selected row is told it lost focus. A missing holder gives a null itemView,
     * which fails the type check and is skipped.
     */
    private val mOnGlobalFocusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
        if (newFocus != null && newFocus.id != R.id.fl_view_item_search_result_side_content && newFocus.id != R.id.fl_view_item_search_result_main_content) {
            val viewHolder =
                mBinding.hotRecyclerView.findViewHolderForAdapterPosition(mBinding.hotRecyclerView.selectedPosition)
            viewHolder?.itemView.let {
                if (it is SearchKtvComposeItemView) {
                    it.noFocus()
                }
            }
        }
    }

    /**
     * Removing before adding keeps the shared listener from being registered twice on the
     * activity's decor view if the view is created again.
     */
    private fun initView() {
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(
            mOnGlobalFocusChangeListener
        )
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalFocusChangeListener(
            mOnGlobalFocusChangeListener
        )
    }

    private fun setListener() {
        // Layout state codes map as 1 loading, 2 error with its errorCode, 3 success, 4 empty and
        // 5 network error. Any other code is ignored.
        mSearchPresenter.observeLayoutState(this) {
            when (it.code) {
                5 -> onRequestPageNetError()
                1 -> onRequestLoading()
                3 -> onRequestPageSuccess()
                2 -> onRequestPageError(it.errorCode, null)
                4 -> onRequestPageEmpty()
            }
        }

        // region hotRecyclerView
        with(mBinding.hotRecyclerView) {
            val adapter = SearchKtvAccompanyListAdapter(this)
            // Rows are dispatched by item class: a song pair goes to the result item, a String to
            // a title row, and a singer view model to a singer row. The singer row's callbacks
            // open the activity's control panel or hand focus back to it.
            adapter.register(KtvSongPair::class.java, KtvSongResultItem(type, null, null, null, null))
            adapter.register(String::class.java, SearchTitleAdapter())
            adapter.register(
                SearchSingerDataVm::class.java,
                SearchSingerAdapter(type, {
                    (activity as? SearchActivityControl)?.openControlPanel()
                }, {
                    (activity as? SearchActivityControl)?.requestFocus()
                })
            )

            adapter.setScrollListener(object : RecyclerViewScrollListener.OnShowListener {
                override fun onShow(data: List<Int>) {
                    // Each shown position is reported with 1-based row numbers. A singer row
                    // reports every singer in its own column, index plus one. A song pair
                    // increments p once, so position 3 reports first as row 4, column 1 and second
                    // as row 4, column 2. A type matching neither tag reports nothing.
                    data.forEach { position ->
                        var p = position
                        // Positions without an attached view holder are skipped, so only rows
                        // actually laid out are counted.
                        if (mBinding.hotRecyclerView.findViewHolderForAdapterPosition(p) != null) {
                            val item = CollectionUtils.getOrDefault(adapter.items, p, null)
                            if (null != item) {
                                when (item) {
                                    is SearchSingerDataVm -> {
                                        item.data.forEachIndexed { index, singer ->
                                            val column = index + 1
                                            if (type == KtvSearchActivity.getRecommendationTag()) {
                                                SearchReporter.reportSearchHotShow(
                                                    singer, p + 1, column
                                                )
                                            } else if (type == KtvSearchActivity.getSearchResultTag()) {
                                                SearchReporter.reportSearchResultShow(
                                                    singer, p + 1, column
                                                )
                                            }
                                        }
                                    }

                                    is KtvSongPair -> {
                                        if (type == KtvSearchActivity.getRecommendationTag()) {
                                            SearchReporter.reportSearchHotShow(
                                                item.first, ++p, 1
                                            )
                                            SearchReporter.reportSearchHotShow(
                                                item.second, p, 2
                                            )
                                        } else if (type == KtvSearchActivity.getSearchResultTag()) {
                                            SearchReporter.reportSearchResultShow(
                                                item.first, ++p, 1
                                            )
                                            SearchReporter.reportSearchResultShow(
                                                item.second, p, 2
                                            )
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            })

            // The adapter subscribes to order events with this fragment as owner, before the
            // adapter is attached to the list.
            adapter.subscribeOrderEvents(this@BaseSearchFragment)
            this.adapter = adapter
            setBottomSpace(ResourceUtils2.dimenToPx(60))
            setOnEdgeKeyRecyclerViewListener(object : DefaultEdgeKeyListener() {
                override fun onEdgeKeyEventByBack(): Boolean {
                    // Back past row 6 jumps to the top, so a selected position of 7 resets to 0
                    // and scrolls there. At 6 or less, focus returns to the activity. The key is
                    // consumed in both cases.
                    return if (this@with.selectedPosition > 6) {
                        this@with.selectedPosition = 0
                        this@with.scrollToPosition(0)
                        true
                    } else {
                        (activity as? SearchActivityControl)?.requestFocus()
                        true
                    }
                }

                override fun onEdgeKeyEventByLeft(): Boolean {
                    val mainViewHolder =
                        mBinding.hotRecyclerView.findViewHolderForAdapterPosition(
                            mBinding.hotRecyclerView.selectedPosition
                        )
                    val focus = mainViewHolder?.itemView?.findFocus()
                    // The left edge is handled only when focus sits on the main content of the
                    // selected item. Otherwise false lets default handling run.
                    if (mainViewHolder == null || focus == null || focus.id != R.id.fl_view_item_search_result_main_content) {
                        return false
                    }
                    // When the item reports its leftmost element is focused, focus moves to the
                    // activity. The casts assume the row view is a compose item and the activity
                    // implements SearchActivityControl.
                    if ((mainViewHolder.itemView as SearchKtvComposeItemView).isFarLeftFocus()) {
                        (activity as SearchActivityControl).requestFocus()
                        return true
                    }
                    return false
                }

                // Up at the top edge opens the control panel and consumes the key.
                override fun onEdgeKeyEventByUp(): Boolean {
                    (activity as? SearchActivityControl)?.openControlPanel()
                    return true
                }
            })

            addOnChildViewHolderSelectedListener(SelectionVisibilityListener(adapter, this@BaseSearchFragment))
        }
        // endregion hotRecyclerView
    }

    /**
     * Toggles the list mask from the selected position. For example, with 10 items, selecting
     * position 4 shows the mask and position 3 hides it. With 6 or fewer items the mask stays
     * hidden.
     */
    class SelectionVisibilityListener(
            private val adapter: SearchKtvAccompanyListAdapter,
            private val fragment: BaseSearchFragment)
        : OnChildViewHolderSelectedListener() {

        override fun onChildViewHolderSelected(view: RecyclerView?, holder: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
            super.onChildViewHolderSelected(view, holder, position, subposition)
            if (position >= 4 && adapter.itemCount > 6) {
                ViewHelper.setVisible(fragment.mBinding.playerListMask, true)
            } else {
                ViewHelper.setVisible(fragment.mBinding.playerListMask, false)
            }
        }
    }


    /**
     * The selection is set to index 1 before new data arrives. The adapter must be a
     * StatisticsAdapter, and exposure reporting is posted so that it runs after the refreshed list
     * has laid out. An empty list still goes to the adapter and then switches the page to the
     * empty state.
     */
    fun loadData(data: ArrayList<Any>) {
        mBinding.hotRecyclerView.selectedPosition=1  //搜索时选中第二个位置
        mBinding.hotRecyclerView.adapter?.let {
            (it as StatisticsAdapter).setData(data)
            it.notifyDataSetChanged()
            mBinding.hotRecyclerView.post { it.reportExposure() }
        }
        if (data.isEmpty()) {
            onRequestPageEmpty()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching because LoadSir re-parents the root. That is why
        // the load layout, not the root, is returned.
        mBinding = FragmentSearchKtvBinding.bind(inflater.inflate(R.layout.fragment_search_ktv, container, false))
        mLoadService = LoadSir.getDefault().register(mBinding.root, this)
        return mLoadService.getLoadLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with initView. The listener reads mBinding, so it is detached from the activity's
        // decor view once the fragment is destroyed.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(
            mOnGlobalFocusChangeListener
        )
    }

    /**
     * LoadSir's retry callback shows loading and then repeats the subclass request.
     */
    override fun onReload(v: View?) {
        onRequestLoading()
        requestData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSearchPresenter = loadPresenter()
        // Read before initView and setListener, so the adapters and reporting see the argument's
        // type. It falls back to the recommendation tag when the argument is absent.
        type = arguments?.getString(PAGE_TYPE) ?: KtvSearchActivity.getRecommendationTag()
        initView()
        setListener()
        // Data is requested last, once the observer and adapter are in place to receive it.
        requestData()
    }

    override fun requestFocus(): Boolean {
        // The list takes focus only while the success callback is showing. Otherwise the load
        // service's retry action decides the result.
        return if (mLoadService.getCurrentCallback() == SuccessCallback::class.java) {
            ViewHelper.requestFocus(mBinding.hotRecyclerView)
            true
        } else {
            mLoadService.registerRetryAction()
        }
    }

    override fun requestMoveTop() {
        // The isAdded check keeps a call from touching the binding of a fragment not attached to
        // an activity.
        if (!isAdded) {
            return
        }
        mBinding.hotRecyclerView.selectedPosition=1  //搜索时选中第二个位置
    }

    /**
     * Called once in onViewCreated, and its result must be ready before setListener.
     */
    abstract fun loadPresenter(): BaseViewModel
    /**
     * Called on view creation and on reload. Results are expected to come back through the layout
     * state and loadData.
     */
    abstract fun requestData()

    override fun requestFragment(): BaseFragment {
        return this
    }

    override fun loadService(): LoadService<*> {
        return mLoadService
    }

    companion object {
        /**
         * The argument key that onViewCreated reads the page type from. getPageType exposes it to
         * whoever builds the fragment's arguments.
         */
        private val PAGE_TYPE = SEARCH_TYPE_NAME
        fun getPageType(): String {
            return PAGE_TYPE
        }
    }
}
