/*
 * Contract for the singer page: the view gets the singer title list plus page states, and a
 * separate callback handles retry requests.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

import java.util.List;

public interface KtvSingerContract {
    interface IView extends PageStateViewer {

        void onRequestTitleData(List<SingerTitleBean> singerTitleBeans);
    }

    interface Callback {
        void onRetry();
    }
}
