/*
 * Declares the collected-singer screen's presenter and view. The presenter loads data and
 * uncollects a singer by position and s_id. The view receives each page of SingerBean results with
 * its next-page number, and the position of a successful uncollect.
 */
package com.dalsaria.dbmusic.model.my.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerBean;

import java.util.List;

public interface MyLoveSingerContract {

    interface SingerPresenter {
        /**
         * 加载数据
         */
        void loadData();

        /**
         * @param position 当前删除的 position
         * @param s_id 删除需要请求 s_id
         */
        void unCollectSinger(int position, String s_id);
    }

    interface IView extends PageStateViewer, LoadViewer{
        void onRequestSingerListData(int nextPage, List<SingerBean> singerBeanList);

        // 请求取消收藏成功
        void onRequestUnCollectSuccess(int pos);
    }

}
