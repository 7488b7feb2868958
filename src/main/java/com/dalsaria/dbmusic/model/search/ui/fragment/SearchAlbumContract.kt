/*
 * Declares the album search view and an album callback, which adds collect and uncollect by album
 * id to the shared search result listener.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment

class SearchAlbumContract {
    interface IView : SearchResultContract.ISearchResultView

    interface AlbumCallback : SearchResultContract.SearchResultListener {
        /**
         * 取消收藏专辑
         */
        fun uncollectAlbum(albumId: String)

        /**
         * 收藏专辑
         */
        fun collectAlbum(albumId: String)
    }
}
