/*
 * Keeps one shared queue of pending transmit requests for the current package. Its rows come from
 * the transmit_request table after expired rows are purged, and new requests are written to that
 * table rather than to the in-memory list. Each upload takes a batch of at most three queued
 * requests that share one URL. It drops them from the in-memory list and hands them to the
 * presenter.
 */
package com.dalsaria.euthenia.provider.dal.net.http.queue;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.dal.db.dao.impl.DaoFactory;
import app.ad.model.TransmitRequest;
import com.dalsaria.euthenia.util.log.ELog;

import java.util.ArrayList;
import java.util.List;

public class TransmitRequestQueue extends BaseQueue<TransmitRequest> {
    public static final String TAG = TransmitRequestQueue.class.getSimpleName();

    public final static int SINGLE_MAX = 3;//一次最多请求3条

    public TransmitRequestPresenter transmitRequestPresenter;

    private TransmitRequestQueue() {
        transmitRequestPresenter = new TransmitRequestPresenter();
    }

    public static TransmitRequestQueue getInstance() {
        return TransmitRequestQueue.Holder.instance;
    }

    /**
     * Holder idiom: the instance is built when Holder is first loaded, and class initialization
     * runs that only once.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static TransmitRequestQueue instance = new TransmitRequestQueue();
    }

    /**
     * @description 从linkedList中取出最多SINGLE_MAX条url相同的数据，并从队列中移除
     */
    private synchronized List<TransmitRequest> getLatestList() {
        List<TransmitRequest> list = new ArrayList();
        if (isQueueEmpty()) {
            return list;
        }
        int linkedLength = queueLength();

        String flag = "default";
        // The first request fixes the batch URL by replacing the "default" marker, and later
        // requests are taken only if they have that same URL. For example, URLs A, B, A, A, C give
        // indices 0, 2 and 3, and the loop stops at three.
        for (int i = 0; i < linkedLength && list.size() < SINGLE_MAX; i++) {
            if ("default".equals(flag) || flag.equals(linkedList.get(i).getUrl())) {
                flag = linkedList.get(i).getUrl();
                list.add(linkedList.get(i));
            }
        }
        ELog.d(TAG, "getLatestList().length：" + list.size());
        // Removing the batch here keeps the next upload from picking the same requests again.
        linkedList.removeAll(list);
        ELog.d(TAG, "getLatestList():linkedList.length：" + queueLength());
        return list;
    }


    @Nullable
    @Override
    public List<TransmitRequest> getLinkedList() {
        try {
            DaoFactory.getInstance().obtainTransmitRequestDao().clearExpiredData();
            ELog.d(TAG, "setLinkedList().clearExpiredData:清理transmit_request表过期数据");
            // Returns only rows for the current package whose is_triggered is 0. Any failure,
            // including one in the expiry purge, is logged and yields null.
            return DaoFactory.getInstance().obtainTransmitRequestDao().query(null, "package_name = ? and is_triggered = ?",
                    new String[]{DalsariaAdManager.getInstance().getPackageName(), "0"}, null);//仅返回不包括触发的数据
        } catch (Throwable e) {
            ELog.e(TAG, "getLinkedList throwable: ", e);
        }
        return null;
    }

    @Override
    public void insertResult(TransmitRequest result) throws Throwable {
        try {
            DaoFactory.getInstance().obtainTransmitRequestDao().insert(result);
            ELog.d(TAG, "insertResult():向transmit_request表中插入最新数据成功！！");
        } catch (Throwable throwable) {
            ELog.e(TAG, "insertResult throwable: ", throwable);
        }
    }

    @Override
    public void uploadResult() {
        setRestTime(6000);
        List<TransmitRequest> list = getLatestList();
        // An empty queue gives an empty list, which is still passed on.
        transmitRequestPresenter.requestCacheRequestListSync(list);
    }

}
