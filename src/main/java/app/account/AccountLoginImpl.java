/*
 * Starts the login and switch-account routes through JumpLauncher and turns each returned result
 * code into a Boolean for the caller's callback; all three login methods use the same mapping.
 * RESULT_CANCELED or 12 gives false and 11 gives true. Any other code falls back to asking
 * UserHelper whether a user is logged in. chooseAccount keeps at most one account-picker dialog on
 * screen and tracks it in the accountDialog field.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.model.bean.JumpConfig;
import com.dalsaria.dbmusic.model.http.response.user.PhoneHttpResponse;
import com.dalsaria.dbmusic.model.my.ui.ChooseAccountDialog;
import com.zenderex.activiyback.ActResultDispatcher;

import java.util.List;

import callback2.Consumer;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.jump2.JumpLauncher;

public class AccountLoginImpl implements AccountLogin {
    /**
     * Last dialog created by chooseAccount; it is replaced only when no dialog is showing.
     */
    public ChooseAccountDialog accountDialog;

    @Override
    public void switchAccount(Context context, final Consumer<Boolean> callback) {
        // When the current user has no mobile number, the method shows a toast and returns without
        // calling callback at all, so callers get no answer in this case.
        if (TextUtils.isEmpty(AppCore.getInstance().getUserRepository().getCurrentUser().getMobile())) {
            ToastHelper.showToastOnMainThread("信息不正确，请重新登录后尝试");
            return;
        }
        JumpConfig config = new JumpConfig("music://switchlogin");
        JumpLauncher.startActivityForResult(context, config, new ActResultDispatcher.ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                // Example: an activity that finishes without setting a result returns
                // RESULT_CANCELED (0), so the callback gets false; a null callback is skipped in
                // every branch.
                if (resultCode == Activity.RESULT_CANCELED || resultCode == 12) {
                    if (callback != null) {
                        callback.call(false);
                    }
                } else if (resultCode == 11) {
                    if (callback != null) {
                        callback.call(true);
                    }
                } else {
                    if (callback != null) {
                        // Codes outside the listed ones, such as RESULT_OK (-1), are resolved from
                        // the current login state rather than from the code.
                        callback.call(UserHelper.isUserLoggedIn());
                    }
                }
            }
        });
    }

    @Override
    public void login(Context context, final Consumer<Boolean> callback) {
        JumpConfig config = new JumpConfig("music://login");
        JumpLauncher.startActivityForResult(context, config, new ActResultDispatcher.ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED || resultCode == 12) {
                    if (callback != null) {
                        callback.call(false);
                    }
                } else if (resultCode == 11) {
                    if (callback != null) {
                        callback.call(true);
                    }
                } else {
                    if (callback != null) {
                        callback.call(UserHelper.isUserLoggedIn());
                    }
                }
            }
        });
    }

    @Override
    public void loginFrom(final Context context, String from, final Consumer<Boolean> callback) {
        JumpConfig config = new JumpConfig("music://login");
        // The from value travels as a route parameter; otherwise this behaves exactly like login.
        config.addParameter("from", from);
        JumpLauncher.startActivityForResult(context, config, new ActResultDispatcher.ResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED || resultCode == 12) {
                    if (callback != null) {
                        callback.call(false);
                    }
                } else if (resultCode == 11) {
                    if (callback != null) {
                        callback.call(true);
                    }
                } else {
                    if (callback != null) {
                        callback.call(UserHelper.isUserLoggedIn());
                    }
                }
            }
        });
    }

    @Override
    public void loginSilently(Context context) {
        // Passes a callback that discards the Boolean, so the result is still delivered but
        // nothing acts on it.
        login(context, b -> ignoreResult(b));
    }

    private static void ignoreResult(Boolean b) {
    }

    @Override
    public void chooseAccount(Context context, List<PhoneHttpResponse.KuGouUserInfo> kuGouUserInfoList, @NonNull final Consumer<PhoneHttpResponse.KuGouUserInfo> success) {
        // Returning here drops the new list and callback while an earlier picker is visible, and
        // success is never called for this request.
        if (accountDialog != null && accountDialog.isShowing()) {
            return;
        }
        accountDialog = ChooseAccountDialog.newInstance(context, kuGouUserInfoList);
        accountDialog.setOnAccountSelectListener(new ChooseAccountDialog.OnAccountSelectListener() {
            @Override
            public void onAccountSelected(PhoneHttpResponse.KuGouUserInfo kuGouUserInfo) {
                // The dialog is dismissed only after success has run, and only when success is
                // non-null.
                if (success != null) {
                    success.call(kuGouUserInfo);
                    accountDialog.dismiss();
                }
            }
        });
        accountDialog.show();
    }
}
