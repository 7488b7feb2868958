package com.dalsaria.dbmusic.model.search.ui.fragment

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer
import com.dalsaria.dbmusic.model.db.pojo.SongBean
import callback2.Consumer

/**
 * 搜索结果页的MVP合约类
 *
 */
open class SearchResultContract {
    /**
     * type follows the collect calls: 0 after an un-collect and 1 after a collect.
     */
    interface ISearchResultView : PageStateViewer {
        /**
         * 更新收藏状态
         *
         * @param id 收藏对象的 ID
         * @param type 收藏类型：0：取消收藏；1：收藏
         */
        fun updateCollectState(id: String, type: Int)
    }


    interface SearchResultListener {
    }

    /**
     * The page that plays a found song: it shows loading while the song's info is fetched and
     * hears when the song can't be played.
     */
    interface IView : LoadViewer {
        fun onRequestSongError(listType: Int, bean: SongBean?)
    }

    interface Presenter {
        /**
         * Plays bean as a list of type listType; complete hears whether it started.
         */
        fun playSong(listType: Int, bean: SongBean?, complete: Consumer<Boolean>?)
    }
}
