package com.dalsaria.dbmusic.model.mv;

import android.content.Context;

import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

import callback2.VoidAction;

/**
 * MV 模块的页面跳转接口
 */
public interface MvJumpActions {

    /** 通过 MV ID 打开 MV 播放页 */
    void openMvById(Context context, String mvId);

    /** 从 MV 列表打开 MV 播放页 */
    void openMvFromList(Context context, String mvId_mvName, int clickPosition, List<MvBean> mvBeanList);

    /** 从歌单中打开 MV 播放 */
    void openMvFromPlaylist(Context context, String playListID, int clickPosition, List<MvBean> mvBeanList);

    /** 传入 MvBean 直接跳转 */
    void openMvBean(Context context, MvBean mvBean);

    /**
     * Opens the player for an MV taken from a series list at clickPosition.
     */
    void openMvFromSeries(Context context,String seriesId, int clickPosition, List<MvBean> mvBeanList);

    /** 从列表打开，带 Toast 容错处理 */
    void openMvFromListOrToast(Context context,String listId, int clickPosition, List<MvBean> mvBeanList);

    /** MV列表跳转（根据playType传递） */
    void openMvListByType(Context context,int playType, String listId);

    /**
     * Opens the player for an MV taken from an album list at clickPosition.
     */
    void openMvFromAlbum(Context context,String albumId, int clickPosition, List<MvBean> mvBeanList);

    /** 带回调，页面返回结果时调用 */
    void openMvFromListWithResult(Context context,String playListID, int clickPosition, List<MvBean> mvBeanList, VoidAction voidAction);

    /** 打开 MV 分类页 */
    void openMvCategory(Context context);

    // ---------------------------
    // 常量：跳转 Key
    // ---------------------------

    String KEY_ID = "id";
    /**
     * KEY_ID and KEY_TYPE hold the same names that startIxdeTro writes as the literals "id" and
     * "type", so they must stay in step.
     */
    String KEY_TYPE = "type";
}
