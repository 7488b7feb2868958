/*
 * Redraws every row of the fragment's play style tab adapter.
 */
package com.dalsaria.dbmusic.model.play.ui.music_set.fragment

suspend fun notifyTabChanged(fragment: MusicSetPlayerStyleFragment) {
        fragment.mPlayStyleTabAdapter.notifyDataSetChanged()
    }
