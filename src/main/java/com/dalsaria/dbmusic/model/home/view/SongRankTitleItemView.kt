/*
 * Shows one ranking tab title with three looks, chosen in priority order: focused, then selected,
 * then normal. Focus changes, selection changes and new titles all run updateTitle and then
 * updateBg, so the text and background always match the current state. Gaining focus clears the
 * selected flag, so a focused tab is never selected at the same time.
 */
package com.dalsaria.dbmusic.model.home.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout
import com.dalsaria.dbmusic.databinding.ViewItemSongRankTitleBinding

class SongRankTitleItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) :
    DBRelativeLayout(context, attr) {
    private var mViewBinding: ViewItemSongRankTitleBinding

    init {
        inflate(context, R.layout.view_item_song_rank_title, this)
        mViewBinding = ViewItemSongRankTitleBinding.bind(this)
        initViewState()
        initListener()
    }

    private fun initListener() {}
    private fun initViewState() {
        isFocusable = true
    }

    /**
     * Setting isSelected to false goes through the overridden setSelected, which already redraws.
     * The calls after it then redraw again with the final focus state.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            isSelected = false
        }
        updateTitle()
        updateBg()
    }

    /**
     * This override also runs for selection changes made by a parent, so external selection keeps
     * the look in sync.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateTitle()
        updateBg()
    }

    fun setTitle(title: String) {
        mViewBinding.titleText.text = title
        updateTitle()
        updateBg()
    }

    /**
     * Focused text uses dimenToPx(40) for both the side padding and the text size, and the focused
     * color. Selected text has no padding, size 40 and the full-white color. Normal text has no
     * padding, size 32 and the a50 white color.
     */
    private fun updateTitle() {
        if (isFocused) {
            mViewBinding.titleText.setPadding(ResourceUtils2.dimenToPx(40), 0, ResourceUtils2.dimenToPx(40), 0)
            mViewBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.dimenToPx(40).toFloat())
            mViewBinding.titleText.setTextColor(
                ResourceUtils2.getColorSafe(R.color.color_000000_a100)
            )
        } else if (isSelected) {
            mViewBinding.titleText.setPadding(0, 0, 0, 0)
            mViewBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.dimenToPx(40).toFloat())
            mViewBinding.titleText.setTextColor(
                ResourceUtils2.getColorSafe(R.color.color_FFFFFF)
            )
        } else {
            mViewBinding.titleText.setPadding(0, 0, 0, 0)
            mViewBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils2.dimenToPx(32).toFloat())
            mViewBinding.titleText.setTextColor(
                ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a50)
            )
        }
    }

    /**
     * The bottom tag shows only when the tab is selected and not focused. For example, a selected
     * tab that gains focus is first cleared from selected in onFocusChanged, then gets the focus
     * background with the tag hidden.
     */
    private fun updateBg() {
        if (isFocused) {
            background = ResourceUtils2.getDrawableSafe(R.drawable.bg_home_song_rank_title_foc)
            ViewHelper.hide(mViewBinding.bottomTag)
        } else if (isSelected) {
            background = ResourceUtils2.getDrawableSafe(R.drawable.bg_home_song_rank_title_nor)
            ViewHelper.show(mViewBinding.bottomTag)
        } else {
            background = ResourceUtils2.getDrawableSafe(R.drawable.bg_home_song_rank_title_nor)
            ViewHelper.hide(mViewBinding.bottomTag)
        }
    }
}
