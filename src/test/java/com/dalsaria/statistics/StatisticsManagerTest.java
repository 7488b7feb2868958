package com.dalsaria.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.dalsaria.statistics.library.BaseKey;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.core.BatchSubmitter;
import app.core.RecordCallback;

/**
 * A submitted Record goes through StatisticsManager and LocalCacheReportingStrategy to the batch
 * submitter registered for Record (RecordUploader in the app, not in the build yet; here a
 * submitter that keeps what it is given).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsManagerTest {
    private final BlockingQueue<Object[]> uploads = new LinkedBlockingQueue<>();
    private volatile RecordCallback onRecord = record -> { };
    private LocalCacheReportingStrategy strategy;

    @Before
    public void setUp() throws Exception {
        StatisticsManager.InstanceHolder.instance = new StatisticsManager();
        StatisticsManager manager = StatisticsManager.getInstance();
        // Registered as StatisticsContentProvider does.
        manager.getStrategies().registerBatchSubmitter(Record.class, new BatchSubmitter<Record>() {
            @Override
            public void init() {
            }

            @Override
            public void submitBatch(BaseKey key, List<Record> list, SubmitCallback callback) {
                uploads.add(new Object[]{key, list});
                callback.onComplete();
            }
        });
        strategy = new LocalCacheReportingStrategy();
        manager.getStrategies().registerListSubmitter(Record.class, strategy);
        Application app = RuntimeEnvironment.getApplication();
        manager.setup(() -> app, StatisticsBuilder.create().setChannel2("test")
                .setRequestSubmitParameter2(record -> onRecord.onRecord(record)));
    }

    private Object[] nextUpload() throws InterruptedException {
        Object[] upload = uploads.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing reached the uploader", upload);
        return upload;
    }

    @Test
    public void submittedRecordsReachTheUploaderBeyondTheFirstDemand() throws Exception {
        // The stream first asks for 6 records and asks for more each time an upload completes.
        Record[] records = new Record[8];
        for (int i = 0; i < records.length; i++) {
            records[i] = Record.RecordBuilder().setTopic("dbyy_play_" + i).setFunction("play")
                    .setAction("click").addParams("song", String.valueOf(i));
            records[i].submit();
        }

        for (Record record : records) {
            Object[] upload = nextUpload();
            BaseKey key = (BaseKey) upload[0];
            assertEquals(record.getTopic(), key.getTopic());
            assertEquals(record.getUrl(), key.getUrl());
            assertEquals(1, ((List<?>) upload[1]).size());
            assertSame(record, ((List<?>) upload[1]).get(0));
        }
    }

    @Test
    public void recordThatBreaksTheStreamDoesNotStopLaterOnes() throws Exception {
        onRecord = record -> {
            if ("dbyy_bad".equals(((Record) record).getTopic())) {
                throw new IllegalStateException("broken callback");
            }
        };
        Object brokenStream = strategy.logSubject;
        Record.RecordBuilder().setTopic("dbyy_bad").setFunction("play").submit();
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (strategy.logSubject == brokenStream && System.nanoTime() < end) {
            Thread.sleep(10);
        }

        Record good = Record.RecordBuilder().setTopic("dbyy_good").setFunction("play");
        good.submit();

        assertSame(good, ((List<?>) nextUpload()[1]).get(0));
        assertNull(uploads.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void batchWhoseUploadThrowsDoesNotStopLaterBatches() throws Exception {
        StatisticsManager manager = StatisticsManager.getInstance();
        // Registered as StatisticsContentProvider does; its records go out in batches of 10.
        manager.getStrategies().registerSubmitter(Record.class, new BulkDelayedReportingStrategy());
        manager.getStrategies().registerBatchSubmitter(Record.class, new BatchSubmitter<Record>() {
            @Override
            public void init() {
            }

            @Override
            public void submitBatch(BaseKey key, List<Record> list, SubmitCallback callback) {
                if ("dbyy_bad".equals(key.getTopic())) {
                    throw new IllegalStateException("upload refused");
                }
                uploads.add(new Object[]{key, list});
                callback.onComplete();
            }
        });
        for (int i = 0; i < 10; i++) {
            Record.RecordBuilder().setTopic("dbyy_bad").setFunction("play").submitLists();
        }
        for (int i = 0; i < 10; i++) {
            Record.RecordBuilder().setTopic("dbyy_good").setFunction("play").submitLists();
        }

        assertEquals("dbyy_good", ((BaseKey) nextUpload()[0]).getTopic());
    }

    @Test
    public void formBodyEncodesItsNamesAndValues() throws Exception {
        okio.Buffer body = new okio.Buffer();
        new FormBodyEncoder.Builder().add("topic", "dbyy play").add("message", "a=1&b=2").build().writeTo(body);
        assertEquals("topic=dbyy%20play&message=a%3D1%26b%3D2", body.readUtf8());
    }
}
