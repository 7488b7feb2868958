/*
 * Decides how to prompt for login after a token or user error and returns that choice as a
 * RetryConfig. buildLoginAction first refreshes user info and notifies the login manager. It then
 * returns a coded RetryConfig for private-network channels, a confirm-then-login Single when the
 * current user's kgLogin flag is "1", or a direct login Single otherwise. Both Singles run
 * NavigatorFragment.startLoginFlow on the top activity; confirmAndLogin first shows a
 * ConfirmationTipDialog and continues to login only when the user confirms.
 */
package app.flow;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.dialog.BConfirmationTipDialog;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.common.helper.dialog.ConfirmationTipDialog;
import com.dalsaria.dbmusic.model.db.pojo.UserBean;
import com.dalsaria.dbmusic.model.login.ui.LoginActivity;
import com.dalsaria.dbmusic.model.login.ui.NavigatorFragment;
import com.dalsaria.jumpbridge.pay_main.ChannelPayHelper;

import app.core2.AppConfigManager;
import app.core2.AppCore;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

import retry.RetryConfig;

import com.dalsaria.utils.ActivityUtils;

import channel.ChannelUtils;

/**
 * 登录流程
 */
public final class LoginFlow {

    /**
     * Synchronized, so concurrent failures build their actions one at a time. The refresh and
     * login-manager notice run before any branch, so they happen even when no login is offered.
     * With no top activity, or with LoginActivity already on top, a default RetryConfig is
     * returned without a login action.
     */
    public static synchronized RetryConfig buildLoginAction() {
        XLog.i("errorhelper--->showLogin");
        final UserBean currentUser = AppCore.getInstance().getUserRepository().getCurrentUser();
        final Activity curr = ActivityUtils.getTopActivity();
        AppConfigManager.getInstance().refreshUserInfo();
        RxBusHelper.sendLoginManager();
        // Private-network channels return RetryConfig(13) before the top activity is checked.
        if (ChannelPayHelper.requestChannelIsPrivateNetwork(ChannelUtils.getChannel())) {
            return new RetryConfig(13);
        }
        if (curr != null && curr.getClass() != LoginActivity.class) {
            if (TextUtils.equals(currentUser.getKgLogin(), "1")) {
                // The lambdas defer the dialog or the login until the RetryConfig invokes them,
                // using the activity captured at this moment.
                return new RetryConfig(() -> confirmAndLogin(curr));
            } else {
                return new RetryConfig(() -> requestLogin(curr));
            }
        }
        return new RetryConfig();
    }

    public static Single<Boolean> requestLogin(Activity curr) {
        XLog.i("errorhelper--->调起登录");
        // The cast requires the top activity to be a FragmentActivity; any other Activity throws
        // ClassCastException here.
        FragmentActivity fragmentActivity = (FragmentActivity) curr;
        return NavigatorFragment.getInstance(fragmentActivity)
                .startLoginFlow(fragmentActivity)
                .doOnSuccess(LoginFlow::onLoginResult);
    }

    public static void onLoginResult(Boolean b) throws Exception {
        XLog.i("errorhelper--->当前没有登录，登录结果：" + b);
    }

    public static Single<Boolean> confirmAndLogin(Activity curr) {
        // The emitter stays pending until a dialog button calls back, so the chain waits on the
        // user's choice. The flatMap then turns true into a login and false into
        // Single.just(false).
        return Single.<Boolean>create(emitter -> confirmLogin(curr, emitter)
        ).flatMap(b -> loginIfConfirmed(curr, b));
    }

    public static void confirmLogin(Activity curr, SingleEmitter<Boolean> emitter) throws Exception {
        ConfirmationTipDialog confirmationTipDialog = new ConfirmationTipDialog(curr, curr.getString(R.string.logout_token), "立即登录", true);
        confirmationTipDialog.setListener(new BConfirmationTipDialog.TipCallback() {
            @Override
            public void onConfirm() {
                // Confirm emits true and cancel emits false, so either button completes the Single
                // with a value rather than an error.
                emitter.onSuccess(true);
            }

            @Override
            public void onCancel() {
                emitter.onSuccess(false);
            }
        });
        confirmationTipDialog.show();
    }

    public static SingleSource<? extends Boolean> loginIfConfirmed(Activity curr, Boolean b) throws Exception {
        if (b) {
            FragmentActivity fragmentActivity = (FragmentActivity) curr;
            // Unlike requestLogin, no result logging is attached; flatMap(Single::just) passes the
            // login result through unchanged.
            return NavigatorFragment.getInstance(fragmentActivity)
                    .startLoginFlow(fragmentActivity)
                    .flatMap(Single::just);
        }
        // A cancelled dialog resolves to false without starting the login flow.
        return Single.just(false);
    }
}
