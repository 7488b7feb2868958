/*
 * A single shared queue for the current package's MonitorCache rows, built lazily through the
 * holder class. Each uploadResult call removes the in-memory head and reports it through
 * MonitorCachePresenter. It lowers the rest time to 100 ms so queued entries drain quickly.
 */
package com.dalsaria.euthenia.provider.dal.net.http.queue;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.dal.db.dao.BaseDao;
import com.dalsaria.euthenia.provider.dal.db.dao.impl.DaoFactory;
import app.ad.model.MonitorCache;
import com.dalsaria.euthenia.util.log.ELog;

import java.util.List;

public class MonitorCacheQueue extends BaseQueue<MonitorCache> {
    public static final String TAG = MonitorCacheQueue.class.getSimpleName();
    public MonitorCachePresenter monitorCachePresenter;

    public static MonitorCacheQueue getInstance() {
        return MonitorCacheQueue.Holder.instance;
    }

    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static MonitorCacheQueue instance = new MonitorCacheQueue();
    }

    private MonitorCacheQueue() {
        monitorCachePresenter = new MonitorCachePresenter();
    }

    /**
     * Returns every stored row for the current package name; a throwable yields null.
     */
    @Override
    @Nullable
    public List<MonitorCache> getLinkedList() {
        try {
            return DaoFactory.getInstance()
                    .obtainMonitorCacheDao()
                    .query(null,
                            "package_name = ? ",
                            new String[]{DalsariaAdManager.getInstance().getPackageName()}, null);
        } catch (Throwable e) {
            ELog.e(TAG, e);
        }
        return null;
    }

    @Override
    public void insertResult(MonitorCache model) throws Throwable {
        // Obtaining the DAO happens outside the try, so a failure there propagates to the caller,
        // while insert failures are only logged.
        BaseDao monitorCacheDao = DaoFactory.getInstance().obtainMonitorCacheDao();
        try {
            monitorCacheDao.insert(model);
        } catch (Throwable t) {
            ELog.e(TAG, t);
        }
    }

    @Override
    public void uploadResult() {
        MonitorCache model = deQueueFirst();
        if (model == null) {
            return;
        }
        // Set only after a successful dequeue. From then on the gap matches BaseQueue's 100 ms
        // sleep floor.
        setRestTime(100L);
        monitorCachePresenter.requestCacheRequestSync(model);
    }

}
