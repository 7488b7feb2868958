package com.dalsaria.dbmusic.ktv.ui.singer.ui;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;

import java.util.List;

/**
 * Ktv 歌手列表
 */
public interface KtvSingerListContract {

    /**
     * onRequestList carries the type id and alphabet the response belongs to, so the view can drop
     * responses for a selection that has changed.
     */
    interface IView extends PageStateViewer {

        /**
         * 数据请求成功
         *
         * @param singerTypeId 歌手类型 id
         * @param alphabet 首字母
         * @param listData 数据列表
         */
        void onRequestList(String singerTypeId, String alphabet, List<SingerBean> listData);

        /**
         * 数据为空，美术提示标识:无数据
         */
        void onRequestSquareListPageEmpty();

        /**
         * 获取数据失败，美术提示标识:获取失败
         *
         * @param code 返回状态码
         */
        void onRequestSquareListPageError(int code);

        /**
         * 网络异常，美术提示标识:无网络
         */
        void onRequestSquareListNetError();

        /**
         * 正在获取数据,美术提示标识:数据获取中
         */
        void onRequestListLoading();
    }

    /**
     * The fragment passes "" as alphabet for the first alphabet position. loadNextPage continues
     * the list for the same titleData and alphabet that reloadSingerList started.
     */
    public interface ListPresenter {
        /**
         * 请求歌手列表第一页数据
         *
         * @param titleData 歌手分类数据
         * @param alphabet 分类字符串
         */
        void reloadSingerList(SingerTitleBean titleData, String alphabet);

        /**
         * 加载下一页歌手列表数据
         *
         * @param titleData 歌手分类数据
         * @param alphabet 分类字符串
         */
        void loadNextPage(SingerTitleBean titleData, String alphabet);
    }
}
