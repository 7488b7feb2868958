/*
 * Links the singer page presenter, which loads singer info and changes collect state, to the view
 * that receives the loaded SingerBean and the new collect state.
 */
package com.dalsaria.dbmusic.model.singer.ui;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

public interface SingerPlayContract {
    interface Presenter {
        void collectSinger(Context context, int type, String singerId);

        void loadSingerInfo(String singerId);
    }

    interface IView extends PageStateViewer, LoadViewer {
        void onRequestCollectSuccess(int type);

        void onRequestSingerInfo(SingerBean singerBean);
    }
}
