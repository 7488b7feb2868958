/*
 * Pairs a view that receives recommended tag items, with page-state display, and a presenter that
 * loads them for a key.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm;

import java.util.List;

public interface RecommendContract {

    interface IView extends PageStateViewer {

        void onRequestTips(List<RecommendTagVm> list);
    }

    interface Presenter {

        void loadTips(String key);
    }
}
