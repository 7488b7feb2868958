/*
 * Implements the MV navigation actions by building JumpConfig routes and starting them through
 * JumpLauncher. The list-based openers pick the clicked MvBean, store the whole list through the
 * collect DAO and then call startIxdeTro. Each sends a type code that matches a key registered in
 * MvDataFactorys: 83, 82, 80, 77 or 81. The single-MV openers instead clear the DAO and send type
 * 79. In every list opener the DAO is written before the page is launched.
 */
package com.dalsaria.dbmusic.model.mv;

import android.content.Context;
import android.content.Intent;

import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

import callback2.VoidAction;

import app.core2.AppCore;
import app.jump2.JumpLauncher;
import com.zenderex.activiyback.ActResultDispatcher;
import util.collection.CollectionUtils;

/**
 * MV模块的页面跳转路由实现
 */
public final class MvJumpRouter implements MvJumpActions {

    @Override
    public void openMvById(Context context, String mvId) {
        // Clears any previously stored list, because a single MV is opened with type 79, the
        // MvSingleDataSource key, rather than with list data.
        AppCore.getInstance().getCollectDao().clear();
        JumpConfig mvConfig = new JumpConfig("music://mv")
                .addParameter(KEY_ID, mvId)
                .addParameter(KEY_TYPE, String.valueOf(79));
        JumpLauncher.startActivity(context, mvConfig);
    }

    @Override
    public void openMvFromList(Context context, String mvId_mvName, int clickPosition, List<MvBean> mvBeanList) {
        // When no bean is obtained for clickPosition, the method returns without touching the DAO
        // or opening a page.
        MvBean mvBean = CollectionUtils.getOrDefault(mvBeanList, clickPosition, null);
        if (mvBean == null) {
            return;
        }
        // The whole list is stored, while only the clicked id and position travel as route
        // parameters.
        AppCore.getInstance().getCollectDao().updateMvs(mvBeanList);
        // Type 83 is sent with an empty play_list_id, and mvId_mvName goes out as key_data.
        startIxdeTro(context, String.valueOf(83), "", mvBean.getMv_id(), mvId_mvName, clickPosition);
    }

    @Override
    public void openMvFromPlaylist(Context context, String playListID, int clickPosition, List<MvBean> mvBeanList) {
        MvBean mvBean = CollectionUtils.getOrDefault(mvBeanList, clickPosition, null);
        if (mvBean == null) {
            return;
        }
        AppCore.getInstance().getCollectDao().updateMvs(mvBeanList);
        // Type 82; the playlist id fills both play_list_id and key_data.
        startIxdeTro(context, String.valueOf(82), playListID, mvBean.getMv_id(), playListID, clickPosition);
    }

    @Override
    public void openMvBean(Context context, MvBean mvBean) {
        // Same route as openMvById, but the id is read from the bean.
        AppCore.getInstance().getCollectDao().clear();
        JumpConfig mvConfig = new JumpConfig("music://mv")
                .addParameter(KEY_ID, mvBean.getMv_id())
                .addParameter(KEY_TYPE, String.valueOf(79));
        JumpLauncher.startActivity(context, mvConfig);
    }

    @Override
    public void openMvFromSeries(Context context, String seriesId, int clickPosition, List<MvBean> mvBeanList) {
        MvBean mvBean = CollectionUtils.getOrDefault(mvBeanList, clickPosition, null);
        if (mvBean == null) {
            return;
        }
        AppCore.getInstance().getCollectDao().updateMvs(mvBeanList);
        // Type 80; seriesId fills both play_list_id and key_data.
        startIxdeTro(context, String.valueOf(80), seriesId, mvBean.getMv_id(), seriesId, clickPosition);
    }

    @Override
    public void openMvFromListOrToast(Context context, String listId, int clickPosition, List<MvBean> mvBeanList) {
        MvBean mvBean = CollectionUtils.getOrDefault(mvBeanList, clickPosition, null);
        // Unlike the other list openers, this one tells the user when no bean is found.
        if (mvBean == null) {
            ToastHelper.show("播放失败");
            return;
        }
        AppCore.getInstance().getCollectDao().updateMvs(mvBeanList);
        // Type 77 with an empty play_list_id, and listId sent as key_data.
        startIxdeTro(context, String.valueOf(77), "", mvBean.getMv_id(), listId, clickPosition);
    }

    @Override
    public void openMvListByType(Context context, int playType, String listId) {
        // Opens the list page instead of the player, leaves the DAO untouched and passes playType
        // through unchanged.
        JumpLauncher.startActivity(context, new JumpConfig("music://mvlist")
                .addParameter(KEY_ID, listId)
                .addParameter(KEY_TYPE, String.valueOf(playType)));
    }

    @Override
    public void openMvFromAlbum(Context context, String albumId, int clickPosition, List<MvBean> mvBeanList) {
        MvBean mvBean = CollectionUtils.getOrDefault(mvBeanList, clickPosition, null);
        if (mvBean == null) {
            return;
        }
        AppCore.getInstance().getCollectDao().updateMvs(mvBeanList);
        // Type 81; albumId fills both play_list_id and key_data.
        startIxdeTro(context, String.valueOf(81), albumId, mvBean.getMv_id(), albumId, clickPosition);
    }

    @Override
    public void openMvFromListWithResult(Context context, String playListID, int clickPosition, List<MvBean> mvBeanList, VoidAction voidAction) {
        MvBean mvBean = CollectionUtils.getOrDefault(mvBeanList, clickPosition, null);
        if (mvBean == null) {
            return;
        }
        AppCore.getInstance().getCollectDao().updateMvs(mvBeanList);
        // The callback runs voidAction for every result and ignores requestCode, resultCode and
        // data.
        startIxdeTroForResult(context, String.valueOf(83), "", mvBean.getMv_id(), playListID, clickPosition, new ActResultDispatcher.ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                voidAction.call();
            }
        });
    }

    @Override
    public void openMvCategory(Context context) {
        // The category page route carries no parameters.
        JumpLauncher.startActivity(context, new JumpConfig("music://mvcategory"));
    }

    /**
     * 启动 MV 播放页
     */
    public final void startIxdeTro(Context activity, String type, String playListId, String mvId, String listId, int position) {
        // Every value is sent as a string; for example position 3 becomes "3", and type arrives
        // already converted, such as "83".
        JumpConfig mvConfig = new JumpConfig("music://mv")
                .addParameter("id", mvId)
                .addParameter("play_list_id", playListId)
                .addParameter("key_position", String.valueOf(position))
                .addParameter("key_data", listId)
                .addParameter("type", type);
        JumpLauncher.startActivity(activity, mvConfig);
    }

    /**
     * 启动 MV 播放页（带回调）
     */
    public final void startIxdeTroForResult(Context activity, String type, String playListId, String mvId, String listId, int position, ActResultDispatcher.ResultCallback onResult) {
        // Same parameters as startIxdeTro; the two builders must change together.
        JumpConfig mvConfig = new JumpConfig("music://mv")
                .addParameter("id", mvId)
                .addParameter("play_list_id", playListId)
                .addParameter("key_position", String.valueOf(position))
                .addParameter("key_data", listId)
                .addParameter("type", type);
        // Only the launch call differs from startIxdeTro: the result callback is handed to
        // JumpLauncher.
        JumpLauncher.startActivityForResult(activity, mvConfig, onResult);
    }

}
