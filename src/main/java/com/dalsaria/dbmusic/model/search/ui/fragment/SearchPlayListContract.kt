/*
 * Declares the playlist search view and the collect and uncollect actions its presenter
 * implements.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

class SearchPlayListContract {
    interface IView : SearchResultContract.ISearchResultView {

    }

    interface PlayListActions : SearchResultContract.SearchResultListener {
        fun requestUncollectPlayList(playListId: String)

        fun requestCollectPlayList(playListId: String)
    }


}
