/*
 * A focusable list item that shows one song's name, singer, cover and VIP and MV badges, and
 * restyles itself whenever focus moves. Every constructor inflates and binds the layout in init.
 * loadData then fills the views from a SongBean. onFocusChanged switches selection state, fonts,
 * colours, marquee and scale on both gain and loss.
 */
package com.dalsaria.dbmusic.common.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import app.core2.UserHelper
import app.flow.ViewAnimator
import app.image.ImageLoader
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.databinding.ViewItemRelateSimilarSongBinding
import com.dalsaria.dbmusic.model.db.pojo.SongBean

class RelateSimilarSongItemView : DBConstraintLayout {

    /**
     * Set once in init. Every use goes through ?., so a missing binding only skips the update.
     */
    private var mViewBinding: ViewItemRelateSimilarSongBinding? = null

    constructor(context: Context) : super(context) {
        init(context, null, -1)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, null, -1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }


    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        inflate(context, R.layout.view_item_relate_similar_song, this)
        mViewBinding = ViewItemRelateSimilarSongBinding.bind(this)
        initView()
        initViewState()
        setListener()
    }

    private fun initView() {

    }

    private fun initViewState() {

    }

    private fun setListener() {

    }

    /**
     * The name works as a setter, not a query: true shows the MV badge and false hides it.
     */
    private fun isMv(isMv: Boolean) {
        if (isMv) {
            ViewHelper.show(mViewBinding?.mvTag)
        } else {
            ViewHelper.hide(mViewBinding?.mvTag)
        }
    }

    /**
     * Same pattern as isMv: true shows the VIP badge and false hides it.
     */
    private fun isVipSong(isVipSong: Boolean) {
        if (isVipSong) {
            ViewHelper.show(mViewBinding?.vipTag)
        } else {
            ViewHelper.hide(mViewBinding?.vipTag)
        }
    }

    fun loadData(songBean: SongBean) {
        mViewBinding?.run {
            songName.text = songBean.songName
            singerName.text = songBean.singerName
            // The same value is passed for width and height, so the cover is requested as a
            // square.
            val w = ResourceUtils2.getDimensionPx(context, 80)
            ImageLoader.loadImageOrDefault(viewSimilarSongCover, SongDisplayUtils.getSongImage(songBean), w, w)
            // UserHelper decides the VIP badge from the raw isVipSong value. The MV badge shows
            // for any mvId that is neither null nor empty, since TextUtils.isEmpty treats both as
            // empty.
            isVipSong(UserHelper.isVipSongValue(songBean.isVipSong))
            isMv(!TextUtils.isEmpty(songBean.mvId))
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        mViewBinding?.run {
            // Focus is mirrored into the selected state of the item and both badges.
            itemView.isSelected = gainFocus
            songName.setTypefaceByFocus(gainFocus)
            singerName.setTypefaceByFocus(gainFocus)
            mvTag.isSelected = gainFocus
            vipTag.isSelected = gainFocus
            // On focus the song name scrolls and both texts take the focused colours. On loss the
            // scrolling stops and the primary colours return, so each change leaves every text in
            // a matching state.
            if (gainFocus) {
                songName.startTextMarquee()
                songName.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_block))
                singerName.setTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a60))
            } else {
                songName.stopTextMarquee()
                songName.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary))
                singerName.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_primary_a50))
            }
        }
        // Scaling is applied on every change, gain and loss alike, after the restyling above.
        ViewAnimator.scaleMedium(this, gainFocus)
    }
}
