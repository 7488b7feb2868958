package app.rx;

/**
 * SafeSubscriber for callers that take each bus event in onEvent.
 */
public abstract class RxConsumer<T> extends SafeSubscriber<T> {

    @Override
    public void doOnNext(T t) {
        onEvent(t);
    }

    public abstract void onEvent(T event);
}
