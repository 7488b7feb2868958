/*
 * Draws one row of the video list: a cover, a title, a singer, and a playing indicator that is
 * either a static icon or a looping Lottie animation. The constructor fetches the same
 * activity-scoped VideoSelectorViewModel as the list, but only to read isSinging. loadData fills
 * in the content. updateFocusState sets the focus look, switches the icon and animation resources,
 * and restarts the animation for a selected row while singing. updateAnimState decides which of
 * the two indicators is visible.
 */
package com.dalsaria.dbmusic.common.widget.video_selector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.airbnb.lottie.LottieDrawable
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout
import com.dalsaria.dbmusic.common.widget.video_selector.controler.VideoSelectorViewModel
import com.dalsaria.dbmusic.databinding.ViewItemVideoSwitcherBinding
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner
import shared.base.image.ImageUtil
import app.error.findFragmentActivity

class VideoSwitcherItemView : DBRelativeLayout {

    private lateinit var mBinding: ViewItemVideoSwitcherBinding
    /**
     * Null when no FragmentActivity is found. In that case isSinging reads as false, so the
     * animation is never shown.
     */
    private var sourceVm: VideoSelectorViewModel? = null


    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleInt: Int? = 0) : super(context, attributeSet, defStyleInt ?: 0) {
        inflate(context, R.layout.view_item_video_switcher, this)

        mBinding = ViewItemVideoSwitcherBinding.bind(this)

        mBinding.itemVideoSwitcherAnimationView.apply {
            // The animation loops until cancelAnimation is called.
            repeatCount = LottieDrawable.INFINITE
        }

        findFragmentActivity()
                ?.let { activity: FragmentActivity ->
                    sourceVm = ViewModelProviders.of(activity).get(VideoSelectorViewModel::class.java)
                }
    }


    fun loadData(item: VideoBanner.VideoItemBanner) {
        ImageUtil.loadImage(mBinding.itemVideoSwitcherCover, item.imgfront)

        mBinding.itemVideoSwitcherTitle.text = item.title

        mBinding.itemVideoSwitcherSinger.text = item.singerName
    }

    /**
     * Starts playback whatever the visibility or singing state.
     */
    fun playAnimation() {
        mBinding.itemVideoSwitcherAnimationView.playAnimation()
    }

    /**
     * 根据当前歌曲更新动画状态
     */
    fun updateAnimState(hasSelect: Boolean) {
        // A missing view model counts as not singing.
        val isSinging = sourceVm?.isSinging == true

        // There are three cases. Selected and singing shows the animation. Selected but not
        // singing shows the static icon. Not selected hides both indicators.
        if (hasSelect && isSinging) {
            mBinding.itemVideoSwitcherImageView.visibility = View.GONE
            mBinding.itemVideoSwitcherAnimationView.visibility = View.VISIBLE
            mBinding.itemVideoSwitcherAnimationView.playAnimation()

        } else if (hasSelect) {
            mBinding.itemVideoSwitcherImageView.visibility = View.VISIBLE
            mBinding.itemVideoSwitcherAnimationView.visibility = View.GONE
            mBinding.itemVideoSwitcherAnimationView.cancelAnimation()

        } else {
            mBinding.itemVideoSwitcherImageView.visibility = View.GONE
            mBinding.itemVideoSwitcherAnimationView.visibility = View.GONE
            mBinding.itemVideoSwitcherAnimationView.cancelAnimation()
        }
    }

    fun updateFocusState(hasFocus: Boolean, hasSelect: Boolean) {
        // The selected look appears only when the row is unfocused. Focused gives false, unfocused
        // and selected gives true, and unfocused and unselected gives false.
        isSelected = !hasFocus && hasSelect

        if (hasFocus) {
            mBinding.itemVideoSwitcherTitle.startMarquee()
            mBinding.itemVideoSwitcherSinger.startMarquee()
            // Focused and unfocused rows use different icon and animation resources, and the title
            // and singer scroll only while focused.
            mBinding.itemVideoSwitcherImageView.setBackgroundResource(R.drawable.icon_playbar_playing_nor_3)
            mBinding.itemVideoSwitcherAnimationView.setAnimation(R.raw.playing_foc)
        } else {
            mBinding.itemVideoSwitcherTitle.stopMarquee()
            mBinding.itemVideoSwitcherSinger.stopMarquee()
            mBinding.itemVideoSwitcherImageView.setBackgroundResource(R.drawable.icon_playbar_playing_nor2)
            mBinding.itemVideoSwitcherAnimationView.setAnimation(R.raw.playing_nor)
        }

        // After the animation resource is swapped, a selected row restarts playback while singing,
        // so the indicator keeps running across focus changes.
        if (hasSelect) {
            sourceVm?.apply {
                if (isSinging) {
                    mBinding.itemVideoSwitcherAnimationView.playAnimation()
                }
            }
        }
    }

    /**
     * Sets only the selected flag and leaves the marquee and indicator as they are.
     */
    fun updateViewSelectState(selected: Boolean) {
        isSelected = selected
    }


}
