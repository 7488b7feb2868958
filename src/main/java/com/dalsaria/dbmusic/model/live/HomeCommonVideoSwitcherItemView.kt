/*
 * Shows one video banner entry as a title in a switcher row and drives its selected and marquee
 * state. loadData keeps the banner and sets the title, and updateFocusState then toggles selection
 * and title scrolling.
 */
package com.dalsaria.dbmusic.model.live

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProviders
import app.error.findFragmentActivity
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout
import com.dalsaria.dbmusic.databinding.ViewItemVideoSwitcherNewBinding
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner
import com.dalsaria.dbmusic.model.live.controler.VideoSelectorViewModel

class HomeCommonVideoSwitcherItemView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleInt: Int? = 0) : DBRelativeLayout(context, attributeSet, defStyleInt ?: 0) {

    private var sourceVm: VideoSelectorViewModel?
    private lateinit var mBinding: ViewItemVideoSwitcherNewBinding
    var item: VideoBanner.VideoItemBanner? = null

    init {
        inflate(context, R.layout.view_item_video_switcher_new, this)
        mBinding = ViewItemVideoSwitcherNewBinding.bind(this)
        // Scoped to the host activity, so every item in that activity shares one
        // VideoSelectorViewModel; it is null when no FragmentActivity is found.
        sourceVm = findFragmentActivity()?.run {
            ViewModelProviders.of(this)[VideoSelectorViewModel::class.java]
        }
    }

    fun loadData(item: VideoBanner.VideoItemBanner) {
        this.item = item
        mBinding.title.text = item.title
    }

    fun updateViewSelectState(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    fun updateAnimState(isPlaying: Boolean) {
        sourceVm?.isPlaying()
    }

    fun playAnimation() {
    }

    /**
     * 刷新焦点状态
     */
    fun updateFocusState(isSelectStatus: Boolean, isPlayIng: Boolean) {
        if (isSelectStatus) {
            isSelected = false
            mBinding.title.startTextMarquee()
        } else {
            isSelected = isPlayIng
            mBinding.title.stopTextMarquee()
        }
    }
}
