/*
 * Shows one row of KTV search results as two song cells side by side, filled from a KtvSongPair.
 * loadData stores the pair and shows or hides each cell. The click listeners set up during
 * construction read that stored pair, so clicks before loadData do nothing. A main click opens the
 * player for that cell's song through DownloadManagerHolder. It then reports the click as either a
 * recommendation click or a search-result click, depending on the pair's title. The other public
 * methods pass focus and clicked-label state on to the cells.
 */
package com.dalsaria.dbmusic.ktv.ui.search.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.ktv.R
import com.dalsaria.dbmusic.ktv.databinding.LayoutKtvSearchItemBinding
import com.dalsaria.dbmusic.ktv.ui.search.ui.KtvSearchActivity
import com.dalsaria.dbmusic.model.bean.PayInfoBuild
import app.ktv.KtvSongPair
import app.report3.SearchReporter
import app.ktv.convert.DownloadManagerHolder

@Deprecated("已废弃")
class SearchKtvComposeItemView : LinearLayout {

    /**
     * This holds the pair from the latest loadData call. It stays null until then, and while it is
     * null every click listener does nothing.
     */
    private var mSearchKtvSongBeanVm: KtvSongPair? = null

    private lateinit var bind: LayoutKtvSearchItemBinding

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * Inflates the layout with this view as its parent and binds it. Every constructor calls this,
     * so bind is set before any public method can run.
     */
    private fun init(context: Context) {
        bind =
            LayoutKtvSearchItemBinding.bind(View.inflate(context, R.layout.layout_ktv_search_item, this))
        bind.leftItem.setSideContentHideType()
        bind.rightItem.setSideContentHideType()
        setListener()
    }

    private fun setListener() {
        bind.leftItem.addMainOnClickListener {
            mSearchKtvSongBeanVm?.first?.let {
                DownloadManagerHolder.instance.ktvPlayJumper.gotoPlayer(context,
                    PayInfoBuild.create().setKtvSongBean(it).setJumpConfigType("1119")
                )
                // Position sent with the report. It falls back to 1 when the pair's index is null.
                var searchPosition = mSearchKtvSongBeanVm?.index ?: 1
                // TextUtils.equals handles nulls, so a pair with a null title, or a title matching
                // neither tag, opens the player but reports nothing.
                if (TextUtils.equals(mSearchKtvSongBeanVm?.title, KtvSearchActivity.getRecommendationTag())) {
                    // The last argument is the column: 1 for the left cell here and 2 in the right
                    // listener.
                    SearchReporter.reportSearchHotClick(
                        it, searchPosition, 1
                    )
                } else if (TextUtils.equals(mSearchKtvSongBeanVm?.title, KtvSearchActivity.getSearchResultTag())) {
                    SearchReporter.reportSearchResultClick(it, searchPosition, 1)
                }
            }
        }
        bind.leftItem.addSideOnClickListener {
            mSearchKtvSongBeanVm?.first
        }

        // Same flow as the left listener, but using the pair's second song and reporting column 2.
        bind.rightItem.addMainOnClickListener {
            mSearchKtvSongBeanVm?.second?.let {
                DownloadManagerHolder.instance.ktvPlayJumper.gotoPlayer(context,
                        PayInfoBuild.create().setKtvSongBean(it).setJumpConfigType("1119")
                )
                var searchPosition = mSearchKtvSongBeanVm?.index ?: 1
                if (TextUtils.equals(mSearchKtvSongBeanVm?.title, KtvSearchActivity.getRecommendationTag())) {
                    SearchReporter.reportSearchHotClick(
                        it, searchPosition, 2
                    )
                } else if (TextUtils.equals(mSearchKtvSongBeanVm?.title, KtvSearchActivity.getSearchResultTag())) {
                    SearchReporter.reportSearchResultClick(it, searchPosition, 2)
                }
            }
        }
        bind.rightItem.addSideOnClickListener {
            mSearchKtvSongBeanVm?.second
        }
    }

    fun loadData(item: KtvSongPair) {
        this.mSearchKtvSongBeanVm = item
        // Each call sets the visibility of both cells. A cell hidden for a null song shows again
        // when a later pair fills that side.
        item.first?.let {
            ViewHelper.show(bind.leftItem)
            bind.leftItem.loadData(it, it.isClickedLabel)
        } ?: kotlin.run {
            ViewHelper.invisible(bind.leftItem)
        }
        item.second?.let {
            ViewHelper.show(bind.rightItem)
            bind.rightItem.loadData(it, it.isClickedLabel)
        } ?: kotlin.run {
            ViewHelper.invisible(bind.rightItem)
        }
    }

    fun noFocus() {
        bind.leftItem.noFocus()
        bind.rightItem.noFocus()
    }

    fun handleLeftClickedTag(isLabelClickedTag: Boolean) {
        bind.leftItem.handleClickedTag(isLabelClickedTag)
    }

    fun handleRightClickedTag(isLabelClickedTag: Boolean) {
        bind.rightItem.handleClickedTag(isLabelClickedTag)
    }

    /**
     * True only when focus is inside the left cell, which is the row's leftmost position.
     */
    fun isFarLeftFocus(): Boolean {
        return bind.leftItem.hasFocus()
    }
}
