package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverTitleBean;

import java.util.List;

/**
 * The radio home page and the presenter that loads its title row (the radio categories).
 */
public interface TransceiverContract {

    interface IView extends PageStateViewer {
        /**
         * The titles, never empty; the presenter calls onRequestPageSuccess after it, and
         * onRequestPageEmpty instead of it when there are none.
         */
        void onRequestTitleData(List<TransceiverTitleBean> data);
    }

    interface Presenter {
        /**
         * Loads the titles from the cache, or else from the network.
         */
        void loadTitles();
    }
}
