/*
 * Keeps a music set screen's state in LiveData fields on an AndroidViewModel, so the title, songs,
 * count and current song outlive the view and observers see each update.
 */
package com.dalsaria.dbmusic.model.play.vm

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.zaltatro.ultimatetv.framework.entity.SongAIDJStarData

class MusicSetViewModel(application: Application) : AndroidViewModel(application) {

    var title = MutableLiveData<String>()


    var songId = MutableLiveData<String>()

    var name = MutableLiveData<String>()

    var songs = MutableLiveData<List<SongAIDJStarData>>()

    var count = MutableLiveData<Int>()

    var tag = MutableLiveData<String>()

    var currentSong = MutableLiveData<SongAIDJStarData>()

    companion object {
        // Load state codes; no field in this class stores one, so holders of a state value compare
        // it against these.
        const val STATE_IDLE = 0
        const val STATE_LOADING = 1
        const val STATE_SUCCESS = 2
        const val STATE_ERROR = 3
    }
}
