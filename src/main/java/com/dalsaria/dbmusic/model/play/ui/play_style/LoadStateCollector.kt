/*
 * Maps each LoadState emitted by a flow onto the dialog's load-status layer. The numeric code
 * picks which placeholder layout the dialog's loadService shows, and the error, empty and
 * network-error layouts also get the dialog's mErrorTransport attached. The collector keeps no
 * state of its own and reads loadService from the dialog again on each emission.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.business.helper.ViewHelper
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import kotlinx.coroutines.flow.FlowCollector
import app.state.LoadState

class LoadStateCollector(val dialog: PlayStyleSideBarDialog) : FlowCollector<LoadState> {
    override suspend fun emit(value: LoadState) {
       handleLoadState(value)
    }

    private fun handleLoadState(value: LoadState) {
        val loadService = dialog.loadService
        // Codes outside 1 to 5 match no branch, so whatever layout is currently shown stays as it
        // is.
        when(value.code){
            // loading
            1 -> {
                loadService.showCallback(LayoutLoading::class.java)
            }
            // error
            2 -> {
                loadService.showCallback(LayoutError::class.java)
                loadService.setCallBack(LayoutError::class.java, dialog.mErrorTransport)
            }
            // success
            3 -> {
                loadService.showSuccess()
                // Focus moves to the title list only after showSuccess has made the content
                // visible.
                ViewHelper.requestFocus(dialog.mBinding.activitySidebarTitleRecyclerView)
            }
            // empty
            4 -> {
                loadService.showCallback(LayoutEmpty::class.java)
                loadService.setCallBack(LayoutEmpty::class.java, dialog.mErrorTransport)
            }
            // network error
            5 -> {
                loadService.showCallback(LayoutNetError::class.java)
                loadService.setCallBack(LayoutNetError::class.java, dialog.mErrorTransport)
            }
        }
    }
}
