/*
 * Handles key presses that reach the edge of the KTV category list: Back first returns a deep
 * selection to the top, and Up moves focus to the search menu.
 */
package com.dalsaria.dbmusic.ktv.ui.type.ui

import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView
import keyevent.DefaultEdgeKeyListener

class EdgeKeyListener constructor(private val view: DBInterceptKeyVerticalRecyclerView,private val activity: KtvTypeActivity) :
    DefaultEdgeKeyListener() {
    override fun onEdgeKeyEventByBack(): Boolean {
        // 返回键先回到列表顶部
        if (view.selectedPosition > 6) {
            view.selectedPosition = 0
            activity.mBinding.typeList.scrollToPosition(0)
            return true
        }
        return super.onEdgeKeyEventByBack()
    }

    override fun onEdgeKeyEventByUp(): Boolean {
        ViewHelper.requestFocus(activity.mBinding.leftMenu)
        return true
    }
}
