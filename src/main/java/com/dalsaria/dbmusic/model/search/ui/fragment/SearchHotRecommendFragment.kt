/*
 * Shows two hot search keyword lists side by side inside a LoadSir layout and turns a keyword
 * click into a search on the activity-scoped SearchResultVm. onCreateView binds the layout and
 * registers it with LoadSir, and onViewCreated then gets the view model, sets each list's type,
 * wires the listeners and loads both lists. A click saves the keyword to history, starts loading,
 * and publishes every keyword of that list as tags with the clicked one selected. It also
 * publishes the list title as the tip and a placeholder that tells the left list from the right.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.ui.BaseFragment
import com.dalsaria.dbmusic.business.ui.base.BaseLifeCycleFragment
import com.dalsaria.dbmusic.databinding.FragmentSearchHotRecommendBinding
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm
import com.dalsaria.dbmusic.model.search.vm.SearchResultVm
import com.kingja.loadsir.callback.Callback

import app.search2.SearchHistoryUtils

import ktv.fragment.callback.FragmentBackHandler

import com.kingja.loadsir.core.LoadSir
import com.kingja.loadsir.core.LoadService

class SearchHotRecommendFragment : BaseLifeCycleFragment(), Callback.OnReloadListener,
    FragmentBackHandler {
    /**
     * Set in onCreateView; every method that reads it assumes the view has been created.
     */
    private lateinit var mBinding: FragmentSearchHotRecommendBinding

    /**
     * Scoped to the activity, so the tags, tip and placeholder set here reach anything else that
     * gets SearchResultVm from the same activity.
     */
    private lateinit var mSearchResultVm: SearchResultVm

    companion object {
        const val FRAGMENT_TAG_SEARCH_HOT_RECOMMEND = "search_hot_recommend"
        fun newInstance(): SearchHotRecommendFragment {
            return SearchHotRecommendFragment()
        }
    }

    override fun reset() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container, because the view returned to the system is
        // LoadSir's load layout wrapping this root.
        mBinding =
            FragmentSearchHotRecommendBinding.bind(
                inflater.inflate(
                    R.layout.fragment_search_hot_recommend,
                    container,
                    false
                )
            )
        // Passing this as the reload listener makes a retry on a LoadSir page call onReload, which
        // loads both lists again.
        loadService = LoadSir.getDefault().register(mBinding.root, this)
        return loadService?.getLoadLayout()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // With no activity, the activity-scoped view model can't be obtained, so setup stops here.
        if (activity == null) {
            return
        }
        // The view model is fetched before the click listeners can use it, and the list types are
        // set before the lists are asked to load.
        initData()
        initViewState()
        setListener()
        loadData()
    }

    override fun onReload(v: View?) {
        loadData()
    }

    override fun requestFocus(fragmentTag: String?): Boolean {
        // Only the left list takes focus, and only while it is visible; false leaves focus
        // handling to the caller.
        if (mBinding.hotLeftRecyclerView.visibility == View.VISIBLE) {
            ViewHelper.requestFocus(mBinding.hotLeftRecyclerView)
            return true
        }
        return false
    }

    override fun requestBackEvent(): Boolean {
        // Back presses are never consumed here.
        return false
    }

    override fun requestBaseFragment(): BaseFragment {
        return this
    }

    override fun getFragmentFun(): String {
        return FRAGMENT_TAG_SEARCH_HOT_RECOMMEND
    }

    override fun loadService(): LoadService<*> {
        // Throws if called before onCreateView has registered the load service.
        return loadService!!
    }

    override fun addStatisticalExposure() {

    }

    private fun initData() {
        mSearchResultVm = ViewModelProviders.of(requireActivity())[SearchResultVm::class.java]
    }

    private fun initViewState() {
        // The two lists differ by this type value and by the placeholder their clicks set.
        mBinding.hotLeftRecyclerView.setType("1")
        mBinding.hotRightRecyclerView.setType("2")
    }


    private fun loadData() {
        mBinding.hotLeftRecyclerView.loadData()
        mBinding.hotRightRecyclerView.loadData()
        // Marks the page successful right after asking both lists to load, without waiting for
        // their results.
        onRequestPageSuccess()
    }

    private fun setListener() {
        // Right and left keys move focus between the two lists.
        mBinding.hotLeftRecyclerView.setOnKeyRightListener {
            ViewHelper.requestFocus(
                mBinding.hotRightRecyclerView
            )
        }
        mBinding.hotRightRecyclerView.setOnKeyLeftListener {
            ViewHelper.requestFocus(
                mBinding.hotLeftRecyclerView
            )
        }
        mBinding.hotLeftRecyclerView.let {
            // t is the clicked index into this list's mData.
            it.mOnItemClickListener = callback2.BiConsumer { t, s ->
                val recommendTagVmList: MutableList<RecommendTagVm> = ArrayList()
                val keyword = it.mData?.get(t)
                SearchHistoryUtils.saveSearchHistory(keyword.toString())
                mSearchResultVm.setLoading(true)
                // Rebuilds the whole list as tags, skipping empty entries and selecting those
                // equal to the keyword. For data a, "", b with b clicked, the tags are a and b,
                // with b selected.
                it.mData?.forEach { s ->
                    if (!TextUtils.isEmpty(s)) {
                        val recommendTagVm = RecommendTagVm(1, s)
                        if (s == keyword) {
                            recommendTagVm.isSelect = true
                        }
                        recommendTagVmList.add(recommendTagVm)
                    }
                }
                // Publishes the tags, then this list's title as the tip, then placeholder "1" for
                // the left list.
                mSearchResultVm.setRelatedTags(recommendTagVmList)
                mSearchResultVm.setTip(it.mTitle)
                mSearchResultVm.setPlaceholder("1")
            }
        }
        mBinding.hotRightRecyclerView.let {
            it.mOnItemClickListener = callback2.BiConsumer { t, s ->
                val recommendTagVmList: MutableList<RecommendTagVm> = ArrayList()
                val keyword = it.mData?.get(t)
                SearchHistoryUtils.saveSearchHistory(keyword.toString())
                mSearchResultVm.setLoading(true)
                it.mData?.forEach { s ->
                    if (!TextUtils.isEmpty(s)) {
                        val recommendTagVm = RecommendTagVm(1, s)
                        if (s == keyword) {
                            recommendTagVm.isSelect = true
                        }
                        recommendTagVmList.add(recommendTagVm)
                    }
                }
                mSearchResultVm.setRelatedTags(recommendTagVmList)
                mSearchResultVm.setTip(it.mTitle)
                // Same steps as the left list, but with placeholder "3".
                mSearchResultVm.setPlaceholder("3")
            }
        }
    }

}
