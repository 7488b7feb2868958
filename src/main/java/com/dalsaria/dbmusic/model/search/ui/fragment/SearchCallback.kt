/*
 * Runs when a singer result is chosen: it saves the fragment's keyword to history, shows the
 * result view model, opens the singer page for the received value, and then reports the click for
 * the selected row.
 */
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

    override fun call(t: String?) {
        SearchHistoryUtils.saveSearchHistory(fragment.getKeyword())
        fragment.getSearchResultVm().visible = true
        AppConfigManager.getInstance().playlistService.openSinger(view.context, t, "71")


        (CollectionUtils.getOrNull(fragment.getAdapter().getItems() as List<SearchSingerBean>, view.selectedPosition)
                ?.let {
                    // Reporting is skipped when getOrNull finds no item at the selected position,
                    // and a null input text or tag is sent as an empty string.
                    SearchReport.reportResultTab4Click(fragment.getSearchResultVm().inputText.value
                            ?: "", fragment.getSearchResultVm().recommendationTag.value
                            ?: "", it, view.selectedPosition)
                }
                )
    }

}
