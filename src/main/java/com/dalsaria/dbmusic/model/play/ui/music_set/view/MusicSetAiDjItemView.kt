/*
 * A focusable row that shows an avatar image, a title, a tag and a selection mark. initView
 * inflates the layout into this frame, applies the unfocused look and enables focus. After that,
 * the overridden onFocusChanged sends each focus change to onFocusChange, which scales the row
 * through ViewAnimator.scaleHover and resets the background and child styles. Callers fill the row
 * through renderTitle, setAiDjIcon, renderTag and setSelectFlag. Each of these touches only one
 * child view and can be called in any order after construction.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.DrawableUtils
import com.dalsaria.dbmusic.business.widget.base.DBFocusFrameLayouts
import com.dalsaria.dbmusic.databinding.ItemMusicSetAidjBinding
import app.image.ImageLoader
import app.flow.ViewAnimator

class MusicSetAiDjItemView : DBFocusFrameLayouts {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr) {
        initView()
    }

    /**
     * Bound in initView, which every constructor calls before any other member can use it.
     */
    private lateinit var mViewBinding: ItemMusicSetAidjBinding

    private fun initView() {
        mViewBinding = ItemMusicSetAidjBinding.bind(FrameLayout.inflate(context, R.layout.item_music_set_aidj, this))
        // Applies the unfocused scale and styling once at construction, because onFocusChanged
        // only fires on a later focus change.
        onFocusChange(false)
        isFocusable = true
    }

    private fun onFocusChange(gainFocus: Boolean) {
        ViewAnimator.scaleHover(this, gainFocus)
        // The background is rebuilt on every focus change from the translucent white color and
        // dimenToPx(30), and it is the same in both focus states.
        background = DrawableUtils.getTintedDrawable(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10), ResourceUtils2.dimenToPx(30))
        if (gainFocus) {
            mViewBinding.aidjTitle.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF))
            mViewBinding.aidjSelect.setBackgroundResource(R.drawable.icon_music_set_play_unfocus)
            mViewBinding.aidjTag.setBackgroundResource(R.drawable.icon_tag_music_vip_nor)
        } else {
            mViewBinding.aidjTitle.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF))
            mViewBinding.aidjSelect.setBackgroundResource(R.drawable.icon_music_set_play_unfocus)
            mViewBinding.aidjTag.setBackgroundResource(R.drawable.icon_tag_music_vip_nor)
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        onFocusChange(gainFocus)
    }

    fun renderTag(show: Boolean) {
        if (show) {
            mViewBinding.aidjTag.visibility = View.VISIBLE
            // Showing the tag also resets its drawable to the same one that onFocusChange applies.
            mViewBinding.aidjTag.setBackgroundResource(R.drawable.icon_tag_music_vip_nor)
        } else {
            mViewBinding.aidjTag.visibility = View.GONE
        }
    }

    fun setAiDjIcon(url: String?) {
        // A null or empty url counts as no icon, so the bundled head drawable is loaded instead of
        // a remote image.
        val hasIcon = url?.isNotEmpty() == true
        if (hasIcon) {
            ImageLoader.loadImageSimple(mViewBinding.vMusicSetAiDjIcon,url)
        } else {
            ImageLoader.loadImageSimple(mViewBinding.vMusicSetAiDjIcon,R.drawable.icon_music_set_aidj_head)
        }

    }

    fun renderTitle(name: String?) {
        // A null name leaves the title showing no text.
        mViewBinding.aidjTitle.text = name
    }

    fun setSelectFlag(show: Boolean) {
        mViewBinding.aidjSelect.visibility = if (show) View.VISIBLE else View.GONE
    }
}
