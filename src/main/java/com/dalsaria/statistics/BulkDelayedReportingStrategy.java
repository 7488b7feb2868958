/*
 * Submits statistics records in batches and can hold a selecting record back for a delay. A
 * selecting record with a target view is scheduled on the main thread and the pending Disposable
 * is kept as a view tag, so later records for the same view and action can cancel or restart it; a
 * record without a view is reported at once. Reports pass through a serialized PublishProcessor
 * cut into lists, and flushBatch groups each list by key off the main thread, hands each group to
 * submitList, then requests the next list. LifecycleObserver2 cancels pending view work on detach
 * or when the activity stops.
 */
package com.dalsaria.statistics;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.core.BaseRecord;
import app.core.BaseSubmitter;
import app.core.Logger;
import app.core.RecordCallback;
import app.core.RecordHolder;
import app.core.ReportingStrategy;

import observer.Observer2;

import com.dalsaria.statistics.library.BaseKey;
import com.dalsaria.statistics.library.KeyValue;

import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscription;

@SuppressWarnings("FieldCanBeLocal")
public class BulkDelayedReportingStrategy extends BaseSubmitter
    implements ReportingStrategy {

  /**
   * Fallback tag ids used when a record's own tag key is 0; any other action has no id, so nothing
   * is stored or found for it.
   */
  public final Map<String, Integer> tagIdByAction = new HashMap<String, Integer>() {{
    put("select", com.dalsaria.statistics.library.R.id.record_view_tag_action_select);
    put("show", com.dalsaria.statistics.library.R.id.record_view_tag_action_show);
  }};

  /**
   * Set by the buffer subscriber's onSubscribe; each request(1) on it asks for one more batch, and
   * clear cancels it.
   */
  public Subscription subscription;

  @Override
  public <T extends BaseRecord<T>> void record(BaseKey recordKey, T baseRecord) {
    View view = baseRecord.getTargetView();
    if (view != null) {
      String action = baseRecord.getViewTag();
      Object tag = getViewTag(action, baseRecord.getViewTagKey(), view);
      // Only an empty slot or a pending task is handled here; any other tag object is cleared and
      // record runs again, which then finds the slot empty, so the recursion goes one level deep.
      if (tag == null || tag instanceof Runnable || tag instanceof io.reactivex.disposables.Disposable) {
        // A selecting record disposes the pending Disposable for this view and action and
        // schedules a new one, so repeated selects within the delay lead to one report, after the
        // last of them.
        if (baseRecord.isSelect()) {
          if (tag instanceof io.reactivex.disposables.Disposable) {
            ((io.reactivex.disposables.Disposable) tag).dispose();
          }
          Runnable runnable = () -> reportDelayed(action, baseRecord, recordKey);
          // Example: for action "select" with a focus delay of 500 the report waits 500 ms; any
          // other action uses getDelayTime instead.
          long delayed = TextUtils.equals(action, "select")
              ? baseRecord.getFocusDelayTime()
              : baseRecord.getDelayTime();
          io.reactivex.disposables.Disposable disposable = io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(runnable, delayed, TimeUnit.MILLISECONDS);
          setViewTag(action, baseRecord.getViewTagKey(), baseRecord.getTargetView(), disposable);
          // Only a view whose activity is a LifecycleOwner is tracked; otherwise nothing cancels
          // the task on detach or stop.
          Activity activity = findActivity(view);
          if (activity instanceof LifecycleOwner) {
            getObserver((LifecycleOwner) activity).trackView(baseRecord.getViewTagKey(), view);
          }
        } else {
          // A non-selecting record cancels the pending report, so a deselect before the delay ends
          // means nothing is reported.
          if (tag instanceof Runnable) {
            view.removeCallbacks((Runnable) tag);
          } else if (tag != null) {
            ((io.reactivex.disposables.Disposable) tag).dispose();
          }
        }
      } else {
        clearViewTag(action, baseRecord.getViewTagKey(), view);
        record(recordKey, baseRecord);
      }
    } else {
      // Without a target view there is nothing to delay, so the record goes straight to the batch
      // stream.
      report(recordKey, baseRecord);
    }
  }

  private void reportDelayed(String action, BaseRecord record, BaseKey recordKey) {
    // The tag is emptied before reporting so the next record for this view finds a free slot and
    // schedules afresh.
    setViewTag(action, record.getViewTagKey(), record.getTargetView(), null);
    report(recordKey, record);
  }

  public final void setViewTag(String action, @IdRes int viewTagKey, View view, Object tag) {
    if (view == null) {
      return;
    }
    // A non-zero key from the record wins over the action's id; setViewTag skips a null view,
    // while getViewTag and clearViewTag need a non-null one.
    if (viewTagKey != 0) {
      view.setTag(viewTagKey, tag);
    } else {
      Integer tagId = tagIdByAction.get(action);
      if (tagId != null) {
        view.setTag(tagId, tag);
      }
    }
  }

  public final Object getViewTag(String action, @IdRes int viewTagKey, View view) {
    if (viewTagKey != 0) {
      return view.getTag(viewTagKey);
    }
    Integer tagId = tagIdByAction.get(action);
    return tagId == null ? null : view.getTag(tagId);
  }

  public final void clearViewTag(String action, @IdRes int viewTagKey, View view) {
    if (viewTagKey != 0) {
      view.setTag(viewTagKey, null);
    } else {
      Integer tagId = tagIdByAction.get(action);
      if (tagId != null) {
        view.setTag(tagId, null);
      }
    }
  }

  public static Activity findActivity(View view) {
    Context context = view.getContext();
    // Walks the wrapper chain because a view's context can wrap the Activity; reaching a context
    // that is not a ContextWrapper returns null.
    while (context instanceof ContextWrapper) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  /**
   * One observer per LifecycleOwner; getObserver adds entries and each observer's onDestroy
   * removes its own.
   */
  public Map<LifecycleOwner, LifecycleObserver2> lifecycleObservers = new HashMap<>();

  /**
   * Synchronized so two threads cannot create two observers for the same owner.
   */
  public final synchronized LifecycleObserver2 getObserver(LifecycleOwner owner) {
    LifecycleObserver2 observer = lifecycleObservers.get(owner);
    if (null == observer) {
      observer = new LifecycleObserver2() {
        @Override public void onDestroy() {
          super.onDestroy();
          // owner here is the observer's own field set by attach, which shadows the parameter;
          // nulling it after removal makes the removal happen once.
          if (null != owner) {
            removeObserver2(owner);
            owner = null;
          }
        }
      };
      observer.attach(owner);
      putObserver(owner, observer);
    }
    return observer;
  }

  /**
   * Called only from the synchronized getObserver, so the plain HashMap is written under the outer
   * instance's lock, as in removeObserver2.
   */
  public final void putObserver(LifecycleOwner owner, LifecycleObserver2 observer) {
    try {
      lifecycleObservers.put(owner, observer);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final synchronized void removeObserver2(LifecycleOwner owner) {
    try {
      lifecycleObservers.remove(owner);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static class LifecycleObserver2 implements LifecycleObserver {

    public LifecycleOwner owner;

    /**
     * Weak references let tracked views be collected; onDestroy sets the map to null, after which
     * trackView ignores calls.
     */
    public Map<Integer, List<WeakReference<View>>> viewsByTag = new HashMap<>();

    private LifecycleObserver2() {
    }

    public void attach(LifecycleOwner owner) {
      // Lifecycle observers are added on the main thread; from another thread the registration is
      // posted there, so owner stays null until it runs.
      if (Looper.getMainLooper() == Looper.myLooper()) {
        this.owner = owner;
        owner.getLifecycle()
            .addObserver(this);
      } else {
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
            .scheduleDirect(new Runnable() {
              @Override public void run() {
                LifecycleObserver2.this.owner = owner;
                owner.getLifecycle()
                    .addObserver(LifecycleObserver2.this);
              }
            });
      }
    }

    /**
     * Each call adds another weak reference and another detach listener, even for a view already
     * tracked, and the attach tag keeps only the latest listener.
     */
    public synchronized void trackView(Integer viewTagKey, View view) {
      if (null == viewsByTag) {
        return;
      }
      List<WeakReference<View>> weakReferenceList = viewsByTag.get(viewTagKey);
      if (null == weakReferenceList) {
        weakReferenceList = new ArrayList<>();
      }
      weakReferenceList.add(new WeakReference(view));
      viewsByTag.put(viewTagKey, weakReferenceList);
      View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override public void onViewAttachedToWindow(View v) {
        }

        // Runnable and disposable tags are cancelled here; the listener removes itself after the
        // first detach.
        @Override public void onViewDetachedFromWindow(View v) {
          v.removeOnAttachStateChangeListener(this);
          Object tag = v.getTag(viewTagKey);
          if (tag instanceof Runnable) {
            v.removeCallbacks((Runnable) tag);
          } else if (tag instanceof io.reactivex.disposables.Disposable) {
            ((io.reactivex.disposables.Disposable) tag).dispose();
          }
        }
      };
      view.addOnAttachStateChangeListener(onAttachStateChangeListener);
      view.setTag(com.dalsaria.statistics.library.R.id.record_view_tag_action_attach, onAttachStateChangeListener);
    }

    /**
     * Bound to ON_STOP: pending Runnable tags of tracked views are dropped when the owner stops,
     * then the observer unregisters itself and discards its map.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public synchronized void onDestroy() {
      try {
        // Iterates over a copy of the entries, and any exception is printed instead of reaching
        // the lifecycle dispatcher.
        HashSet<Map.Entry<Integer, List<WeakReference<View>>>> entries =
            new HashSet<>(viewsByTag.entrySet());
        for (Map.Entry<Integer, List<WeakReference<View>>> tagViewsEntry : entries) {
          Integer viewTagKey = tagViewsEntry.getKey();
          List<WeakReference<View>> weakViews = tagViewsEntry.getValue();
          for (WeakReference<View> weakView : weakViews) {
            View view = weakView.get();
            if (view != null) {
              Object tag = view.getTag(viewTagKey);
              if (tag instanceof Runnable) {
                view.removeCallbacks((Runnable) tag);
              }
              // Removes the listener stored by trackView so a later detach no longer touches the
              // view's tags.
              Object attachStateChangeListener =
                  view.getTag(com.dalsaria.statistics.library.R.id.record_view_tag_action_attach);
              if (attachStateChangeListener instanceof View.OnAttachStateChangeListener) {
                view.removeOnAttachStateChangeListener(
                    (View.OnAttachStateChangeListener) attachStateChangeListener);
              }
            }
          }
        }
        if (null != owner) {
          owner.getLifecycle().removeObserver(this);
        }
        if (null != viewsByTag) {
          viewsByTag.clear();
          viewsByTag = null;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Cancelling stops further batch requests; the processor itself stays in place.
   */
  @Override public void clear() {
    if (null != subscription) {
      subscription.cancel();
    }
  }

  /**
   * Replaced under the instance lock by the error handler; report reads it under the same lock, so
   * it never sees the null set during re-creation.
   */
  public volatile FlowableProcessor<KeyValue<String, RecordHolder>> subject;

  public BulkDelayedReportingStrategy() {
    init();
  }

  @Override public void init() {
    // Builds the pipeline once: buffer emits a list after ten records or ten seconds, whichever
    // comes first, timed lists can be empty, and onBackpressureBuffer holds lists while no request
    // is outstanding.
    if (subject == null) {
      subject = PublishProcessor.<KeyValue<String, RecordHolder>>create()
          .toSerialized();
      subject.buffer(10, TimeUnit.SECONDS, 10)
          .onBackpressureBuffer()
          .subscribe(new io.reactivex.FlowableSubscriber<List<KeyValue<String, RecordHolder>>>() {
            @Override public void onError(Throwable t) {
              if (Logger.isEnabled()) {
                t.printStackTrace();
              }

              // An errored stream delivers nothing more, so a fresh processor and subscriber are
              // built under the lock.
              synchronized (BulkDelayedReportingStrategy.this) {
                subject = null;
                init();
              }
            }

            // Exactly one batch is requested at a time. The next request comes only from
            // flushBatch, after an empty batch, after all groups are emitted, or after a failed batch.
            @Override public void onSubscribe(Subscription subscription) {
              BulkDelayedReportingStrategy.this.subscription = subscription;
              BulkDelayedReportingStrategy.this.subscription.request(1);
            }

            @Override public void onComplete() {
            }

            @Override public void onNext(List<KeyValue<String, RecordHolder>> value) {
              flushBatch(subscription, value);
            }
          });
    }
  }

  public <T extends BaseRecord<T>> void report(BaseKey recordKey, T baseRecord) {
    // Before StatisticsManager is initialized, records are logged and dropped, not queued.
    if (!StatisticsManager.getInstance().isInitialized()) {
      Logger.error("没有初始化！！！" + baseRecord.toString());
      return;
    }
    //进入到其他流程中
    String baseKey = buildKey(recordKey, baseRecord);
    FlowableProcessor<KeyValue<String, RecordHolder>> processor;
    synchronized (this) {
      processor = subject;
    }
    processor.onNext(
        new KeyValue<>(baseKey, new RecordHolder(recordKey, baseRecord)));
  }

  public final void flushBatch(Subscription subscription,
      List<KeyValue<String, RecordHolder>> value) {
    // On the main thread the batch is handed to scheduler.Schedulers.computation() and this method is entered again from
    // there; the else branch holds the work.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      scheduler.Schedulers.computation().scheduleDirect(new Runnable() {
        @Override public void run() {
          flushBatch(subscription, value);
        }
      });
    } else {
      //当开始一批数据推送时。将所有数据汇聚操作。
      if (value.size() == 0) {
        subscription.request(1);
        return;
      }

      io.reactivex.Observable.just(value)
          .map(new io.reactivex.functions.Function<List<KeyValue<String, RecordHolder>>, Map<String, List<RecordHolder>>>() {
            // Groups by key, keeping arrival order inside each group; keys a, b, a give {a: [r1,
            // r3], b: [r2]}, while the order of groups follows the HashMap.
            @Override public synchronized Map<String, List<RecordHolder>> apply(
                @NonNull List<KeyValue<String, RecordHolder>> list)
                throws Exception {
              Map<String, List<RecordHolder>> groupRecords = new HashMap<>();
              for (KeyValue<String, RecordHolder> recordKeyValue : list) {
                String key = recordKeyValue.getKey();
                List<RecordHolder> holders = groupRecords.get(key);
                if (null == holders) {
                  holders = new ArrayList<>();
                }
                RecordHolder recordHolder = recordKeyValue.getValue();
                holders.add(recordHolder);
                groupRecords.put(key, holders);
              }
              return groupRecords;
            }
          })
          .doOnNext(BulkDelayedReportingStrategy::logBatch)
          .flatMapIterable(
              new io.reactivex.functions.Function<Map<String, List<RecordHolder>>, Iterable<Map.Entry<String, List<RecordHolder>>>>() {
                @Override
                public Iterable<Map.Entry<String, List<RecordHolder>>> apply(
                    Map<String, List<RecordHolder>> map)
                    throws Exception {
                  // Before any submit, every record in the batch goes to the configured onRecord
                  // callback, whose failures are ignored, and is logged as a Record; a record of
                  // another type fails the cast and sends the batch to doOnError.
                  Set<Map.Entry<String, List<RecordHolder>>> entries = map.entrySet();
                  for (Map.Entry<String, List<RecordHolder>> entry : entries) {
                    for (RecordHolder recordHolder : entry.getValue()) {
                      BaseRecord record = recordHolder.getRecord();
                      try {
                        RecordCallback requestSubmitParameter =
                            StatisticsManager.getInstance()
                                .getBuilder()
                                .getConfig()
                                .getRequestSubmitParameter();
                        if (requestSubmitParameter != null) {
                          requestSubmitParameter.onRecord(record);
                        }
                      } catch (Exception ignore) {
                      }
                      ((Record) record).log("2");
                    }
                  }
                  // Each map entry becomes one emission, so onNextValue sees one group at a time.
                  return entries;
                }
              })
          .doOnError(throwable -> {
            // A failing step logs and asks for the next batch; the failed batch is not retried.
            logBatchError(throwable);
            subscription.request(1);
          })
          .subscribe(new Observer2<Map.Entry<String, List<RecordHolder>>>() {
            @Override public void onSubscribed(io.reactivex.disposables.Disposable disposable) {

            }

            // Without an error, the next batch is requested only after every group has been handed to submitList.
            @Override public void onCompleted() {
              super.onCompleted();
              subscription.request(1);
            }

            @Override public void onNextValue(Map.Entry<String, List<RecordHolder>> stringListEntry) {
              List<RecordHolder> recordHolderList = stringListEntry.getValue();
              List<BaseRecord> list = new ArrayList<>();
              for (RecordHolder recordHolder : recordHolderList) {
                list.add(recordHolder.getRecord());
              }
              // Groups are never empty by construction, so element 0 exists. A group whose submit
              // throws is skipped, so onCompleted still requests the next batch.
              try {
                // The key given to submitList comes from the first holder's getKey, not from the
                // string map key.
                submitList(subscription, recordHolderList.get(0).getKey(), list);
              } catch (Exception e) {
                Logger.debug("日志批量上报失败 ！！！！！！" + e.getMessage());
              }
            }
          });
    }
  }

  public static void logBatch(Map<String, List<RecordHolder>> map)
      throws Exception {
    // Example: {a: [r1, r3], b: [r2]} logs 2 requests and 3 records; nothing is counted when
    // logging is off.
    if (Logger.isEnabled()) {
      int count = 0;
      Set<Map.Entry<String, List<RecordHolder>>> entries = map.entrySet();
      for (Map.Entry<String, List<RecordHolder>> entry : entries) {
        int size = entry.getValue()
            .size();
        count += size;
      }
      Logger.debug(
          "日志批量上报 进行正常循环 ！！！！！！本次有" + map.size() + "次请求,共" + count + "条数据");
    }
  }

  public static void logBatchError(Throwable throwable) throws Exception {
    Logger.debug("日志批量上报失败 ！！！！！！" + throwable.getMessage());
  }
}
