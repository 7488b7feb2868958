/*
 * Declares the collect and uncollect operations for songs and MVs, and the view callbacks their
 * presenter reports to.
 */
package com.dalsaria.dbmusic.model.play.ui;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

public interface SongOperateContract {


    interface Operations {
        void toggleCollect(boolean isCollect);

        void handleCollectFlag(Context context, Object collected);

        //收藏mv
        void collectMv(String bizId, String mvName, String albumId, String authorId, String authorName);

        //取消收藏 mv
        void unCollectMv(Context context, String bizId);

        void collectMvFromContext(Context context,boolean isCollect, String bizId, String mvName, String albumId, String authorId, String authorName);

    }

    interface IView extends Viewer {

        void onRequestCollectionSuccess(SongBean songBean);

        void onRequestUnCollectionSuccess(SongBean songBean);

    }

    /**
     * Views that also implement this interface receive the MV callbacks and loading dialog calls.
     * The presenter checks for it with instanceof and skips those calls otherwise.
     */
    interface IMvOperate extends IView, LoadViewer {

        void onCollectMv(String bizId);

        void onUnCollectMv(String bizId);

    }
}
