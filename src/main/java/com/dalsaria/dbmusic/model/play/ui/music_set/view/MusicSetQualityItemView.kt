/*
 * Renders one quality option as a focusable card: the render methods fill its title, description,
 * tag and selection marker, and each focus change restyles the card. The framework's
 * onFocusChanged forwards to the private onFocusChange, which scales the view, switches fonts, and
 * swaps the background tint, text colors and marker and tag icons between a focused set and an
 * idle set. initView applies the idle styling once during construction, so a new card starts in
 * that look before any focus event.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.flow.ViewAnimator
import callback2.Consumer
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.utils.DrawableUtils
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout
import com.dalsaria.dbmusic.databinding.ItemMusicSetQualityBinding

class MusicSetQualityItemView : DBConstraintLayout {
    /**
     * Assigned in initView, which every constructor calls, so it is set before any render or focus
     * method runs.
     */
    private lateinit var mViewBinding: ItemMusicSetQualityBinding
    /**
     * Callers can set this to tag the card with a quality value; nothing in this class reads it.
     */
    var dbQuality = 0
    /**
     * Stays null until setFocusCallback is called, so the styling pass made during construction
     * invokes nothing.
     */
    private var focusCallback: Consumer<Boolean>? = null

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

    private fun initView() {
        // Inflates the layout with this view as its parent, then binds the child views.
        mViewBinding = ItemMusicSetQualityBinding.bind(inflate(context, R.layout.item_music_set_quality, this))
        // Applies the idle look now, because onFocusChanged fires only on a later focus change.
        onFocusChange(false)
        isFocusable = true
    }

    private fun onFocusChange(hasFocus: Boolean) {
        ViewAnimator.scaleHover(this, hasFocus)
        mViewBinding.titleTextView.setTypefaceByFocus(hasFocus)
        mViewBinding.descTextView.setTypefaceByFocus(hasFocus)
        if (hasFocus) {
            // Focused cards get a tinted drawable in the primary-variant color, sized with
            // ResourceUtils2.dimenToPx(30).
            background = DrawableUtils.getTintedDrawable(
                    ResourceUtils2.getColorSafe(R.color.color_background_primaryvariant),
                    ResourceUtils2.dimenToPx(30)
            )
            mViewBinding.titleTextView.setTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a100))
            mViewBinding.descTextView.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_sub_title_foc))
            mViewBinding.selectView.setBackgroundResource(R.drawable.icon_set_play_focus)
            mViewBinding.tagView.setBackgroundResource(R.drawable.icon_tag_music_vip_foc)
        } else {
            // The idle branch sets the same five properties as the focused branch, with dimmer
            // colors and the unfocused icons, so neither state leaves any of them stale.
            background = DrawableUtils.getTintedDrawable(
                    ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10),
                    ResourceUtils2.dimenToPx(30)
            )
            mViewBinding.titleTextView.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a80))
            mViewBinding.descTextView.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a50))
            mViewBinding.selectView.setBackgroundResource(R.drawable.icon_set_play_unfocus)
            mViewBinding.tagView.setBackgroundResource(R.drawable.icon_tag_music_vip_nor)
            focusCallback?.call(true)
        }
    }

    public override fun onFocusChanged(
            gainFocus: Boolean,
            direction: Int,
            previouslyFocusedRect: Rect?
    ) {
        // Calls super first so the framework's own focus handling finishes before the card is
        // restyled.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        onFocusChange(gainFocus)
    }

    fun renderTitle(title: String?) {
        mViewBinding.titleTextView.text = title
    }

    fun renderDesc(desc: String?) {
        mViewBinding.descTextView.text = desc
        // Null or empty text hides the description with GONE, which frees its layout space; any
        // other text shows it.
        mViewBinding.descTextView.visibility = if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE
    }

    fun renderTag(renderTag: Int) {
        // Only the value -1 hides the tag; any other number shows it, and the number has no other
        // effect.
        if (renderTag == -1) {
            mViewBinding.tagView.visibility = View.GONE
        } else {
            mViewBinding.tagView.visibility = View.VISIBLE
        }
    }

    fun setSelectFlag(isSelect: Boolean) {
        // Only toggles visibility; the marker's icon is swapped by the focus styling.
        mViewBinding.selectView.visibility = if (isSelect) View.VISIBLE else View.GONE
    }

    fun setFocusCallback(focusCallback: Consumer<Boolean>?) {
        this.focusCallback = focusCallback
    }
}
