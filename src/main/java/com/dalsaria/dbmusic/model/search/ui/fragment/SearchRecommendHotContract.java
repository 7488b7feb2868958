/*
 * Pairs the hot-search view and presenter: the presenter loads by type, and the view receives an
 * icon URL, a title and a keyword list.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;

import java.util.List;

public class SearchRecommendHotContract {
    public interface ISearchRecommendHotView extends PageStateViewer {
        void onRequestResult(String iconUrl, String title, List<String> keywordList);
    }

    public interface Presenter {
        void loadHotSearch(String type);
    }
}
