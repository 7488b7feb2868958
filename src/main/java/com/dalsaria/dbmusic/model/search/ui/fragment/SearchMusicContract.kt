/*
 * Declares the music search view, which reports selection and long clicks with a position and a
 * possibly null song, and a listener for item clicks whose song is never null.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer
import com.dalsaria.dbmusic.model.db.pojo.SongBean

interface SearchMusicContract {
    interface IView : LoadViewer {
        fun onSongSelected2(position: Int, song: SongBean?)
        fun onSongLongClick(position: Int, song: SongBean?)
    }

    interface SongListener {
        fun onSongItemClick(position: Int, song: SongBean)
    }
}
