/*
 * Contract between the upload screen and its presenter: the view shows or hides loading and
 * receives picture batches, while the presenter scans pictures, maps selected items to paths and
 * takes extra data.
 */
package com.dalsaria.dbmusic.model.upload.main;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;

import java.util.List;

public interface UploadContract {
    interface IView extends Viewer {
        /**
         * 显示加载中
         */
        void showLoading();

        /**
         * 隐藏加载中
         */
        void hideLoading();

        void onRequestPicData(List<SelectPicItemVM> picList);
    }

    interface UploadPresenterApi {
        List<String> getSelectedPaths(List<SelectPicItemVM> items);

        void scanLocalPictures();

        void addExtraData(String data);
    }
}
