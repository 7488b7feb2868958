/*
 * Supplies a discoverable, @Keep IOperate whose flags are mostly constants. It reads the
 * launcher's user JSON to decide whether a login button should show. hasLauncher is always false
 * here, so hasScoring reports false.
 */
package com.dalsaria.jumpbridge.pay_dbos;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;

import com.dalsaria.jumpbridge.pay_base.AbsDefaultOperateImpl;
import com.dalsaria.jumpbridge.pay_base.IOperate;
import com.dalsaria.lerad.gson.GsonHelper;
import com.dalsaria.lerad.util.LauncherUtils;
import com.zenderex.discovery.Implementation;
import com.zenderex.jumpbridge.dbos.DbOsJumpStrategy;
import com.zenderex.jumpbridge.dbos.User;

import callback2.VoidAction;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

@Keep
@Implementation
public class DbOsView extends AbsDefaultOperateImpl implements IOperate {
    /**
     * final and assigned only in the constructor, so it is false for every instance.
     */
    public final boolean hasLauncher;

    public DbOsView() {
        hasLauncher = false;
    }

    @WorkerThread
    public void getUser(final Context context, final callback2.Consumer<User> userCallback, final VoidAction errorCallback) {
        // The launcher lookup and JSON parse run on the io scheduler, and callbacks run
        // on the main thread. Any failure calls errorCallback with no detail.
        Observable.just("").subscribeOn(Schedulers.io()).map(new Function<String, User>() {
            @Override
            public User apply(String s) throws Exception {
                // If the parse yields null (Gson returns null for empty input), RxJava 2 rejects a
                // null from map, so errorCallback runs instead of userCallback.
                String dbOsUser = LauncherUtils.getUserInfo(context);
                User dbUser = GsonHelper.getOriginalGson().fromJson(dbOsUser, User.class);
                return dbUser;
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                userCallback.call(user);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                errorCallback.call();
            }
        });
    }

    /**
     * Uses the same two true flags and FROMAPP as the strategy's own bind-login launches.
     */
    public void launcherBindLoginActivity(Context context) {
        DbOsJumpStrategy.launcherBindLoginActivity(context, true, true, DbOsJumpStrategy2.FROMAPP);
    }


    @Override
    public void requestLoginButton(Context context, callback2.Consumer<Boolean> callBack) {
        if (callBack != null) {
            callBack.call(false);
        }
    }


    /**
     * Answers true only when a user parsed and its user id is not -1. A read error and an id of -1
     * both answer false.
     */
    public void showLoginButtonView(final Context context, final callback2.Consumer<Boolean> callBack) {
        getUser(context, new callback2.Consumer<User>() {
            @Override
            public void call(User user) {
                if (user == null || user.getUserIdDefaultNotLogin() == -1) {
                    callBack.call(false);
                } else {
                    callBack.call(true);
                }
            }
        }, new m.d.v.c.a_2() {
            @Override
            public void call() {
                callBack.call(false);
            }
        });
    }

    /**
     * These overrides return constants, except hasScoring, which follows hasLauncher.
     */
    @Override
    public boolean isScreenOffPlay() {
        return true;
    }


    @Override
    public boolean isNeedShowActivateKuGou() {
        return true;
    }

    @Override
    public boolean noSkillProcess() {
        return true;
    }

    @Override
    public boolean hasScoring() {
        return hasLauncher;
    }

    @Override
    public boolean noShowMusicVip() {
        return true;
    }

    @Override
    public boolean hasHideBindWx() {
        return false;
    }

    @Override
    public boolean hasHideLogout() {
        return false;
    }

}
