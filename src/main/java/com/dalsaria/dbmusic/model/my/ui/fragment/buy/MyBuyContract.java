/*
 * Groups the purchased-album screen's contracts: a presenter that loads albums by keyword, with a
 * position for further pages, a callback taking a raw result string or an error, and a view
 * receiving each album page with current and total page counts.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment.buy;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;

import java.util.List;

public class MyBuyContract {

    /**
     * Loads the purchased albums page by page for the album list.
     */
    public interface Presenter {
        void loadAlbums(String keyword);

        void loadMoreAlbums(int pos, String keyword);
    }

    public interface MyBuyCallback {
        void onRequestResult(String result);

        void onRequestError(int code, String message);
    }


    public interface MyBuyAlbumListView extends PageStateViewer {

        /**
         * 请求我的专辑购买列表
         * 成功回调
         */
        void onRequestBuyAlbumListData(int currentPage, List<AlbumBean> playList, int totalPages);

    }
}
