package login;

import android.app.Activity;
import android.util.Log;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.utils.MainThreadHelper;
import com.lanvezo.ott.auth.AuthSdk;

import callback2.Consumer;

/**
 * 运营商（OTT）账号登录：设备模式要求登录时由启动页调用。
 * The result reaches the callback on the main thread: true only when the operator's
 * authentication SDK reports a successful sign-in.
 */
public class LoginHelper {

    private static final int LOGIN_TIMEOUT_MS = 3000;

    /**
     * @param showTips when true, a failed sign-in is told to the user with a toast
     */
    public void login(Activity activity, boolean showTips, Consumer<Boolean> callback) {
        Log.i("LoginHelper", "login invoked from " + (activity == null ? null : activity.getClass().getSimpleName()));
        AuthSdk.login(false, LOGIN_TIMEOUT_MS, result -> {
            boolean success = result != null && result.isSuccessed();
            Log.i("LoginHelper", "login result:" + result);
            if (!success && showTips) {
                ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.bst_login_fail_tips_noretry));
            }
            if (callback != null) {
                MainThreadHelper.post(() -> callback.call(success));
            }
        });
    }
}
