/*
 * Singleton queue for transmit requests stored with is_triggered 1: dispatch inserts each request,
 * loadItems queries those for the current package, and processNext, while the in-memory queue is
 * non-empty, re-queries and reports the first row through AdTriggerReporter.
 */
package zendera;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.List;

import app.ad.model.TransmitRequest;
import app.dao.DaoFactory;

/**
 * 已触发(is_triggered = 1)的上报请求队列
 * 单例
 */
public class TriggeredZendeRa extends BaseQueue<TransmitRequest> {
    public static final String TAG8 = TriggeredZendeRa.class.getSimpleName();
    /**
     * Created at field initialisation, so the private constructor has nothing to do.
     */
    public AdTriggerReporter reporter = new AdTriggerReporter();

    public static class TriggeredZendeRaHolder {
        @SuppressLint("StaticFieldLeak")
        public static TriggeredZendeRa instance = new TriggeredZendeRa();

        public static TriggeredZendeRa getInstance() {
            return instance;
        }
    }

    private TriggeredZendeRa() {

    }

    public static TriggeredZendeRa getInstance() {
        return TriggeredZendeRaHolder.getInstance();
    }

    @Nullable
    @Override
    public List<TransmitRequest> loadItems() {
        List<TransmitRequest> transmitRequests = null;
        try {
            DaoFactory.getInstance().getTransmitRequestDao().prepare();
            transmitRequests = DaoFactory.getInstance().getTransmitRequestDao()
                    .query2(null, "package_name = ? and is_triggered = ?",
                            new String[]{DalsariaAdManager.getInstance().getPackageName(), "1"}, null);
        } catch (Throwable throwable) {
        }
        return transmitRequests;
    }

    @Override
    public void processNext() {
        // Reports are spaced at least 6000 ms apart.
        setInterval(6000L);
        // The in-memory queue is only checked here, never shortened; the item reported is the
        // first row of a fresh query, not the queue head.
        if (size2() == 0) {
            return;
        }
        List<TransmitRequest> items = loadItems();
        // A null or empty query result reports nothing on this pass.
        if (items != null && items.size() > 0) {
            TransmitRequest poll = items.get(0);
            reporter.reportItem(poll);
        }
    }

    @Override
    public void dispatch(TransmitRequest transmitRequest) throws Throwable {
        try {
            DaoFactory.getInstance().getTransmitRequestDao().insert(transmitRequest);
        } catch (Throwable throwable) {
        }
    }
}
