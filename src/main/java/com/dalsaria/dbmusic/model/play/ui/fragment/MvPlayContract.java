/*
 * Sets out the MVP contract for MV playback: the presenter loads MV details and collect state, and
 * the view receives the built MvBeanVm, play errors and collect results.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.model.play.vm.MvBeanVm;

import io.reactivex.disposables.Disposable;

public interface MvPlayContract {
    interface Presenter{
        void loadMvInfo(String tag, String mvId, String sourceApi, boolean isShare);

        void checkCollectState();

        boolean add(Disposable disposable);

        void resetPendingMvId();
    }

    interface IView  extends LoadViewer{
        void onRequestMvInfo(MvBeanVm mvBeanVm, boolean isShare);

        void onRequestPlayError();

        void onRequestCollectMv(String mvId, boolean isChecked);
    }
}
