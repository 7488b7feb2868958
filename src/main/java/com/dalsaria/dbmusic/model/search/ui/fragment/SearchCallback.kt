package com.dalsaria.dbmusic.model.search.ui.fragment

import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView
import com.dalsaria.dbmusic.model.db.pojo.SearchSingerBean
import app.search2.SearchHistoryUtils
import app.report3.SearchReport
import app.core2.AppConfigManager
import callback2.Consumer
import util.collection.CollectionUtils

class SearchCallback(
        private val view: DBInterceptKeyVerticalRecyclerView,
        private val fragment: SearchSingerFragment
) : Consumer<String> {

    /**
     * History stores the fragment's current keyword, while t is what gets opened. The click is
     * reported only if the selected position is inside the item list.
     */
    override fun call(t: String?) {
        SearchHistoryUtils.saveSearchHistory(fragment.mKeyword)
        fragment.mSearchResultVm.visible = true
        AppConfigManager.getInstance().playlistService.open(view.context, t, "71")


        (CollectionUtils.getOrNull(fragment.mAdapter.getItems() as List<SearchSingerBean>, view.selectedPosition)
                ?.let {
                    SearchReport.reportResultTab4Click(fragment.mSearchResultVm.inputText.value
                            ?: "", fragment.mSearchResultVm.recommendationTag.value
                            ?: "", it, view.selectedPosition)
                }
                )
    }

}
