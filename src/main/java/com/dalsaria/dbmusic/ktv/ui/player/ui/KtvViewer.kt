/*
 * Declares two callbacks on top of the menu play view contract: one takes a full list of menu-bar
 * items, the other a single item.
 */
package com.dalsaria.dbmusic.ktv.ui.player.ui

import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewContract
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm

interface KtvViewer : MenuPlayViewContract.IView {

    /** 请求数据  */
    fun onRequestData(vmS: List<MenBarVm>)

    /** 请求更新数据  */
    fun onRequestUpdateData(v: MenBarVm)
}
