/*
 * Drives a user-account screen: it refreshes and loads the current user, reacts to login and bind
 * results from a long-lived connection manager, clears the stored openid after a logged-in check,
 * and turns a login response into a QR bitmap for the view. The inherited requestUserInfo does the
 * fetch, and this class chooses what the view sees for success, plain failure and the failure
 * routed to finishAction. Nearly all view calls go through ofNullable, so work that finishes after
 * the view is gone is dropped. The connection manager is shared between bindLifecycle and
 * loadUserInfo, and onDestroy clears its listeners. The fields needsReload and disposable let a
 * request cancelled on pause be repeated on resume.
 */
package com.dalsaria.dbmusic.model.my.ui;

import static app.optional.OptionalCompat.ofNullable;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.flow.ErrorHelper;
import callback2.Consumer;
import callback2.VoidAction;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.utils.QrCodeUtils;
import com.dalsaria.dbmusic.common.wan.WanConnectionManager;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.login.LoginHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ThreadUtil2;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import observer.Observer2;

import io.reactivex.Observable;
import com.dalsaria.utils.MainThreadHelper;

public class UserOperatePresenter extends UserPresenter<UserContract.IOperateView>
        implements UserContract.UserPresenter2 {

    public static final String TAG = "UserOperatePresenter";

    public UserOperatePresenter(UserContract.IOperateView iOperateView) {
        super(iOperateView);
    }

    @Override
    public void refreshUserInfo() {
        // Loading is shown only while a view is attached; the refresh callback hides it and
        // reports the outcome to the view as a logout success.
        ofNullable(getViewer()).ifPresent(UserOperatePresenter::showLoading);
        AppConfigManager.getInstance()
                .refreshUserData(
                        new VoidAction() {
                            @Override
                            public void call() {
                                ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                                getViewer().onRequestLogoutSuccess();
                            }
                        }
                );
    }

    /**
     * Holds the bind and login listeners; onDestroy sets both to null, so the manager no longer
     * calls back into a destroyed presenter.
     */
    public WanConnectionManager wanConnectionManager;

    @Override
    public void bindLifecycle(LifecycleOwner lifecycleOwner) {
        // Only the first of bindLifecycle or loadUserInfo creates the manager, so that call
        // decides whether it is a bind or a login manager. Later calls only replace the listener.
        if (wanConnectionManager == null) {
            wanConnectionManager = WanConnectionManager.newBindManager(lifecycleOwner);
        }
        wanConnectionManager.setBindListener(this::onBindWxSuccess);
    }

    private void onBindWxSuccess() {
        // A successful bind reloads the user through clearUserInfo, which shows loading and later
        // pushes the fresh bean to the view, and then the view is told the bind succeeded.
        clearUserInfo();
        getViewer().onRequestBindWxSuccess();
    }

    @Override
    public void loadUserInfo(LifecycleOwner lifecycleOwner, VoidAction callback) {
        // If bindLifecycle ran first, the bind manager it created is kept and only a login
        // listener is added to it.
        if (wanConnectionManager == null) {
            wanConnectionManager = WanConnectionManager.newLoginManager(lifecycleOwner);
        }
        wanConnectionManager.setLoginListener(new WanConnectionManager.LoginListener() {
            @Override
            public void onSuccess(UserBean userBean) {
                XLog.e(TAG, "登录长链接返回的userBean=" + userBean);
                // A login result is accepted only with a non-empty id and a non-empty token, and
                // it is saved through UserHelper before the user info request starts.
                if (userBean != null && !TextUtils.isEmpty(userBean.getId()) && !TextUtils.isEmpty(userBean.getToken())) {
                    UserHelper.saveUser(userBean);
                    // The three handlers fill requestUserInfo's consumer, failAction and
                    // finishAction; both failure paths end in the same view calls, hiding loading
                    // and reporting a user info error.
                    requestUserInfo(
                            this::onUserInfoSuccess,
                            this::onUserInfoFailure,
                            this::onUserInfoFailureRetry
                    );
                } else {
                    // A missing id or token hides loading and reports an error to the view without
                    // sending any request.
                    ToastHelper.showToastOnMainThread("获取用户信息错误");
                    ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                    ofNullable(getViewer()).ifPresent(UserContract.IOperateView::onRequestUserInfoError);
                }
            }

            private void onUserInfoSuccess(UserBean userBean) {
                ofNullable(getViewer()).ifPresent(UserOperatePresenter::showLoginSuccess);
            }

            private void onUserInfoFailure() {
                ofNullable(getViewer()).ifPresent(UserOperatePresenter::showUserInfoError);
            }

            private void onUserInfoFailureRetry() {
                ofNullable(getViewer()).ifPresent(UserOperatePresenter::showUserInfoFailure);
            }

            @Override
            public void close() {
                // close posts the caller's callback to the UI thread, and runCallback skips it
                // when it is null.
                MainThreadHelper.runOnUiThread(() -> runCallback(callback));
            }
        });
    }

    private static void showLoginSuccess(UserContract.IOperateView view) {
        // The login event is sent before the view is updated, and the view gets the user read from
        // the repository, not the bean handed to onUserInfoSuccess.
        RxBusHelper.sendLogin();
        view.cancelLoadingDialog();
        view.onRequestUserInfo(AppCore.getInstance().getUserRepository().getCurrentUser());
    }

    private static void showUserInfoError(UserContract.IOperateView view) {
        view.cancelLoadingDialog();
        view.onRequestUserInfoError();
    }

    private static void showUserInfoFailure(UserContract.IOperateView view) {
        view.cancelLoadingDialog();
        view.onRequestUserInfoError();
    }

    private static void runCallback(VoidAction voidAction) {
        if (voidAction != null) {
            voidAction.call();
        }
    }

    /**
     * Unbinds WeChat and clears the stored openid of the current user.
     */
    @Override
    public void logout() {
        ofNullable(getViewer()).ifPresent(LoadViewer::showLoadingDialog);
        AppCore.getInstance()
                .getMusicService()
                .getAccountApi()
                .isLoggedIn()
                .observeOn(Schedulers.mainThread())
                .subscribe(
                        new Observer2<Boolean>() {
                            @Override
                            public void onSubscribed(Disposable d) {
                                // Registering the subscription with the presenter through add ties
                                // it to the presenter's lifetime.
                                add(d);
                            }

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                                // A refused unbind leaves the stored user unchanged, as a failure does.
                                if (!aBoolean) {
                                    return;
                                }
                                // Example: a stored user with an openid gets it replaced by an
                                // empty string, the bean is saved back, and the view receives that
                                // updated bean.
                                UserBean userBean = AppCore.getInstance().getUserRepository().getCurrentUser();
                                userBean.setOpenid("");
                                AppCore.getInstance().getUserRepository().saveUser(userBean);
                                getViewer().onRequestUserInfo(userBean);
                            }

                            @Override
                            public void onFailure(RxCompatException rxCompatException) {
                                ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                            }
                        }
                );
    }

    /**
     * Requests a QR code url and renders it into a bitmap.
     */
    @Override
    public void bindAccount(boolean isLogin, String wxOpenid, String wxUnionid, String wxNickname, String wxAvatar) {
        Observable<LoginHttpResponse> observable;
        // When isLogin is true, loginByAccount gets the four WeChat fields; when false,
        // fetchLoginToken takes none. Both responses go through the same pipeline below.
        if (isLogin) {
            observable = AppCore.getInstance()
                    .getMusicService()
                    .getAccountApi()
                    .loginByAccount(wxOpenid, wxUnionid, wxNickname, wxAvatar);
        } else {
            observable = AppCore.getInstance()
                    .getMusicService()
                    .getAccountApi()
                    .fetchLoginToken();
        }

        // Extracting the url and rendering the QR code run on the background scheduler, and only
        // the finished bitmap reaches the main thread. An error from either map step also ends in
        // onFailure.
        observable.compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.background())
                .map(UserOperatePresenter::extractQrUrl)
                .map(UserOperatePresenter::createQrBitmap)
                .observeOn(Schedulers.mainThread())
                .subscribe(
                        new Observer2<Bitmap>() {
                            @Override
                            public void onSubscribed(Disposable d) {
                                add(d);
                            }

                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                                getViewer().onRequestQr(bitmap);
                            }

                            @Override
                            public void onFailure(RxCompatException e) {
                                ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                                getViewer().onRequestQrInfoError();
                            }
                        });
    }

    public static Bitmap createQrBitmap(String url) throws Exception {
        // The same converted size is used for width and height, so the bitmap is square.
        int qrSize = ResourceUtils2.dimenToPx(670);
        return QrCodeUtils.createQrCode(
                url,
                qrSize,
                qrSize, // 指定尺寸
                true);
    }

    public static String extractQrUrl(LoginHttpResponse loginHttpResponse) throws Exception {
        return loginHttpResponse.getData().getUrl();
    }

    @Override
    public void setLoggedIn(boolean isLoggedIn) {
        // Example: setLoggedIn(true) reaches bindAccount as (true, "", "", "", ""), so
        // loginByAccount is called with four empty strings.
        handleLoginResult(isLoggedIn, "", "");
    }

    @Override
    public void handleLoginResult(boolean isLoginSuccessful, String redirectTo, String additionalParams) {
        // redirectTo is passed on as wxOpenid and additionalParams as wxUnionid, while nickname
        // and avatar are always empty on this path.
        bindAccount(isLoginSuccessful, redirectTo, additionalParams, "", "");
    }

    /**
     * Requests the user info again and passes the result to the view.
     */
    @Override
    public void clearUserInfo() {
        // The loading shown here is hidden again in all three outcomes below.
        ofNullable(getViewer()).ifPresent(LoadViewer::showLoadingDialog);
        requestUserInfo(
                new Consumer<UserBean>() {
                    @Override
                    public void call(UserBean userBean) {
                        ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                        ofNullable(getViewer()).ifPresent(iOperateView -> showUserInfo(userBean, iOperateView));
                    }

                    private static void showUserInfo(UserBean userBean, UserContract.IOperateView iOperateView) {
                        iOperateView.onRequestUserInfo(userBean);
                    }
                },
                new VoidAction() {
                    @Override
                    public void call() {
                        ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                        ofNullable(getViewer()).ifPresent(UserContract.IOperateView::onRequestUserInfoError);
                    }
                },
                new VoidAction() {
                    @Override
                    public void call() {
                        // This path handles the failures that requestUserInfo routes to
                        // finishAction, so the view gets onRequestFinish instead of an error.
                        ofNullable(getViewer()).ifPresent(LoadViewer::cancelLoadingDialog);
                        ofNullable(getViewer()).ifPresent(UserContract.IOperateView::onRequestFinish);
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        try {
            // A missing owner reference throws NullPointerException, which is swallowed so the
            // listener cleanup and super.onDestroy still run.
            lifecycleOwnerReference.get().getLifecycle().removeObserver(this);
        } catch (NullPointerException e) {
            // ignore
        }
        if (wanConnectionManager != null) {
            wanConnectionManager.setLoginListener(null);
            wanConnectionManager.setBindListener(null);
        }
        super.onDestroy();
    }

    /**
     * Set only when onPause disposes a live subscription, and reset on every resume.
     */
    public boolean needsReload;
    public Disposable disposable;

    // A running request cancelled on pause is repeated on resume.
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            needsReload = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // The reload happens only while a user is still logged in, and needsReload is cleared
        // either way, so one pause triggers at most one reload.
        if (needsReload && UserHelper.isUserLoggedIn()) {
            clearUserInfo();
        }
        needsReload = false;
    }

    /**
     * Static so it can serve as a method reference on the Optional view in refreshUserInfo.
     */
    public static void showLoading(UserContract.IOperateView view) {
        view.showLoadingDialog();
    }
}
