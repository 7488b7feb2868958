/*
 * Runs the login screen: each action starts an Rx request through the account or market API,
 * switches to the main thread, registers its Disposable with add, and reports to the LoginContract
 * view. Most actions show the loading dialog first and close it on every outcome. Phone login,
 * account-choice login and quick-user login all end in handleLoginData, which saves a UserBean
 * built from uid and token and then calls the inherited requestUserInfo; its success sends the
 * login event and gives the user to the view. setKuGouUser takes a parallel path, first setting
 * the user on UltimateTv and posting its fields to fetchUserInfo. Protocol info comes from cached
 * settings or a fetch, and the market ad is cached as JSON before the view gets it.
 */
package com.dalsaria.dbmusic.model.login.ui;

import android.content.Context;
import android.text.TextUtils;

import app.core2.AppConfigManager;
import app.core2.AppCore;
import app.core2.UserHelper;
import app.flow.ErrorHelper;
import app.optional.OptionalCompat;
import app.prefs.GsonProvider;

import callback2.Consumer;
import callback2.VoidAction;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.error.user.UserNoMoreException;
import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginUserInfoResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;
import com.dalsaria.dbmusic.model.my.ui.UserPresenter;
import com.dalsaria.rxweaver.exception.RxCompatException;
import com.dalsaria.utils.ClickUtils;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.entity.User;

import scheduler.Schedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import observer.Observer2;

public class LoginPresenter extends UserPresenter<LoginContract.IView> implements LoginContract.LoginActions {

    public LoginPresenter(LoginContract.IView viewer) {
        super(viewer);
    }

    @Override
    public void requestVerificationCode(final String number) {
        getView().showLoadingDialog();
        AppCore.getInstance().getMusicService().getAccountApi().logout(number)
                .compose(ErrorHelper.baseResponseTransformer())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<BaseHttpResponse>() {
                    @Override
                    public void onNext(BaseHttpResponse baseHttpResponse) {
                        getView().cancelLoadingDialog();
                        getView().onRequestPostVerificationCode(number);
                        AppCore.getInstance().getSettings().setVerificationSent(number);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        getView().cancelLoadingDialog();
                    }
                });
    }

    @Override
    public void loginKuGouUser(PhoneHttpResponse.KuGouUserInfo kuGouUserInfo, String number, String code, boolean isOPPO, String oppoToken) {
        getView().showLoadingDialog();
        (isOPPO ? AppCore.getInstance().getMusicService().getAccountApi().exchangeUserKuid(kuGouUserInfo.getUid(), number, code) :
                AppCore.getInstance().getMusicService().getAccountApi().verifyPhoneCode(kuGouUserInfo.getUid(), number, code, oppoToken))
                .compose(ErrorHelper.baseResponseTransformer())
                .map(PhoneHttpResponse::getData)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<PhoneHttpResponse.DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNext(PhoneHttpResponse.DataBean dataBean) {
                        // The loading dialog stays open here; handleLoginData closes it on each of
                        // its outcomes.
                        handleLogin(LoginPresenter.this, dataBean);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        getView().cancelLoadingDialog();
                    }
                });
    }

    @Override
    public void loginByPhone(final String number, String code, boolean isOPPO, String oppoToken) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (code.length() != 6) {
            return;
        }
        if (TextUtils.isEmpty(number)) {
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        getView().showLoadingDialog();
        (isOPPO ? AppCore.getInstance().getMusicService().getAccountApi().sendSmsCode(number, code) :
                AppCore.getInstance().getMusicService().getAccountApi().bindPhone(number, code, oppoToken))
                .compose(ErrorHelper.baseResponseTransformer())
                .map(PhoneHttpResponse::getData)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<PhoneHttpResponse.DataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNext(PhoneHttpResponse.DataBean dataBean) {
                        getView().cancelLoadingDialog();
                        // Type 1 carries a login result and goes straight to handleLogin; type 2
                        // carries accounts to choose from. Any other type only closes the dialog.
                        if (dataBean.getType() == 1) {
                            handleLogin(LoginPresenter.this, dataBean);
                        } else if (dataBean.getType() == 2) {
                            List<PhoneHttpResponse.KuGouUserInfo> data = dataBean.getData();
                            // A null or empty account list cannot be offered for choice, so the
                            // incorrect-information toast is shown instead.
                            if (data != null && !data.isEmpty()) {
                                getView().onRequestSelectKuGouUserInfo(data, number, code);
                            } else {
                                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.user_information_is_incorrect));
                            }
                        }
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        getView().cancelLoadingDialog();
                        // Unlike the other handlers here, super.onError is not called;
                        // UserNoMoreException makes the view finish, and other errors only close
                        // the dialog.
                        if (e instanceof UserNoMoreException) {
                            getView().onRequestFinish();
                        }
                    }
                });
    }

    /**
     * Static entry used by the anonymous observers, which pass LoginPresenter.this; it only
     * forwards to handleLoginData.
     */
    public static void handleLogin(final LoginPresenter that, final PhoneHttpResponse.DataBean bean) {
        that.handleLoginData(bean);
    }

    /**
     * Requires a non-empty uid and token; otherwise it toasts and closes the dialog without saving
     * anything. The user is saved with uid, mobile and token before requestUserInfo is called with
     * one success callback and two failure callbacks.
     */
    public final void handleLoginData(final PhoneHttpResponse.DataBean response) {
        if (TextUtils.isEmpty(response.getUid()) || TextUtils.isEmpty(response.getToken())) {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(com.dalsaria.dbmusic.R.string.user_information_is_incorrect));
            getView().cancelLoadingDialog();
            return;
        }
        UserBean jsondata = new UserBean(response.getUid());
        jsondata.setMobile(response.getMobile());
        jsondata.setToken(response.getToken());
        UserHelper.saveUser(jsondata);
        requestUserInfo(new Consumer<UserBean>() {
                            @Override
                            public void call(UserBean userBean) {
                                // The login event goes out on the bus before the view is told, and
                                // the dialog closes last.
                                RxBusHelper.sendLogin();
                                getView().onRequestUserInfo(userBean);
                                getView().cancelLoadingDialog();
                            }
                        }, new VoidAction() {
                            @Override
                            public void call() {
                                getView().cancelLoadingDialog();
                                getView().onRequestUserInfoError();
                            }
                        }, new VoidAction() {
                            @Override
                            public void call() {
                                getView().cancelLoadingDialog();
                                getView().onRequestUserInfoError();
                            }
                        }
        );
        // The alert toast is shown straight away and does not wait for the user info result.
        if (!TextUtils.isEmpty(response.getAlertMessage())) {
            ToastHelper.showToastOnMainThread(response.getAlertMessage());
        }
    }


    @Override
    public void loadQuickLoginData() {
        getView().showLoadingDialog();
        AppCore.getInstance().getMusicService().getAccountApi().fetchQuickLoginInfo()
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<QuickLoginHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNext(QuickLoginHttpResponse quickLoginHttpResponse) {
                        List<QuickLoginHttpResponse.QuickLoginInfoBean> result = quickLoginHttpResponse.getData();
                        getView().onRequestQuickLoginData(result);
                        getView().cancelLoadingDialog();
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        getView().cancelLoadingDialog();
                        getView().onRequestQuickLoginData(new ArrayList<>());
                    }
                });
    }

    @Override
    public void deleteQuickLoginUser(int uid, int type) {
        // Uses checkLoginState with no baseResponseTransformer and no onError override. Whatever
        // the Boolean result, it reloads the quick-login list and then toasts success or a retry
        // message.
        AppCore.getInstance().getMusicService().getAccountApi().checkLoginState(uid, type)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        loadQuickLoginData();
                        if (aBoolean) {
                            ToastHelper.showToastSafely("删除成功");
                        } else {
                            ToastHelper.showToastSafely("删除失败,请重试!");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }
                });
    }


    @Override
    public void loadProtocolInfo() {
        SettingInfoResponse.SettingInfoBean info = AppCore.getInstance().getSettings().getSettingInfo();
        if (info != null) {
            getView().onRequestProtocolInfo(info);
        } else {
            requestProtocols();
        }
    }

    @Override
    public void loginQuickUser(int uid, int type) {
        getView().showLoadingDialog();
        AppCore.getInstance().getMusicService().getAccountApi().fetchQuickLoginUser(uid, type)
                .compose(ErrorHelper.baseResponseTransformer())
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<QuickLoginUserInfoResponse>() {
                    @Override
                    public void onNext(QuickLoginUserInfoResponse response) {
                        PhoneHttpResponse.DataBean dataBean = new PhoneHttpResponse.DataBean();
                        dataBean.setToken(response.getData().getToken());
                        dataBean.setUid(response.getData().getUid().toString());
                        handleLogin(LoginPresenter.this, dataBean);
                    }

                    @Override
                    public void onError(RxCompatException e) {
                        super.onError(e);
                        getView().cancelLoadingDialog();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }
                });
    }

    @Override
    public void setKuGouUser(Context context, User user) {
        if (user == null) {
            return;
        }
        getView().showLoadingDialog();
        XLog.e("UltimateTv setUser:" + user);
        UltimateTv.getInstance().setUser(context, user);
        HashMap<String, String> params = new HashMap<>();
        params.put("kuid", user.userId);
        params.put("ktoken", user.token);
        params.put("expire_time", String.valueOf(user.expireTime));
        params.put("nickname", user.nickName);
        params.put("img", user.avatar);
        params.put("vip_end_time", user.vipEndTime);
        params.put("ktv_vip_end_time", user.vipEndTimeForKSing);
        AppCore.getInstance().getMusicService().getAccountApi()
                .fetchUserInfo(params)
                .compose(ErrorHelper.baseResponseTransformer())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<UserInfoHttpResponse>() {

                    @Override
                    public void onError(RxCompatException e) {
                        XLog.e("jdoe requestClientUserAuth error:" + e);
                        getView().cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(UserInfoHttpResponse userInfoHttpResponse) {
                        // The dialog closes before the response is checked; a null response or
                        // null data ends the flow here with nothing saved.
                        getView().cancelLoadingDialog();
                        XLog.e("jdoe requestClientUserAuth result:" + userInfoHttpResponse);
                        if (userInfoHttpResponse != null && userInfoHttpResponse.getData() != null) {
                            UserBean userBean = userInfoHttpResponse.getData();
                            // The returned user is tagged with login source 2 and saved before
                            // requestUserInfo runs.
                            userBean.setLoginSource(2);
                            UserHelper.saveUser(userBean);
                            requestUserInfo(new Consumer<UserBean>() {
                                                @Override
                                                public void call(UserBean userBean) {
                                                    onUserInfoSuccess(userBean);
                                                }
                                            }, () -> onUserInfoError(),
                                    () -> onUserInfoFailure());
                        }
                    }

                    // Each callback checks the view through OptionalCompat. On success the view
                    // gets the repository's current user rather than the callback's argument.
                    private void onUserInfoSuccess(UserBean userBean) {
                        OptionalCompat.ofNullable(getView()).ifPresent(
                                iView -> {
                                    RxBusHelper.sendLogin();
                                    iView.cancelLoadingDialog();
                                    iView.onRequestUserInfo(AppCore.getInstance().getUserRepository().getCurrentUser());
                                }
                        );
                    }

                    private void onUserInfoError() {
                        OptionalCompat.ofNullable(getView()).ifPresent(
                                iView -> {
                                    iView.cancelLoadingDialog();
                                    iView.onRequestUserInfoError();
                                }
                        );
                    }

                    private void onUserInfoFailure() {
                        OptionalCompat.ofNullable(getView()).ifPresent(
                                iView -> {
                                    iView.cancelLoadingDialog();
                                    iView.onRequestUserInfoError();
                                }
                        );
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }

                });
    }

    /**
     * On success the response's data goes to the view; the failure action is empty, so the view
     * gets no protocol callback at all.
     */
    public final void requestProtocols() {
        XLog.i("getGlobalInfo LoginPresenter requestNetProtocols");
        AppConfigManager.getInstance().fetchSettings(new Consumer<SettingInfoResponse>() {
                                                         @Override
                                                         public void call(SettingInfoResponse settingInfoResponse) {
                                                             getView().onRequestProtocolInfo(settingInfoResponse.getData());
                                                         }
                                                     },
                new VoidAction() {
                    @Override
                    public void call() {
                    }
                });
    }

    @Override
    public void loadMarketAd() {
        AppCore.getInstance().getMusicService().getMarketApi().fetchMarketAd()
                .doOnNext(marketAdHttpResponse -> saveMarketAd(marketAdHttpResponse))
                .observeOn(Schedulers.mainThread())
                .subscribe(new Observer2<MarketAdHttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        add(d);
                    }

                    @Override
                    public void onNext(MarketAdHttpResponse marketAdHttpResponse) {
                        if (getView() != null) getView().onRequestMarketLoginData(marketAdHttpResponse);
                    }
                });
    }

    /**
     * Serializes the whole response with the shared Gson and stores it through
     * setGlobalAdAfterLogin; being static, it needs no presenter instance.
     */
    public static void saveMarketAd(MarketAdHttpResponse marketAdHttpResponse) throws Exception {
        //缓存推广页数据
        String json = GsonProvider.getGson().toJson(marketAdHttpResponse);
        AppCore.getInstance().getSettings().setGlobalAdAfterLogin(json);
    }

}
