/*
 * Builds the search suggestion page: a history list (a title row plus one group holding every
 * saved keyword) above two hot-keyword lists, all inside a LoadSir load layout. When a history
 * keyword or a hot item is picked, it is saved to search history, the shared SearchResultVm's
 * loading flag is set, and the VM gets a list of RecommendTagVm with the picked entry marked
 * selected. The loading observer then rebuilds the history list, so the new keyword shows up.
 * D-pad focus between the three lists is routed by key listeners, and onViewCreated must run
 * initData before the other setup steps because they read mSearchResultVm.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.databinding.FragmentSearchRecommendBinding
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm
import com.dalsaria.dbmusic.model.search.vm.SearchHistoryBean
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm
import app.search2.SearchHistoryUtils
import com.kingja.loadsir.callback.Callback
import search.SearchHistoryGroupItem
import search.SearchHistoryTitleItem
import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService
import ktv.fragment.callback.FragmentBackHandler
import ktv.fragment.callback.TabFocusable

/**
 * 功能描述：搜索框诠词页面
 */
class SearchRecommendFragment : BaseLifeCycleFragment(), Callback.OnReloadListener,
    FragmentBackHandler {
    private lateinit var mBinding: FragmentSearchRecommendBinding
    private lateinit var mSearchResultVm: SearchResultVm

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated root is registered with LoadSir, and the layout LoadSir returns is what the
        // fragment shows instead of mBinding.root; this fragment is the reload listener, so
        // onReload reruns loadData.
        mBinding = FragmentSearchRecommendBinding.bind(
            inflater.inflate(
                R.layout.fragment_search_recommend,
                container,
                false
            )
        )
        LoadSir.getDefault().run {
            loadService = register(mBinding.root, this@SearchRecommendFragment)
            // loadService() below uses the field set here with !!, so it relies on onCreateView
            // having run first.
            return loadService?.getLoadLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireActivity in initData throws when the fragment is detached, so setup stops here in
        // that case.
        if (activity == null) return
        // Must come first: mSearchResultVm is lateinit, and the history click closure and the
        // loading observer both read it.
        initData()
        initViewState()
        setListener()
        loadData()
    }

    override fun requestFocus(fragmentTag: String?): Boolean {
        // Focus goes to history when it is shown, otherwise to the left hot list; the request is
        // always reported as handled.
        if (mBinding.historyRecyclerView.visibility == View.VISIBLE)
            ViewHelper.requestFocus(mBinding.historyRecyclerView)
        else
            ViewHelper.requestFocus(mBinding.hotLeftRecyclerView)
        return true
    }

    private fun initData() {
        // The VM is scoped to the activity, so every fragment of the same activity that asks for
        // it gets this instance.
        mSearchResultVm =
            ViewModelProviders.of(requireActivity()).get(SearchResultVm::class.java)
    }


    private fun initViewState() {
        with(mBinding.historyRecyclerView) {
            setVerticalSpacing(ResourceUtils2.scalePx(40))
            adapter = MultiTypeAdapter().apply {
                register(String::class.java, SearchHistoryTitleItem())
                // The adapter picks the row view by item class, String for the title and
                // SearchHistoryBean for the group; the group's callbacks move focus to the
                // activity tab (when it is TabFocusable) or to the left hot list, or handle a
                // picked keyword.
                register(
                    SearchHistoryBean::class.java,
                    SearchHistoryGroupItem(
                        { (activity as? TabFocusable)?.requestFocus() },
                        { ViewHelper.requestFocus(mBinding.hotLeftRecyclerView) },
                        { position, keywords ->
                            SearchHistoryUtils.saveSearchHistory(keywords)
                            // Changing loading also fires the observer in setListener, which
                            // reloads the history rows.
                            mSearchResultVm.setLoading(true)
                            val list = ArrayList<RecommendTagVm>()
                            // History is read again after saving so it includes the picked
                            // keyword; for example, history ["a","","b"] with "b" picked gives two
                            // tags, with "b" selected.
                            SearchHistoryUtils.getSearchHistory().forEach {
                                if (!TextUtils.isEmpty(it)) {
                                    val vm = RecommendTagVm(1, it)
                                    if (it == keywords) {
                                        vm.isSelect = true
                                    }
                                    list.add(vm)
                                }
                            }
                            // The history tags are assigned directly, while the hot lists pass
                            // theirs through setRelatedTags.
                            mSearchResultVm.historyTags = list
                        }
                    )
                )

            }
        }
        with(mBinding.hotLeftRecyclerView) {
            // Each hot list gets its type before loadData asks it to fetch.
            setType("1")
        }
        with(mBinding.hotRightRecyclerView) {
            setType("2")
        }
    }

    private fun loadData() {
        loadHistoryData()
        mBinding.hotLeftRecyclerView.loadData()
        mBinding.hotRightRecyclerView.loadData()
        // Success is shown right after the three loads are started, without any result from the
        // hot-list calls.
        onRequestPageSuccess()
    }

    private fun loadHistoryData() {
        val data = SearchHistoryUtils.getSearchHistory()
        // With no history the list is hidden, and its old adapter items are left in place.
        if (data.isEmpty()) {
            mBinding.historyRecyclerView.visibility = View.GONE
            return
        }
        mBinding.historyRecyclerView.visibility = View.VISIBLE
        val dataList = mutableListOf<Any>()
        // The item list is always two entries, the title string and one bean holding the whole
        // keyword list.
        dataList.add(SEARCH_HISTORY_TITLE)
        SearchHistoryBean().also {
            it.data = data
            dataList.add(it)
        }

        // The cast assumes the MultiTypeAdapter set in initViewState; if there is no adapter,
        // nothing is updated.
        mBinding.historyRecyclerView.adapter?.run {
            (this as MultiTypeAdapter).setItems(dataList)
            notifyDataSetChanged()
        }
    }

    private fun setListener() {
        mBinding.hotLeftRecyclerView.setOnKeyUpListener {
            ViewHelper.requestFocus(mBinding.historyRecyclerView)

        }
        mBinding.hotLeftRecyclerView.setOnKeyRightListener {
            ViewHelper.requestFocus(mBinding.hotRightRecyclerView)

        }
        mBinding.hotRightRecyclerView.setOnKeyLeftListener {
            ViewHelper.requestFocus(mBinding.hotLeftRecyclerView)
        }
        mBinding.hotRightRecyclerView.setOnKeyUpListener {
            ViewHelper.requestFocus(mBinding.historyRecyclerView)

        }


        // Every change to loading, true or false, rebuilds the history list.
        mSearchResultVm.loading.observe(viewLifecycleOwner, {
            loadHistoryData()
        })
        // The clicked entry is looked up by position, saved to history, and then every non-empty
        // entry of this list becomes a tag, with the clicked one selected; the list title becomes
        // the tip and the placeholder is "1".
        mBinding.hotLeftRecyclerView.mOnItemClickListener = callback2.BiConsumer { itemPosition, t ->
            val list = ArrayList<RecommendTagVm>()
            val tag = mBinding.hotLeftRecyclerView.mData?.get(itemPosition)
            SearchHistoryUtils.saveSearchHistory(tag.toString())
            mSearchResultVm.setLoading(true)
            mBinding.hotLeftRecyclerView.mData?.forEach {
                if (!TextUtils.isEmpty(it)) {
                    val vm = RecommendTagVm(1, it)
                    if (it == tag) {
                        vm.isSelect = true
                    }
                    list.add(vm)
                }
            }
            mSearchResultVm.setRelatedTags(list)
            mSearchResultVm.setTip(mBinding.hotLeftRecyclerView.mTitle)
            mSearchResultVm.setPlaceholder("1")
        }
        // Same as the left list, but uses this list's data and title and sets placeholder "3".
        mBinding.hotRightRecyclerView.mOnItemClickListener = callback2.BiConsumer { itemPosition, t ->
            val list = ArrayList<RecommendTagVm>()
            val tag = mBinding.hotRightRecyclerView.mData?.get(itemPosition)
            SearchHistoryUtils.saveSearchHistory(tag.toString())
            mSearchResultVm.setLoading(true)
            mBinding.hotRightRecyclerView.mData?.forEach {
                if (!TextUtils.isEmpty(it)) {
                    val vm = RecommendTagVm(1, it)
                    if (it == tag) {
                        vm.isSelect = true
                    }
                    list.add(vm)
                }
            }
            mSearchResultVm.setRelatedTags(list)
            mSearchResultVm.setTip(mBinding.hotRightRecyclerView.mTitle)
            mSearchResultVm.setPlaceholder("3")
        }

    }

    companion object {
        /**
         * Fragment的TAG
         */
        const val FRAGMENT_TAG_SEARCH_RECOMMEND = "search_recommend"

        /*
         最近搜索标题显示 标签
         */
        const val SEARCH_HISTORY_TITLE = "最近搜索"

        /**
         * 创建 [SearchRecommendFragment] 实例
         *
         * @return [SearchRecommendFragment]
         */
        fun newInstance(): SearchRecommendFragment? =
            SearchRecommendFragment()
    }

    /**
     * A LoadSir reload reruns the whole loadData, history included.
     */
    override fun onReload(v: View?) {
        loadData()
    }

    /**
     * Returning false leaves the back event unconsumed.
     */
    override fun requestBackEvent(): Boolean = false

    override fun addStatisticalExposure() {

    }

    override fun getFragmentFun(): String {
        return FRAGMENT_TAG_SEARCH_RECOMMEND
    }

    override fun loadService(): LoadService<*> {
        return loadService!!
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    override fun reset() {

    }


}
