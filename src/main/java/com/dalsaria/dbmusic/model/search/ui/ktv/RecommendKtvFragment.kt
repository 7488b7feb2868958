/*
 * A search page fragment that shows the KTV recommendation list: it gets a RecommendKtvPresenter
 * through viewModels(), subscribes to its list once the view exists, and requests data with
 * refresh set so the list is actually built. The list observer is removed again in onDestroy.
 */
package com.dalsaria.dbmusic.model.search.ui.ktv

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.ktv.ui.search.ui.KtvSearchActivity

@Deprecated("废弃")
class RecommendKtvFragment : BaseSearchKtvFragment() {
    companion object {
        /**
         * type is not read; the argument bundle always carries the recommendation tag under the
         * page-type key from BaseSearchKtvFragment.
         */
        fun create(type: String): RecommendKtvFragment {
            val vodVideoTypeFragment = RecommendKtvFragment()
            val bundle = Bundle()
            bundle.putString(BaseSearchKtvFragment.getPageType(), KtvSearchActivity.getRecommendationTag())
            vodVideoTypeFragment.arguments = bundle
            return vodVideoTypeFragment
        }
    }

    private val mSearchPresenter: RecommendKtvPresenter by viewModels()

    override fun onDestroy() {
        super.onDestroy()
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

    override fun getFragmentFun(): String {
        return "search_ktv_fragment"
    }

    override fun addStatisticalExposure() {}

    override fun loadPresenter(): BaseViewModel {
        return mSearchPresenter
    }

    override fun requestBackEvent(): Boolean {
        return false
    }

    override fun requestData() {
        // true makes the presenter build and publish the section list, which setListener forwards
        // to loadData.
        mSearchPresenter.requestSearchRecommend(true)
    }

    override fun reset() {
    }
}
