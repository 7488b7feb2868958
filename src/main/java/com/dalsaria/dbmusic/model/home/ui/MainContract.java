/*
 * Defines the two sides of the home screen's model-view-presenter pair: the presenter loads menus
 * and requests ad dialogs, then reports the results to the view through its callbacks.
 */
package com.dalsaria.dbmusic.model.home.ui;

import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.model.bean.home.LeftMenuBean;
import com.dalsaria.dbmusic.model.http.response.common.AdExitProxyHttpResponse2;

import io.reactivex.annotations.NonNull;

import java.util.List;

import io.reactivex.disposables.Disposable;

public interface MainContract {

  interface IView extends Viewer {

    void onRequestMenuData(int type, List<LeftMenuBean> menuList);

    void onRequestError();

    void onRequestSuccess();

    /**
     * Checked before an error is shown; the presenter calls onRequestError only when this returns
     * true.
     */
    boolean onRequestCheckingViewState();

    void onRequestExitDialog(AdExitProxyHttpResponse2 httpResponse);

    void onRequestAfterStartAppDialog(AdExitProxyHttpResponse2 httpResponse);

  }

  interface Presenter {

    void loadMenu();

    void requestExitDialog();

    void requestAfterStartAppDialog();

    boolean add(@NonNull Disposable disposable);
  }
}
