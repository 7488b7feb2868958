/*
 * Shows a play style's cover image, a selection mark, and a download overlay made of a progress
 * bar, a download icon and a mask. setData stores the entity and loads either a local resource or
 * the remote unfocused cover. Later focus changes swap between the focused and unfocused cover
 * URLs of that stored entity. Focus arrives either from this view's own onFocusChanged or from a
 * parent calling onFocusChange with up set to true, and that path also drives the view returned by
 * createFocusView. setDownState maps a download State onto the overlay setters, which switch
 * between hidden, downloading and needs-download.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBFocusFrameLayouts
import com.dalsaria.dbmusic.databinding.LayoutMusicSetPlayStyleTagViewBinding
import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity
import com.zenderex.downloadx.State
import image.loadImageSimple
import image.loadOrPlaceholderWithDefaults

class MusicSetPlayStyleTagView : DBFocusFrameLayouts {

    private lateinit var mViewBinding: LayoutMusicSetPlayStyleTagViewBinding

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        mViewBinding = LayoutMusicSetPlayStyleTagViewBinding.bind(inflate(context, R.layout.layout_music_set_play_style_tag_view, this))

        // data is still null at this point, so no cover loads; only the selection mark's
        // background is set.
        onFocusChange(false)
    }

    fun onFocusChange(gainFocus: Boolean, up: Boolean) {
        // Only the parent row passes up as true. This view's own focus callback passes false, so
        // it never touches createFocusView.
        if (up) {
            createFocusView().setFocus(gainFocus)
        }
        onFocusChange(gainFocus)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        onFocusChange(gainFocus, false)
    }

    /**
     * Null until setData runs; onFocusChange reads it to choose which cover URL to load.
     */
    private var data: PlayStyleEntity? = null
    fun onFocusChange(gainFocus: Boolean) {

        if (gainFocus) {
            // A cover is loaded only when the URL is non-empty; otherwise the current image stays,
            // such as the local coverResId image used for detailId "-1" or "-2".
            if (data?.coverImgHFoc?.isNotEmpty() == true) {
                mViewBinding.itemSidebarItemViewIv.loadOrPlaceholderWithDefaults(data?.coverImgHFoc)
            }

            mViewBinding.usedText.setBackgroundResource(R.drawable.icon_music_set_play_unfocus)
        } else {
            if (data?.coverImgH?.isNotEmpty() == true) {
                mViewBinding.itemSidebarItemViewIv.loadOrPlaceholderWithDefaults(data?.coverImgH)
            }

            mViewBinding.usedText.setBackgroundResource(R.drawable.icon_music_set_play_unfocus)
        }
    }

    /**
     * 设置 play风格的数据
     */
    fun setData(data: PlayStyleEntity) {
        this.data = data

        // detailId "-1" and "-2" mark entries whose cover is the local resource in coverResId.
        // Every other id loads coverImgH through the placeholder-aware loader.
        if (data.detailId == "-1" || data.detailId == "-2") {
            mViewBinding.itemSidebarItemViewIv.loadImageSimple(data.coverResId)
        } else {
            mViewBinding.itemSidebarItemViewIv.loadOrPlaceholderWithDefaults(data.coverImgH)
        }
    }

    private var isSelect: Boolean = false

    fun setIvSelectState(select: Boolean) {
        mViewBinding.usedText.visibility = if (select) VISIBLE else GONE
    }

    fun setDownState(downState: State?) {
        XLog.d("SidebarItemView", "setDownState:" + downState)
        // A null state leaves the overlay exactly as it is.
        if (downState == null) return
        // None shows the downloading overlay without setting progress, so the bar keeps whatever
        // value it last had.
        if (downState is State.None) {
            setDownloading()
        } else if (downState is State.Downloading) {
            val progressState = downState as State.Downloading

            XLog.d("SidebarItemView", "setDownState progress:" + progressState.progress.percent().toInt())
            setDownloading()
            // toInt drops the fraction, so a percent of 42.9 shows as 42.
            mViewBinding.arrowProgressBar.progress = progressState.progress.percent().toInt()
        } else if (downState is State.Failed) {
            setNeedDown()
        }

    }

    fun setHideDown() {
        // Hides all three overlay parts; setDownFinish reuses this.
        mViewBinding.arrowProgressBar.visibility = GONE
        mViewBinding.downloadIcon.visibility = GONE
        mViewBinding.viewMask.visibility = GONE
    }

    fun setDownloading() {
        // The mask appears in both the downloading and the needs-download state. The two states
        // differ only in whether the progress bar or the download icon is visible.
        mViewBinding.arrowProgressBar.visibility = VISIBLE
        mViewBinding.downloadIcon.visibility = GONE
        mViewBinding.viewMask.visibility = VISIBLE
    }

    fun setDownDes() {

    }

    fun setNeedDown() {
        mViewBinding.arrowProgressBar.visibility = GONE
        mViewBinding.downloadIcon.visibility = VISIBLE
        mViewBinding.viewMask.visibility = VISIBLE
    }

    fun setDownFinish() {
        setHideDown()
    }

}
