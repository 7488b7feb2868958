/*
 * Defines the contract between the category screen and its presenter. The presenter loads and
 * saves categories, and the view receives the lists, page states, a request to close and a request
 * to confirm the save.
 */
package com.dalsaria.dbmusic.model.square.ui.activity;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;

import java.util.List;

public interface CustomPlaylistCategoryContract {

    public interface CategoryPresenter {
        /**
         * @param userCategories    用户原有的分类
         * @param selectedCategorys 操作之后的新分类
         */
        void saveCategories(List<PlaylistCategoryBean> userCategories, List<PlaylistCategoryBean> selectedCategorys, List<PlaylistCategoryBean> originCategories);

        /**
         * Receives the JSON array string built by saveCategories, with the name, id and 1-based
         * sort of each category.
         */
        void confirmSave(String stringBuilder);

        void loadCategories();
    }

    public interface IView extends PageStateViewer {

        void onRequestAllPlaylistCategory(List<PlaylistGroupBean> playlistGroupBeans);

        void onRequestUserCategory(List<PlaylistCategoryBean> playlistCategoryBeans);

        void onRequestDefaultCategory(List<PlaylistCategoryBean> playlistCategoryBeans);

        void finishDoNothing();

        /**
         * Gets the same JSON string, which is handed on to confirmSave if the user accepts.
         */
        void showConfirmSaveDialog(String stringBuilder);
    }

}
