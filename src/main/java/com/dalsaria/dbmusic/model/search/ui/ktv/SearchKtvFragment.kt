/*
 * Shows the KTV accompaniment search results for the keyword held in the shared search view model.
 * `requestData` observes the hint text, stores it in `searchKeyWord`, shows the loading page and
 * asks the presenter to search. The presenter's results come back through `observeAnyData` into
 * `loadData`. `onReload` repeats that search with the stored keyword, or shows the empty page when
 * there is none. The empty and error pages both push their `layout_content` down by the same
 * `loadServiceViewMarginTop` offset.
 */
package com.dalsaria.dbmusic.model.search.ui.ktv

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchResultPresenter
import com.dalsaria.dbmusic.ktv.ui.search.ui.KtvSearchActivity
import com.dalsaria.dbmusic.model.control.SearchResultFragmentControl
import com.kingja.loadsir.core.Transport

class SearchKtvFragment : BaseSearchKtvFragment() {

    /**
     * Written only by the hint text observer in `requestData`, so `onReload` searches again only
     * after at least one non-null hint has arrived.
     */
    private var searchKeyWord: String? = null

    /**
     * `viewModels()` scopes the presenter to this fragment, and `loadPresenter` hands the base
     * class this same instance.
     */
    private val mSearchPresenter: KtvSearchResultPresenter by viewModels()

    // Pushes the error layout content down by a fixed margin
    private val transport: Transport =
            Transport { context, view ->
                val layoutContent: View = view.findViewById(R.id.layout_content) ?: return@Transport
                // The cast requires the parent of `layout_content` to be a `FrameLayout`; any
                // other parent makes this throw `ClassCastException`.
                val layoutParams = layoutContent.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin = ResourceUtils2.getDimensionPx(loadService?.getLoadLayout()?.context,
                        loadServiceViewMarginTop)
            }

    override fun onReload(v: View?) {
        // Gives focus back to the parent's tab before reloading, but only when the parent
        // implements `SearchResultFragmentControl`.
        if (parentFragment is SearchResultFragmentControl) {
            (parentFragment as SearchResultFragmentControl).requestTabFocus()
        }

        if (!searchKeyWord.isNullOrEmpty()) {
            onRequestLoading()
            // Kotlin cannot smart-cast a mutable property after the check above, hence the `!!`.
            mSearchPresenter.searchAccompanimentsAlt(searchKeyWord!!, true)
        } else {
            onRequestPageEmpty()
        }
    }


    override fun onRequestPageEmpty() {
        // The callback is shown first, then given a transport that offsets the content as the
        // error transport does and also sets the empty-search title.
        loadService?.showCallback(LayoutNoSearchData::class.java)
        loadService?.setCallBack(
                LayoutNoSearchData::class.java
        ) { context: Context?, view: View ->
            val layoutContent: View? =
                    view.findViewById(R.id.layout_content)
            if (layoutContent != null) {
                val layoutParams: FrameLayout.LayoutParams =
                        layoutContent.layoutParams as FrameLayout.LayoutParams
                layoutParams.topMargin =
                        ResourceUtils2.getDimensionPx(loadService?.getLoadLayout()?.context,
                                loadServiceViewMarginTop)
            }
            // The `!!` makes this throw if the empty-data layout has no `layout_title` view.
            val titleView: TextView =
                    view.findViewById<TextView>(R.id.layout_title)!!
            titleView.text = ResourceUtils2.getString(R.string.search_ktv_empty)
        }
    }


    override fun onRequestPageError(errorCode: Int, msg: String?) {
        loadService?.showCallback(LayoutError::class.java)
        // `errorCode` and `msg` do not change what is shown; every error gets the same layout and
        // the same margin transport.
        loadService?.setCallBack(LayoutError::class.java, transport)
    }

    override fun onResume() {
        super.onResume()
        mBinding.recyclerView.requestFocus()
    }

    /**
     * True only when the binding exists, the recycler holds focus and the selected position is
     * below 6. For example, position 5 gives true and position 6 gives false.
     */
    override fun requestBackEvent(): Boolean =
            if (bindInit()) {
                if (mBinding.recyclerView.hasFocus()) {
                    mBinding.recyclerView.selectedPosition < 6
                } else {
                    false
                }
            } else {
                false
            }

    override fun reset() {

    }

    override fun requestData() {
        // `mSearchResultVm` must be non-null by this point or the `!!` throws. Every non-null hint
        // value starts a fresh search, and the observer is tied to the view lifecycle.
        mSearchResultVm!!.hintText.observe(viewLifecycleOwner) {
            it?.run {
                XLog.d(TAG, "search ktv recommendationTag = $it")
                searchKeyWord = it
                onRequestLoading()
                mSearchPresenter.searchAccompanimentsAlt(it, true)
            }
        }
        mSearchPresenter.observeAnyData(this) {
            XLog.d(TAG, "registerSearchDataLiveData loadData")
            loadData(it)
        }
    }

    override fun addStatisticalExposure() {

    }

    override fun getFragmentFun(): String {
        return "search_ktv_result"
    }

    override fun loadPresenter(): BaseViewModel {
        return mSearchPresenter
    }

    companion object {
        private const val TAG = "ResultKtvFragment"
        /**
         * This raw value is converted by `ResourceUtils2.getDimensionPx` in both page callbacks.
         */
        private const val loadServiceViewMarginTop: Int = 40

        /**
         * The arguments hold `KtvSearchActivity`'s search-result tag under the base class's
         * page-type key.
         */
        fun newInstance(type: String): SearchKtvFragment {
            val resultKtvFragment = SearchKtvFragment()
            val args = Bundle()
            args.putString(BaseSearchKtvFragment.getPageType(), KtvSearchActivity.getSearchResultTag())
            resultKtvFragment.arguments = args
            return resultKtvFragment
        }
    }
}
