/*
 * Shows one album in the search results on top of the shared result row layout. loadData fills the
 * order number, the text lines, the cover and the collect state. Clicks on the content or collect
 * area forward the album id to the row's SearchKeywordListener.
 */
package com.dalsaria.dbmusic.model.search.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean

@SuppressLint("ViewConstructor")
class SearchResultAlbumItemView : SearchResultCommonItemView {

    /**
     * Set only by loadData, so a click before the first loadData throws an uninitialized-property
     * error.
     */
    private lateinit var mAlbumBean: AlbumBean

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    /**
     * The content area calls onKeywordDeleted and the collect area calls onKeywordSelected with
     * the current collect flag. Both are skipped when no listener is set.
     */
    override fun onClick(v: View) {
        if (v === mViewBinding.contentView) {
            // 列表页
            mOnSearchResultItemListener?.onKeywordDeleted(mAlbumBean.album_id)
        } else if (v === mViewBinding.collect) {
            // 收藏专辑
            mOnSearchResultItemListener?.onKeywordSelected(mAlbumBean.album_id, mIsCollect)
        }
    }

    @SuppressLint("SetTextI18n")
    fun loadData(data: AlbumBean, position: Int) {
        // For position 0, the order text shows "01".
        loadNumberData(position)
        mAlbumBean = data
        mViewBinding.name.text = mAlbumBean.album_name
        mViewBinding.first.text = "歌手：" + mAlbumBean.singer_name
        mViewBinding.second.text = "歌曲：" + mAlbumBean.total
        mViewBinding.third.visibility = View.VISIBLE
        mViewBinding.third.text = "发行时间：" + mAlbumBean.publish_time

        // The cover is requested at 80 dimension units converted to pixels, for both width and
        // height.
        mViewBinding.head.loadImageUrl(
                data.album_img,
                ResourceUtils2.dimenToPx(80),
                ResourceUtils2.dimenToPx(80)
        )
        // Only iscollect == 1 counts as collected; any other value shows the row as not collected.
        setIsCollect(data.iscollect == 1)

    }
}
