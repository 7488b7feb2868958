package com.zaltatro.ultimatetv;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zaltatro.ultimatetv.data.MonitorDatabase;
import com.zaltatro.ultimatetv.data.dao.MonitorNetDataDao;
import com.zaltatro.ultimatetv.data.dao.MonitorPlayDataDao;
import com.zaltatro.ultimatetv.data.entity.MonitorNetData;
import com.zaltatro.ultimatetv.data.entity.MonitorPlayData;
import com.zaltatro.ultimatetv.entity.InterfaceCallData;
import com.zaltatro.ultimatetv.entity.PlayData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Play and API-call records kept for the monitor server: which are stored, and which stored rows a
 * report round sends (new rows, and failed ones until they have failed three times).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorManagerTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void playAndCallRecordsAreStoredAndRetriedUntilThreeFailures() {
        ContextProvider.initialize(RuntimeEnvironment.getApplication());
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        // First use queues the report loop; stopped first, it only empties the tables.
        MonitorManager.INSTANCE.stop();
        io.triggerActions();

        MonitorManager.INSTANCE.reportPlayData(playData("over", 200, 250));
        MonitorManager.INSTANCE.reportPlayData(playData("no-duration", 0, 10));
        MonitorManager.INSTANCE.reportPlayData(playData("not-played", 200, 0));
        MonitorManager.INSTANCE.reportPlayData(failed("failed-twice", 2));
        MonitorManager.INSTANCE.reportPlayData(failed("failed-thrice", 3));
        InterfaceCallData call = new InterfaceCallData();
        call.api = "search";
        call.delay = 42;
        MonitorManager.INSTANCE.reportInterfaceCall(call);
        MonitorNetData failedCall = new MonitorNetData();
        failedCall.api = "failed-thrice";
        failedCall.failedCount = 3;
        MonitorManager.INSTANCE.reportNetData(failedCall);
        io.triggerActions();

        MonitorPlayDataDao dao = MonitorDatabase.getInstance().monitorPlayDataDao();
        List<MonitorPlayData> fresh = dao.queryActive();
        assertEquals(1, fresh.size());
        assertEquals("over", fresh.get(0).songId);
        assertEquals(200, fresh.get(0).playTime);
        assertEquals(123L, fresh.get(0).playClock);
        List<MonitorPlayData> retried = dao.queryInactive();
        assertEquals(1, retried.size());
        assertEquals("failed-twice", retried.get(0).songId);

        MonitorNetDataDao netDao = MonitorDatabase.getInstance().monitorNetDataDao();
        List<MonitorNetData> calls = netDao.queryActive();
        assertEquals(1, calls.size());
        assertEquals("search", calls.get(0).api);
        assertEquals(42L, calls.get(0).delay);
        assertEquals(0, netDao.queryInactive().size());
    }

    private static PlayData playData(String songId, int duration, int playTime) {
        PlayData data = new PlayData();
        data.songId = songId;
        data.duration = duration;
        data.playTime = playTime;
        data.lvt = 123L;
        return data;
    }

    private static MonitorPlayData failed(String songId, int failedCount) {
        MonitorPlayData data = new MonitorPlayData();
        data.songId = songId;
        data.duration = 100;
        data.playTime = 50;
        data.failedCount = failedCount;
        return data;
    }
}
