/*
 * Pairs the playlist view, which receives page-state callbacks and the loaded list, with a
 * presenter that loads a radio group's list from its title bean.
 */
package com.dalsaria.dbmusic.model.transceiver.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverBean;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverTitleBean;

import java.util.List;

public interface TransceiverListContract {
    interface IView extends PageStateViewer {

        void onRequestList(List<TransceiverBean> list);
    }

    interface ListPresenter {
        void loadRadioList(TransceiverTitleBean transceiverTitleBean);
    }
}
