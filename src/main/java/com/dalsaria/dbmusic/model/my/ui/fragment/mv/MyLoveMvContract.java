/*
 * Pairs the uncollect view, which also handles page states and loading, with the presenter that
 * sends the request by position and MV id.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.mv;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;

public interface MyLoveMvContract {
    interface IView extends PageStateViewer, LoadViewer {
        void onRequestUnCollectMVSuccess(int position);
    }

    interface UnCollectPresenter {
        void unCollectMv(int position, String mvId);
    }


}
