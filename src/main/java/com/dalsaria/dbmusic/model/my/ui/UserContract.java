/*
 * Groups the contracts for user account handling. UserInfoLoader fetches user data through
 * callbacks or an Observable. IOperateView receives the outcomes of info, logout, binding and QR
 * requests. UserPresenter2 extends the loader with login, binding, logout and lifecycle methods.
 */
package com.dalsaria.dbmusic.model.my.ui;

import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import callback2.Consumer;
import callback2.VoidAction;

import io.reactivex.Observable;

public interface UserContract {

    interface UserInfoLoader {
        /**
         * Delivers the user through onNext, and reports failure or completion through the two
         * actions.
         */
        void requestUserInfo(Consumer<UserBean> onNext, VoidAction onError, VoidAction onComplete);

        Observable<Boolean> requestPrivateNetworkUserInformation(String account);
    }

    interface IOperateView extends LoadViewer {

        void onRequestUserInfo(UserBean userInfo);

        void onRequestUserInfoError();

        void onRequestLogoutSuccess();

        void onRequestBindWxSuccess();

        void onRequestQr(Bitmap qr);

        void onRequestQrInfoError();

        void onRequestFinish();

    }

    /**
     * Because it extends UserInfoLoader, a presenter also serves as the loader that fetches user
     * info.
     */
    interface UserPresenter2 extends UserInfoLoader {
        void setLoggedIn(boolean isLoggedIn);

        void bindAccount(boolean isLoggedIn, String userId, String userName, String imageUrl, String mobile);

        void loadUserInfo(LifecycleOwner owner, VoidAction requestFinishAction);

        boolean add(@NonNull Disposable disposable);

        void clearUserInfo();

        void handleLoginResult(boolean isReLogin, String loginType, String bindPhone);

        void logout();

        void bindLifecycle(LifecycleOwner owner);

        void refreshUserInfo();
    }

}
