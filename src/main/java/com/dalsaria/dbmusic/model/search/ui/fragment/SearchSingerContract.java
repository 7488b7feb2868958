/*
 * Groups the interfaces for singer search: the presenter adds song and MV searches to the search
 * result listener, and collection actions take a singer id.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

public interface SearchSingerContract {

    interface IView extends SearchResultContract.ISearchResultView {
    }

    interface Presenter extends SearchResultContract.SearchResultListener {
        void searchSongs(String songName);

        void searchMvs(String songName);
    }

    interface SingerCollectionActions {
        void collectSinger(String singerId);

        void uncollectSinger(String singerId);
    }
}
