/*
 * ViewModel that exposes a nullable paged source of KtvSongBean items, plus a loading entry point
 * keyed by singer id.
 */
package com.dalsaria.dbmusic.ktv.ui.player.fragment.search

import android.app.Application
import com.dalsaria.dbmusic.business.ui.base.vm.BaseViewModel
import com.dalsaria.dbmusic.model.db.pojo.KtvSongBean
import data.paging.DataSource2

class KtvRecommendSingerPresenter(application: Application) : BaseViewModel(application) {

    /**
     * Starts null, so readers must handle the absent case.
     */
    var songs: DataSource2<KtvSongBean>? = null

    fun loadSingerSongs(singerId: String) {

    }

}
