/*
 * Fetches the current user and runs it through a token check, retries, a local update and a TV
 * refresh step before reporting to callbacks that the caller supplies. It also builds a Boolean
 * observable for a private-network lookup by phone number that saves the user and turns any error
 * into false. The static helpers are the method references these chains use. Subscriptions from
 * requestUserInfo are registered with the presenter through add.
 */
package com.dalsaria.dbmusic.model.my.ui;

import android.text.TextUtils;
import android.util.Log;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.flow.ErrorHelper;
import app.mv.IxdeTroHelper;
import callback2.Consumer;
import callback2.VoidAction;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.business.ui.mvp.BasePresenter;
import com.dalsaria.dbmusic.business.ui.mvp.Viewer;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.error.TimeException;
import com.dalsaria.dbmusic.model.error.music.TokenExpiredException;
import com.dalsaria.dbmusic.model.error.music.UltimateTvInitException;
import com.dalsaria.dbmusic.model.error.user.NotFoundUserException;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;
import com.dalsaria.rxweaver.exception.RxCompatException;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import observer.Observer2;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

public class UserPresenter<T extends Viewer> extends BasePresenter<T> implements UserContract.UserInfoLoader {

    public UserPresenter(T t) {
        super(t);
    }

    @Override
    public void requestUserInfo(final Consumer<UserBean> consumer, final VoidAction failAction, final VoidAction finishAction) {
        AppCore
                .getInstance()
                .getMusicService()
                .getUserApi()
                .fetchCurrentUser()
                .compose(ErrorHelper.baseResponseTransformer())
                .map(UserInfoHttpResponse::getData)
                .flatMap(UserPresenter::checkToken)
                .retry(3)
                .map(UserPresenter::updateUserInfoOnRetry)
                .flatMap(UserPresenter::refreshUltimateTvWithFallback)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<UserBean>() {

                    @Override
                    public void onSubscribed(Disposable d) {
                        UserPresenter.this.add(d);
                    }

                    @Override
                    public void onSuccess(UserBean userBean) {
                        XLog.i("---------用户信息查询成功------------->" + userBean.toString());
                        if (consumer != null) {
                            consumer.call(userBean);
                        }
                        // After the consumer runs, a data observable is subscribed with no
                        // handlers.
                        IxdeTroHelper.createMvDataObservable().subscribe();

                    }

                    @Override
                    public void onFailure(RxCompatException throwable) {
                        // Init errors, a missing user, an expired token and the codes 200001 and
                        // 200003 call finishAction and show a refresh toast; any other failure
                        // shows a retry toast and calls failAction. A null action is skipped.
                        if (throwable instanceof UltimateTvInitException
                                || throwable.getCode() == 200001
                                || throwable.getCode() == 200003
                                || throwable instanceof NotFoundUserException
                                || throwable instanceof TokenExpiredException) {
                            if (finishAction != null) {
                                finishAction.call();
                            }
                            AppConfigManager.getInstance().showRefreshToast(throwable.toString());
                        } else {
                            ToastHelper.showToastOnMainThread("用户信息刷新失败，请重试");
                            if (failAction != null) {
                                failAction.call();
                            }
                        }
                        XLog.i("---------用户信息查询失败------------->" + throwable.getMessage());
                    }
                });

    }


    public static Boolean mapToTrue(UserBean userBean) throws Exception {
        return true;
    }
    public static ObservableSource<Boolean> mapErrorToFalse(Throwable z) throws Exception {
        return Observable.just(false);
    }


    public static void saveUser(UserBean userBean) throws Exception {
        UserHelper.saveUser(userBean);
    }

    // An id of -1 without a token is rejected.
    public static ObservableSource<UserBean> checkToken(UserBean userBean) throws Exception {
        // Example: id "-1" with an empty token fails; id "-1" with a token, or any other id,
        // passes unchanged.
        if (String.valueOf(-1).equals(userBean.getId())
                && TextUtils.isEmpty(userBean.getToken())) {
            return Observable.error(new NullPointerException("token 不能为空"));
        }
        return Observable.just(userBean);
    }

    // A TimeException keeps the user bean, any other error is passed on.
    public static ObservableSource<UserBean> refreshUltimateTvError(UserBean userBean, Throwable z) throws Exception {
        if (z instanceof TimeException) {
            return Observable.just(userBean);
        } else {
            return Observable.error(z);
        }
    }


    public static UserBean updateUserInfo(UserBean userBean) throws Exception {
        return AppCore.getInstance().getCacheManager().getMusicOperate().requestUpDateUserInfoAndNotification(userBean);
    }

    public static ObservableSource<UserBean> refreshUltimateTvError2(UserBean userBean, Throwable z) throws Exception {
        Log.e("jdoe", "获取专网用户信息 refreshUltimateTv error:" + z);
        // Unlike refreshUltimateTvError, every error is logged and swallowed, and the bean is
        // emitted as it is.
        return Observable.just(userBean);
    }

    public static ObservableSource<UserBean> refreshUltimateTv2(UserBean userBean) throws Exception {
        Log.e("jdoe", "refreshUltimateTv === " + userBean);
        // The data observable is subscribed before the refresh, whether or not the refresh
        // succeeds.
        IxdeTroHelper.createMvDataObservable().subscribe();
        return AppCore.getInstance()
                .getCacheManager()
                .getMusicOperate().refreshUltimateTv(userBean)
                .onErrorResumeNext(z -> {
                    return refreshUltimateTvError2(userBean, z);
                });
    }

    public static void notifyUserUpdated(UserBean userBean) throws Exception {
        RxBusHelper.sendLogin();
    }

    public static ObservableSource<UserBean> refreshUltimateTvWithFallback(UserBean userBean) throws Exception{
        return AppCore.getInstance()
                .getCacheManager()
                .getMusicOperate()
                .refreshUltimateTv(userBean)
                .onErrorResumeNext(z -> {
                    return refreshUltimateTvError(userBean, z);
                });
    }

    public static void showError(Throwable z) throws Exception {
        z.printStackTrace();
        AppConfigManager.getInstance().showRefreshToast(z.toString());
    }

    public static UserBean updateUserInfoOnRetry(UserBean userBean) throws Exception {
        // The same call as updateUserInfo; requestUserInfo uses it after the retry step.
        return AppCore.getInstance().getCacheManager().getMusicOperate().requestUpDateUserInfoAndNotification(userBean);
    }

    @Override
    public Observable<Boolean> requestPrivateNetworkUserInformation(String phoneNo) {
        // The user is saved before the update. refreshUltimateTv2 swallows its own errors, so
        // failures come from the request, the save or the update; they are printed and toasted,
        // then emitted as a single false. Success emits true.
        return AppCore.getInstance()
                .getMusicService()
                .getUserApi()
                .requestPrivateNetworkUserInformation(phoneNo)
                .compose(ErrorHelper.baseResponseTransformer())
                .map(UserInfoHttpResponse::getData)
                .doOnNext(UserPresenter::saveUser)
                .map(UserPresenter::updateUserInfo)
                .flatMap(UserPresenter::refreshUltimateTv2)
                .doOnNext(UserPresenter::notifyUserUpdated)
                .doOnError(UserPresenter::showError)
                .map(UserPresenter::mapToTrue)
                .onErrorResumeNext((io.reactivex.functions.Function<Throwable, ObservableSource<Boolean>>) UserPresenter::mapErrorToFalse);
    }



}
