/*
 * Contract between the favourite-singers view and its presenter. The presenter pushes pages of
 * singers, removal results and page states to the view, and the view asks it to refresh or
 * uncollect.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.singer;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import java.util.List;

public interface MyLoveSingerContract {
    interface IView extends PageStateViewer, LoadViewer {

        void onRequestSingerListData(int page, List<SingerBean> list, int totalList);

        void onRequestUnCollectSuccess(int position);

    }

    interface Presenter {

        void unCollectSinger(int position, String singId);

        void refresh();
    }
}
