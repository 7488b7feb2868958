/*
 * Wraps one FlowableProcessor and tracks the Subscriptions made by its inner ManagedSubscriber
 * instances so that cancelAll() can cancel them together. A ManagedSubscriber adds its
 * subscription to the outer list in onSubscribe, requests a configurable demand, and routes each
 * signal to doOn hooks wrapped in logging catches; EventReceiver narrows doOnNext to onEvent. The
 * accessor methods expose the same processor as a Flowable, and subscribeOn and observeOn apply a
 * scheduler to it. The subscriptions list is a plain ArrayList shared by all inner subscribers of
 * one manager.
 */
package app.rx;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.processors.FlowableProcessor;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 帮助类，记录通过 ManagedSubscriber 建立的订阅，可用 cancelAll() 统一取消。
 *
 * @param <T> 订阅结果的数据类型。
 */
public class SubscriptionManager<T> {
    public FlowableProcessor<T> observable;
    /**
     * Filled by ManagedSubscriber.onSubscribe and emptied by cancelAll; it receives subscriptions
     * from this manager's inner subscribers whichever publisher they subscribe to.
     */
    public List<Subscription> subscriptions = new ArrayList<>();

    public SubscriptionManager(@NonNull FlowableProcessor<T> observable) {
        this.observable = observable;
    }

    /**
     * Inner, non-static class, so each instance records into its enclosing manager's list and must
     * be created through a manager instance.
     */
    public abstract class ManagedSubscriber<X> implements Subscriber<X> {

        public Subscription subscription;
        public int initialRequest;
        public int nextRequest;
        public final String TAG = ManagedSubscriber.class.getSimpleName();

        public ManagedSubscriber() {
            this(1, 1);
        }

        public ManagedSubscriber(int request) {
            this(request, request);
        }

        public ManagedSubscriber(int initialRequest, int nextRequest) {
            this.initialRequest = initialRequest;
            this.nextRequest = nextRequest;
        }

        @Override
        public final void onComplete() {
            try {
                doOnComplete();
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
        }

        @Override
        public final void onError(Throwable t) {
            // Unlike the other signals, the error itself is logged before doOnError runs, so an
            // upstream error shows in the log even when the hook is empty.
            Logger.error(TAG, t);
            try {
                doOnError(t);
            } catch (Throwable throwable) {
                Logger.error(TAG, throwable);
            }
        }

        @Override
        public final void onNext(X data) {
            // More demand is requested before doOnNext runs, and only when nextRequest is
            // positive; with nextRequest 0 only the initial demand is ever served unless the
            // subclass requests more itself.
            if (nextRequest > 0) {
                subscription.request(nextRequest);
            }
            try {
                doOnNext(data);
            } catch (Throwable throwable) {
                Logger.error(TAG, throwable);
            }
        }

        @Override
        public final void onSubscribe(Subscription s) {
            this.subscription = s;
            // Recorded before any demand is sent, so a cancelAll called from inside an early
            // doOnNext already finds this subscription.
            subscriptions.add(subscription);

            // With initialRequest 0 nothing flows until the subclass calls request on the stored
            // subscription.
            if (initialRequest > 0) {
                subscription.request(initialRequest);
            }

            try {
                doOnSubscribe(s);
            } catch (Throwable e) {
                Logger.error(TAG, e);
            }
        }

        public abstract void doOnNext(X data);

        public void doOnComplete() {
        }

        public void doOnError(Throwable t) {
        }

        public void doOnSubscribe(Subscription s) {
        }
    }

    /**
     * ManagedSubscriber for callers that take each event in onEvent.
     */
    public abstract class EventReceiver<X> extends ManagedSubscriber<X> {

        @Override
        public void doOnNext(X data) {
            onEvent(data);
        }

        public abstract void onEvent(X event);
    }

    @NonNull
    public FlowableProcessor<T> getObservable() {
        return observable;
    }

    // The same processor under the other names callers use for it.

    public Flowable<T> observable() {
        return observable;
    }

    public Flowable<T> stream() {
        return observable;
    }

    public Flowable<T> getStream() {
        return observable;
    }

    public Flowable<T> asStream() {
        return observable;
    }

    public Flowable<T> observe() {
        return observable;
    }

    public Flowable<T> toObservable() {
        return observable;
    }

    public Flowable<T> asObservable() {
        return observable;
    }

    public Flowable<T> toFlowable() {
        return observable;
    }

    public Flowable<T> subscribeOn(Scheduler scheduler) {
        return this.getObservable().subscribeOn(scheduler);
    }

    public Flowable<T> observeOn(Scheduler scheduler) {
        return this.getObservable().observeOn(scheduler);
    }

    public void cancelAll() {
        Iterator<Subscription> iterator = subscriptions.iterator();

        while (iterator.hasNext()) {
            Subscription subscription = iterator.next();

            // Null entries are skipped and stay in the list; each non-null subscription is
            // cancelled and removed, so a second call leaves it alone.
            if (subscription != null) {
                subscription.cancel();
                iterator.remove();
            }
        }
    }
}
