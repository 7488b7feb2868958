/*
 * A focusable row for one play style that shows its title, an optional limited-time-free or VIP
 * badge, and a nested MusicSetPlayStyleTagView. The nested view holds the cover, the selection
 * mark and the download indicators. On a focus change the row scales itself, recolors and restyles
 * the title, and forwards the focus to the nested view. setData fills in the title and badge and
 * then hands the same entity to the nested view, while the selection and download setters only
 * delegate to it. mDownJob keeps at most one coroutine job per row and cancels it when the job is
 * replaced or the row is detached.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import app.flow.ViewAnimator
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.databinding.ItemMusicSetPlayStyleBinding
import com.dalsaria.dbmusic.model.http.entity.play_style.PlayStyleEntity
import com.zenderex.downloadx.State
import kotlinx.coroutines.Job

class MusicSetPlayStyleItemView : DBConstraintLayout {

    private lateinit var mViewBinding: ItemMusicSetPlayStyleBinding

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
        // View.inflate with this as the root attaches the layout's children directly to this row.
        mViewBinding = ItemMusicSetPlayStyleBinding
                .bind(View.inflate(context, R.layout.item_music_set_play_style, this))
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        ViewAnimator.scalePress(this, gainFocus)
        // Passing true for up makes the nested view also update the focus view from
        // createFocusView, not just its own images.
        mViewBinding.playStyleTagView.onFocusChange(gainFocus, true)
        mViewBinding.titleTextView.setTypefaceByFocus(gainFocus)

        if (gainFocus) {
            mViewBinding.titleTextView.setTextColor(ResourceUtils2.getColorSafe(R.color.color_primary))
        } else {
            mViewBinding.titleTextView.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_white))
        }
    }

    /**
     * 设置 play风格的数据
     */
    fun setData(data: PlayStyleEntity) {
        mViewBinding.titleTextView.text = data.title

        // The flags are compared as strings, so only exactly "1" counts as set. Trial is checked
        // first, so an entity with both isTry and isVip equal to "1" shows only the
        // limited-time-free badge, at width 44 instead of 64.
        if (data.isTry == "1") {
            mViewBinding.tagImageView.layoutParams.width = ResourceUtils2.dimenToPx(44)
            ViewHelper.show(mViewBinding.tagImageView)
            mViewBinding.tagImageView.setImageResource(R.drawable.icon_play_style_tag_limited_time_free)
        } else if (data.isVip == "1") {
            mViewBinding.tagImageView.layoutParams.width = ResourceUtils2.dimenToPx(64)
            ViewHelper.show(mViewBinding.tagImageView)
            mViewBinding.tagImageView.setImageResource(R.drawable.icon_tag_music_vip_nor)
        } else {
            ViewHelper.hide(mViewBinding.tagImageView)
        }

        // The nested view keeps this entity and uses it later to swap covers on focus changes.
        mViewBinding.playStyleTagView.setData(data)
    }

    fun setIvSelectState(select: Boolean) {
        mViewBinding.playStyleTagView.setIvSelectState(select)
    }

    fun setDownState(downResult: State?) {
        mViewBinding.playStyleTagView.setDownState(downResult)
    }

    fun setHideDown() {
        mViewBinding.playStyleTagView.setHideDown()
    }

    fun setDownloading() {
        mViewBinding.playStyleTagView.setDownloading()
    }

    fun setDownDes() {
        mViewBinding.playStyleTagView.setDownDes()
    }

    fun setNeedDown() {
        mViewBinding.playStyleTagView.setNeedDown()
    }

    fun setDownFinish() {
        mViewBinding.playStyleTagView.setDownFinish()
    }

    // Replacing the job cancels the previous one
    var mDownJob: Job? = null
        set(value) {
            // Assigning null also cancels the current job and leaves the field empty.
            field?.cancel()
            field = value
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The field is not cleared here, so a later assignment calls cancel again on this job,
        // which has no effect on a coroutine Job that is already cancelled.
        mDownJob?.cancel()
    }
}
