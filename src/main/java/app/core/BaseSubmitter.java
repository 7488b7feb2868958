/*
 * Hands a list of records, off the main thread, to the batch submitter registered for the first
 * record's class. Once that batch finishes, it requests more items from a reactive-streams
 * subscription. It also builds a string key from a statistics key and a record's URL.
 */
package app.core;

import android.os.Looper;
import android.text.TextUtils;

import scheduler.Schedulers;

import com.dalsaria.statistics.StatisticsManager;
import com.dalsaria.statistics.library.BaseKey;

import java.util.List;

import org.reactivestreams.Subscription;

public abstract class BaseSubmitter{

    public static final String KEY_URL_SEPARATOR = "/////////";

    public <T extends BaseRecord<T>> void submitList(Subscription subscription, BaseKey key, List<T> list) {
        submitRecords(subscription, 1, key, list);
    }

    public <T extends BaseRecord<T>> void submitRecords(final Subscription subscription, final int initRequestCount, final BaseKey key, final List<T> list) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // leave the main thread before looking up and running the submitter
            Schedulers.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    submitRecords(subscription, initRequestCount, key, list);
                }
            });
        } else {
            // A null or empty list returns without calling subscription.request.
            if (list != null && list.size() > 0) {
                T record = list.get(0);
                // Only the first record's runtime class chooses the submitter, and that submitter
                // receives the whole list.
                BatchSubmitter<T> batchSubmitter = StatisticsManager.getInstance().getStrategies().getBatchSubmitter((Class<T>) record.getClass());
                if (batchSubmitter != null) {
                    batchSubmitter.submitBatch(key, list, () -> sendRequest(subscription, initRequestCount));
                } else {
                    Logger.info("提交失败，没有找到对应的策略");
                    // With no submitter found, the records go unsubmitted here, but request is
                    // still called so the subscription keeps being asked for items.
                    subscription.request(initRequestCount);
                }
            }

        }
    }


    public <T extends BaseRecord<T>> String buildKey(BaseKey key, T record) {
        String url = record.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // For example, URL "a" gives key.toString(), then the separator, then "a"; a null or
            // empty URL gives only the key text.
            return key.toString() + KEY_URL_SEPARATOR + url;

        } else {
            return key.toString();
        }
    }

    public static void sendRequest(Subscription subscription, int initRequestCount) {
        subscription.request(initRequestCount);
    }

}
