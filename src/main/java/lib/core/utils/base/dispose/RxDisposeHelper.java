package lib.core.utils.base.dispose;

import app.rx.SubscriptionManager;

import callback2.Consumer;

/**
 * Cancels a bus subscription and then lets the caller finish with it, for example unregister it
 * from the bus. A subscription that was never made (null) is skipped.
 */
public final class RxDisposeHelper {

    private RxDisposeHelper() {
    }

    public static <T extends SubscriptionManager<?>> Then<T> disposeSubscription(T subscription) {
        if (subscription != null) {
            subscription.cancelAll();
        }
        return new Then<>(subscription);
    }

    public static final class Then<T> {
        private final T subscription;

        Then(T subscription) {
            this.subscription = subscription;
        }

        /**
         * Runs next with the cancelled subscription; nothing runs when there was none.
         */
        public void then(Consumer<T> next) {
            if (subscription != null) {
                next.call(subscription);
            }
        }
    }
}
