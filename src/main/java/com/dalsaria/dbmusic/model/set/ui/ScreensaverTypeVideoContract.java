/*
 * The MVP contract for a paged list of screensaver videos. The view shows a page of results, an
 * error for a given page, or more videos to append. The presenter collects Disposables and
 * releases them together.
 */
package com.dalsaria.dbmusic.model.set.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.http.response.common.ScreensaverTypeVideoResponse;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import java.util.List;

public interface ScreensaverTypeVideoContract {
    interface IView extends Viewer {

        /**
         * page identifies the page being shown, the same number that showPageError takes on
         * failure.
         */
        void showVideos(List<ScreensaverTypeVideoResponse.DataBean> data, int page);

        void showPageError(int page);

        void showMoreVideos(List<ScreensaverTypeVideoResponse.DataBean> data);
    }


    interface Presenter {
        boolean add(@NonNull Disposable disposable);

        void release();
    }
}
