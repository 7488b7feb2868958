/*
 * Handles key presses at the edges of the singer result list: back resets a deep selection to the
 * top, left and up pass focus to a KeyLeftFocusable parent fragment, and down and right are never
 * consumed.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView

import ktv.fragment.callback.KeyLeftFocusable

class EdgeKeyListener(
        private val view: DBInterceptKeyVerticalRecyclerView,
        private val fragment: SearchSingerFragment
) : keyevent.EdgeKeyListener {

    override fun onEdgeKeyEventByBack(): Boolean {
        // A selection of 7 or more jumps to row 0 and consumes back; at 6 or less, back passes on.
        if (view.selectedPosition > 6) {
            view.selectedPosition = 0
            view.scrollToPosition(0)
            return true
        }
        return false
    }

    override fun onEdgeKeyEventByLeft(): Boolean {
        if (fragment.parentFragment is KeyLeftFocusable) {
            return (fragment.parentFragment as KeyLeftFocusable).requestFocus()
        }
        return false
    }

    override fun onEdgeKeyEventByDown(): Boolean {
        return false
    }

    override fun onEdgeKeyEventByUp(): Boolean {
        if (fragment.parentFragment is KeyLeftFocusable) {
            return (fragment.parentFragment as KeyLeftFocusable).requestTabFocus()
        }
        return false
    }

    override fun onEdgeKeyEventByRight(): Boolean {
        return false
    }
}
