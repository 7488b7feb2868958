/*
 * Pairs the related-video view's callbacks, which receive a list of MvBean items, with a loader
 * that requests them by MV id and singer name.
 */
package com.dalsaria.dbmusic.model.play.view.relatevideo;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

public interface RelatedVideoContract {

    interface IView extends PageStateViewer {

        void onRequestData(List<MvBean> relatedMvs);
    }

    interface Loader {

        void loadRelated(String mvId, String singerName);
    }
}
