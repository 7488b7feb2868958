/*
 * Draws one entry of the left navigation menu as an icon plus a title, and keeps both in step with
 * the view's focus and selection. menuType picks one of several normal/selected/focused drawable
 * triples. getIcon resolves the triple with focus taking precedence over selection, and the title
 * color follows the same precedence. Both are recomputed whenever setMenuType, setSelected or
 * onFocusChanged runs, so callers need not refresh them after a state change.
 */
package com.dalsaria.dbmusic.model.home.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ImageView
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout

class LeftMenuItemViews2 : DBLinearLayout {
    /**
     * Null until initView runs, so the ?. calls below do nothing before then.
     */
    private var viewItemLeftMenuIconIv: ImageView? = null
    private var viewItemLeftMenuTitleTv: MTypefaceTextView? = null
    /**
     * Starts at 0, which no branch of updateIcon matches, so it falls to the default my icon set.
     * updateIcon does not run until setMenuType or a state change.
     */
    private var menuType = 0

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    private fun initViewState() {
        // Focusable so the item can take focus and onFocusChanged can run.
        isFocusable = true
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Inflation must come before initView, since findViewById finds the child views only after
        // the layout is added to this view.
        inflate(context, R.layout.view_item_left_menu2, this)
        initView()
        initViewState()
        setListener()
    }

    private fun initView() {
        viewItemLeftMenuIconIv = findViewById(R.id.view_item_left_menu_icon_iv)
        viewItemLeftMenuTitleTv = findViewById(R.id.view_item_left_menu_title_tv)
    }

    private fun setListener() {}
    fun setMenuType(menuType: Int) {
        this.menuType = menuType
        updateIcon()
    }

    private fun updateIcon() {
        val icon: Int
        // Example: menuType 2 on a view that is selected but not focused gives
        // icon_nav_recommend_sel_new. Types 12 and 15 use icon names without the _new suffix.
        when (menuType) {
            1 -> icon = getIcon(R.drawable.icon_nav_my_nor_new, R.drawable.icon_nav_my_sel_new, R.drawable.icon_nav_my_foc_new)
            2 -> icon = getIcon(R.drawable.icon_nav_recommend_nor_new, R.drawable.icon_nav_recommend_sel_new, R.drawable.icon_nav_recommend_foc_new)
            5 -> icon = getIcon(R.drawable.icon_nav_singer_nor_new, R.drawable.icon_nav_singer_sel_new, R.drawable.icon_nav_singer_foc_new)
            4 -> icon = getIcon(R.drawable.icon_nav_radio_nor_new, R.drawable.icon_nav_radio_sel_new, R.drawable.icon_nav_radio_foc_new)
            3 -> icon = getIcon(R.drawable.icon_nav_ranking_nor_new, R.drawable.icon_nav_ranking_sel_new, R.drawable.icon_nav_ranking_foc_new)
            9 -> icon = getIcon(R.drawable.icon_nav_sheet_nor_new, R.drawable.icon_nav_sheet_sel_new, R.drawable.icon_nav_sheet_foc_new)
            13 -> icon = getIcon(R.drawable.icon_nav_mv_nor_new, R.drawable.icon_nav_mv_sel_new, R.drawable.icon_nav_mv_foc_new)
            14 -> icon = getIcon(R.drawable.icon_nav_mic_nor_new, R.drawable.icon_nav_mic_sel_new, R.drawable.icon_nav_mic_foc_new)
            15 -> icon = getIcon(R.drawable.icon_nav_search_nor, R.drawable.icon_nav_search_sel, R.drawable.icon_nav_search_foc)
            12 -> icon = getIcon(R.drawable.icon_nav_child_nor, R.drawable.icon_nav_child_sel, R.drawable.icon_nav_child_foc)
            else -> icon = getIcon(R.drawable.icon_nav_my_nor_new, R.drawable.icon_nav_my_sel_new, R.drawable.icon_nav_my_foc_new)
        }
        setIcon(icon)
    }

    /**
     * Focus wins over selection: a view both focused and selected returns focus, and one with
     * neither returns nor.
     */
    private fun getIcon(nor: Int, select: Int, focus: Int): Int {
        var icon = nor
        if (isFocused) {
            icon = focus
        } else if (isSelected) {
            icon = select
        }
        return icon
    }

    private fun setIcon(icon: Int) {
        viewItemLeftMenuIconIv?.background = ResourceUtils2.getDrawableSafe(icon)
    }

    private fun updateTitleColor() {
        // Uses the same focus-then-selected order as getIcon, so text and icon always show the
        // same state.
        val color: Int = if (isFocused) {
            ResourceUtils2.getColorSafe(R.color.color_background_block)
        } else if (isSelected) {
            ResourceUtils2.getColorSafe(R.color.color_text_primaryvariant)
        } else {
            ResourceUtils2.getColorSafe(R.color.color_text_secondary)
        }
        viewItemLeftMenuTitleTv?.setTextColor(color)
    }

    fun setTitle(title: String) {
        viewItemLeftMenuTitleTv?.text = title
        // Uses hasFocus, which is also true when a child has focus, while onFocusChanged passes
        // the view's own focus flag.
        viewItemLeftMenuTitleTv?.setTypefaceByFocus(hasFocus())
        updateTitleColor()
    }

    override fun onFocusChanged(isFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(isFocus, direction, previouslyFocusedRect)
        viewItemLeftMenuTitleTv?.setTypefaceByFocus(isFocus)
        // The marquee runs only while focused, so a long title scrolls only for the focused entry.
        viewItemLeftMenuTitleTv?.setMarquee(isFocus)
        updateIcon()
        updateTitleColor()
    }


    /**
     * Overridden so a selection set from outside redraws the icon and title at once, without
     * waiting for a focus change.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateIcon()
        updateTitleColor()
    }
}
