/*
 * Shows search recommendations. The presenter is scoped to this fragment. onViewCreated subscribes
 * the presenter's list to loadData, and requestData asks it for recommendations. onDestroy removes
 * that list subscription again.
 */
package com.dalsaria.dbmusic.ktv.ui.search.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel

/**
 * 已废弃
 *
 */
@Deprecated("已废弃")
class RecommendFragment : BaseSearchFragment() {

    /**
     * Created lazily by viewModels() on first access and scoped to this fragment. loadPresenter
     * hands this same instance to the base class.
     */
    private val mSearchPresenter: RecommendPresenter
            by viewModels()


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the observeList registration made in setListener.
        mSearchPresenter.removeListObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
    }

    private fun setListener() {
        mSearchPresenter.observeList(this) {
            loadData(it)
        }
    }


    override fun loadPresenter(): BaseViewModel {
        return mSearchPresenter
    }

    override fun requestData() {
        mSearchPresenter.requestSearchRecommend(true)
    }

    companion object {
        /**
         * The type goes into arguments under SEARCH_TYPE_NAME so the framework keeps it when it
         * recreates the fragment.
         */
        fun newInstance(type: String): RecommendFragment {
            return RecommendFragment().apply {
                arguments = Bundle().apply {
                    putString(SEARCH_TYPE_NAME, type)
                }
            }
        }
    }
}
