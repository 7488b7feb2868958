/*
 * Turns show events from a recycler view into data records. For each visible position it looks up
 * the keyword in the adapter and submits a show record for it, using the view's current mType with
 * "2" reported as "3".
 */
package com.dalsaria.dbmusic.model.search.view

import util.collection.CollectionUtils
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper

class ShowReportListener(
        private val adapter: StatisticsAdapter,
        private val view: SearchRecommendTitleRecycleView
) : RecyclerViewScrollListener.OnShowListener {
    override fun onShow(list: MutableList<Int>?) {
        // A null list throws here. A position outside the adapter's items reports "" as the query.
        list!!.forEach {
            CollectionUtils.getOrDefault((adapter).getItems(), it, "").toString().let { query ->
                MusicRecordWrapper.createRecord()
                        .setTopic("dbyy_search")
                        .addSearchQueryTypeName(when (view.mType) {
                            "2" -> {
                                "3"
                            }
                            else -> {
                                view.mType
                            }
                        })
                        .addSearchHotQuery(query)
                        .setActionShow()
                        .setFunction("search_hot_query").submit()
            }
        }
    }
}
