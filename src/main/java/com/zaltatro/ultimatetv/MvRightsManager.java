package com.zaltatro.ultimatetv;

import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.prefs.AppPreferences;

/**
 * How many full-HD MVs the logged-in user has watched today, as counted in the SDK preferences.
 */
public final class MvRightsManager {

    private static volatile MvRightsManager instance;

    private volatile String userId;
    private volatile int fhdMvWatchedToday;

    private MvRightsManager() {
    }

    public static MvRightsManager getInstance() {
        if (instance == null) {
            synchronized (MvRightsManager.class) {
                if (instance == null) {
                    instance = new MvRightsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads today's count for the logged-in user; nobody logged in gives 0.
     */
    public void load() {
        User user = UserManager.getInstance().isLogin() ? UserManager.getInstance().getLoginUser() : null;
        userId = user == null ? null : user.getUserId();
        fhdMvWatchedToday = userId == null ? 0 : AppPreferences.getInstance().getUserWatchFhdMvNumToday(userId);
    }
}
