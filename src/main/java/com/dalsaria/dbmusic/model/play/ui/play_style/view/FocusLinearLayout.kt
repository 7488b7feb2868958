/*
 * Restyles the sidebar's selected tab as unselected whenever a focus lookup inside this layout
 * finds a view other than the content layout or the tab list. The tab list is looked up once after
 * inflation. Each findFocus call then checks the focused view's id and, if it matches neither id,
 * gives the selected tab's text view a plain background and white text.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsaria.background.drawable.DrawableCreator
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.business.helper.ResourceUtils2
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyHorizontalRecyclerView

/**
 * 当播放侧边栏Tab现有焦点，移动到内容列表，Tab textview设置未选中样式
 */
class FocusLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var mTabRecyclerView: DBInterceptKeyHorizontalRecyclerView? = null

    private fun closeTabFocus() {
        // -1 covers both a missing tab list and no selection, and in either case nothing is
        // restyled.
        val selectedPosition = mTabRecyclerView?.selectedPosition ?: -1
        if (selectedPosition == -1) return
        // The holder is null when the selected tab is not laid out, so an off-screen tab keeps its
        // style.
        mTabRecyclerView?.findViewHolderForAdapterPosition(selectedPosition)?.let {
            it as CommonViewHolder
            val view = it.getView(R.id.item_sidebar_view_tv) as TextView
            // A new rounded background is built on each call, filled with color_d0d1d3_a50, with a
            // corner radius of dimenToPx(34).
            view.background = DrawableCreator.Builder()
                    .setSolidColor(ResourceUtils2.getColorSafe(R.color.color_d0d1d3_a50))
                    .setCornersRadius(ResourceUtils2.dimenToPx(34).toFloat())
                    .build()
            view.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_white))
        }
    }

    override fun findFocus(): View {
        val focus = super.findFocus()
        if (focus.id != R.id.layout_content && focus.id != R.id.activity_sidebar_title_recycler_view) {
            closeTabFocus()
        }
        return focus
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This runs after the children exist, and until it does, closeTabFocus finds no list and
        // returns early.
        mTabRecyclerView = findViewById(R.id.activity_sidebar_title_recycler_view)
    }
}
