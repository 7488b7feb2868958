/*
 * Binds a singer search result into the shared item layout, showing name, single and album counts
 * and a circular avatar, and passes the singer's id to the inherited listener on clicks. loadData
 * must run before a click, since onClick reads the stored bean.
 */
package com.dalsaria.dbmusic.model.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.model.http.entity.search.SearchSingerBean

/**
 * 类描述：  搜索-结果页，歌手item
 */
class SearchResultSingerItemView : SearchResultCommonItemView {




    /**
     * 歌手实体
     */

    private lateinit var mSearchSingerBean: SearchSingerBean

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun loadData(data: SearchSingerBean, num: Int) {
        super.loadNumberData(num)

        this.mSearchSingerBean = data
        mViewBinding.name.text = data.singerName
        mViewBinding.first.text = "单曲：${data.audioCount}"
        mViewBinding.second.text = "专辑：${data.albumCount}"
        // The avatar is clipped to a circle and shows the singer icon both while loading and when
        // the image fails.
        mViewBinding.head.run {
            setRoundAsCircle(true)
            setPlaceholderImage(R.drawable.icon_search_singer)
            setErrorImage(R.drawable.icon_search_singer)
            loadImageUrl(data.singerImg, ResourceUtils2.dimenToPx(80), ResourceUtils2.dimenToPx(80))
        }

        // A null isEnjoy counts as 0, so only a value of exactly 1 marks the singer as collected.
        setIsCollect((data.isEnjoy ?: 0) == 1)
    }

    override fun onClick(v: View) {
        if (v == mViewBinding.contentView) {
            mOnSearchResultItemListener?.onKeywordDeleted(mSearchSingerBean.singerId)
        } else if (v == mViewBinding.collect) {
            mOnSearchResultItemListener?.onKeywordSelected(mSearchSingerBean.singerId, mIsCollect)
        }
    }
}
