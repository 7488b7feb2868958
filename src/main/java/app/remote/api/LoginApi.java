package app.remote.api;

import com.dalsaria.dbmusic.model.http.response.BaseHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.LoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginHttpResponse;
import com.dalsaria.dbmusic.model.http.response.login.QuickLoginUserInfoResponse;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.http.response.user.UserInfoHttpResponse;

import java.util.HashMap;

import async.Observable3;

public interface LoginApi {
    /**
     * The argument order is phone, code, password; swapping any two compiles without error.
     */
    Observable3<PhoneHttpResponse> loginByPhone(String phone, String code, String password);

    Observable3<QuickLoginHttpResponse> fetchQuickLoginInfo();

    /**
     * Returns a Boolean rather than a response wrapper, and so do isLoggedIn and checkTokenValid.
     */
    Observable3<Boolean> checkLoginState(int platform, int userId);

    /**
     * Parameters go in a HashMap with plain string keys and values.
     */
    Observable3<UserInfoHttpResponse> fetchUserInfo(HashMap<String, String> params);

    Observable3<PhoneHttpResponse> sendSmsCode(String phone, String type);

    Observable3<LoginHttpResponse> fetchLoginInfo();

    /**
     * The order is account, password, code, type; all are strings, so swaps compile silently.
     */
    Observable3<LoginHttpResponse> loginByAccount(String account, String password, String code, String type);

    Observable3<PhoneHttpResponse> bindPhone(String userId, String phone, String code);

    Observable3<QuickLoginUserInfoResponse> fetchQuickLoginUser(int platform, int userId);

    Observable3<BaseHttpResponse> logout(String userId);

    Observable3<Boolean> isLoggedIn();

    Observable3<LoginHttpResponse> refreshLogin();

    Observable3<Boolean> checkTokenValid();

    Observable3<LoginHttpResponse> fetchLoginToken();

    /**
     * Four strings in a fixed order; the types cannot catch a swap of token and code.
     */
    Observable3<PhoneHttpResponse> verifyPhoneCode(String phone, String code, String token, String type);
}
