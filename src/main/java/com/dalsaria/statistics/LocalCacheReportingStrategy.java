/*
 * Sends each record through a serialized RxJava stream to BaseSubmitter.submitRecords, one record
 * per call. upload checks that StatisticsManager is initialized, builds a key and pushes a
 * key/record pair into logSubject. On the io scheduler each pair goes to the builder's optional
 * RecordCallback, is logged through Record, is buffered and is then delivered to an inner
 * subscriber. When the stream fails, that subscriber clears logSubject and calls init again under
 * the instance lock, which is why upload reads the field under the same lock.
 */
package com.dalsaria.statistics;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import app.core.BaseRecord;
import app.core.BaseSubmitter;
import app.core.Logger;
import app.core.RecordCallback;
import app.core.RecordHolder;
import app.core.Uploader;

import com.dalsaria.statistics.library.BaseKey;
import com.dalsaria.statistics.library.KeyValue;

import io.reactivex.subscribers.SafeSubscriber;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.ArrayList;

/**
 * Uploads single records by pushing each one into a stream and handing it to submitRecords one at a
 * time.
 */
public class LocalCacheReportingStrategy extends BaseSubmitter implements Uploader {

    /**
     * Volatile and swapped under the instance lock after a stream error; it is null only for the
     * moment between clearing and rebuilding.
     */
    public volatile FlowableProcessor<KeyValue<String, RecordHolder>> logSubject;

    public LocalCacheReportingStrategy() {
        // Builds the pipeline at once, so upload finds a processor from the first call on.
        init();
    }


    @Override
    public <T extends BaseRecord<T>> void upload(BaseKey key, T record) {

        // Records reported before StatisticsManager.setup finishes are logged and dropped, not
        // queued.
        if (!StatisticsManager.getInstance().isInitialized()) {
            Logger.error("没有初始化！！！" + record.toString());
            return;
        }

        Logger.debug("upload:日志单条上报：" + record.toString());
        String logKey = buildKey(key, record);
        FlowableProcessor<KeyValue<String, RecordHolder>> subject;
        // Reading under the lock pairs with onError, which clears and recreates the processor
        // inside that same lock, so this read never sees the null left between those two steps.
        synchronized (this) {
            subject = logSubject;
        }
        subject.onNext(new KeyValue<String, RecordHolder>(logKey, new RecordHolder(key, record)));
    }

    @Override
    public void init() {

        // A pipeline is created only when none exists; onError sets the field to null first to
        // force a rebuild.
        if (logSubject == null) {
            // toSerialized lets upload call onNext from several threads at once.
            logSubject = PublishProcessor.<KeyValue<String, RecordHolder>>create().toSerialized();
            // Stages run in this order: callback, Record.log, unbounded buffer, debug log, error
            // log. A record that is not a Record fails the cast and ends this stream.
            logSubject
                    .observeOn(scheduler.Schedulers.io())
                    .doOnNext(keyValue -> {
                                // The callback is optional; when it is null the record still
                                // continues down the stream.
                                RecordCallback submitParameter = StatisticsManager.getInstance().getBuilder().getCommonParameter().getRequestSubmitParameter();
                                if (submitParameter != null) {
                                    submitParameter.onRecord(keyValue.getValue().getRecord());
                                }
                            }
                    )
                    .doOnNext(keyValue -> ((Record) keyValue.getValue().getRecord()).log("1")
                    )
                    .onBackpressureBuffer()
                    .doOnNext(LocalCacheReportingStrategy::onLogItem)
                    .doOnError(LocalCacheReportingStrategy::onLogError).subscribe(
                    new SafeSubscriber<>(new Subscriber<KeyValue<String, RecordHolder>>() {
                        public Subscription subscription;

                        @Override
                        public void onError(Throwable t) {
                            // rebuild the pipeline so later records are still delivered
                            synchronized (LocalCacheReportingStrategy.this) {
                                // SafeSubscriber cancels upstream and routes any exception thrown
                                // in onNext here, so a failed submit also triggers a rebuild. The
                                // old processor stays terminated, and later uploads go to the new
                                // one.
                                logSubject = null;
                                init();
                            }
                            if (Logger.isEnabled()) {
                                t.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(Subscription subscription) {
                            this.subscription = subscription;
                            // Only 6 items are requested here. Each onNext passes this
                            // subscription and the same count to submitRecords, so further
                            // delivery depends on that call.
                            this.subscription.request(6);
                        }

                        @Override
                        public void onNext(KeyValue<String, RecordHolder> item) {
                            // Each item is wrapped in a one-element list, so submitRecords always
                            // receives a batch of size 1 with the record's own key.
                            LocalCacheReportingStrategy.this.submitRecords(this.subscription, 6, item.getValue().getKey(), new ArrayList<BaseRecord>() {
                                {
                                    add(item.getValue().getRecord());

                                }
                            });
                        }
                    })
            );

        }
    }

    /**
     * Debug-only hook that runs for each item after the buffer and passes items through unchanged.
     */
    public static void onLogItem(KeyValue obj) throws Exception {
        Logger.debug("日志单条上报 进行正常循环 ！！！！！！");

    }

    /**
     * Logs only the message; onError prints the full stack trace when logging is enabled.
     */
    public static void onLogError(Throwable throwable) throws Exception {
        Logger.debug("日志单条上报失败！！！！！！" + throwable.getMessage());
    }

    public final void stop() {

    }

    @Override
    public void clear() {

    }
}
