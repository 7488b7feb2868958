/*
 * Suspend function object that, when run with a coroutine scope, redraws the fragment's whole tab
 * adapter; the scope itself is not used.
 */
package com.dalsaria.dbmusic.model.play.ui.play_style

import com.dalsaria.dbmusic.model.play.ui.music_set.fragment.MusicSetPlayerStyleFragment
import kotlinx.coroutines.CoroutineScope

class TabRefreshSuspendLambda(val fragment: MusicSetPlayerStyleFragment) : suspend (CoroutineScope) -> Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mPlayStyleTabAdapter.notifyDataSetChanged()
    }

}
