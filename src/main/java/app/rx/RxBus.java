package app.rx;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * App-wide event bus keyed by event class. Each register call gets its own SubscriptionManager
 * over a fresh processor; post hands the event to every manager registered for the event's exact
 * class. unregister removes the manager, cancels the subscriptions made through it and ends its
 * stream.
 */
public class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    private final Map<Class<?>, List<SubscriptionManager<?>>> managers = new ConcurrentHashMap<>();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus get() {
        return INSTANCE;
    }

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public <E> SubscriptionManager<E> register(Class<E> eventClass) {
        FlowableProcessor<E> processor = PublishProcessor.<E>create().toSerialized();
        SubscriptionManager<E> manager = new SubscriptionManager<>(processor);
        List<SubscriptionManager<?>> list = managers.get(eventClass);
        if (list == null) {
            managers.putIfAbsent(eventClass, new CopyOnWriteArrayList<SubscriptionManager<?>>());
            list = managers.get(eventClass);
        }
        list.add(manager);
        return manager;
    }

    public <E> SubscriptionManager<E> subscribe(Class<E> eventClass) {
        return register(eventClass);
    }

    public <E> SubscriptionManager<E> observe(Class<E> eventClass) {
        return register(eventClass);
    }

    public <E> SubscriptionManager<E> subscriptionFor(Class<E> eventClass) {
        return register(eventClass);
    }

    /**
     * A stream of the events of this class with no manager handed back, so it stays registered.
     */
    public <E> Flowable<E> toObservable(Class<E> eventClass) {
        return register(eventClass).getObservable();
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        if (event == null) {
            return;
        }
        List<SubscriptionManager<?>> list = managers.get(event.getClass());
        if (list == null) {
            return;
        }
        for (SubscriptionManager<?> manager : list) {
            ((SubscriptionManager<Object>) manager).getObservable().onNext(event);
        }
    }

    public void unregister(Class<?> eventClass, SubscriptionManager<?> manager) {
        if (manager == null) {
            return;
        }
        List<SubscriptionManager<?>> list = managers.get(eventClass);
        if (list != null) {
            list.remove(manager);
        }
        manager.cancelAll();
        // Ends the stream for subscribers that were not made through the manager.
        manager.getObservable().onComplete();
    }

    public void unsubscribe(Class<?> eventClass, SubscriptionManager<?> manager) {
        unregister(eventClass, manager);
    }

    /**
     * Unregisters every manager of every event class, so nothing stays subscribed to the bus.
     */
    public void clear() {
        for (Map.Entry<Class<?>, List<SubscriptionManager<?>>> entry : managers.entrySet()) {
            for (SubscriptionManager<?> manager : entry.getValue()) {
                unregister(entry.getKey(), manager);
            }
        }
    }
}
