/*
 * Reports which hot search items are shown: for each shown position that has a bound view holder
 * and a HomeBaseChildItem, it sends a show event with a computed line and slot.
 */
package com.dalsaria.dbmusic.model.search.adapter

import app.report3.SearchReport

import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem

import util.collection.CollectionUtils

class SearchHotAdapter(val row: Int): StatisticsAdapter() {

    var query: String? = null
    override fun onShow(data: MutableList<Int>) {
        data.forEach {
            val findViewHolderForAdapterPosition =
                recyclerHelper.recyclerView?.findViewHolderForAdapterPosition(it)
            // Positions without a bound view holder are skipped, so only items with a view are
            // reported.
            if (findViewHolderForAdapterPosition != null) {
                (CollectionUtils.getOrDefault(dataList, it, null) as? HomeBaseChildItem)?.run {
                    // With position 7 and row 3 this sends 7/3+1 = 3 and 7-6+1 = 2; when row is 1
                    // the first value is 0 and the second is always 1.
                    SearchReport.reportHotShow(
                        this,
                        if (row == 1) 0 else it / row + 1,
                        it - it / row * row + 1
                    )
                }
            }
        }

    }

}
