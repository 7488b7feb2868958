/*
 * Shows accompaniment search results on a KTV search screen, and swaps in empty or error pages
 * with their content moved down. requestData watches the shared input text, saves each keyword and
 * asks the presenter to search. Presenter results then flow back through loadData. onReload reuses
 * the saved keyword, so it depends on requestData having stored one first.
 */
package com.dalsaria.dbmusic.model.search.ui.ktv

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.common.helper.pagestate.LayoutNoSearchData
import com.dalsaria.dbmusic.ktv.ui.player.fragment.search.KtvSearchResultPresenter
import com.dalsaria.dbmusic.ktv.ui.search.ui.KtvSearchActivity
import com.dalsaria.dbmusic.model.control.SearchResultFragmentControl
import com.kingja.loadsir.core.Transport

class ResultKtvFragment : BaseKtvSearchFragment() {

    /**
     * Scoped to this fragment by the viewModels delegate and created on first access, so
     * loadPresenter and the search calls share one instance.
     */
    private val mSearchPresenter by viewModels<KtvSearchResultPresenter>()

    // 错误页内容区域下移 loadServiceViewMarginTop
    private val transport = object : Transport {
        // The cast assumes layout_content sits in a FrameLayout. When the view has no such id,
        // nothing changes.
        override fun order(context: Context, view: View) {
            val viewById = view.findViewById<View>(R.id.layout_content)
            if (viewById != null) {
                val layoutParams = viewById.getLayoutParams() as FrameLayout.LayoutParams
                layoutParams.topMargin = ResourceUtils2.dpToPx(loadService?.loadLayout?.context, loadServiceViewMarginTop)
            }
        }
    }

    /**
     * The callback is shown before its transport is set, so the transport edits the view of the
     * page already on screen.
     */
    override fun onRequestPageEmpty() {
        loadService?.showCallback(LayoutNoSearchData::class.java)
        loadService?.setCallBack(LayoutNoSearchData::class.java, object : Transport {
            override fun order(context: Context?, view: View) {
                val viewById = view.findViewById<View>(R.id.layout_content)
                if (viewById != null) {
                    val layoutParams = viewById.getLayoutParams() as FrameLayout.LayoutParams
                    layoutParams.topMargin = ResourceUtils2.dpToPx(loadService?.loadLayout?.context, loadServiceViewMarginTop)
                }
                // The !! throws if the empty page has no layout_title.
                view.findViewById<TextView>(R.id.layout_title)!!.text = ResourceUtils2.getString(R.string.search_ktv_empty)
            }
        })
    }

    override fun onRequestPageError(code: Int, msg: String?) {
        loadService?.showCallback(LayoutError::class.java)
        loadService?.setCallBack(LayoutError::class.java, transport)
    }

    override fun loadPresenter(): BaseViewModel {
        return mSearchPresenter
    }

    /**
     * The parent's tab gets focus first, then the page reloads from the last keyword, or shows the
     * empty page when there is none.
     */
    override fun onReload(v: View?) {

        if (parentFragment is SearchResultFragmentControl) {
            (parentFragment as SearchResultFragmentControl).requestTabFocus()
        }

        if (searchKeyWord.isNullOrEmpty()) {
            onRequestPageEmpty()
        } else {
            onRequestLoading()
            mSearchPresenter.searchAccompaniments(searchKeyWord!!, true)
        }
    }

    private var searchKeyWord: String? = null

    override fun requestData() {
        // Each non-null keyword is stored for onReload and starts a fresh search. Null emissions
        // are skipped.
        mSearchResultVm!!.inputText.observe(viewLifecycleOwner, Observer<String> {
            it?.run {
                XLog.d(TAG, "search ktv recommendationTag = $this")
                searchKeyWord = this
                onRequestLoading()
                mSearchPresenter.searchAccompaniments(this, true)
            }
        })
        // Every result the presenter emits is passed to loadData.
        mSearchPresenter.observeAnyData(this) {
            XLog.d(TAG, "registerSearchDataLiveData loadData")
            loadData(it)
        }
    }

    override fun reset() {}

    override fun getFragmentFun(): String {
        return "search_ktv_result"
    }

    override fun requestBackEvent(): Boolean {
        // The fragment keeps the back event only when the binding exists and the list has focus
        // near its top. For example, a selected position of 5 returns true and 6 returns false.
        return bindInit() && mBinding.rvFragmentKtvSearchHot.run { hasFocus() && this.selectedPosition < 6 }
    }

    override fun addStatisticalExposure() {
    }

    companion object {
        const val TAG = "ResultKtvFragment"
        fun newInstance(type: String): ResultKtvFragment {
            return ResultKtvFragment().apply {
                arguments = Bundle().apply {
                    putString(BaseKtvSearchFragment.PAGE_TYPE, KtvSearchActivity.getSearchResultTag())
                }
            }
        }
        /**
         * Given in dp and converted to pixels when it is applied as the top margin.
         */
        const val loadServiceViewMarginTop = 40
    }

}
