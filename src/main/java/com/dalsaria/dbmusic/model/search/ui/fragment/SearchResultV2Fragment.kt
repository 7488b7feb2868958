/*
 * Shows search results as two panes: a left list of keyword tags and a right container that hosts
 * one child result fragment per search type. A keyword change in the shared SearchResultVm shows
 * the loading layout, clears the list and calls requestSearch. The presenter then answers through
 * onRequestTips, or the hotTags and relatedTags observers fill the list instead. Each of these
 * selects a keyword, sets the hint text and title, and calls showFragment for the current type,
 * falling back to type "1". mSearchFragmentControl and mCurrentTag track the active child.
 * Edge-key listeners move focus between the keyword list, the type tabs and that child.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import ktv.fragment.callback.FragmentBackHandler
import ktv.fragment.callback.KeyLeftFocusable
import util.collection.CollectionUtils
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.helper.FragmentNavigator
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.utils.ToastHelper
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyHorizontalRecyclerView
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData
import com.dalsaria.dbmusic.databinding.FragmentSerachResultV2Binding
import com.dalsaria.dbmusic.model.play.vm.PlayViewModelVm
import com.dalsaria.dbmusic.model.search.ui.SearchActivity
import com.dalsaria.dbmusic.model.search.ui.ktv.SearchKtvFragment
import com.dalsaria.dbmusic.model.search.view.SearchTypeRecyclerView
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm
import com.dalsaria.dbmusic.model.search.vm.SearchTypeBean
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import com.dalsaria.utils.ClickUtils
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import keyevent.EdgeKeyListener
import com.kingja.loadsir.core.LoadSir
import app.report3.SearchReport
import search.RecommendTagItem
import android.text.TextUtils

/**
 * 搜索结果页：左侧关键词列表，右侧按类型展示结果
 */
class SearchResultV2Fragment : BaseFragment(), FragmentBackHandler, RecommendContract.IView,
    Callback.OnReloadListener, SearchTypeRecyclerView.OnSearchTypeSelectCallBack, KeyLeftFocusable {

    /**
     * Scoped to the activity, so every fragment of the same activity gets this instance; only
     * isHasMore is written here.
     */
    private val mPlayViewModel: PlayViewModelVm by lazy {
        ViewModelProviders.of(requireActivity())[PlayViewModelVm::class.java]
    }

    /**
     * The binding and mLoadService are assigned in onCreateView, and the presenter and
     * mSearchResultVm in initData; members that use them must run after onViewCreated.
     */
    private lateinit var mViewBinding: FragmentSerachResultV2Binding
    private lateinit var mLoadService: LoadService<Callback>
    private lateinit var mPresenter: RecommendPresenter
    internal lateinit var mSearchResultVm: SearchResultVm

    /**
     * The active child result fragment, set in createFragmentWithTag and again in selectFragment;
     * several callers check isInitialized first because it stays unset until the first
     * showFragment.
     */
    private lateinit var mSearchFragmentControl: FragmentBackHandler
    /**
     * The last key given to requestSearch; it is used for the debounce check and as the source
     * keyword in every report.
     */
    private var mSearchKey: String = ""
    private var mRecommendAdapter: StatisticsAdapter? = null
    /**
     * Set by onSearchTypeSelect and null until then; while null, results fall back to the
     * "FRAGMENT_TAG_SEARCH_RESULT_1" tag.
     */
    private var mCurrSearchTypeBean: SearchTypeBean? = null
    /**
     * Index of the keyword last applied by clickItem; -1 means none, so clickItem(0) is not
     * skipped after onRequestTips resets it.
     */
    private var mPosition: Int = -1

    /**
     * fragmentFun of the active child, or "" after horizontal keys in the type tabs clear it; the
     * down edge of the tabs only focuses the child while this matches.
     */
    private var mCurrentTag: String = ""
    /**
     * True only after a right edge key in the keyword list moved focus into the child; clickItem
     * copies it into mPlayViewModel.isHasMore.
     */
    private var isFocusRight = false

    companion object {
        const val FRAGMENT_TAG_SEARCH_RESULT_V2 = "search_result_v2"
        /**
         * A 20-character keyword is shown as its first 18 characters followed by "...", inside
         * quotes; a keyword of 18 or fewer characters is shown whole.
         */
        const val TITLE_LENGTH = 18

        fun newInstance(): SearchResultV2Fragment {
            return SearchResultV2Fragment()
        }
    }

    override fun getFragmentFun(): String {
        return FRAGMENT_TAG_SEARCH_RESULT_V2
    }

    /**
     * The binding root is wrapped by LoadSir and the wrapper is returned, so the loading, error
     * and empty layouts can replace the content; this fragment is the reload listener.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = FragmentSerachResultV2Binding.inflate(inflater, container, false)
        mLoadService = LoadSir.getDefault().register(mViewBinding.root, this) as LoadService<Callback>
        return mLoadService.loadLayout
    }

    /**
     * Order matters: initView creates the adapter and initData creates the presenter and VM, and
     * both must exist before setListener observes and loadData reads placeholder.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initViewState()
        setListener()
        loadData()
    }

    private fun initViewState() {}

    private fun loadData() {
        // Casts placeholder.value to String, so the VM must already hold a placeholder when the
        // view is created.
        mViewBinding.searchTypeList.loadData(mSearchResultVm.placeholder.value as String)
    }

    override fun addStatisticalExposure() {

    }

    private fun initData() {
        mPresenter = RecommendPresenter(this)
        // Taken from the activity, so keyword, tags and hint text outlive this fragment's view.
        mSearchResultVm = ViewModelProviders.of(requireActivity())[SearchResultVm::class.java]
    }

    private fun initView() {
        mViewBinding.recommendList.apply {
            // The first callback applies a keyword when it is clicked; the second only reports a
            // selection, using a 1-based position.
            val recommendTagItem = RecommendTagItem(
                { position -> clickItem(position) },
                { position ->
                    CollectionUtils.getOrDefault((adapter as MultiTypeAdapter).getItems(), position, null)?.apply {
                        val model = this as RecommendTagVm
                        SearchReport.reportKeywordSelect(mSearchKey, model.model, (position + 1).toString())
                    }
                }
            )
            StatisticsAdapter(false)
                .apply {
                    register(RecommendTagVm::class.java, recommendTagItem)
                    //曝光统计
                    setOnShowListener(object : RecyclerViewScrollListener.OnShowListener {

                        // tagIndex is the order within the visible batch, not the adapter
                        // position. For example, visible positions [3, 4] are reported as
                        // positions 1 and 2.
                        override fun onShow(list: List<Int>?) {
                            list!!.forEachIndexed { tagIndex, pos ->
                                val position = tagIndex + 1
                                // The "" default makes a missing index fail the RecommendTagVm
                                // check, so nothing is reported for it.
                                val data = CollectionUtils.getOrDefault(getItems(), pos, "")
                                if (data is RecommendTagVm) {
                                    // An empty hint text is reported as the type "recommend".
                                    var type = mSearchResultVm.hintText.value!!
                                    if (TextUtils.isEmpty(type)) {
                                        type = "recommend"
                                    }
                                    SearchReport.reportKeywordShow(type, data.model, position.toString())
                                }
                            }
                        }
                    })
                    mRecommendAdapter = this
                }
                .also { this.adapter = it }
            setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener {
                // When a child exists, focus is first offered to it; if the child refuses, focus
                // goes to the type tabs instead. The key is consumed in every case, even before
                // any child exists.
                override fun onEdgeKeyEventByRight(): Boolean {
                    if (this@SearchResultV2Fragment::mSearchFragmentControl.isInitialized) {
                        if (!mSearchFragmentControl.requestFocus("")) {
                            ViewHelper.requestFocus(mViewBinding.searchTypeList)
                            return true
                        }
                        isFocusRight = true
                    }
                    return true
                }

                override fun onEdgeKeyEventByBack(): Boolean {
                    return false
                }

                override fun onEdgeKeyEventByDown(): Boolean {
                    return false
                }

                override fun onEdgeKeyEventByLeft(): Boolean {
                    // The left edge only writes "1" through setRecommendKeyword and consumes the
                    // key.
                    mSearchResultVm.setRecommendKeyword("1")
                    return true
                }

                override fun onEdgeKeyEventByUp(): Boolean {
                    return false
                }
            })
            // The item is marked selected at once, but applying it is delayed by 500 ms. Each new
            // selection cancels the pending post, so moving quickly across three items runs
            // clickItem only for the third.
            addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
                override fun onChildViewHolderSelected(parent: RecyclerView?, child: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
                    // 延时切换选中项，只处理最终停留的位置
                    mDelayRunnable.run {
                        mViewBinding.recommendList.removeCallbacks(this)
                        mViewBinding.recommendList.postDelayed(this, 500)
                    }
                    recommendTagItem.setSelectedPosition(position)
                }
            })
        }
    }

    /**
     * Re-posted by the selection listener and runs changeItemSelect only after 500 ms pass without
     * a new selection.
     */
    var mDelayRunnable: Runnable = Runnable {
        changeItemSelect()
    }

    private fun changeItemSelect() {
        // selectedPosition can be -1 when nothing is selected; it is clamped to 0 so the first
        // keyword is used.
        val ints = mViewBinding.recommendList.selectedPosition.coerceAtLeast(0)
        onSelect(ints)
    }

    private fun onSelect(position: Int) {
        clickItem(position)
    }

    /**
     * Same-index calls return early, so repeated focus events do not reload results. Otherwise
     * every item's select flag is rewritten, the hint text and title are set, the click is
     * reported, and the result fragment is shown for the current type.
     */
    private fun clickItem(position: Int) {
        if (mPosition == position) {
            return
        }
        this.mPosition = position
        (mRecommendAdapter as MultiTypeAdapter).run {
            getItems().forEachIndexed { index, recommendSearchDataBean ->
                (recommendSearchDataBean as RecommendTagVm).setSelect(index == position)
            }
            notifyDataSetChanged()

            //更新选中关键词
            CollectionUtils.getOrDefault(getItems(), position, null)?.run {
                val recommendTagVm = this as RecommendTagVm
                // The hint text set here is the keyword that result fragments and exposure reports
                // use.
                mSearchResultVm.setHintText(recommendTagVm.model as String)
                // 根据字数进行裁剪
                if ((recommendTagVm.model as String).length > TITLE_LENGTH) {
                    val ss = (recommendTagVm.model as String).substring(0, TITLE_LENGTH)
                    mViewBinding.keywordTitle.text = "“${ss}...”"
                } else {
                    mViewBinding.keywordTitle.text = "“${recommendTagVm.model}”"
                }
                mPlayViewModel.isHasMore = isFocusRight
                SearchReport.reportKeywordClick(mSearchKey, recommendTagVm.model as String, (position + 1).toString())
                //刷新结果页面
                mCurrSearchTypeBean?.run {
                    // The tag suffix is the type id, which createFragmentWithTag maps to a
                    // fragment class.
                    this@SearchResultV2Fragment.showFragment("FRAGMENT_TAG_SEARCH_RESULT_${typeId}")
                } ?: this@SearchResultV2Fragment.showFragment("FRAGMENT_TAG_SEARCH_RESULT_1")
            }
        }
    }

    private fun setListener() {
        // The list is emptied before the request, so tags from the previous keyword are not shown
        // while loading.
        mSearchResultVm.keyword.observe(viewLifecycleOwner) { text ->
            onRequestLoading()
            mRecommendAdapter?.setItems(arrayListOf<Any>())
            mRecommendAdapter?.notifyDataSetChanged()
            requestSearch(text)
        }
        mSearchResultVm.hotTags.observe(viewLifecycleOwner) {
            onRequestPageSuccess()
            mRecommendAdapter?.setItems(it)
            onLoadSearchRecommendData(it)
            mRecommendAdapter?.notifyDataSetChanged()
            // Only hot tags reset the heading to the history label; relatedTags leaves it as it
            // was.
            mViewBinding.tipTitle.text = "搜索历史"
        }
        mSearchResultVm.relatedTags.observe(viewLifecycleOwner) {
            onRequestPageSuccess()
            mRecommendAdapter?.setItems(it)
            onLoadSearchRecommendData(it)
            mRecommendAdapter?.notifyDataSetChanged()
        }
        // A tip value replaces whatever heading is shown.
        mSearchResultVm.tip.observe(viewLifecycleOwner) {
            mViewBinding.tipTitle.text = it
        }
        mSearchResultVm.placeholder.observe(viewLifecycleOwner) {
            // A new placeholder reloads the type tabs.
            mViewBinding.searchTypeList.loadData(it)
        }

        mViewBinding.searchTypeList.setOnSearchTypeSelectCallBack(this)
        mViewBinding.searchTypeList.setOnKeyDownListener(object : DBInterceptKeyHorizontalRecyclerView.KeyDownListener {
            // Moving through the tabs clears mCurrentTag unless the current tag is the singer list
            // (left key) or the music list (right key). The down edge then does nothing until
            // selectFragment sets the tag again. Returning false lets the key reach the list.
            override fun onLeftKey(): Boolean {
                if (mCurrentTag != "search_singer_list") {
                    mCurrentTag = ""
                }
                return false
            }

            override fun onRightKey(): Boolean {
                if (mCurrentTag != "search_music_list") {
                    mCurrentTag = ""
                }
                return false
            }

        })
        mViewBinding.searchTypeList.setOnEdgeKeyRecyclerViewListener(object : EdgeKeyListener {

            override fun onEdgeKeyEventByBack(): Boolean {
                // Back and left edges both send focus to the keyword list and clear isFocusRight.
                isFocusRight = false
                ViewHelper.requestFocus(mViewBinding.recommendList)
                return true
            }

            override fun onEdgeKeyEventByDown(): Boolean {
                // Before any result fragment is shown, the key is consumed and focus stays put.
                if (this@SearchResultV2Fragment::mSearchFragmentControl.isInitialized
                    && mCurrentTag == mSearchFragmentControl.fragmentFun
                ) {
                    mSearchFragmentControl.requestFocus("")
                }
                return true
            }

            override fun onEdgeKeyEventByLeft(): Boolean {
                isFocusRight = false
                ViewHelper.requestFocus(mViewBinding.recommendList)
                return true
            }

            // Right and up edges are consumed, so focus cannot leave the tabs that way.
            override fun onEdgeKeyEventByRight(): Boolean {
                return true
            }

            override fun onEdgeKeyEventByUp(): Boolean {
                return true
            }
        })
    }


    /**
     * 加载搜索推荐数据
     *
     * @param list 推荐数据
     */
    private fun onLoadSearchRecommendData(list: List<RecommendTagVm>) {
        // An empty list changes nothing: focus, title and shown fragment stay as they were.
        if (list.isNotEmpty()) {
            isFocusRight = false
            ViewHelper.requestFocus(mViewBinding.recommendList)
            mViewBinding.recommendList.post {
                addStatisticalExposure()
            }

            // Uses the last item flagged isSelect, or index 0 if none is flagged.
            var position = 0
            list.forEachIndexed { index, data ->
                if (data.isSelect) {
                    position = index
                }
            }
            mViewBinding.recommendList.selectedPosition = position
            // Set to match the selection so that a later clickItem for the same index returns
            // early.
            mPosition = position

            list[position]
                .also {
                    if (it.model.length > TITLE_LENGTH) {
                        val ss = it.model.substring(0, TITLE_LENGTH)
                        mViewBinding.keywordTitle.text = "“${ss}...”"
                    } else {
                        mViewBinding.keywordTitle.text = "“${it.model}”"
                    }
                    mSearchResultVm.setHintText(it.model)
                    // Unlike clickItem, this path always clears isHasMore.
                    mPlayViewModel.isHasMore = false
                    //刷新结果页面
                    mCurrSearchTypeBean?.run {
                        this@SearchResultV2Fragment.showFragment("FRAGMENT_TAG_SEARCH_RESULT_${typeId}")
                    } ?: this@SearchResultV2Fragment.showFragment("FRAGMENT_TAG_SEARCH_RESULT_1")
                }
        }
    }

    private fun requestSearch(key: String) {
        // 防抖
        if (ClickUtils.isFastClick() && key == mSearchKey) {
            return
        }

        // A key over 15 characters is not requested: a toast is shown and the content layout
        // replaces the loading one, but mSearchKey is still updated.
        if (key.length > 15) {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.search_keyword_too_long))
            onRequestPageSuccess()
        } else {
            mLoadService.showCallback(LayoutLoading::class.java)
            mPresenter.loadTips(key)
        }
        mSearchKey = key
    }

    override fun onRequestLoading() {
        super.onRequestLoading()
        mLoadService.showCallback(LayoutLoading::class.java)
    }

    /**
     * The tag argument is ignored; this returns whether the keyword list took focus, or false
     * before the view exists.
     */
    override fun requestFocus(fragmentTag: String): Boolean {
        if (::mViewBinding.isInitialized) {
            isFocusRight = false
            return ViewHelper.requestFocus(mViewBinding.recommendList)
        }
        return false
    }

    override fun reset() {
    }

    /**
     * The back key is consumed only when the child handled it and the type tabs did not yet have
     * focus; focus then moves to the tabs. In every other case false lets the caller handle it.
     */
    override fun requestBackEvent(): Boolean {
        if (::mSearchFragmentControl.isInitialized) {
            if (mSearchFragmentControl.requestBackEvent()) {
                if (!mViewBinding.searchTypeList.hasFocus()) {
                    ViewHelper.requestFocus(mViewBinding.searchTypeList)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Always moves focus to the type tabs and consumes the request.
     */
    override fun requestTabFocus(): Boolean {
        ViewHelper.requestFocus(mViewBinding.searchTypeList)
        return true
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    /**
     * Retries the tips request with the VM's current keyword, which must be a non-null String.
     */
    override fun onReload(v: View?) {
        mLoadService.showCallback(LayoutLoading::class.java)
        mPresenter.loadTips(mSearchResultVm.keyword.value as String)
    }

    override fun onRequestPageEmpty() {
        mLoadService.showCallback(LayoutNoSearchData::class.java)
    }

    override fun onRequestPageNetError() {
        mLoadService.showCallback(LayoutNetError::class.java)
    }

    override fun onRequestPageError(errorCode: Int, erroMsg: String?) {
        mLoadService.showCallback(LayoutError::class.java)
        if (errorCode == 509) {
            mLoadService.setCallBack(LayoutError::class.java) { _, view ->
                view.findViewById<TextView>(R.id.layout_name_tv)!!.text = ResourceUtils2.getStringSafe(R.string.fail_copyright)
            }
        }
    }

    override fun onRequestPageSuccess() {
        mLoadService.showSuccess()
    }

    override fun onRequestTips(searchDataTitleBeans: List<RecommendTagVm>) {
        if (searchDataTitleBeans.isNotEmpty()) {
            // Focus is not taken while the activity's keyboard panel is shown, so typing is not
            // interrupted.
            val keyBoardShow = (activity as SearchActivity).isKeyboardPanelShown()
            if (!keyBoardShow) {
                isFocusRight = false
                ViewHelper.requestFocus(mViewBinding.recommendList)
            }

            // The first tip is flagged as selected and mPosition is reset. A later selection
            // callback at index 0 then still runs clickItem.
            searchDataTitleBeans[0].isSelect = true
            mPosition = -1
            mRecommendAdapter?.setItems(searchDataTitleBeans)
            mRecommendAdapter?.notifyDataSetChanged()
            mViewBinding.recommendList.post {
                addStatisticalExposure()
            }
            searchDataTitleBeans[0].also {
                // 根据字数进行裁剪
                if (it.model.length > TITLE_LENGTH) {
                    val ss = it.model.substring(0, TITLE_LENGTH)
                    mViewBinding.keywordTitle.text = "“${ss}...”"
                } else {
                    mViewBinding.keywordTitle.text = "“${it.model}”"
                }
                mSearchResultVm.setHintText(it.model)
                mPlayViewModel.isHasMore = false
                //刷新结果页面
                mCurrSearchTypeBean?.run {
                    this@SearchResultV2Fragment.showFragment("FRAGMENT_TAG_SEARCH_RESULT_${typeId}")
                } ?: this@SearchResultV2Fragment.showFragment("FRAGMENT_TAG_SEARCH_RESULT_1")
                // Exposure tracking is reset for the new list, and the automatic choice is
                // reported as a click at position "1".
                mRecommendAdapter?.resetExposure()
                SearchReport.reportKeywordClick(mSearchKey, it.model, "1")
            }
        }
    }

    /**
     * The type is remembered even when nothing is shown yet. A fragment appears only if the
     * keyword or the hint text is non-empty.
     */
    override fun onSearchTypeSelect(index: Int, bean: SearchTypeBean) {
        mCurrSearchTypeBean = bean
        if (TextUtils.isEmpty(mSearchResultVm.keyword.value)
            && TextUtils.isEmpty(mSearchResultVm.hintText.value)
        ) {
            //关键词和选中TAG都为空
            return
        }
        showFragment("FRAGMENT_TAG_SEARCH_RESULT_${bean.typeId}")
    }

    /**
     * Both this and requestFocus() return focus to the keyword list, clear isFocusRight, and
     * report success whatever the focus result.
     */
    override fun requestKeyLeft(): Boolean {
        isFocusRight = false
        ViewHelper.requestFocus(mViewBinding.recommendList)
        return true
    }

    override fun requestFocus(): Boolean {
        isFocusRight = false
        ViewHelper.requestFocus(mViewBinding.recommendList)
        return true
    }

    /**
     * FragmentNavigator gets the container id, a factory and a selection callback. The callback
     * makes the selected child the active one, stores its tag, and moves focus into it.
     */
    private fun showFragment(tag: String) {
        FragmentNavigator.showFragment(
            childFragmentManager, tag,
            object : FragmentNavigator.FragmentProvider {
                override fun context(): Int {
                    return R.id.fragment_search_result_content_fl_v2
                }

                override fun createFragment(tag: String): BaseFragment {
                    return createFragmentWithTag(tag)
                }

                override fun selectFragment(baseFragment: Fragment) {
                    (baseFragment as? FragmentBackHandler)?.apply {
                        mSearchFragmentControl = this
                        addStatisticalExposure()
                        mCurrentTag = fragmentFun
                        requestFocus("")
                    }
                }
            }
        )
    }

    /**
     * For example, "FRAGMENT_TAG_SEARCH_RESULT_3" yields "3" and a SearchKtvFragment built with
     * the full tag. A suffix outside 1–6, or a tag without the prefix, keeps the previously stored
     * child.
     */
    private fun createFragmentWithTag(tag: String): BaseFragment {
        if (tag.startsWith("FRAGMENT_TAG_SEARCH_RESULT_")) {
            val substring = tag.substring("FRAGMENT_TAG_SEARCH_RESULT_".length)
            XLog.d("devlog", "createFragmentWithTag 22 tag = $tag  type = $substring")
            when (substring) {
                "1" -> {
                    //music
                    mSearchFragmentControl = SearchMusicFragment.newInstance()
                }

                "2" -> {
                    //mv
                    mSearchFragmentControl = SearchMvFragment.newInstance()
                }

                "3" -> {
                    //ktv
                    mSearchFragmentControl = SearchKtvFragment.newInstance(tag)
                }

                "4" -> {
                    //歌手
                    mSearchFragmentControl = SearchSingerFragment.newInstance()
                }

                "5" -> {
                    //歌单
                    mSearchFragmentControl = SearchPlayListFragment.create()
                }

                "6" -> {
                    //专辑
                    mSearchFragmentControl = SearchAlbumFragment.newInstance()
                }
            }
            mCurrentTag = mSearchFragmentControl.fragmentFun
        }
        // Returns the chosen child's BaseFragment, which FragmentNavigator places in the
        // container.
        return mSearchFragmentControl.requestBaseFragment()
    }

}
