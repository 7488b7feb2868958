/*
 * Reports which recommended search tags are shown: each shown position that has a bound view
 * holder and a RecommendTagVm sends a keyword show event.
 */
package com.dalsaria.dbmusic.model.search.adapter

import app.report3.SearchReport

import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm

import util.collection.CollectionUtils

class SearchTagAdapter(val callBack: () -> String): StatisticsAdapter() {

    override fun onShow(data: MutableList<Int>) {
        data.forEach { index ->
            val findViewHolderForAdapterPosition =
                recyclerHelper.recyclerView?.findViewHolderForAdapterPosition(index)
            if (findViewHolderForAdapterPosition != null) {
                (CollectionUtils.getOrDefault(dataList, index, null) as? RecommendTagVm)?.run {
                    // The keyword is read from callBack at each report and model is cast to
                    // String. The position is sent 1-based, so index 0 goes out as "1".
                    SearchReport.reportKeywordShow(
                        callBack.invoke(),
                        model as String,
                        (index + 1).toString()
                    )
                }
            }
        }
    }


}
