/*
 * Pairs a presenter that loads recommendations for a type string with a view that receives picture
 * items and title items in one call, along with its inherited page-state callbacks.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.search.SearchDataTitleBean;
import com.dalsaria.dbmusic.model.http.response.search.RecommendationHttpResponse;

import java.util.List;

public interface HotContract {
    interface Presenter{
        void loadRecommendation(String type);
    }

    interface IRecommendationView extends PageStateViewer {
        void onRequestRecommendationContent(List<RecommendationHttpResponse.DataBean.DataBean2> data,List<SearchDataTitleBean> dataTitle);
    }
}
