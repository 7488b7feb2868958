/*
 * Contract for login flows that report a Boolean outcome through a callback, plus a picker that
 * hands back the account chosen from a supplied list.
 */
package app.account;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;

import java.util.List;

import callback2.Consumer;

public interface AccountLogin {
    void chooseAccount(Context context, List<PhoneHttpResponse.KuGouUserInfo> kuGouUserInfoList, @NonNull Consumer<PhoneHttpResponse.KuGouUserInfo> consumer);

    void login(Context context, Consumer<Boolean> callback);

    void loginFrom(Context context, String from, Consumer<Boolean> callback);

    /**
     * Starts a login for which no caller waits on the outcome.
     */
    void loginSilently(Context context);

    void switchAccount(Context context, Consumer<Boolean> callback);
}
