/*
 * Declares the contract between the login presenter and its view. LoginActions lists what the view
 * can ask for: a verification code, phone or account-choice login, quick-login data and login,
 * protocol info, the market ad, and binding an SDK user. IView lists the callbacks the presenter
 * answers on, plus the loading dialog it inherits from LoadViewer.
 */
package com.dalsaria.dbmusic.model.login.ui;

import android.content.Context;

import com.dalsaria.dbmusic.business.ui.mvp.LoadViewer;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.http.response.common.MarketAdHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.set.SettingInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.zaltatro.ultimatetv.data.entity.User;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import java.util.List;

public interface LoginContract {

    interface LoginActions {
        void requestVerificationCode(String number);

        /**
         * Logs in with one account chosen from the list given to onRequestSelectKuGouUserInfo,
         * reusing the phone number and code from that step.
         */
        void loginKuGouUser(PhoneHttpResponse.KuGouUserInfo kuGouUserInfo, String number, String code, boolean isOPPO, String oppoToken);

        void loadQuickLoginData();

        void loginByPhone(String number, String code, boolean isOPPO, String oppoToken);

        /**
         * Registers a subscription with the presenter so it can be disposed with the others.
         */
        boolean add(@NonNull Disposable disposable);

        void deleteQuickLoginUser(int uid, int type);

        void loadProtocolInfo();

        //快捷登录
        void loginQuickUser(int uid, int type);

        void setKuGouUser(Context context, User user);

        void loadMarketAd();
    }

    interface IView extends LoadViewer {

        void onRequestQuickLoginData(List<QuickLoginHttpResponse.QuickLoginInfoBean> data);

        void onRequestProtocolInfo(SettingInfoResponse.SettingInfoBean settingInfoBean);

        void onRequestFinish();

        void onRequestMarketLoginData(MarketAdHttpResponse marketAdHttpResponse);

        void onRequestPostVerificationCode(String number);

        /**
         * Carries the number and code with the account list, so they can be passed back to
         * loginKuGouUser together with the chosen entry.
         */
        void onRequestSelectKuGouUserInfo(List<PhoneHttpResponse.KuGouUserInfo> data, String number, String code);

        void onRequestUserInfo(UserBean user);

        /**
         * Reached when the user info request after saving a user fails, in either of its two
         * failure paths.
         */
        void onRequestUserInfoError();

    }

}
