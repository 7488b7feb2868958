/*
 * Shows a key-driven list of karaoke song pairs, section titles and singer rows inside a LoadSir
 * state wrapper, and reports clicks, exposure and selection for them. onCreateView inflates the
 * layout and registers it with LoadSir. onViewCreated then takes a presenter from the subclass,
 * reads the page type, wires the activity-scoped view models, adapter and key handlers, and
 * finally calls the subclass's requestData. Layout-state codes from the presenter choose the
 * LoadSir page, and loadData pushes a new item list into the adapter. Focus that leaves the list
 * at its edges is handed to the parent fragment or the activity when they implement the matching
 * control interfaces.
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
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.FragmentKtvSearchBinding
import com.dalsaria.dbmusic.ktv.ui.search.adapter.KtvAccompanyListAdapter
import com.dalsaria.dbmusic.ktv.ui.search.ui.KtvSearchActivity
import com.dalsaria.dbmusic.ktv.ui.search.view.SearchKtvComposeItemView
import com.dalsaria.dbmusic.ktv.ui.search.vm.SearchSingerDataVm
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import app.ktv.convert.DownloadManagerHolder
import control.SearchActivityControl
import ktv.fragment.callback.FragmentBackHandler
import com.dalsaria.dbmusic.model.control.SearchResultFragmentControl
import keyevent.EdgeKeyListener
import app.ktv.KtvSongPair
import ktvbinder.KtvSongRowBinder
import app.search2.SearchHistoryUtils
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import searchitem.SearchSingerAdapter
import app.search3.SearchTitleAdapter
import app.report3.SearchReporter
import util.collection.CollectionUtils

/**
 * 描述：搜索
 */
abstract class BaseKtvSearchFragment : BaseLifeCycleFragment(), FragmentBackHandler, Callback.OnReloadListener {
    /**
     * PAGE_TYPE is the argument key read in onViewCreated; when the argument is absent the page
     * behaves as the recommendation page.
     */
    companion object {
        val PAGE_TYPE = "type"
    }

    /**
     * Assigned in onCreateView; as a lateinit property, reading it before then throws.
     */
    private lateinit var mLoadService: LoadService<*>
    /**
     * Public lateinit binding; bindInit lets callers check whether onCreateView has run before
     * touching it.
     */
    lateinit var mBinding: FragmentKtvSearchBinding
    /**
     * Supplied by the subclass in onViewCreated, and it must be set before setListener observes
     * its layout state.
     */
    private lateinit var mSearchPresenter: BaseViewModel
    /**
     * Flips to true once the binding exists, so requestPointedFocus can refuse to run before
     * onCreateView.
     */
    private var initBinding = false
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance any other
     * fragment of that activity gets for this class.
     */
    var mSearchResultVm: SearchResultVm? = null
    var mPlayViewModel: PlayViewModelVm? = null
    /**
     * Starts as the recommendation tag and is replaced from arguments in onViewCreated before
     * setListener passes it to the row binders and the exposure reporter.
     */
    private var type = KtvSearchActivity.getRecommendationTag()

    /**
     * When focus moves to any view other than the two content containers of a result item, the row
     * at the list's selected position gets noFocus() if it is a SearchKtvComposeItemView.
     */
    private val mOnGlobalFocusChangeListener =
            ViewTreeObserver.OnGlobalFocusChangeListener { _, newFocus ->
                newFocus?.let {
                    if (it.id != R.id.fl_view_item_search_result_side_content && it.id != R.id.fl_view_item_search_result_main_content) {
                        mBinding.rvFragmentKtvSearchHot.findViewHolderForAdapterPosition(
                                mBinding.rvFragmentKtvSearchHot.selectedPosition)?.let { viewHolder ->
                            val itemView = viewHolder.itemView
                            if (itemView is SearchKtvComposeItemView) {
                                itemView.noFocus()
                            }
                        }
                    }
                }
            }

    /**
     * 初始化View
     */
    private fun initView() {
        // Removing before adding keeps a single registration if initView runs again for the same
        // activity.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener)
        activity?.window?.decorView?.viewTreeObserver?.addOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener)
        mSearchResultVm = ViewModelProviders.of(
                requireActivity()
        )[SearchResultVm::class.java]

        mPlayViewModel = ViewModelProviders.of(requireActivity())[PlayViewModelVm::class.java]
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The LoadSir load layout wraps the inflated root and is returned instead of it, so
        // loading, error and empty pages can replace the list.
        mBinding =
                FragmentKtvSearchBinding.bind(inflater.inflate(R.layout.fragment_ktv_search, container, false))
        initBinding = true
        mLoadService = LoadSir.getDefault().register(mBinding.root, this)
        return loadService().getLoadLayout()
    }

    /**
     * On the success page the selection resets to row 0 and the list takes focus. On any other
     * page the current callback view is hooked so requestLayoutFocus runs on it, and true is
     * returned only when that page is the error layout.
     */
    override fun requestFocus(tag: String): Boolean {
        when (loadService?.getCurrentCallback()) {
            SuccessCallback::class.java -> {
                mBinding.rvFragmentKtvSearchHot.selectedPosition = 0
                return ViewHelper.requestFocus(mBinding.rvFragmentKtvSearchHot)
            }
            else -> {
                //resolve focus req layout focus
                loadService?.setCallBack(loadService?.getCurrentCallback()) { _, view ->
                    requestLayoutFocus(view)
                }
                return loadService?.getCurrentCallback() == LayoutError::class.java
            }
        }
    }

    /**
     * Does anything only on the error page: it gives the retry button a key listener and focuses
     * it. Left goes to the parent's requestKeyLeft and up to its requestTabFocus; other keys,
     * key-up events and a parent without SearchResultFragmentControl return false, so default
     * handling continues.
     */
    private fun requestLayoutFocus(layoutRoot: View) {
        if (loadService?.getCurrentCallback() == LayoutError::class.java) {
            val retryView = layoutRoot.findViewById<View?>(com.dalsaria.dbmusic.R.id.layout_error_retry_bt)
            retryView?.let { firstItemView ->
                firstItemView.setOnKeyListener { _, keyCode, event ->
                    if (KeyCodeUtils.isKeyDown(event)) {
                        val parentFragment = parentFragment
                        when {
                            KeyCodeUtils.isLeftKey(keyCode) -> {
                                if (parentFragment is SearchResultFragmentControl) {
                                    return@setOnKeyListener parentFragment.requestKeyLeft()
                                }
                            }
                            KeyCodeUtils.isUpKey(keyCode) -> {
                                if (parentFragment is SearchResultFragmentControl) {
                                    return@setOnKeyListener parentFragment.requestTabFocus()
                                }
                            }
                        }
                    }
                    false
                }
            }
            ViewHelper.requestFocus(retryView)
        }
    }

    /**
     * 点歌按钮获取焦点
     */
    fun requestPointedFocus(): Boolean {
        // Returns false instead of touching an uninitialized binding when called before
        // onCreateView.
        return if (!initBinding) {
            false
        } else {
            mBinding.pointedButton.requestFocus()
        }
    }

    override fun loadService(): LoadService<*> {
        return mLoadService
    }

    /**
     * 设置监听
     */
    private fun setListener() {

        // 1 loading, 2 error, 3 success, 4 empty, 5 network error
        mSearchPresenter.observeLayoutState(this) {
            // Codes outside 1 to 5 are ignored and leave the current page as it is.
            when (it.code) {
                1 -> onRequestLoading()
                2 -> onRequestPageError(it.errorCode, null)
                3 -> onRequestPageSuccess()
                4 -> onRequestPageEmpty()
                5 -> onRequestPageNetError()
            }
        }
        val hotRecycler = mBinding.rvFragmentKtvSearchHot
        hotRecycler.setTopSpace(ResourceUtils2.dimenToPx(40))
        val adapter = KtvAccompanyListAdapter(hotRecycler)
        // Song pairs get three callbacks: add to list, set to top, and item click. Each finds the
        // row index by scanning all adapter items for the last KtvSongPair with the same accId,
        // falling back to 0. The index counts title and singer rows too: with items [title, pairA,
        // pairB] and a bean matching pairB, position is 2.
        adapter.register(
                KtvSongPair::class.java, KtvSongRowBinder(
                type,
                { bean ->
                    val position = (mBinding.rvFragmentKtvSearchHot.adapter as KtvAccompanyListAdapter).items
                            .withIndex().lastOrNull {
                                val data = it.value
                                data is KtvSongPair
                                        && bean.accompaniment.accId == data.first.accompaniment.accId
                            }?.index ?: 0

                    SearchReporter.reportAddKtvList(mSearchResultVm?.inputText?.value ?: "", mSearchResultVm?.recommendationTag?.value ?: "", bean, position)
                },
                { bean ->
                    val position = (mBinding.rvFragmentKtvSearchHot.adapter as KtvAccompanyListAdapter).items
                            .withIndex().lastOrNull {
                                val data = it.value
                                data is KtvSongPair
                                        && bean.accompaniment.accId == data.first.accompaniment.accId
                            }?.index ?: 0
                    SearchReporter.reportSetTop(mSearchResultVm?.inputText?.value ?: "", mSearchResultVm?.recommendationTag?.value ?: "", bean, position)
                },
                { bean ->
                    SearchHistoryUtils.saveSearchHistory(mSearchResultVm?.recommendationTag?.value ?: "")

                    // A click also saves the current recommendation tag to search history and
                    // marks a song as pointed in the shared view model before the click is
                    // reported.
                    mSearchResultVm?.setSongPointed(true)

                    val position = (mBinding.rvFragmentKtvSearchHot.adapter as KtvAccompanyListAdapter).items
                            .withIndex().lastOrNull {
                                val data = it.value
                                data is KtvSongPair
                                        && bean.accompaniment.accId == data.first.accompaniment.accId
                            }?.index ?: 0
                    SearchReporter.reportSearchResultItemClick(mSearchResultVm?.inputText?.value ?: "",
                            mSearchResultVm?.recommendationTag?.value ?: "", bean, position)
                }
        )
        )
        // Plain String items render as section titles.
        adapter.register(String::class.java, SearchTitleAdapter())

        // Singer rows get two focus callbacks: one moves focus to the pointed button, the other
        // hands focus to the activity when it implements SearchActivityControl.
        adapter.register(
                SearchSingerDataVm::class.java, SearchSingerAdapter(
                type,
                { mBinding.pointedButton.requestFocus() },
                {
                    val activity = activity
                    if (activity is SearchActivityControl) {
                        activity.requestFocus()
                    }
                })
        )
        // Only positions that currently have a bound view holder are reported, with a 1-based row
        // number. A singer row reports each singer with its 1-based column, so a singer row at
        // position 3 holding two singers reports (4,1) and (4,2). A song pair always reports
        // column 1. A type matching neither tag reports nothing.
        adapter.setOnItemsExposeListener { index ->
            index.forEach { position ->
                if (mBinding.rvFragmentKtvSearchHot.findViewHolderForAdapterPosition(position) != null) {
                    CollectionUtils.getOrDefault(adapter.items, position, null)?.let { data ->
                        if (data is SearchSingerDataVm) {
                            data.data.forEachIndexed { index2, dataBean ->
                                val dataPosition = index2 + 1
                                if (type == KtvSearchActivity.getRecommendationTag()) {
                                    SearchReporter.reportSearchHotShow(
                                            dataBean as SingerBean,
                                            position + 1,
                                            dataPosition
                                    )
                                } else if (type == KtvSearchActivity.getSearchResultTag()) {
                                    SearchReporter.reportSearchResultShowKeys(
                                            dataBean as SingerBean,
                                            position + 1,
                                            dataPosition,
                                            mSearchResultVm?.inputText?.value ?: "",
                                            mSearchResultVm?.recommendationTag?.value ?: ""
                                    )
                                }
                            }
                        } else if (data is KtvSongPair) {
                            if (type == KtvSearchActivity.getRecommendationTag()) {
                                SearchReporter.reportSearchHotShow(data.first, position + 1, 1)
                            } else if (type == KtvSearchActivity.getSearchResultTag()) {
                                SearchReporter.reportSearchResultShowKeys(
                                        data.first,
                                        position + 1,
                                        1,
                                        mSearchResultVm?.inputText?.value ?: "",
                                        mSearchResultVm?.recommendationTag?.value ?: ""
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reports each selected song row; see ChildSelectedListener.
        hotRecycler.addOnChildViewHolderSelectedListener(
                ChildSelectedListener(
                        adapter,
                        this
                )
        )
        adapter.subscribeOrderEvents(this)
        hotRecycler.setAdapter(adapter)
        hotRecycler.setBottomSpace(ResourceUtils2.dimenToPx(60))
        // Back jumps to the top and is consumed only when the selection is past row 6; otherwise
        // it returns false so back handling continues. Left is consumed only when the focused
        // child is a result item at its left edge. Up is always consumed, even when the parent
        // cannot take tab focus.
        hotRecycler.setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener {
            override fun onEdgeKeyEventByBack(): Boolean {
                if (hotRecycler.selectedPosition > 6) {
                    hotRecycler.selectedPosition = 0
                    hotRecycler.scrollToPosition(0)
                    return true
                }
                return false
            }

            override fun onEdgeKeyEventByLeft(): Boolean {
                val focusedChild = mBinding.rvFragmentKtvSearchHot.focusedChild
                if (focusedChild is KtvSongSearchResultItemView && focusedChild.isLeftEdge()
                ) {
                    val parentFragment = parentFragment
                    if (parentFragment is SearchResultFragmentControl) {
                        parentFragment.requestKeyLeft()
                    }
                    return true
                }
                return false
            }

            override fun onEdgeKeyEventByUp(): Boolean {
                val parentFragment = parentFragment
                if (parentFragment is SearchResultFragmentControl) {
                    parentFragment.requestTabFocus()
                }
                return true
            }
        })
        hotRecycler.addOnChildViewHolderSelectedListener(
                object : OnChildViewHolderSelectedListener() {
                    override fun onChildViewHolderSelected(
                            parent: RecyclerView?,
                            child: RecyclerView.ViewHolder?,
                            position: Int,
                            subposition: Int
                    ) {
                        super.onChildViewHolderSelected(parent, child, position, subposition)
                    }

                }
        )
        // The pointed button opens the karaoke playlist through the shared download manager's
        // jumper.
        mBinding.pointedButton.setOnClickListener {
            DownloadManagerHolder.instance.ktvJumper.openKtvPlaylist(it.context)
        }

    }

    /**
     * 加载数据
     */
    fun loadData(data: java.util.ArrayList<Any>) {
        // Selection is reset before the items change so it cannot point past the end of a shorter
        // list.
        mBinding.rvFragmentKtvSearchHot.selectedPosition = 0
        mBinding.rvFragmentKtvSearchHot.adapter?.let {
            (it as StatisticsAdapter).setItems(data)
            it.notifyDataSetChanged()
            // The exposure check is posted so it runs after the new items are laid out, because
            // the exposure listener skips positions that have no view holder yet.
            mBinding.rvFragmentKtvSearchHot.post { (it as StatisticsAdapter).checkExposure() }
        }

        // An empty list switches to the empty page. A non-empty list takes focus only while the
        // fragment is visible and the play view model reports that more results exist.
        if (data.isEmpty()) {
            onRequestPageEmpty()
        } else {
            if (!isHidden && mPlayViewModel!!.isHasMore()) {
                ViewHelper.requestFocus(mBinding.rvFragmentKtvSearchHot)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The focus listener is held by the activity's decor view, so it is removed here when the
        // fragment is destroyed.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener)
    }



    /**
     * 绑定初始化
     *
     * @return true 绑定成功
     */
    fun bindInit(): Boolean {
        // Reports whether onCreateView has assigned the binding, using the lateinit check rather
        // than initBinding.
        return this::mBinding.isInitialized
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the presenter must exist before setListener observes it, type must be
        // read before setListener hands it to the binders, and requestData runs last, once
        // listeners are in place.
        mSearchPresenter = loadPresenter()
        type = arguments?.getString(PAGE_TYPE) ?: KtvSearchActivity.getRecommendationTag()
        initView()
        setListener()
        requestData()
    }

    abstract fun loadPresenter(): BaseViewModel

    abstract fun requestData()

    /**
     * Showing the fragment again rebinds every visible row.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        XLog.i("search_ktv:$hidden")

        if (!hidden) {
            mBinding.rvFragmentKtvSearchHot.adapter?.notifyDataSetChanged()
        }
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    /**
     * Called by LoadSir when its reload action fires: it shows the loading page, then asks the
     * subclass to fetch again.
     */
    override fun onReload(view: View?) {
        onRequestLoading()
        requestData()
    }

    /**
     * 歌曲列表选中监听
     *
     * @property adapter com.dalsaria.dbmusic.ktv.ui.search.adapter.KtvAccompanyListAdapter
     * @property fragment BaseKtvSearchFragment
     */
    private class ChildSelectedListener(
            private val adapter: KtvAccompanyListAdapter,
            private val fragment: BaseKtvSearchFragment
    ) :
            OnChildViewHolderSelectedListener() {
        /**
         * Only KtvSongPair rows are reported, with a 1-based row number and column 1; titles,
         * singer rows and a null item from getOrDefault send nothing. The search text and
         * recommendation tag are read from the fragment's shared view model at the moment of
         * selection.
         */
        override fun onChildViewHolderSelected(
                parent: RecyclerView?,
                child: RecyclerView.ViewHolder?,
                position: Int,
                subPosition: Int
        ) {
            CollectionUtils.getOrDefault(adapter.items, position, null)?.let { data ->
                if (data is KtvSongPair) {
                    SearchReporter.reportSearchResultSelect(
                            data.first, position + 1, 1,
                            fragment.mSearchResultVm?.inputText?.value ?: "",
                            fragment.mSearchResultVm?.recommendationTag?.value ?: ""
                    )
                }
            }
        }
    }


}
