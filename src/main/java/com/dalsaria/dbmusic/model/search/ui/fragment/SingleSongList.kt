/*
 * An ArrayList that starts out holding exactly the one song it was given.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

import com.dalsaria.dbmusic.model.db.pojo.SongBean

class SingleSongList(bean: SongBean) : ArrayList<SongBean>() {
    init {
        add(bean)
    }
}
