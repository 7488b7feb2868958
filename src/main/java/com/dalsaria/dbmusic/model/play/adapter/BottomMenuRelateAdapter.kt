/*
 * Binds MvBean items into a bottom-menu row: each row's root view is a
 * BottomMenuBarRelateItemView, and only the item's mv_img value is passed to it for display.
 */
package com.dalsaria.dbmusic.model.play.adapter

import app.adapter.BaseItemBinder
import com.dalsaria.dbadapter.CommonViewHolder
import com.dalsaria.dbmusic.R
import com.dalsaria.dbmusic.common.widget.BottomMenuBarRelateItemView
import com.dalsaria.dbmusic.model.db.pojo.MvBean

class BottomMenuRelateAdapter : BaseItemBinder<MvBean>() {

    override fun getLayoutRes(): Int {
        return R.layout.layout_bottom_menu_relate
    }

    override fun initViewHolder(commonViewHolder: CommonViewHolder) {
        // No per-holder setup needed
    }

    override fun onBindViewHolder(holder: CommonViewHolder, item: MvBean) {
        (holder.itemView as BottomMenuBarRelateItemView).updateImg(item.mv_img)
    }
}
