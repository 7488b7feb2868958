/*
 * Declares the paged history-song contract: the presenter loads the next page, and the view shows
 * loading, song list, empty and error states.
 */
package com.dalsaria.dbmusic.model.my.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.my.vm.SongListPageBeanVm;

public interface MyHistoryContract {
    interface Presenter {

         void loadNextPage();
    }

    interface IView extends Viewer{


        void hideLoading();

        void showSongList(SongListPageBeanVm songListPageBeanVm);

        void showEmpty();

        void showError();

        void showLoading();
    }
}
