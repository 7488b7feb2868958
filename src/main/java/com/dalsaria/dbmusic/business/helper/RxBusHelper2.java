package com.dalsaria.dbmusic.business.helper;

import com.dalsaria.dbmusic.model.bean.rxbus.RxEvent;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import callback2.BiConsumer;
import callback2.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * A bus of one owner's load requests (page loads and the like). Events posted here are buffered
 * and handed to the handler one at a time: the handler gets the subscription with each event and
 * calls subscription.request(1) when it is ready for the next one, so a request made while a page
 * is loading waits its turn.
 */
public class RxBusHelper2 {

    private final FlowableProcessor<RxEvent> processor = PublishProcessor.<RxEvent>create().toSerialized();

    /**
     * Every call gives a new bus of its own, so the events of two owners never mix.
     */
    public static RxBusHelper2 create() {
        return new RxBusHelper2();
    }

    public static RxBusHelper2 getInstance() {
        return new RxBusHelper2();
    }

    public static RxBusHelper2 getDefault() {
        return new RxBusHelper2();
    }

    public void post(RxEvent<?> event) {
        processor.onNext(event);
    }

    public void toNext(RxEvent<?> event) {
        post(event);
    }

    /**
     * Subscribes handler to bus. The first event is requested at once; each further one only when
     * the handler requests it. The subscription's handle is given to onDisposable so its owner can
     * cancel it.
     */
    public static void subscribe(RxBusHelper2 bus, Consumer<Disposable> onDisposable,
                                 BiConsumer<Subscription, ? extends RxEvent> handler) {
        bus.processor.onBackpressureBuffer().subscribe(new EventSubscriber(onDisposable, handler));
    }

    public static void register(RxBusHelper2 bus, Consumer<Disposable> onDisposable,
                                BiConsumer<Subscription, ? extends RxEvent> handler) {
        subscribe(bus, onDisposable, handler);
    }

    public static void bind(RxBusHelper2 bus, Consumer<Disposable> onDisposable,
                            BiConsumer<Subscription, ? extends RxEvent> handler) {
        subscribe(bus, onDisposable, handler);
    }

    private static final class EventSubscriber implements Subscriber<RxEvent>, Disposable {

        private final Consumer<Disposable> onDisposable;
        private final BiConsumer<Subscription, RxEvent> handler;
        private volatile Subscription subscription;
        private volatile boolean disposed;

        @SuppressWarnings("unchecked")
        EventSubscriber(Consumer<Disposable> onDisposable, BiConsumer<Subscription, ? extends RxEvent> handler) {
            this.onDisposable = onDisposable;
            this.handler = (BiConsumer<Subscription, RxEvent>) handler;
        }

        @Override
        public void onSubscribe(Subscription s) {
            subscription = s;
            if (onDisposable != null) {
                onDisposable.call(this);
            }
            s.request(1);
        }

        @Override
        public void onNext(RxEvent event) {
            handler.accept(subscription, event);
        }

        @Override
        public void onError(Throwable t) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void dispose() {
            disposed = true;
            Subscription s = subscription;
            if (s != null) {
                s.cancel();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
