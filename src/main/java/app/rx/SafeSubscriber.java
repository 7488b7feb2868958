/*
 * Base Reactive Streams subscriber that keeps a fixed demand going: it requests initialRequest
 * items on subscribe and nextRequest more after each item, and passes every signal to overridable
 * doOn hooks. Each hook runs inside a catch that logs any Throwable under TAG, so an exception in
 * subclass code does not propagate out of these signal methods. onSubscribe must come first
 * because onNext uses the subscription it stores.
 */
package app.rx;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class SafeSubscriber<T> implements Subscriber<T> {

    public static final String TAG = "c";
    public Subscription subscription;
    public int initialRequest;
    public int nextRequest;

    public SafeSubscriber() {
        // The default demand is one item at a time.
        this(1, 1);
    }

    public SafeSubscriber(int request) {
        this(request, request);
    }

    public SafeSubscriber(int initialRequest, int nextRequest) {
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
        try {
            doOnError(t);
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable);
        }
    }

    @Override
    public final void onNext(T data) {
        try {
            doOnNext(data);
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }

        // Requested even when doOnNext threw, so a failing item does not stop further delivery.
        subscription.request(nextRequest);
    }

    @Override
    public final void onSubscribe(Subscription s) {
        this.subscription = s;

        // Demand is sent before doOnSubscribe runs, so a synchronous publisher may deliver items
        // before that hook is called.
        subscription.request(initialRequest);

        try {
            doOnSubscribe(s);
        } catch (Throwable throwable) {
            Logger.error(TAG, throwable);
        }
    }

    /**
     * 每收到一个数据时回调，回调结束后会再请求 nextRequest 个数据。
     *
     * @param t 收到的数据
     */
    public  abstract void doOnNext(T t);

    public void doOnError(Throwable t) {
    }

    public void doOnComplete() {
    }

    /**
     *  订阅建立时回调，此时已请求了 initialRequest 个数据。
     *
     *  @param s 本次订阅的 Subscription
     */
    public void doOnSubscribe(Subscription s) { }
}
