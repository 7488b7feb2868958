package com.zaltatro.ultimatetv;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.ultimatetv.api.KgUserApi;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.prefs.AppPreferences;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.schedulers.Schedulers;

/**
 * Holds the logged-in user of the SDK. The user is kept in the SDK preferences as JSON and cached
 * in memory; every change of the login is announced with the local broadcast
 * {@link #ACTION_LOGIN_MODIFIED}. The VIP checks read only what the server reported for the user.
 */
public final class UserManager {

    public static final String ACTION_LOGIN_MODIFIED = "com.zaltatro.ultimatetv.action.login_modified";

    private static final String TAG = "UserManager";
    private static final String KEY_LOGIN_USER = "kg_login_user";

    private static volatile UserManager instance;

    private final Gson gson = new Gson();
    private volatile User loginUser;
    private volatile boolean loaded;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public synchronized User getLoginUser() {
        if (!loaded) {
            loaded = true;
            String json = AppPreferences.getInstance().getString(KEY_LOGIN_USER, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    loginUser = gson.fromJson(json, User.class);
                } catch (Exception e) {
                    KGLog.e(TAG, "getLoginUser, stored user unreadable: " + e);
                    loginUser = null;
                }
            }
        }
        return loginUser;
    }

    public boolean isLogin() {
        User user = getLoginUser();
        return user != null && user.isLogin() && user.isTokenValid();
    }

    /**
     * Stores the user as the logged-in user and announces the change.
     */
    public void saveUser(User user) {
        if (user == null) {
            return;
        }
        user.setLogin(true);
        store(user);
        notifyLoginModified();
    }

    /**
     * Takes over the credentials of a login reply for the current user, or for a new one.
     */
    public void saveUserAuth(UserAuth auth) {
        if (auth == null) {
            return;
        }
        User user = getLoginUser();
        if (user == null || (!TextUtils.isEmpty(auth.getUserId()) && !auth.getUserId().equals(user.getUserId()))) {
            user = new User();
        }
        user.setUserAuth(auth);
        store(user);
        notifyLoginModified();
    }

    /**
     * Takes over the Kugou account of the given user for the logged-in user.
     */
    public void updateUser(User user) {
        User current = getLoginUser();
        if (user == null || current == null) {
            return;
        }
        if (!TextUtils.isEmpty(user.getKugouUserId())) {
            current.setKugouUserId(user.getKugouUserId());
        }
        if (!TextUtils.isEmpty(user.getKugouToken())) {
            current.setKugouToken(user.getKugouToken());
        }
        store(current);
    }

    /**
     * The credentials of the logged-in user, or null when nobody is logged in.
     */
    public UserAuth getUserAuth() {
        User user = getLoginUser();
        if (user == null) {
            return null;
        }
        UserAuth auth = new UserAuth();
        auth.setUserId(user.getUserId());
        auth.setToken(user.getToken());
        auth.setExpireTime(user.getExpireTime());
        auth.setNickName(user.getNickName());
        auth.setAvatar(user.getAvatar());
        auth.setIsVip(user.isVip() ? 1 : 0);
        auth.setVipEndTime(user.getVipEndTime());
        auth.setIsVipForKSing(user.isVipForKSing() ? 1 : 0);
        auth.setVipEndTimeForKSing(user.getVipEndTimeForKSing());
        return auth;
    }

    /**
     * Removes the stored user; notify announces the change (a login that is being restored after
     * a failed attempt is not announced).
     */
    public void clearUser(boolean notify) {
        synchronized (this) {
            loginUser = null;
            loaded = true;
            AppPreferences.getInstance().remove(KEY_LOGIN_USER);
        }
        if (notify) {
            notifyLoginModified();
        }
    }

    /**
     * Ends the login on this device.
     */
    public void logout() {
        clearUser(true);
    }

    /**
     * Asks the server for the profile and VIP state of the logged-in user and stores them. The
     * callback gets 0 on success, otherwise the server's code (or -1) and message.
     */
    public void refreshUserInfo(UltimateTv.UserInfoRefreshCallback callback) {
        User user = getLoginUser();
        if (user == null || !isLogin()) {
            if (callback != null) {
                callback.onRefreshUserInfoResult(-1, "not login");
            }
            return;
        }
        KgUserApi.getUserInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        User current = getLoginUser();
                        if (current != null && TextUtils.equals(current.getUserId(), user.getUserId())) {
                            current.add(response.getData());
                            store(current);
                            notifyLoginModified();
                        }
                        if (callback != null) {
                            callback.onRefreshUserInfoResult(0, response.getMsg());
                        }
                    } else if (callback != null) {
                        callback.onRefreshUserInfoResult(response.getCode() == 0 ? -1 : response.getCode(), response.getMsg());
                    }
                }, throwable -> {
                    KGLog.e(TAG, "refreshUserInfo failed: " + throwable);
                    if (callback != null) {
                        callback.onRefreshUserInfoResult(-1, throwable.getMessage());
                    }
                });
    }

    // ------------------------------------------------------------------ VIP state

    public boolean isVipForSong() {
        User user = loggedIn();
        return user != null && user.isVip() && notExpired(user.getVipEndTime());
    }

    public boolean isVipForKSing() {
        User user = loggedIn();
        return user != null && user.isVipForKSing() && notExpired(user.getVipEndTimeForKSing());
    }

    public boolean isVip() {
        return isVipForSong() || isVipForKSing();
    }

    public boolean isSuperVip() {
        User user = loggedIn();
        return user != null && user.isSuVip() && notExpired(user.getSuVipEndTime());
    }

    public boolean isTvVip() {
        User user = loggedIn();
        return user != null && inFuture(user.getTvVipEndTime());
    }

    public boolean isCarVip() {
        User user = loggedIn();
        return user != null && inFuture(user.getCarVipEndTime());
    }

    public boolean isVoiceBoxVip() {
        User user = loggedIn();
        return user != null && inFuture(user.getVoiceBoxVipEndTime());
    }

    private User loggedIn() {
        return isLogin() ? getLoginUser() : null;
    }

    /**
     * An end time that is absent does not end the VIP the server flagged; one that has passed does.
     */
    private static boolean notExpired(String endTime) {
        long end = DateUtil.getDateMs(endTime);
        return end <= 0 || end > System.currentTimeMillis();
    }

    /**
     * A VIP known only by its end time holds while that time lies ahead.
     */
    private static boolean inFuture(String endTime) {
        return DateUtil.getDateMs(endTime) > System.currentTimeMillis();
    }

    private synchronized void store(User user) {
        loginUser = user;
        loaded = true;
        AppPreferences.getInstance().putString(KEY_LOGIN_USER, gson.toJson(user));
    }

    private static void notifyLoginModified() {
        try {
            BroadcastUtil.sendLocalBroadcast(new Intent(ACTION_LOGIN_MODIFIED));
        } catch (Exception e) {
            KGLog.e(TAG, "notifyLoginModified failed: " + e);
        }
    }
}
