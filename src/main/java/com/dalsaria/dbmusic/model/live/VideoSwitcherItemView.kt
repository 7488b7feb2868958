/*
 * Shows one video banner as a list item: its cover, title and singer, plus a playing indicator
 * that is either a static image or a looping animation. The view fetches the
 * VideoSelectorViewModel scoped to its hosting activity, so every item in that activity reads the
 * same playing flag. The caller first binds data with loadData, then drives the styling:
 * updateFocusState swaps marquee, icon and animation asset, and updateAnimState decides which
 * indicator is visible based on the shared playing flag.
 */
package com.dalsaria.dbmusic.model.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProviders
import app.error.findFragmentActivity
import app.image.ImageLoader
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout
import com.dalsaria.dbmusic.databinding.ViewItemVideoSwitcherBinding
import com.dalsaria.dbmusic.model.http.entity.mv.VideoBanner
import com.dalsaria.dbmusic.model.live.controler.VideoSelectorViewModel

class VideoSwitcherItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleInt: Int? = null
) : DBRelativeLayout(context, attributeSet, defStyleInt ?: 0) {

    private lateinit var mBinding: ViewItemVideoSwitcherBinding

    var item: VideoBanner.VideoItemBanner? = null
    private var sourceVm: VideoSelectorViewModel? = null

    init {
        RelativeLayout.inflate(context, R.layout.view_item_video_switcher, this)
        mBinding = ViewItemVideoSwitcherBinding.bind(this)
        mBinding.animationView.setRepeatCount(-1)

        // If no activity can be found from this view, sourceVm stays null, and every check below
        // treats playback as stopped.
        findFragmentActivity()?.apply {
            sourceVm =
                ViewModelProviders.of(this).get(VideoSelectorViewModel::class.java)
        }
    }

    fun loadData(item: VideoBanner.VideoItemBanner) {
        this.item = item
        ImageLoader.loadOrPlaceholder(mBinding.itemVideoSwitcherAlbum, item.imgfront)
        mBinding.title.text = item.title
        mBinding.singer.text = item.singerName
    }

    /**
     * There are three outcomes. If animate is set and the view model reports playing, the
     * animation is shown and played. If animate is set but nothing is playing, the static image is
     * shown and the animation is paused. If animate is off, both indicators are hidden.
     */
    fun updateAnimState(animate: Boolean) {
        val vmPlaying = sourceVm?.isPlaying() ?: false
        if (animate && vmPlaying) {
            mBinding.imageView.visibility = View.GONE
            mBinding.animationView.visibility = View.VISIBLE
            mBinding.animationView.play()
        } else if (animate) {
            mBinding.imageView.visibility = View.VISIBLE
            mBinding.animationView.visibility = View.GONE
            mBinding.animationView.pause()
        } else {
            mBinding.imageView.visibility = View.GONE
            mBinding.animationView.visibility = View.GONE
            mBinding.animationView.pause()
        }
    }

    fun updateFocusState(focused: Boolean, selected: Boolean) {
        // Focus overrides selection, so a focused item never carries the selected state. For
        // example, focused=true with selected=true gives isSelected=false.
        isSelected = if (focused) false else selected
        if (focused) {
            mBinding.title.startTextMarquee()
            mBinding.singer.startTextMarquee()
            mBinding.imageView.setBackgroundResource(R.drawable.icon_playbar_playing_nor_3)
            mBinding.animationView.setPath("assets://playing_foc.pag")
        } else {
            mBinding.title.stopTextMarquee()
            mBinding.singer.stopTextMarquee()
            mBinding.imageView.setBackgroundResource(R.drawable.icon_playbar_playing_nor2)
            mBinding.animationView.setPath("assets://playing_nor.pag")
        }

        // The animation path has just been swapped, so playback is resumed only for the selected
        // item and only while the shared view model reports playing.
        if (selected && sourceVm?.isPlaying() == true) {
            mBinding.animationView.play()
        }
    }

    fun playAnimation() {
        mBinding.animationView.play()
    }

    /**
     * Changes only the selected state and leaves the marquee and the indicators untouched.
     */
    fun updateViewSelectState(selected: Boolean) {
        isSelected = selected
    }
}
