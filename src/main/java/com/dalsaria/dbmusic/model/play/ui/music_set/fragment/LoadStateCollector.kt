/*
 * Turns each LoadState emitted by a flow into a page layout on the fragment's loadService,
 * choosing by its numeric code. Codes outside 1 to 5 leave the page unchanged. For the error,
 * empty and network error layouts it shows the layout first and then attaches the fragment's
 * mErrorTransport to it.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

import app.state.LoadState
import com.dalsaria.dbmusic.business.pagestate.LayoutEmpty
import com.dalsaria.dbmusic.business.pagestate.LayoutError
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading
import com.dalsaria.dbmusic.business.pagestate.LayoutNetError
import kotlinx.coroutines.flow.FlowCollector

internal class LoadStateCollector(private val fragment: MusicSetPlayerStyleFragment) : FlowCollector<LoadState> {
    override suspend fun emit(value: LoadState) {
        handleLoadState(value)
    }

    private suspend fun handleLoadState(loadState: LoadState) {
        // Codes 1 and 3 only switch the layout, while codes 2, 4 and 5 also set a callback.
        when (loadState.code) {
            // loading
            1 -> fragment.loadService.showCallback(
                LayoutLoading::class.java
            )

            // error
            2 -> {
                fragment.loadService.showCallback(
                    LayoutError::class.java
                )
                // The same mErrorTransport is also attached to the empty and network error
                // layouts, so changing it changes how all three respond.
                fragment.loadService.setCallBack(
                    LayoutError::class.java,
                    fragment.mErrorTransport
                )
            }

            // success
            3 -> fragment.loadService.showSuccess()
            // empty
            4 -> {
                fragment.loadService.showCallback(
                    LayoutEmpty::class.java
                )
                fragment.loadService.setCallBack(
                    LayoutEmpty::class.java,
                    fragment.mErrorTransport
                )
            }

            // network error
            5 -> {
                fragment.loadService.showCallback(
                    LayoutNetError::class.java
                )
                fragment.loadService.setCallBack(
                    LayoutNetError::class.java,
                    fragment.mErrorTransport
                )
            }

            else -> {}
        }
    }
}
