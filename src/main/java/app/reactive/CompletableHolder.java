/*
 * Gives access to one RxJava CompletableSource through a single accessor method.
 */
package app.reactive;

import io.reactivex.CompletableSource;

public interface CompletableHolder {
    CompletableSource source();
}
