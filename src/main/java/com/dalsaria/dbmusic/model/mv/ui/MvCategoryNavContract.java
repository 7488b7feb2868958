package com.dalsaria.dbmusic.model.mv.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.mv.MvTitleBean;

import java.util.List;

/**
 * The MV category page and the presenter that loads its category row.
 */
public interface MvCategoryNavContract {

    /**
     * The page's loading, empty and error states.
     */
    interface IPageStateLister extends PageStateViewer {
    }

    interface IViewer extends PageStateViewer {
        /**
         * The categories, never empty (an empty list is reported as onRequestPageEmpty).
         */
        void onRequestMvCategoryData(List<MvTitleBean> list);
    }
}
