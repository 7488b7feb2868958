/*
 * The presenter uncollects an MV by list position and id, and the view then receives that position
 * to remove it.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;

public interface MyLoveMvContract {

    interface Presenter {
        void unCollectMv(int pos, String sid);
    }

    interface IView extends PageStateViewer, LoadViewer{
        // 取消收藏成功
        void onRequestUnCollectMVSuccess(int pos);
    }

}
