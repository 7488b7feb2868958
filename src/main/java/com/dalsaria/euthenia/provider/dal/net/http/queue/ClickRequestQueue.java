/*
 * A single shared queue of triggered TransmitRequest rows for the current package, built on first
 * getInstance through the holder class. BaseQueue's worker calls uploadResult about every 6 s.
 * Each call re-reads the table and reports the first row through ClickRequestPresenter, not the
 * in-memory head.
 */
package com.dalsaria.euthenia.provider.dal.net.http.queue;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.dal.db.dao.impl.DaoFactory;
import app.ad.model.TransmitRequest;
import com.dalsaria.euthenia.util.log.ELog;

import java.util.List;

public class ClickRequestQueue extends BaseQueue<TransmitRequest> {
    public static final String TAG = ClickRequestQueue.class.getSimpleName();
    public ClickRequestPresenter clickRequestPresenter;

    public static ClickRequestQueue getInstance() {
        return ClickRequestQueue.Holder.instance;
    }

    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static ClickRequestQueue instance = new ClickRequestQueue();
    }

    private ClickRequestQueue() {
        clickRequestPresenter = new ClickRequestPresenter();
    }

    /**
     * Deletes expired transmit_request rows before querying. It then returns the rows matching the
     * current package name with is_triggered "1". Any throwable yields null, which BaseQueue
     * treats as nothing to add.
     */
    @Override
    @Nullable
    public List getLinkedList() {
        try {
            DaoFactory.getInstance().obtainTransmitRequestDao().clearExpiredData();
            ELog.d(TAG, "setLinkedList().clearExpiredData:清理transmit_request表过期数据");
            return DaoFactory.getInstance()
                    .obtainTransmitRequestDao()
                    .query(null,
                            "package_name = ? and is_triggered = ?",
                            new String[]{DalsariaAdManager.getInstance().getPackageName(),
                                    "1"}, null);
        } catch (Throwable e) {
            ELog.e(TAG, "getLinkedList throwable: ", e);
        }
        return null;
    }

    /**
     * DAO failures are logged and swallowed, so setLatestList never receives a throwable from this
     * method.
     */
    @Override
    public void insertResult(TransmitRequest model) throws Throwable {
        try {
            DaoFactory.getInstance()
                    .obtainTransmitRequestDao()
                    .insert(model);
            ELog.d(TAG, "insertResult():向transmit_request表中插入最新数据成功！！");
        } catch (Throwable e) {
            ELog.e(TAG, "insertResult throwable: ", e);
        }
    }

    @Override
    public void uploadResult() {
        // Resets the gap to 6000 ms on every pass.
        setRestTime(6 * 1000L);
        TransmitRequest model;
        // The in-memory list is checked only for its length and is not dequeued here. The row sent
        // is the first one of a fresh getLinkedList query, which also clears expired rows.
        if (queueLength() == 0) {
            return;
        }
        List list = getLinkedList();
        if (list != null && list.size() > 0) {
            model = (TransmitRequest) list.get(0);
            clickRequestPresenter.requestCacheRequestListSync(model);
        }
    }

}
