/*
 * Pairs the all-category page with its presenter: the presenter loads groups and their subclasses,
 * and the view receives them as view-model lists.
 */
package com.dalsaria.dbmusic.model.square.ui.activity;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.square.vm.AllCategorySubclassVm;
import com.dalsaria.dbmusic.model.square.vm.AllCategoryTagVm;

import java.util.List;

public interface SongListAllCategoryContract {

    interface IView extends PageStateViewer {

        void onRequestAllPlaylistCategory(List<AllCategoryTagVm> data);

        void onRequestAllPlaylistCategorySubclass(List<AllCategorySubclassVm> data);
    }

    interface Presenter {

        /**
         * Turns the given group's categories into subclass view models and hands them to the view.
         */
        void loadCategorySubclasses(PlaylistGroupBean model);

        void loadAllCategory ();
    }
}
