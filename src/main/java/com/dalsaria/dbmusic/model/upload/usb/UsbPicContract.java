/*
 * Contract between the USB picture screen and its presenter: the presenter loads pictures for a
 * set of roots and tracks disposables, and the viewer receives the results in batches.
 */
package com.dalsaria.dbmusic.model.upload.usb;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.model.upload.vm.SelectPicItemVM;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import java.util.List;
import java.util.Set;

public interface UsbPicContract {

    interface ISelectPicViewer extends LoadViewer {
        /**
         * 数据返回
         *
         * @param mList
         */
        void onRequestPicData(List<SelectPicItemVM> mList);
    }

    interface Presenter {
        /**
         * 请求数据
         *
         */
        void loadPics(Set<String> usbs);

        boolean add(@NonNull Disposable disposable);
    }


}
