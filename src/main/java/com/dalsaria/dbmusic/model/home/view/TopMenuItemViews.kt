/*
 * Draws one top-menu entry whose background and title colour follow its state. Focus takes
 * priority over selection, and selection over the normal look. Every state change, whether focus,
 * selection or a new title, reapplies both through updateTitleColor and updateBg, so the two
 * always agree.
 */
package com.dalsaria.dbmusic.model.home.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout

class TopMenuItemViews @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DBLinearLayout(context, attrs) {
    /**
     * Looked up once in initView. The safe calls leave text and colour unset if the layout has no
     * view with this id.
     */
    private var viewItemTopMenuTitleTv: MTypefaceTextView? = null

    init {
        // Inflation must come first so that initView can find the title view.
        inflate(context, R.layout.view_item_top_menu, this)
        initView()
        initViewState()
        initListener()
    }

    /**
     * Focus wins even when the item is also selected, so a selected item shows the selected look
     * only after focus leaves.
     */
    private fun updateBg() {
        background = if (isFocused) {
            ResourceUtils2.getDrawableSafe(R.drawable.bg_top_menu_foc)
        } else {
            if (isSelected)
                ResourceUtils2.getDrawableSafe(R.drawable.bg_top_menu_select)
            else
                ResourceUtils2.getDrawableSafe(R.drawable.bg_top_menu_nor)
        }
    }

    private fun updateTitleColor() {
        val i = if (isFocused) {
            ResourceUtils2.getColorSafe(R.color.color_000000_a100)
        } else {
            if (isSelected) {
                ResourceUtils2.getColorSafe(R.color.color_FFFFFF)
            } else {
                ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a50)
            }
        }
        viewItemTopMenuTitleTv?.setTextColor(i)
    }

    public override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        updateTitleColor()
        updateBg()
    }

    /**
     * Overridden so that selection changes made in code restyle the item at once, not only focus
     * changes.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateTitleColor()
        updateBg()
    }

    fun setTitle(title: String) {
        viewItemTopMenuTitleTv?.text = title
        updateTitleColor()
        updateBg()
    }

    private fun initListener() {}

    private fun initView() {
        viewItemTopMenuTitleTv = findViewById(R.id.view_item_top_menu_title_tv)
    }

    private fun initViewState() {
        // Without this the item could not take focus, and only the selected and normal looks would
        // ever appear.
        isFocusable = true
    }
}
