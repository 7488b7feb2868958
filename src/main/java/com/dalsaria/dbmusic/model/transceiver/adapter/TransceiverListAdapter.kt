/*
 * Shows a child-page list in the receiver's music library and reports which items become visible.
 * updateItems diffs in a new list. onShow receives the adapter positions now on screen and checks
 * that this page is the current report page. For each position with a bound view holder, it sends
 * one of two exposure records, chosen by viewTypeProvider and by the item's type.
 */
package com.dalsaria.dbmusic.model.transceiver.adapter

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import callback2.VoidAction
import util.collection.CollectionUtils
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.common.adapter.HomeAdapter
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem
import app.report3.ContentInfo
import app.report3.ContentItem
import app.report3.FromTypeNames
import app.report3.HomeRecordReporter
import app.report3.ModeInfo
import app.report3.ReportState
import app.report3.SearchKeyStore

/**
 * 接受端 音乐库 子页面列表适配器
 *
 */
open class TransceiverListAdapter(lifecycleOwner: LifecycleOwner?) : HomeAdapter(lifecycleOwner), RecyclerViewScrollListener.OnItemShowListener {

    /**
     * Selects the report that onShow sends: 0 sends tab reports, 2 sends secondary-navigation
     * records, and any other value or a null provider sends nothing.
     */
    var viewTypeProvider: ViewTypeProvider? = null

    fun updateItems(list: MutableList<out Any>?, xFunc0: VoidAction) {
        diffItems(list!!) { super.setItems(list); xFunc0.call() }
    }

    override fun onShow(data: MutableList<Int>) {
        // The return below exits onShow itself, not just this position. A page whose index differs
        // from ReportState.pageSource therefore reports none of its positions.
        data.forEach { integer ->
            //只上报当前页面的曝光
            if (!TextUtils.equals(ReportState.pageSource, (getPageIndex()).toString())) {
                return
            }
            // Only positions whose view holder is currently found in the RecyclerView are
            // reported. An out-of-range position gives a null item, which fails both type checks
            // below.
            getStatistics()?.getRecyclerView()?.findViewHolderForAdapterPosition(integer)?.run {
                val dataBean = CollectionUtils.getOrDefault(getItems(), integer, null)
                val childItem = dataBean
                if (viewTypeProvider?.getViewType() == 0) {
                    if (childItem is HomeBaseChildItem) {
                        HomeRecordReporter.reportTabShow(
                            this.itemView,
                            childItem as ContentItem,
                            childItem as ModeInfo,
                            ReportState.contentLabel,
                            ReportState.contentValue,
                            ReportState.contentExtra,
                            childItem.rowPosition,
                            integer
                        )
                    }
                } else {
                    val tag: Boolean = viewTypeProvider?.getViewType() == 2
                    if(tag){
                        if (childItem is ContentInfo) {
                            MusicRecordWrapper.createRecord()
                                .setTopic("dbyy_sec_nav")
                                .addKeyWords(SearchKeyStore.currentKey)
                                .setFunction("sec_nav")
                                .addRowPosition("${integer / 5 + 1}")
                                .addColumnPosition("${integer % 5 + 1}")
                                .addContentId(childItem.contentId)
                                .addContentName(childItem.contentName)
                                .addPageType("1128")
                                .addPageTypeName(FromTypeNames.getFromTypeName(1128))
                                .setActionShow()
                                .submitLists()
                        }
                    }
                }
            }
        }
    }

    override fun setItems(items: MutableList<*>) {
        super.setItems(items)
    }

    interface ViewTypeProvider {
        fun getViewType(): Int
    }
}
