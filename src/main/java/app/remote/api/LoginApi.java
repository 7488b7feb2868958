/*
 * Declares the login-related remote calls, all returned as RxJava Observables: SMS code sending
 * and phone verification, account and quick login, phone binding, token and state checks, user
 * info, token refresh and logout.
 */
package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.LoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginUserInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;

import java.util.HashMap;

import io.reactivex.Observable;

public interface LoginApi {
    Observable<PhoneHttpResponse> exchangeUserKuid(String phone, String code, String password);

    Observable<QuickLoginHttpResponse> fetchQuickLoginInfo();

    /**
     * checkLoginState, isLoggedIn and checkTokenValid emit Boolean values instead of response
     * objects, so callers read the answer directly.
     */
    Observable<Boolean> checkLoginState(int platform, int userId);

    /**
     * User info is requested with a free-form HashMap of string parameters rather than typed
     * arguments.
     */
    Observable<UserInfoHttpResponse> fetchUserInfo(HashMap<String, String> params);

    Observable<PhoneHttpResponse> sendSmsCode(String phone, String type);

    Observable<LoginHttpResponse> fetchLoginInfo();

    Observable<LoginHttpResponse> loginByAccount(String account, String password, String code, String type);

    Observable<PhoneHttpResponse> bindPhone(String userId, String phone, String code);

    Observable<QuickLoginUserInfoResponse> fetchQuickLoginUser(int platform, int userId);

    Observable<BaseHttpResponse> logout(String userId);

    Observable<Boolean> isLoggedIn();

    Observable<LoginHttpResponse> refreshLogin();

    Observable<Boolean> checkTokenValid();

    Observable<LoginHttpResponse> fetchLoginToken();

    Observable<PhoneHttpResponse> verifyPhoneCode(String phone, String code, String token, String type);
}
