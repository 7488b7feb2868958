/*
 * Callback that receives an RxJava Disposable, marked with RxJava's experimental annotation.
 */
package subscription;

import io.reactivex.annotations.Experimental;

@Experimental
public interface SubscriptionConsumer {
    void accept(io.reactivex.disposables.Disposable disposable);
}
