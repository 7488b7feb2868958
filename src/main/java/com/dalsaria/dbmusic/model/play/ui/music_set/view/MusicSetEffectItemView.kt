/*
 * A focusable row showing an icon, a title, a description, a tag and a selection mark, whose look
 * switches between an unfocused and a focused style. initView inflates the layout into this view,
 * applies the unfocused style and enables focus. From then on, the overridden onFocusChanged sends
 * every focus change to onFocusChange. That method scales the row, switches the typefaces,
 * background, text colors, selection and tag drawables, and swaps the icon last. The icon pair and
 * the tag resource are kept in fields so that later focus changes and updateUi can reapply them.
 * updateUi swaps only the icon and the tag drawable, leaving the background and text styling as
 * they are.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.DrawableUtils
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.databinding.ItemMusicSetEffectBinding
import app.flow.ViewAnimator

class MusicSetEffectItemView : DBConstraintLayout {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        initView()
    }

    private lateinit var mViewBinding: ItemMusicSetEffectBinding
    /**
     * Drawable ids stored by setEffectIcon; until it runs both are 0, and setBackgroundResource(0)
     * leaves the icon with no background.
     */
    private var mUnfocIcon: Int = 0
    private var mFocIcon: Int = 0
    /**
     * Last value passed to renderTag: 0 means renderTag has not run, -1 means the tag is hidden,
     * and anything else is a drawable id.
     */
    private var mTagRes: Int = 0
    var viperEffect = 0

    private fun initView() {
        mViewBinding = ItemMusicSetEffectBinding.bind(ViewGroup.inflate(context, R.layout.item_music_set_effect, this))
        // Runs before any icon pair is set, so the icon receives resource 0 at this point.
        onFocusChange(false)
        isFocusable = true
    }

    private fun onFocusChange(gainFocus: Boolean) {
        ViewAnimator.scaleHover(this, gainFocus)
        mViewBinding.effectTitle.setTypefaceByFocus(gainFocus)
        mViewBinding.effectDesc.setTypefaceByFocus(gainFocus)
        if (gainFocus) {
            background = DrawableUtils.getTintedDrawable(ResourceUtils2.getColorSafe(R.color.color_background_primaryvariant), ResourceUtils2.dimenToPx(30))
            mViewBinding.effectTitle.setTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a100))
            mViewBinding.effectDesc.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_sub_title_foc))
            mViewBinding.effectSelect.setBackgroundResource(R.drawable.icon_set_play_focus)
            mViewBinding.effectTag.setBackgroundResource(R.drawable.icon_tag_music_vip_foc)
        } else {
            background = DrawableUtils.getTintedDrawable(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10), ResourceUtils2.dimenToPx(30))
            mViewBinding.effectTitle.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a80))
            mViewBinding.effectDesc.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a50))
            mViewBinding.effectSelect.setBackgroundResource(R.drawable.icon_set_play_unfocus)
            mViewBinding.effectTag.setBackgroundResource(R.drawable.icon_tag_music_vip_nor)
        }
        // Runs last so the icon follows the same focus state as the rest of the row, using
        // whichever pair setEffectIcon stored.
        updateEffectIcon(gainFocus)
    }

    private fun updateEffectIcon(gainFocus: Boolean) {
        if (gainFocus) {
            mViewBinding.effectIcon.setBackgroundResource(mFocIcon)
        } else {
            mViewBinding.effectIcon.setBackgroundResource(mUnfocIcon)
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        onFocusChange(gainFocus)
    }

    fun renderTag(tagRes: Int) {
        mTagRes = tagRes
        // -1 hides the tag; any other value is used directly as the tag drawable.
        if (tagRes == -1) {
            mViewBinding.effectTag.visibility = View.GONE
        } else {
            mViewBinding.effectTag.visibility = View.VISIBLE
            mViewBinding.effectTag.setBackgroundResource(tagRes)
        }
    }

    fun setEffectIcon(unFocIcon: Int, focIcon: Int) {
        mFocIcon = focIcon
        mUnfocIcon = unFocIcon
        // Always shows the unfocused icon, even if the row is focused at the time; the next focus
        // change or updateUi call picks the matching one.
        updateEffectIcon(false)
    }

    fun updateUi(b: Boolean) {
        updateEffectIcon(b)


        if (b) {
            // The tag drawable is swapped only once renderTag has run; a stored -1 also passes
            // this check, though the tag stays GONE.
            if (mTagRes != 0) {
                mViewBinding.effectTag.setBackgroundResource(R.drawable.icon_tag_music_vip_foc)
            }
        } else {
            if (mTagRes != 0) {
                mViewBinding.effectTag.setBackgroundResource(R.drawable.icon_tag_music_vip_nor)
            }
        }
    }

    fun renderDesc(desc: String?) {
        mViewBinding.effectDesc.text = desc
    }

    fun renderTitle(title: String?) {
        mViewBinding.effectTitle.text = title
    }

    fun setSelectFlag(show: Boolean) {
        mViewBinding.effectSelect.visibility = if (show) View.VISIBLE else View.GONE
    }
}
