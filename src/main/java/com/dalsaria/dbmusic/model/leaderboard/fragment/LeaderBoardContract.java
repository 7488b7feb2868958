/*
 * Contract between leaderboard data loading and a view that shows page states and lists.
 */
package com.dalsaria.dbmusic.model.leaderboard.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import java.util.List;

/**
 * 排行榜
 */
public interface LeaderBoardContract {
    interface DataLoader {
        void loadData();
    }
    interface IView extends PageStateViewer {
        /**
         * Receives the loaded leaderboard entries as home items.
         */
        void onRequestData(List<? extends HomeBaseItem> homeItems);
    }
}
