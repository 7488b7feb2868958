/*
 * Singleton queue for monitor records: dispatch stores each record through the event DAO,
 * loadItems reads back the records for the current package name, and processNext takes the head
 * item and passes it to AdItemWriter. The interval starts at the base 6000 ms and drops to 100 ms
 * once the first item is processed.
 */
package zendera;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.dalsaria.euthenia.manager.DalsariaAdManager;

import java.util.List;

import app.ad.model.MonitorCache;
import app.dao.DaoFactory;
import dao.Dao2;

/**
 * 监测缓存(MonitorCache)的消费队列
 * 单例
 * 每条处理间隔 100 毫秒
 */
public class PendingZendeRa extends BaseQueue<MonitorCache> {

    public static final String TAG9 = PendingZendeRa.class.getSimpleName();

    /**
     * The instance is built when this holder class is first initialised, which happens on the
     * first getInstance call or direct access to its field.
     */
    public static class PendingZendeRaHolder {
        @SuppressLint("StaticFieldLeak")
        public static PendingZendeRa instance = new PendingZendeRa();

        public static PendingZendeRa getInstance() {
            return instance;
        }
    }

    public AdItemWriter reporter;

    private PendingZendeRa() {
        reporter = new AdItemWriter();
    }

    public static PendingZendeRa getInstance() {
        return PendingZendeRaHolder.getInstance();
    }

    @Nullable
    @Override
    public List<MonitorCache> loadItems() {
        try {
            Dao2<MonitorCache> eventDao = DaoFactory.getInstance().getEventDao();
            return eventDao.query2(null, "package_name = ? ",
                            new String[]{DalsariaAdManager.getInstance().getPackageName()}, null);
        } catch (Throwable throwable) {
            return null;
        }
    }

    @Override
    public void processNext() {
        MonitorCache poll = poll();
        if (poll == null) {
            return;
        }
        setInterval(100L);
        reporter.writeItem(poll);
    }

    @Override
    public void dispatch(MonitorCache eventCache) throws Throwable {
        // Getting the DAO is outside the try, so a failure there reaches the caller: enqueue
        // ignores it, restore rethrows it.
        Dao2<MonitorCache> eventDao = DaoFactory.getInstance().getEventDao();
        try {
            eventDao.insert(eventCache);
        } catch (Throwable throwable) {
        }
    }
}
