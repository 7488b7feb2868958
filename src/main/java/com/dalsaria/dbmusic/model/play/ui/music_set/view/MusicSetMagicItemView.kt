/*
 * A focusable tile for one music-set option that puts its layout inside itself and shows an icon,
 * a title, an optional tag image and a selection mark. Each constructor calls initView, which
 * binds the layout and applies the unfocused look before making the view focusable. After that,
 * onFocusChanged sends every focus change through the same private styling method. Callers fill in
 * content afterwards with the render and set methods.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import app.flow.ViewAnimator
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.DrawableUtils
import com.dalsaria.dbmusic.business.widget.base.DBFocusFrameLayouts
import com.dalsaria.dbmusic.databinding.ItemMusicSetMagicBinding

class MusicSetMagicItemView : DBFocusFrameLayouts {

    /**
     * Assigned in initView from every constructor, so the public setters can be used as soon as
     * construction returns.
     */
    private lateinit var mViewBinding: ItemMusicSetMagicBinding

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
        // inflate with this as the root attaches the layout's children to this frame, and bind
        // wraps the returned root so the child views can be reached by field.
        mViewBinding = ItemMusicSetMagicBinding.bind(inflate(context, R.layout.item_music_set_magic, this))

        // Applies the unfocused styling once, so the tile has its background and default icons
        // before any focus event arrives.
        onFocusChange(false)
        isFocusable = true
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        onFocusChange(gainFocus)
    }

    private fun onFocusChange(gainFocus: Boolean) {
        ViewAnimator.scaleHover(this, gainFocus)
        // The background is rebuilt on every focus change as a tinted drawable from the
        // translucent white color and a pixel size converted from 30.
        background = DrawableUtils.getTintedDrawable(
                ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10), ResourceUtils2.dimenToPx(30))
        if (gainFocus) {
            mViewBinding.magicTitle.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF))
            mViewBinding.magicSelect.setBackgroundResource(R.drawable.icon_music_set_play_unfocus)
            mViewBinding.magicTag.setBackgroundResource(R.drawable.icon_tag_music_vip_nor)
        } else {
            mViewBinding.magicTitle.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF))
            mViewBinding.magicSelect.setBackgroundResource(R.drawable.icon_music_set_play_unfocus)
            mViewBinding.magicTag.setBackgroundResource(R.drawable.icon_tag_music_vip_nor)
        }
    }

    fun setMagicIcon(resourceId: Int) {
        mViewBinding.magicIcon.setBackgroundResource(resourceId)
    }

    fun renderTitle(title: String?) {
        mViewBinding.magicTitle.text = title
    }

    fun renderTag(resourceId: Int) {
        // -1 means "no tag" and hides the tag with GONE, so it takes no layout space. Any other
        // value is used as a drawable resource id.
        if (resourceId == -1) {
            mViewBinding.magicTag.visibility = GONE
        } else {
            mViewBinding.magicTag.visibility = VISIBLE
            mViewBinding.magicTag.setBackgroundResource(resourceId)
        }
    }

    fun setSelectFlag(isSelect: Boolean) {
        // GONE rather than INVISIBLE, so an unselected tile does not keep space for the mark.
        mViewBinding.magicSelect.visibility = if (isSelect) VISIBLE else GONE
    }
}
