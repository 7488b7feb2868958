package com.zaltatro.ultimatetv;

import com.zaltatro.ultimatetv.api.VipOrderApi;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.PurchaseSummary;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the purchase summary of the logged-in user as the server last reported it.
 */
public final class PurchasedCacheManager {

    private static final String TAG = "PurchasedCacheManager";

    private static volatile PurchasedCacheManager instance;

    private volatile PurchaseSummary summary;
    private volatile String summaryUserId;
    private Disposable refreshDisposable;

    private PurchasedCacheManager() {
    }

    public static PurchasedCacheManager getInstance() {
        if (instance == null) {
            synchronized (PurchasedCacheManager.class) {
                if (instance == null) {
                    instance = new PurchasedCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the summary for the logged-in user; without force, a summary already held for that
     * user is kept. Nothing is fetched when nobody is logged in.
     */
    public synchronized void refresh(boolean force) {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        User user = UserManager.getInstance().getLoginUser();
        final String userId = user == null ? null : user.getUserId();
        if (!force && summary != null && userId != null && userId.equals(summaryUserId)) {
            return;
        }
        RxUtil.dispose(refreshDisposable);
        refreshDisposable = VipOrderApi.getPurchaseSummary()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        synchronized (PurchasedCacheManager.this) {
                            summary = response.getData();
                            summaryUserId = userId;
                        }
                    }
                }, throwable -> KGLog.e(TAG, "refresh failed: " + throwable));
    }

    public synchronized void clear() {
        RxUtil.dispose(refreshDisposable);
        summary = null;
        summaryUserId = null;
    }
}
