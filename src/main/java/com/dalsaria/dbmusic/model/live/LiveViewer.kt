/*
 * Presenter-to-view callbacks that deliver a full list of menu bar items, or one item to refresh.
 */
package com.dalsaria.dbmusic.model.live

import com.dalsaria.dbmusic.business.widget.menuview.MenuPlayViewContract
import com.dalsaria.dbmusic.business.widget.menuview.vm.MenBarVm

interface LiveViewer : MenuPlayViewContract.IView {

    fun onRequestUpdateData(vm: MenBarVm?)
    fun onRequestData(menBarVms: MutableList<out MenBarVm>)
}
