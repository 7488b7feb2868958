/*
 * Singleton queue for transmit requests stored with is_triggered 0: dispatch inserts each request,
 * loadItems queries those for the current package, and every 6000 ms processNext takes a batch of
 * up to three requests sharing one key from the queue and passes it to BatchAdReporter.
 */
package zendera;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.ArrayList;
import java.util.List;

import app.ad.model.TransmitRequest;
import app.dao.DaoFactory;

/**
 * 未触发(is_triggered = 0)的上报请求队列
 * 单例
 * 每次取出同一 key 的最多 3 条批量上报
 */
public class TriggeredBatchQueue extends BaseQueue<TransmitRequest> {
    public static final int MAX_BATCH_SIZE = 3;
    public static final String TAG10 = TriggeredBatchQueue.class.getSimpleName();
    public BatchAdReporter writer;

    public static class TriggeredBatchQueueHolder {
        @SuppressLint("StaticFieldLeak")
        public static TriggeredBatchQueue instance = new TriggeredBatchQueue();

        public static TriggeredBatchQueue getInstance() {
            return instance;
        }
    }


    private TriggeredBatchQueue() {
        writer = new BatchAdReporter();
    }

    public static TriggeredBatchQueue getInstance() {
        return TriggeredBatchQueueHolder.getInstance();
    }

    @Nullable
    @Override
    public List<TransmitRequest> loadItems() {
        List<TransmitRequest> transmitRequests = null;
        try {
            // prepare runs on the DAO before the query; any failure leaves the result null, which
            // refill ignores.
            DaoFactory.getInstance().
                    getTransmitRequestDao().prepare();
            transmitRequests = DaoFactory.getInstance().getTransmitRequestDao()
                    .query2(null, "package_name = ? and is_triggered = ?",
                            new String[]{DalsariaAdManager.getInstance().getPackageName(), "0"}, null);
        } catch (Throwable throwable) {
        }
        return transmitRequests;
    }

    @Override
    public void processNext() {
        setInterval(6000L);
        List<TransmitRequest> transmitRequests = collectBatch();
        writer.writeBatch(transmitRequests);
    }

    public final synchronized List<TransmitRequest> collectBatch() {
        List<TransmitRequest> list = new ArrayList<>();
        if (isEmpty()) {
            return list;
        }
        int count = size2();
        String key = "default";
        // The first item sets the key and later items are taken only if their key matches.
        // Example: keys A, B, A, A, A yield the items at positions 0, 2 and 3, then the size limit
        // stops the scan.
        for (int i = 0; i < count && list.size() < MAX_BATCH_SIZE; i++) {
            if ("default".equals(key) || key.equals(queue.get(i).getKey())) {
                key = queue.get(i).getKey();
                list.add(queue.get(i));
            }
        }
        // removeAll drops every element equal to a batched one, not just the first occurrence.
        queue.removeAll(list);
        return list;
    }

    @Override
    public void dispatch(TransmitRequest transmitRequest) throws Throwable {
        try {
            DaoFactory.getInstance().getTransmitRequestDao().insert(transmitRequest);
        } catch (Throwable throwable) {
        }
    }

}
