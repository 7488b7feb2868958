/*
 * Shows SingerBean items in a grid of a given column count and reports which grid cells become
 * visible to the record reporters. setItems hands the list to MultiTypeAdapter and then walks the
 * same list on a background thread, collecting image urls into a shared set under a lock. The
 * scroll helper is created on first use and follows the adapter being attached to and detached
 * from a RecyclerView. It calls onShow with visible positions, and each position is turned into a
 * row and column. navProvider must be set before exposure callbacks arrive, because it picks which
 * record, if any, is sent.
 */
package com.dalsaria.dbmusic.model.singer.adapter

import android.text.TextUtils
import androidx.collection.ArraySet
import androidx.recyclerview.widget.RecyclerView
import adapter2.ScrollShowHelper
import app.report3.ContentInfo
import app.report3.ContentItem
import app.report3.FromTypeNames
import app.report3.HomeRecordReporter
import app.report3.ModeInfo
import app.report3.ReportState
import app.report3.SearchKeyStore
import callback2.Consumer
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean
import scheduler.Schedulers
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmOverloads
import util.collection.CollectionUtils
import io.reactivex.Observable

/**
 * column sets the row and column math in onShow, and mMenuCallBack is passed to the SingerBean
 * item binder registered in init.
 */
open class SingerAdapter @JvmOverloads constructor(val column: Int = 5, mMenuCallBack: Consumer<Int>? = null) : MultiTypeAdapter(), RecyclerViewScrollListener.OnShowListener {
    init {
        register(SingerBean::class.java, SingerListAdapter(mMenuCallBack))
    }

    /**
     * Filled from the io thread through addImageUrl, so every access goes through the synchronized
     * method.
     */
    private var imageUrls: MutableSet<String>? = null

    @Synchronized
    fun addImageUrl(url: String) {
        // The set is created even when the url is empty. Empty urls are never stored, and nothing
        // here clears the set, so urls collect across every list passed to setItems.
        if (imageUrls == null) {
            imageUrls = ArraySet()
        }
        if (TextUtils.isEmpty(url)) {
            return
        }
        imageUrls!!.add("" + url)
    }

    private var disposable: Disposable? = null

    /**
     * Replaces the items first, then walks the new list on the scheduler from Schedulers.io(), recording
     * the image url of each SingerBean and skipping other item types.
     */
    override fun setItems(items: List<*>) {
        super.setItems(items)

        // Disposing the previous walk stops an older list from still being read after a newer one
        // has been set.
        disposable?.dispose()
        disposable = Observable.fromIterable(items)
                .subscribeOn(Schedulers.io())
                .filter { bean -> bean is SingerBean }
                .map { bean -> bean as SingerBean }
                .doOnNext {
                    addImageUrl(it.imgurl)
                }
                .subscribe()
    }

    /**
     * Built lazily so the helper is created on first access rather than during construction, with
     * this adapter passed as both arguments.
     */
    private val helperLazy = lazy {
        ScrollShowHelper(this, this)
    }

    val exposureHelper: ScrollShowHelper
        get() = helperLazy.value

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Each attach adds a listener and each detach removes it, so attaching to a second
        // RecyclerView without detaching would leave two listeners.
        exposureHelper.attachScrollListener(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        exposureHelper.detachScrollListener(recyclerView)
    }

    override fun onShow(data: List<Int>) {
        data.forEach {
            // A position with no bound view holder is skipped, so nothing is reported for it.
            val viewHolder = exposureHelper.gridView?.findViewHolderForAdapterPosition(it)
            if (viewHolder != null) {
                // The item is looked up by position with null as the default, and the type checks
                // below then skip it.
                val contentItem = CollectionUtils.getOrDefault(getItems(), it, null)

                // the exposure record depends on the page the list is shown in
                if (navProvider?.navType == 0) {
                    if (contentItem is HomeBaseChildItem) {
                        // Row and column are zero-based here: with column = 5, position 7 gives
                        // row 7 / 5 = 1 and column 7 % 5 = 2.
                        HomeRecordReporter
                            .buildRecord(contentItem as ContentItem, contentItem as ModeInfo, it / column, it % column)

                            .addTabId(ReportState.refererName)
                            .addTabName(ReportState.refererId)
                            .addTabPosition(ReportState.jumpKind)
                            .addFromId("")
                            .addFromIdName("")
                            .setActionShow()
                            .submitLists()
                    }
                } else if (navProvider?.navType == 1) {
                    if (contentItem is ContentInfo) {
                        // Here both values are one-based: with column = 5, position 7 gives row
                        // "2" and column "3".
                        MusicRecordWrapper.createRecord()
                            .setTopic("dbyy_list_nav")
                            .setFunction("list_nav")
                            .addRowPosition((it / column + 1).toString())
                            .addColumnPosition((it % column + 1).toString())
                            .addContentId(contentItem.contentId)
                            .addContentName(contentItem.contentName)
                            .addPageType("1115")
                            .addPageTypeName(FromTypeNames.getFromTypeName(1115))
                            .setActionShow()
                            .submitLists()
                    }
                } else if (navProvider?.navType == 2) {
                    if (contentItem is ContentInfo) {
                        // Unlike the navType 1 record, this one also carries tab fields from
                        // ReportState and the current search key from SearchKeyStore.
                        MusicRecordWrapper.createRecord()
                            .setTopic("dbyy_sec_nav")
                            .setFunction("sec_nav")
                            .addTabId(ReportState.refererName)
                            .addTabName(ReportState.refererId)
                            .addTabPosition(ReportState.jumpKind)
                            .addRowPosition((it / column + 1).toString())
                            .addKeyWords(SearchKeyStore.currentKey)
                            .addColumnPosition((it % column + 1).toString())
                            .addContentId(contentItem.contentId)
                            .addContentName(contentItem.contentName)
                            .addPageType("1127")
                            .addPageTypeName(FromTypeNames.getFromTypeName(1127))
                            .setActionShow()
                            .submitLists()
                    }
                }

            }
        }
    }

    interface NavTypeProvider {
        val navType: Int
        val fragmentId: Int
    }

    /**
     * Read on every onShow call, so changing it switches the record type for later exposures.
     */
    var navProvider: NavTypeProvider? = null

    fun resetExposure() {
        // Calling this creates the helper if it does not exist yet.
        exposureHelper.stopShowListener()
    }
}
