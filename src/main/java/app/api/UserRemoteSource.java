/*
 * Implements LoginApi as a set of POST or GET calls on the music service from AppCore, each joined
 * to the base URL and run on the io scheduler. Each method sends only its own form fields. Several
 * methods turn the base reply into a Boolean through isBizSucceed(false), either inline or through
 * checkBizSucceed. Methods that take optional or open-ended input build the request step by step
 * on a RequestBuilder before executing it. The class holds no state.
 */
package app.api;

import android.text.TextUtils;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.LoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginUserInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;

import java.util.HashMap;
import java.util.Map;

import app.core2.AppCore;
import app.endpoints.ServerConfig;
import app.remote.api.LoginApi;
import io.reactivex.functions.Function;
import http.RequestBuilder;
import scheduler.Schedulers;
import io.reactivex.Observable;

public class UserRemoteSource implements LoginApi {

    @Override
    public Observable<PhoneHttpResponse> exchangeUserKuid(String kuid, String mPhone, String code) {
        // Posts kuid under the key kguid together with code and mobile; no timeout or retry is
        // set.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v2/user/chooseUserExchangeKuid"))
                .post()
                .param("kguid", kuid)
                .param("code", code)
                .param("mobile", mPhone)
                .execute(PhoneHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> isLoggedIn() {
        // Posts with no parameters to the unbindWx path, then maps the reply to the Boolean given
        // by isBizSucceed(false).
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/user/unbindWx"))
                .post()
                .execute(BaseHttpResponse.class)
                .map((Function<BaseHttpResponse, Boolean>) bodyHttpResponse -> bodyHttpResponse.isBizSucceed(false))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseHttpResponse> logout(String phone) {
        // Posts the phone as mobile to the getSms path with a timeout of 10.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/login/getSms"))
                .post()
                .timeout(10)
                .param("mobile", phone)
                .execute(BaseHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> checkLoginState(int quickId, int quickLoginId) {
        // Posts both ids, sets retryInterval to 1000, and maps the reply to a Boolean in the same
        // way as isLoggedIn.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/quickLogin/delete"))
                .post()
                .param("id", quickId)
                .param("loginId", quickLoginId)
                .retryInterval(1000)
                .execute(BaseHttpResponse.class)
                .map((Function<BaseHttpResponse, Boolean>) bodyHttpResponse -> bodyHttpResponse.isBizSucceed(false))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LoginHttpResponse> fetchLoginInfo() {
        // Posts with no parameters and retryInterval 1000; the reply is parsed as a login
        // response.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/user/isWechatBind"))
                .post()
                .retryInterval(1000)
                .execute(LoginHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LoginHttpResponse> refreshLogin() {
        // Same shape as fetchLoginInfo, but it posts to the checklogin path.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/user/checklogin"))
                .post()
                .retryInterval(1000)
                .execute(LoginHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PhoneHttpResponse> verifyPhoneCode(String uid, String mPhone, String code, String optionUserId) {
        // The uid argument is sent under the key kuid and optionUserId under out_uid.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/login/chooseUserLogin"))
                .post()
                .param("code", code)
                .param("kuid", uid)
                .param("mobile", mPhone)
                .param("out_uid", optionUserId)
                .execute(PhoneHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> checkTokenValid() {
        // The shortest timeout in the class is 4, paired with retry(1); checkBizSucceed turns the
        // reply into a Boolean.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/login/logout"))
                .post()
                .timeout(4)
                .retry(1)
                .execute(BaseHttpResponse.class)
                .map(response -> checkBizSucceed(response))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LoginHttpResponse> fetchLoginToken() {
        // Posts with no parameters, timeout or retry.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/user/wechatBind"))
                .post()
                .execute(LoginHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PhoneHttpResponse> sendSmsCode(String mPhone, String code) {
        // Posts code and mobile to the getExchangeUserKuid path.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v2/user/getExchangeUserKuid"))
                .post()
                .param("code", code)
                .param("mobile", mPhone)
                .execute(PhoneHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Declared static and throwing Exception so it fits RxJava's Function as a mapper; a null
     * response would fail on the isBizSucceed call.
     */
    public static Boolean checkBizSucceed(BaseHttpResponse response) throws Exception {
        return response.isBizSucceed(false);
    }

    @Override
    public Observable<PhoneHttpResponse> bindPhone(String mPhone, String code, String optionUserId) {
        // Posts code, mobile and out_uid to the deviceLogin path.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/login/deviceLogin"))
                .post()
                .param("code", code)
                .param("mobile", mPhone)
                .param("out_uid", optionUserId)
                .execute(PhoneHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<LoginHttpResponse> loginByAccount(String vipType, String activityId, String goodsTypeId, String goodsMemberId) {
        // The builder is held in a local so that parameters can be added only when present.
        RequestBuilder requestBuilder = AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/login/wechatUrl"))
                .post();
        // TextUtils.isEmpty is true for both null and "", so each of the four fields is left out
        // entirely rather than sent blank; with all four empty, the POST carries no parameters.
        if (!TextUtils.isEmpty(vipType)) {
            requestBuilder.param("vipType", vipType);
        }
        if (!TextUtils.isEmpty(activityId)) {
            requestBuilder.param("activityId", activityId);
        }
        if (!TextUtils.isEmpty(goodsTypeId)) {
            requestBuilder.param("goodsTypeId", goodsTypeId);
        }
        if (!TextUtils.isEmpty(goodsMemberId)) {
            requestBuilder.param("goodsMemberId", goodsMemberId);
        }
        // Timeout and retry are applied after the optional parameters, then the reply is parsed as
        // a login response.
        return requestBuilder.timeout(10).retry(1).execute(LoginHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<QuickLoginUserInfoResponse> fetchQuickLoginUser(int quickId, int quickLoginId) {
        // Posts id and loginId with retryInterval 1000 and parses the reply as quick-login user
        // info.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/quickLogin/login"))
                .post()
                .param("id", quickId)
                .param("loginId", quickLoginId)
                .retryInterval(1000)
                .execute(QuickLoginUserInfoResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<QuickLoginHttpResponse> fetchQuickLoginInfo() {
        // GET with no parameters and retryInterval 1000.
        return AppCore.getInstance().getMusicService()
                .url(ServerConfig.prependBaseUrl("/v1/quickLogin/list"))
                .get()
                .retryInterval(1000)
                .execute(QuickLoginHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<UserInfoHttpResponse> fetchUserInfo(HashMap<String, String> kgUser) {
        // Every map entry becomes a form parameter under its own key; kgUser must not be null,
        // since entrySet is called on it directly.
        RequestBuilder requestBuilder =
                AppCore.getInstance().getMusicService()
                        .url(ServerConfig.prependBaseUrl("/v6/user/clientUserAuth"))
                        .post();
        // Empty values are sent as "0".
        for (Map.Entry<String, String> entry : kgUser.entrySet()) {
            // Null values count as empty for TextUtils.isEmpty, so both null and "" are replaced.
            // Entries are added in HashMap iteration order, which is not fixed.
            requestBuilder.param(entry.getKey(), TextUtils.isEmpty(entry.getValue()) ? "0" : entry.getValue());
        }

        return requestBuilder
                .timeout(10)
                .execute(UserInfoHttpResponse.class)
                .subscribeOn(Schedulers.io());
    }

}
