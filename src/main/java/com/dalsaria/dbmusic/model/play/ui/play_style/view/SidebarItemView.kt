/*
 * Displays one play-style entry in the sidebar: its title, cover, a free-trial or VIP tag, an "in
 * use" marker and a download overlay. setData binds the entry; focus changes then swap between the
 * entry's normal and focused covers and text colours. setDownState maps download states onto three
 * overlay modes: downloading, needs download and hidden. The current download Job is held in
 * mDownJob, and it is cancelled when it is replaced or when the view leaves the window.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.flow.ViewAnimator
import app.image.ImageLoader
import com.dalsaria.dblog.XLog
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.databinding.ItemSidebarItemViewBinding
import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity
import com.dalsaria.elsarex.business.download.DownState
import kotlinx.coroutines.Job
import com.zenderex.downloadx.State

/**
 * 播放列表布局 item
 */
class SidebarItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    companion object {
        const val TAG = "SidebarItemView"
    }

    private var data: PlayStyleEntity? = null

    /**
     * Assigning a new job cancels the previous one, so at most one job held here stays live;
     * assigning null also cancels.
     */
    var mDownJob:Job? = null
        set(value) {
            field?.cancel()
            field = value
        }
    private var isSelect: Boolean = false
    /**
     * This view never reads or writes this value itself; it is left for callers.
     */
    var lastDownState: DownState? = null
    private val mBinding: ItemSidebarItemViewBinding =
            ItemSidebarItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The job is cancelled but stays referenced, so a later assignment calls cancel on it
        // again.
        mDownJob?.cancel()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // The scale animation runs on both focus gain and focus loss, with gainFocus choosing the
        // direction.
        ViewAnimator.scalePress(this, gainFocus)
        if (gainFocus) {
            // A null or empty focused cover leaves whatever image is shown, while the text colour
            // still changes.
            data?.coverImgHFoc?.let { path ->
                if (path.isNotEmpty()) {
                    ImageLoader.loadOrPlaceholder(mBinding.itemSidebarItemViewIv, path)
                }
            }
            mBinding.viewText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_primary))
        } else {
            data?.coverImgH?.let { path ->
                if (path.isNotEmpty()) {
                    ImageLoader.loadOrPlaceholder(mBinding.itemSidebarItemViewIv, path)
                }
            }
            mBinding.viewText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_white))
        }
    }


    /**
     * 绑定数据
     */
    fun setData(data: PlayStyleEntity) {
        this.data = data
        mBinding.viewText.text = data.title
        // Entries with detailId "-1" or "-2" use a local resource in coverResId instead of a
        // remote cover.
        if (data.detailId == "-1" || data.detailId == "-2"){
            ImageLoader.loadImageSimple(mBinding.itemSidebarItemViewIv,data.coverResId)
        }else{
            ImageLoader.loadOrPlaceholder(mBinding.itemSidebarItemViewIv, data.coverImgH)
        }
        when {
            data.isTry == "1" -> {
                mBinding.viewTag.layoutParams.width = ResourceUtils2.dimenToPx(44)
                ViewHelper.show(mBinding.viewTag)
                mBinding.viewTag.setImageResource(R.drawable.icon_play_style_tag_limited_time_free)
            }
            data.isVip == "1" -> {
                mBinding.viewTag.layoutParams.width = ResourceUtils2.dimenToPx(64)
                ViewHelper.show(mBinding.viewTag)
                mBinding.viewTag.setImageResource(R.drawable.icon_tag_music_vip_nor)
            }
            else -> {
                ViewHelper.hide(mBinding.viewTag)
            }
        }

    }

    fun setDownState(downloadResult: State?) {
        XLog.d(TAG,"setDownState:$downloadResult")
        when (downloadResult) {
            // A null state leaves the overlay unchanged, and states not listed fall into the empty
            // else branch and are also ignored.
            null -> return
            is State.None -> setDownloading()
            is State.Downloading -> {
                XLog.d(TAG,"setDownState progress:${downloadResult.progress.percent().toInt()}")
                setDownloading()
                // The percent value is truncated, so 99.9 shows as 99.
                mBinding.downloadProgress.progress = downloadResult.progress.percent().toInt()
            }
            is State.Failed -> setNeedDown()
            else -> {}
        }
    }

    /**
     * 显示下载进度
     */
    fun setDownloading() {
        mBinding.downloadProgress.visibility = View.VISIBLE
        mBinding.downloadIcon.visibility = View.GONE
        mBinding.viewMask.visibility = View.VISIBLE
    }


    fun setHideDown() {
        mBinding.downloadProgress.visibility = View.GONE
        mBinding.downloadIcon.visibility = View.GONE
        mBinding.viewMask.visibility = View.GONE
    }
    /**
     * 当前使用中ic显示
     */
    fun setIvSelectState(isSelect: Boolean) {
        // The flag is stored but only the label's visibility depends on it here.
        this.isSelect = isSelect
        if (isSelect) {
            mBinding.usedText.visibility = View.VISIBLE
        } else {
            mBinding.usedText.visibility = View.GONE
        }
    }

    /**
     * 下载ic显示
     */
    fun setNeedDown() {
        // The mask stays visible with the download icon, unlike setHideDown, which clears all
        // three overlay views.
        mBinding.downloadProgress.visibility = View.GONE
        mBinding.downloadIcon.visibility = View.VISIBLE
        mBinding.viewMask.visibility = View.VISIBLE
    }

    private fun setListener() {
    }

    fun setDownDes() {
    }

    /**
     * 下载完成
     */
    fun setDownFinish() {
        setHideDown()
    }

    /**
     * 标题
     */
    fun setTitle(title: String) {
        mBinding.viewText.text = title
    }
}
