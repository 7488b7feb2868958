/*
 * Binds a playlist search result into the shared item layout from SearchResultCommonItemView,
 * filling name, song count, a shortened play count and the cover, and setting the collect state.
 * loadData must run before any click, because onClick reads the stored bean to pass its playlistId
 * to the inherited listener.
 */
package com.dalsaria.dbmusic.model.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.model.http.entity.search.SearchPlaylistBean
import java.text.DecimalFormat

/**
 * 类描述：  搜索-结果页，歌单item
 */
class SearchResultPlayListItemView : SearchResultCommonItemView {


    /**
     * 歌单实体
     */

    private lateinit var mPlayListBean: SearchPlaylistBean


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun loadData(data: SearchPlaylistBean, num: Int) {
        super.loadNumberData(num)
        mPlayListBean = data
        mViewBinding.name.setText(mPlayListBean.playlistName)
        mViewBinding.first.text = "歌曲：${mPlayListBean.songCount}"
        mViewBinding.playCount.text = formatNumber(mPlayListBean.playCount.toInt())
        // Visibilities are set on every bind, so the item shows the play count and hides the
        // second and third lines whatever state the view had before.
        mViewBinding.listen.visibility = View.VISIBLE
        mViewBinding.playCount.visibility = View.VISIBLE
        mViewBinding.second.visibility = View.GONE
        mViewBinding.third.visibility = View.GONE
        mViewBinding.head.loadImageUrl(data.pic, ResourceUtils2.dimenToPx(80), ResourceUtils2.dimenToPx(80))

        setIsCollect((data.isEnjoy ?: 0) == 1)
    }

    /**
     * Shortens a count to at most one decimal. For example, 123456 becomes 12.3456 and prints
     * "12.3万", and 150000000 prints "1.5亿". Anything below 10000 is printed as plain digits.
     */
    private fun formatNumber(numbers: Int): String? {
        val str: String? = when {
            numbers >= 100000000 -> DecimalFormat("#.#").format(numbers.toDouble() / 100000000) + "亿"
            numbers >= 10000 -> DecimalFormat("#.#").format(numbers.toDouble() / 10000) + "万"
            else -> numbers.toString()
        }
        return str
    }

    override fun onClick(v: View) {
        if (v == mViewBinding.contentView) {
            mOnSearchResultItemListener?.onKeywordDeleted(mPlayListBean.playlistId)
        } else if (v == mViewBinding.collect) {
            mOnSearchResultItemListener?.onKeywordSelected(mPlayListBean.playlistId, mIsCollect)
        }
    }
}
