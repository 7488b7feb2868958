/*
 * Shows accompaniment search results for a keyword held at activity scope. initView fetches the
 * keyword presenter from the activity and reacts to each keyword by showing the empty page or by
 * loading and searching. The fragment-scoped result presenter feeds loadData. initView must run in
 * onViewCreated before requestData can search.
 */
package com.dalsaria.dbmusic.ktv.ui.search.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProviders

import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchKeywordPresenter
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchResultPresenter

/**
 * 描述 : 搜索结果
 *
 * 已废弃
 *
 */
@Deprecated("已废弃")
class ResultFragment : BaseSearchFragment() {


    val mSearchPresenter: KtvSearchResultPresenter
            by viewModels()


    /**
     * Stays null until initView runs, and stays null if there is no activity, in which case
     * requestData searches nothing.
     */
    var mKtvSearchKeywordPresenter: KtvSearchKeywordPresenter? = null


    private fun initView() {
        activity?.run {
            // Scoped to the activity, so every caller using this activity gets the same instance
            // and keyword.
            mKtvSearchKeywordPresenter =
                    ViewModelProviders.of(this).get(KtvSearchKeywordPresenter::class.java)
            // The observer follows the fragment's view lifecycle, not the activity's.
            mKtvSearchKeywordPresenter!!.observeKeyword(this@ResultFragment.viewLifecycleOwner) {
                // A null or "" keyword shows the empty page, while "abc" shows loading and then
                // searches.
                if (it.isNullOrEmpty()) {
                    onRequestPageEmpty()
                } else {
                    onRequestLoading()
                    mSearchPresenter.searchAccompaniments(it, true)
                }
            }
        }
        // Owned by the fragment itself, not its view lifecycle like the keyword observer.
        mSearchPresenter.observeAnyData(this) { loadData(it) }
    }


    override fun onDestroy() {
        super.onDestroy()
        mKtvSearchKeywordPresenter?.releaseKeyword()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    override fun requestData() {
        // A missing presenter or keyword becomes "", so no search runs.
        val keyword = mKtvSearchKeywordPresenter?.keyword?.value ?: ""
        if (keyword.isNotEmpty()) {
            mSearchPresenter.searchAccompaniments(keyword, true)
        }
    }

    override fun loadPresenter(): BaseViewModel {
        return mSearchPresenter
    }


    override fun onRequestPageEmpty() {
        loadService?.showCallback(LayoutEmpty::class.java)
    }

    /**
     * The code and msg are ignored, and the same error layout shows for every failure.
     */
    override fun onRequestPageError(code: Int, msg: String?) {
        loadService?.showCallback(LayoutError::class.java)
    }

    companion object {
        fun newInstance(type: String): ResultFragment {
            return ResultFragment().apply {
                arguments = Bundle().apply {
                    putString(SEARCH_TYPE_NAME, type)
                }
            }
        }
    }

}
