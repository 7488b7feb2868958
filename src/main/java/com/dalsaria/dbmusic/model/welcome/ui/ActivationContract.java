/*
 * Pairs the activation controller, which runs activation requests as Singles that emit 10 on
 * success and tracks disposables, with a viewer that adds an activation-failure callback to
 * page-state and loading behaviour.
 */
package com.dalsaria.dbmusic.model.welcome.ui;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.ui.mvp.PageStateViewer;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import io.reactivex.Single;

public interface ActivationContract {
    interface ActivationController {
        /**
         * 激活
         *
         * @return 10：激活成功
         */
        Single<Integer> activate();

        /**
         * 私有网络激活
         *
         * @return 10：激活成功
         */
        Single<Integer> activatePrivateNetwork();


        boolean add(@NonNull Disposable disposable);

        void release();
    }

    interface IViewer extends PageStateViewer, LoadViewer {
        // 激活请求失败时回调
        void onRequestActivationError();
    }
}
