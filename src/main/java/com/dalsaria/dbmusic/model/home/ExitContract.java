/*
 * Contract that pairs an empty view marker with a loader. The loader fetches home items by
 * category, hands results to a consumer and takes an onEmpty callback for when nothing is
 * available.
 */
package com.dalsaria.dbmusic.model.home;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;

import callback2.Consumer;
import callback2.VoidAction;

public interface ExitContract {
    interface IView extends Viewer {

    }

    interface ItemLoader {
        <T extends HomeBaseItem> void loadExitItems(Consumer<T> consumer, VoidAction onEmpty);

        <T extends HomeBaseItem> void loadRecommendItems(Consumer<T> consumer, VoidAction onEmpty);

        <T extends HomeBaseItem> void loadPopupItems(Consumer<T> consumer, VoidAction onEmpty);

        <T extends HomeBaseItem> void loadAdItems(Consumer<T> consumer, VoidAction onEmpty);

        <T extends HomeBaseItem> void loadBannerItems(Consumer<T> consumer, VoidAction onEmpty);
    }
}
